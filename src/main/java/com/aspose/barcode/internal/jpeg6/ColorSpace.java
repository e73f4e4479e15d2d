/*
 * Declares the integer color-space codes 0 to 4. A static initializer registers each code with
 * EnumBase under a display name, and the private constructor prevents instances.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ColorSpace extends EnumBase {
	public static final int GRAYSCALE = 0;
	public static final int YCBCR = 1;
	public static final int CMYK = 2;
	public static final int YCCK = 3;
	public static final int RGB = 4;

	static {
		register(new EnumRegistration(ColorSpace.class, Integer.class) {
			{
				addValue("Grayscale", ((Integer) GRAYSCALE).longValue());

				addValue("YCbCr", ((Integer) YCBCR).longValue());

				addValue("CMYK", ((Integer) CMYK).longValue());

				addValue("Ycck", ((Integer) YCCK).longValue());

				addValue("Rgb", ((Integer) RGB).longValue());

			}
		});
	}

	private ColorSpace() {
	}
}
