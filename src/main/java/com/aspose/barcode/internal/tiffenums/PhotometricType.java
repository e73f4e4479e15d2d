/*
 * Names the codes for how a frame's samples map to colour and registers each with EnumBase. Codes
 * 0, 1, 2, 3 and 6 are the ones PixelSourceFactory switches on.
 */
package com.aspose.barcode.internal.tiffenums;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * TIFF photometric interpretations (tag 262).
 */
public final class PhotometricType extends EnumBase {
    /**
     * With MIN_IS_WHITE a sample of 0 is white, so a bilevel 1 is black; MIN_IS_BLACK is the
     * reverse.
     */
    public static final int MIN_IS_WHITE = 0;
    public static final int MIN_IS_BLACK = 1;
    public static final int RGB = 2;
    public static final int PALETTE = 3;
    public static final int MASK = 4;
    public static final int SEPARATED = 5;
    public static final int YCBCR = 6;
    /**
     * Code 7 has no constant here, and the two log codes below exceed 32767, so they need int.
     */
    public static final int CIELAB = 8;
    public static final int ICCLAB = 9;
    public static final int ITULAB = 10;
    public static final int LOGL = 32844;
    public static final int LOGLUV = 32845;

    static {
        register(new EnumRegistration(PhotometricType.class, Integer.class) {{
            addValue("MinIsWhite", MIN_IS_WHITE);
            addValue("MinIsBlack", MIN_IS_BLACK);
            addValue("Rgb", RGB);
            addValue("Palette", PALETTE);
            addValue("Mask", MASK);
            addValue("Separated", SEPARATED);
            addValue("YCbCr", YCBCR);
            addValue("CieLab", CIELAB);
            addValue("IccLab", ICCLAB);
            addValue("ItuLab", ITULAB);
            addValue("Logl", LOGL);
            addValue("Logluv", LOGLUV);
        }});
    }

    private PhotometricType() {
    }
}
