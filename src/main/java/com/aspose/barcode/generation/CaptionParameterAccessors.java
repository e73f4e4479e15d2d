package com.aspose.barcode.generation;

/**
 * Static gateway to the CaptionParameters members that are not public.
 */
public class CaptionParameterAccessors {

    /**
     * Lets code outside the package read the caption's CMYK fill, which getCmykColor keeps
     * non-public.
     */
    public static CMYKColor getTextFill(CaptionParameters captionParameters) {
        return captionParameters.getCmykColor();
    }
}
