package com.aspose.barcode.internal.color;

/**
 * Colour space checks and range fixing for three-component values in 0..1.
 */
public final class ColorSpaceUtil {
    private ColorSpaceUtil() {
    }

    /**
     * Whether the signature is 'Lab '.
     */
    public static boolean isLabSpace(long colorSpace) {
        return colorSpace == 0x4C616220L;
    }

    /**
     * Clamps the three components into 0..1.
     */
    public static void adjustValues(float[] values) {
        // values needs at least three entries, and any beyond the third are left as they are.
        for (int i = 0; i < 3; i++)
            values[i] = ColorMath.clamp(values[i]);
    }
}
