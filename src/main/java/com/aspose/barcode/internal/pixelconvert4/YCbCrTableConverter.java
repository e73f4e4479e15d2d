/*
 * Abstract base that builds the RGB-to-YCbCr fixed-point table, 2048 ints in eight 256-entry
 * slices, for subclasses that read lookupTable in convertPixels. Each entry is a channel value
 * times a weight scaled by 1 << FIXED_SHIFT. The Y blue slice carries the half-unit rounding, and
 * the 0.5 slice carries the 128 chroma bias.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

public abstract class YCbCrTableConverter extends ColorConverter {
    protected static final int FIXED_SHIFT = 16;
    protected static final int OFFSET_CR_R = 256 * 5;
    protected static final int OFFSET_CR_B = 256 * 7;
    protected static final int OFFSET_Y_B = 256 * 2;
    protected static final int CHROMA_OFFSET = 128 << FIXED_SHIFT;
    protected static final int OFFSET_CB_G = 256 * 4;
    protected static final int OFFSET_CR_G = 256 * 6;
    protected static final int OFFSET_Y_G = 256;
    protected static final int ROUNDING = 1 << (FIXED_SHIFT - 1);
    protected static final int OFFSET_CB_R = 256 * 3;
    /**
     * OFFSET_CR_R and OFFSET_CR_R_ALT share slice 5, so a lookup through either one reads the
     * biased 0.5 entries.
     */
    protected static final int OFFSET_CR_R_ALT = 256 * 5;

    protected static final int OFFSET_Y_R = 0;

    protected int[] lookupTable;
    private static final int TABLE_LENGTH = 256 * 8;

    @Override
    protected void onInitialize() {
        this.lookupTable = new int[TABLE_LENGTH];

        for (int value = 0; value <= 255; ++value) {
            this.lookupTable[value + OFFSET_Y_R] = toFixed(0.299) * value;
            this.lookupTable[value + OFFSET_Y_G] = toFixed(0.587) * value;
            this.lookupTable[value + OFFSET_Y_B] = ROUNDING + toFixed(0.114) * value;
            this.lookupTable[value + OFFSET_CB_R] = -toFixed(0.16874) * value;
            this.lookupTable[value + OFFSET_CB_G] = -toFixed(0.33126) * value;
            this.lookupTable[value + OFFSET_CR_R_ALT] = toFixed(0.5) * value + CHROMA_OFFSET + ROUNDING - 1;
            this.lookupTable[value + OFFSET_CR_G] = -toFixed(0.41869) * value;
            this.lookupTable[value + OFFSET_CR_B] = -toFixed(0.08131) * value;
        }
    }

    /**
     * Scales by 65536 and adds 0.5 before BitUtil.toInt; for example, 0.299 * 65536 ≈ 19595.3.
     */
    private static int toFixed(double d) {
        double dd = d * (1 << FIXED_SHIFT);
        return BitUtil.toInt(dd + 0.5, 14);
    }
}
