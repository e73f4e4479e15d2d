/*
 * Registers two named integer constants with EnumBase: Side as 0 and Center as 1.
 */
package com.aspose.barcode.internal.datamatrix.layout;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class Placement extends EnumBase {
	public static final int SIDE = 0;
	public static final int CENTER = 1;
	private Placement(){}
	static { register(new EnumBase.EnumRegistration(Placement.class, Integer.class) {
			{
				addConstant("Side", 0L);
				addConstant("Center", 1L);
			}
	});}
}
