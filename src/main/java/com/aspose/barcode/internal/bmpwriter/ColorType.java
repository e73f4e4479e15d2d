/*
 * Defines the colour type codes 0, 2, 3, 4 and 6 in two forms: registered by name with EnumBase
 * for name and value lookup, and as int constants that switch statements such as
 * BitmapHeader.getChannels can use. The private constructor keeps the class from being
 * instantiated.
 */
package com.aspose.barcode.internal.bmpwriter;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Для внутреннего использования
 */
public final class ColorType extends EnumBase {
	private ColorType() {
	}

	static {
		EnumBase.register(new EnumBase.EnumRegistration(ColorType.class, Integer.class) {{
			addConstant("Grayscale", (long) 0);
			addConstant("Truecolor", (long) 2);
			addConstant("IndexedColor", (long) 3);
			addConstant("GrayscaleWithAlpha", (long) 4);
			addConstant("TruecolorWithAlpha", (long) 6);
		}});
	}

	public static final int GRAYSCALE = 0;
	public static final int TRUECOLOR = 2;
	public static final int INDEXED_COLOR = 3;
	public static final int GRAYSCALE_WITH_ALPHA = 4;
	public static final int TRUECOLOR_WITH_ALPHA = 6;
}
