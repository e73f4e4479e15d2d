package com.aspose.barcode.internal.imaging2;

import com.aspose.barcode.internal.imaging.CmykColor;

/**
 * One pixel value, kept as ARGB.
 */
public final class RasterImage {
    private final int argb;

    /**
     * Private, so fromCmyk is the only way to make a value and every value comes from a CMYK
     * conversion.
     */
    private RasterImage(int argb) {
        this.argb = argb;
    }

    /**
     * Components are 0..255 each, converted to RGB without a profile.
     */
    public static RasterImage fromCmyk(int cyan, int magenta, int yellow, int black) {
        return new RasterImage(CmykColor.toRgb(CmykColor.fromCmyk(cyan, magenta, yellow, black)).toArgb());
    }

    public int toArgb() {
        return argb;
    }
}
