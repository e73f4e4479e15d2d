/*
 * Integer constants that choose which end of a segment bar runs are placed from: START, END or
 * BOTH. They are registered with EnumBase under display names so each value maps to a name.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class AnchorMode extends EnumBase {
	public static final int NONE = 0;
	public static final int START = 1;
	public static final int END = 2;
	public static final int BOTH = 3;

	static {
		EnumBase.register(new EnumBase.EnumRegistration(AnchorMode.class, Integer.class) {

			{
				add("None", AnchorMode.NONE);
				add("Start", AnchorMode.START);
				add("End", AnchorMode.END);
				add("Both", AnchorMode.BOTH);
			}
		});
	}

	private AnchorMode() {
	}
}
