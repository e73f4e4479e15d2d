/*
 * Names the ways grey input was reduced to bilevel samples and registers each with EnumBase.
 */
package com.aspose.barcode.internal.tiffenums;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * TIFF thresholding kinds (tag 263).
 */
public final class ThresholdingType extends EnumBase {
    /**
     * NO_DITHERING means a plain threshold per pixel; the two dither codes tell a reader that the
     * black and white pattern stands for grey.
     */
    public static final int NO_DITHERING = 1;
    public static final int ORDERED_DITHER = 2;
    public static final int RANDOM_DITHER = 3;

    static {
        register(new EnumRegistration(ThresholdingType.class, Integer.class) {{
            addValue("NoDithering", NO_DITHERING);
            addValue("OrderedDither", ORDERED_DITHER);
            addValue("RandomDither", RANDOM_DITHER);
        }});
    }

    private ThresholdingType() {
    }
}
