package com.aspose.barcode.internal.pixelconvert3;

/**
 * Fixed-point YCC to RGB conversion tables.
 */
public class YccTables {
    /**
     * Number of fraction bits of the fixed-point values.
     */
    public static final int SHIFT = 13;
    /**
     * Half of 2^SHIFT (we add this before shifting) to compensate rounding error.
     */
    private static final int HALF_SCALE = 1 << (SHIFT - 1);

    /**
     * YCC->RGB tables.
     */
    public static int[] redFromCr;

    public static int[] blueFromCb;

    public static int[] greenFromCr;

    public static int[] greenFromCb;

    static {
        initTables();
    }

    /**
     * Converts a value to fixed point.
     *
     * @param a Value.
     * @return Fixed-point value.
     */
    private static int toFixed(double a) {
        // Rounds half up for positive inputs; e.g. 1.402 * 8192 = 11485.18, giving 11485.
        return (int) ((1L << SHIFT) * a + 0.5);
    }

    /**
     * Initializes tables of ycc->rgb conversions.
     */
    private static void initTables() {
        int index;
        int centeredCbAndCr;

        redFromCr = new int[256];
        blueFromCb = new int[256];
        greenFromCr = new int[256];
        greenFromCb = new int[256];

        // Table index is the raw byte sample 0..255, while centeredCbAndCr runs -128..127.
        for (index = 0, centeredCbAndCr = -128; index <= 255; index++, centeredCbAndCr++) {
            // Red and blue entries are already shifted down to whole sample offsets; e.g. Cr = 255
            // gives (11485 * 127 + 4096) >> 13 = 178.
            redFromCr[index] = (toFixed(1.40200) * centeredCbAndCr + HALF_SCALE) >> SHIFT;
            blueFromCb[index] = (toFixed(1.772) * centeredCbAndCr + HALF_SCALE) >> SHIFT;
            // Green parts stay in fixed point so that only one rounding happens after the two are
            // summed.
            greenFromCr[index] = -toFixed(0.71414) * centeredCbAndCr;
            // the rounding half is added here, the shift is done after both green parts are summed
            greenFromCb[index] = -toFixed(0.34414) * centeredCbAndCr + HALF_SCALE;
        }
    }
}
