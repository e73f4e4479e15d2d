/*
 * Integer flags for scan direction, with names registered in EnumBase; Both is 3, the bitwise OR
 * of Forward and Reverse. The private constructor prevents instances.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ScanDirection extends EnumBase {
	public static final int FORWARD = 1;
	public static final int REVERSE = 2;
	public static final int BOTH = 3;

	static {
		EnumBase.register(new EnumBase.EnumRegistration(ScanDirection.class, Integer.class) {
			{
				addValue("Forward", 1L);
				addValue("Reverse", 2L);
				addValue("Both", 3L);
			}
		});
	}

	private ScanDirection() {
	}
}
