/*
 * Three int caching constants, registered with EnumBase by name so that Always is 0, Never 1 and
 * Advanced 2.
 */
package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class CachingPolicy extends EnumBase {
	public static final int ALWAYS = 0;
	public static final int NEVER = 1;
	public static final int ADVANCED = 2;
	static {
		// Keep these numbers equal to the int constants above.
		EnumBase.register(new EnumRegistration(CachingPolicy.class, Integer.class) {
			{
				addValue("Always", Long.valueOf(0));
				addValue("Never", Long.valueOf(1));
				addValue("Advanced", Long.valueOf(2));
			}
		});
	}
}
