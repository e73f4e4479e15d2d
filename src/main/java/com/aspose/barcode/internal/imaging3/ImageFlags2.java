package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

/**
 * Specifies the characteristics of a Image.
 */
@TypeMarker
public final class ImageFlags2 extends EnumBase {

	/**
	 * Use this member to determine if image is caching information for
	 * cache data.
	 */
	public static final int CACHING = 0x20000;

	/**
	 * Use this member to determine if color space is CMYK.
	 */
	public static final int COLOR_SPACE_CMYK = 0x0020;

	/**
	 * Use this member to determine if color space is Grayscale.
	 */
	public static final int COLOR_SPACE_GRAY = 0x0040;

	/**
	 * Use this member to determine if image is stored using an RGB color
	 * space.
	 */
	public static final int COLOR_SPACE_RGB = 0x0010;

	/**
	 * Use this member to determine if color space is YCBCR.
	 */
	public static final int COLOR_SPACE_YCBCR = 0x0080;

	/**
	 * Use this member to determine if color space is YCCK.
	 */
	public static final int COLOR_SPACE_YCCK = 0x0100;

	/**
	 * Use this member to determine if image has an alpha channel.
	 */
	public static final int HAS_ALPHA = 0x0002;

	/**
	 * Use this member to determine if image has real DPI.
	 */
	public static final int HAS_REAL_DPI = 0x1000;

	/**
	 * Use this member to determine if image has real pixel size.
	 */
	public static final int HAS_REAL_PIXEL_SIZE = 0x2000;

	/**
	 * Use this member to determine if image has alpha channel with
	 * translucent pixels.
	 */
	public static final int HAS_TRANSLUCENT = 0x0004;

	/**
	 * Use this member to specify the default value for an image.
	 */
	public static final int NONE = 0x00000000;

	/**
	 * Use this member to determine if image data is partially scalable.
	 */
	public static final int PARTIALLY_SCALABLE = 0x0008;

	/**
	 * Use this member to determine if image is opened as read only.
	 */
	public static final int READ_ONLY = 0x10000;

	/**
	 * Use this member to determine if image data is scalable.
	 */
	public static final int SCALABLE = 0x0001;

	static {
		// The names registered here must match the constants above, both one to one and value for
		// value.
		EnumBase.register(new LongEnumRegistration(ImageFlags2.class, Integer.class) {
			{
				// These are bit flags and can be combined with OR. Distinct constants never share
				// a bit; NONE is 0.
				addConstant("Caching", 0x20000L);
				addConstant("ColorSpaceCmyk", 0x0020L);
				addConstant("ColorSpaceGray", 0x0040L);
				addConstant("ColorSpaceRgb", 0x0010L);
				addConstant("ColorSpaceYcbcr", 0x0080L);
				addConstant("ColorSpaceYcck", 0x0100L);
				addConstant("HasAlpha", 0x0002L);
				addConstant("HasRealDpi", 0x1000L);
				addConstant("HasRealPixelSize", 0x2000L);
				addConstant("HasTranslucent", 0x0004L);
				addConstant("None", 0x00000000L);
				addConstant("PartiallyScalable", 0x0008L);
				addConstant("ReadOnly", 0x10000L);
				addConstant("Scalable", 0x0001L);
			}
		}

		);
	}
}
