package com.aspose.barcode.generation;

/**
 * Accessors for the CMYK color of a caption.
 */

public class CaptionColorAccessors {
	/**
	 * These are static delegates, so a null captionParameters throws NullPointerException.
	 */
	public static void setCaptionColor(CaptionParameters captionParameters, CMYKColor value) {
		captionParameters.setCmykColor(value);
	}

	public static CMYKColor getCaptionColor(CaptionParameters captionParameters) {
		return captionParameters.getCmykColor();
	}
}
