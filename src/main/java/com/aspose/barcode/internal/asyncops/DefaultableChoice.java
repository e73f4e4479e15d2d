/*
 * Three int choice constants, registered with EnumBase by name so that No is 0, Yes 1 and Default
 * 2.
 */
package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class DefaultableChoice extends EnumBase {
	public static final int NO = 0;
	public static final int YES = 1;
	public static final int DEFAULT = 2;
	static {
		EnumBase.register(new EnumRegistration(DefaultableChoice.class, Integer.class) {
			{
				addValue("No", Long.valueOf(0));
				addValue("Yes", Long.valueOf(1));
				addValue("Default", Long.valueOf(2));
			}
		});
	}
}
