/*
 * Three consecutive int codes, 0 to 2, each registered with EnumBase under its display name when
 * the class loads.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class TextAntiAliasMode extends EnumBase {
	public static final int notThin = 0;
	public static final int thin = 1;
	public static final int thinAntiAlias = 2;

	static {
		register(new EnumBase.EnumRegistration(TextAntiAliasMode.class, Integer.class) {
			{
				this.addValue("NotThin", 0L);
				this.addValue("Thin", 1L);
				this.addValue("ThinAntiAlias", 2L);
			}
		});
	}
}
