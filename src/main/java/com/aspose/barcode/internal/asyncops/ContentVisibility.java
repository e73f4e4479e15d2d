/*
 * Three int visibility constants, registered with EnumBase by name so that Hidden is 0, Visible 1
 * and Content 2.
 */
package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ContentVisibility extends EnumBase {
	public static final int HIDDEN = 0;
	public static final int VISIBLE = 1;
	public static final int CONTENT = 2;
	static {
		EnumBase.register(new EnumRegistration(ContentVisibility.class, Integer.class) {
			{
				addValue("Hidden", Long.valueOf(0));
				addValue("Visible", Long.valueOf(1));
				addValue("Content", Long.valueOf(2));
			}
		});
	}
}
