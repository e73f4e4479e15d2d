/*
 * Integer sort-mode constants 0 and 1, registered with EnumBase under the names None and
 * Popularity; the private constructor keeps the class from being instantiated.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ColorSortMode extends EnumBase
{
	/**
	 No sorting.
	*/
	public static final int none = 0x00;
	
	/**
	 Sorting by popularity.
	*/
	public static final int popularity = 0x01;

	static {
		EnumBase.register(new EnumBase.EnumRegistration(ColorSortMode.class, Integer.class) {{
			addConstant("None", 0L);
			addConstant("Popularity", 1L);
		}});
	}

	private  ColorSortMode() {

    }
}
