/*
 * Two int binding constants whose names EnumBase can resolve.
 */
package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class BindingMode extends EnumBase {
	public static final int ONE_WAY = 0;
	public static final int TWO_WAY = 1;
	static {
		// Registered numbers must equal ONE_WAY and TWO_WAY, 0 and 1.
		EnumBase.register(new EnumRegistration(BindingMode.class, Integer.class) {
			{
				addValue("OneWay", Long.valueOf(0));
				addValue("TwoWay", Long.valueOf(1));
			}
		});
	}
}
