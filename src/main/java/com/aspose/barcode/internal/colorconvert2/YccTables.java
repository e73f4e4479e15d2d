package com.aspose.barcode.internal.colorconvert2;

/**
 * A helper class for color space conversion.
 *
 */
public class YccTables {
    public static int[] crToRedTable;
    public static int[] cbToBlueTable;
    public static int[] crToGreenTable;
    public static int[] cbToGreenTable;

    public static final int FIXED_POINT_SHIFT = 13;
    /**
     * Half of one in fixed point, 4096, added before shifting so the result rounds to nearest.
     */
    private static final int FIXED_POINT_HALF = (1<<FIXED_POINT_SHIFT)>>1;

    static {
        initTables();
    }

    private static int toFixedPoint(double val) {
        // E.g. 1.402 * 8192 + 0.5 gives 11485.
        return (int) (val * ((1<<FIXED_POINT_SHIFT)) + 0.5);
    }

    /**
     * Creates the YCbCr lookup tables.
     */
    private static void initTables() {
        crToRedTable = new int[256];
        cbToBlueTable = new int[256];
        crToGreenTable = new int[256];
        cbToGreenTable = new int[256];

        for (int i = 0, x = -128; i <= 255; i++, x++) {
            // i is the actual input pixel value, in the range 0..255
            // The Cb or Cr value we are thinking of is x = i - 128

            // Cr=>R value is nearest int to 1.40200 * x
            crToRedTable[i] = ((toFixedPoint(1.40200) * x + FIXED_POINT_HALF) >> FIXED_POINT_SHIFT);

            // Cb=>B value is nearest int to 1.77200 * x
            cbToBlueTable[i] = ((toFixedPoint(1.77200) * x + FIXED_POINT_HALF) >> FIXED_POINT_SHIFT);

            // Cr=>G value is nearest int to (-0.71414) * x
            crToGreenTable[i] = (-toFixedPoint(0.71414) * x);

            // Cb=>G value is (-0.34414) * x plus 1/2
            cbToGreenTable[i] = (-toFixedPoint(0.34414) * x + FIXED_POINT_HALF);
        }
    }
}
