/*
 * Converts three-byte Y, Cb, Cr pixels to clamped red, green and blue bytes using a seven-slice
 * fixed-point table. The constructor sets the three weights and builds the table once.
 * convertPixels then sums two or three entries per channel, shifts right by 16 and clamps the
 * result to 0..255.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

public class YCbCrToRgbConverter extends YCbCrConverter {
    public static final double RED_WEIGHT = 0.299;
    public static final double GREEN_WEIGHT = 0.587;
    public static final double BLUE_WEIGHT = 0.114;

    protected static final int FIXED_SHIFT3 = 16;

    protected static final int OFFSET_Y = 0;

    private static final int BITS_PER_BYTE = 8;
    private static final int TABLE_SIZE = 1 << BITS_PER_BYTE;

    protected static final int OFFSET_G = TABLE_SIZE;
    protected static final int OFFSET_B = TABLE_SIZE * 2;
    protected static final int OFFSET_CB_R = TABLE_SIZE * 3;
    protected static final int OFFSET_CB_G = TABLE_SIZE * 4;
    protected static final int OFFSET_CR_G = TABLE_SIZE * 5;
    protected static final int OFFSET_CR_B = TABLE_SIZE * 6;

    private static final int TABLE_LENGTH = TABLE_SIZE * 7;

    private static final int CHROMA_CENTER = 128;
    private static final int FIXED_ONE = 1 << FIXED_SHIFT3;

    /**
     * These weights are read only by initTables, which is private and called only from the
     * constructor, so the table keeps the values set at construction.
     */
    protected double redWeight;
    protected double greenWeight;
    protected double blueWeight;

    protected int[] lookupTable;

    public YCbCrToRgbConverter() {
        this.redWeight = RED_WEIGHT;
        this.greenWeight = GREEN_WEIGHT;
        this.blueWeight = BLUE_WEIGHT;
        initTables();
    }

    private void initTables() {
        // With the default weights: crToRed = 1.402, cbToGreen = 0.114 * 1.772 / 0.587 ≈ 0.3441,
        // crToGreen = 0.299 * 1.402 / 0.587 ≈ 0.7141 and cbToBlue = 1.772.
        double crToRed = 2 - 2 * this.redWeight;
        double cbToGreen = this.blueWeight * (2 - 2 * this.blueWeight) / this.greenWeight;
        double crToGreen = this.redWeight * (2 - 2 * this.redWeight) / this.greenWeight;
        double cbToBlue = 2 - 2 * this.blueWeight;

        this.lookupTable = new int[TABLE_LENGTH];
        for (int n = 0; n < TABLE_SIZE; ++n) {
            // The slices at OFFSET_Y, OFFSET_G and OFFSET_B hold identical values: the byte times
            // 1 << 16.
            this.lookupTable[(n + OFFSET_Y)] = FIXED_ONE * n;
            this.lookupTable[(n + OFFSET_G)] = FIXED_ONE * n;
            this.lookupTable[(n + OFFSET_B)] = FIXED_ONE * n;
            // Chroma slices are signed around 128, so a chroma byte of 128 adds nothing. The slice
            // at OFFSET_CB_R holds the crToRed factor and the slice at OFFSET_CR_B holds cbToBlue.
            this.lookupTable[(n + OFFSET_CB_R)] = toFixed(crToRed) * (n - CHROMA_CENTER);
            this.lookupTable[(n + OFFSET_CB_G)] = -(toFixed(cbToGreen)) * (n - CHROMA_CENTER);
            this.lookupTable[(n + OFFSET_CR_G)] = -(toFixed(crToGreen)) * (n - CHROMA_CENTER);
            this.lookupTable[(n + OFFSET_CR_B)] = toFixed(cbToBlue) * (n - CHROMA_CENTER);
        }
    }

    private static int toFixed(double d) {
        double dd = d * (1 << FIXED_SHIFT3);
        return BitUtil.toInt(dd + 0.5, 14);
    }

    @Override
    protected void convertPixels(byte[] sourcePixels, int sourceOffset, int bitOffset, int width, int height,
                                 byte[] destPixels, int destOffset, int destStride) {
        int min = 0;
        int max = 255;

        for (int row = 0; row < height; ++row) {
            int lineStart = sourceOffset + sourceLineSize * row;
            int destIndex = destOffset + destStride * row;
            for (int column = 0, sourceIndex = lineStart; column < width; ++column) {
                byte b1 = sourcePixels[sourceIndex++];
                byte b2 = sourcePixels[sourceIndex++];
                byte b3 = sourcePixels[sourceIndex++];
                // The first byte is luma. The third byte feeds red (+1.402) and green (-0.7141);
                // the second feeds green (-0.3441) and blue (+1.772). Example: Y 100, Cb 128, Cr
                // 228 gives red ≈ 240, green ≈ 28 and blue 100.
                int sum = lookupTable[(b1 & 0xFF) + OFFSET_Y] + lookupTable[(b3 & 0xFF) + OFFSET_CB_R];
                int red = sum >> FIXED_SHIFT3;
                sum = lookupTable[(b1 & 0xFF) + OFFSET_G] + lookupTable[(b2 & 0xFF) + OFFSET_CB_G] +
                        lookupTable[(b3 & 0xFF) + OFFSET_CR_G];
                int green = sum >> FIXED_SHIFT3;
                sum = lookupTable[(b1 & 0xFF) + OFFSET_B] + lookupTable[(b2 & 0xFF) + OFFSET_CR_B];
                int blue = sum >> FIXED_SHIFT3;
                // No rounding bias is added, so the shift floors results, and Y 0 with Cr 0 gives
                // red -180. The clamp catches such values and overshoot such as Y 255 with Cr 255,
                // where red would be about 433.
                if (red < min) {
                    red = min;
                } else if (red > max) {
                    red = max;
                }

                if (green < min) {
                    green = min;
                } else if (green > max) {
                    green = max;
                }

                if (blue < min) {
                    blue = min;
                } else if (blue > max) {
                    blue = max;
                }

                destPixels[destIndex++] = (byte)red;
                destPixels[destIndex++] = (byte)green;
                destPixels[destIndex++] = (byte)blue;
            }
        }
    }
}
