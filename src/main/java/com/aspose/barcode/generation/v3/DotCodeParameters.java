package com.aspose.barcode.generation.v3;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.FloatComparer;

/**
 * Provides some additional settings (mask and aspect ratio) for Dot Code 2D barcode.
 */
public class DotCodeParameters {
    /**
     * Defaults to 0, a specific mask rather than -1 (auto). The setter does not enforce the -1 to
     * 7 range from the doc.
     */
    private int dotCodeMask;

    /**
     * The operator gets/set the mask that will be applied to the Dot Code.
     * Values from 0 to 7 specify particular masks.
     * Value -1 specify automatic selection.
     *
     * @return The mask.
     */
    public int getDotCodeMask() {
        return dotCodeMask;
    }

    /**
     * The operator gets/set the mask that will be applied to the Dot Code.
     * Values from 0 to 7 specify particular masks.
     * Value -1 specify automatic selection.
     *
     * @param value The mask.
     */
    public void setDotCodeMask(int value) {
        dotCodeMask = value;
    }

    /**
     * Zero until set, a value the setter itself refuses.
     */
    private float aspectRatio;

    /**
     * Ratio which using for two dimensional barcodes (defines the symbol aspect ratio (the width to height) of a symbol
     * bar).
     * Following ratios could be used: 0.5F, 1.0F, 2.0F (1:2, 1:1, 2:1).
     *
     * @return The aspect ratio.
     */
    public float getAspectRatio() {
        return this.aspectRatio;
    }

    /**
     * Ratio which using for two dimensional barcodes (defines the symbol aspect ratio (the width to height) of a symbol
     * bar).
     * Following ratios could be used: 0.5F, 1.0F, 2.0F (1:2, 1:1, 2:1).
     *
     * @param value The aspect ratio.
     */
    public void setAspectRatio(float value) {
        // Zero and negatives throw; NaN and infinity are not caught.
        if (value <= 0) {
            throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
        }
        aspectRatio = value;
    }

    @Deprecated
    public int getStateHash() {
        // Folds the mask and then the aspect ratio with the shared multiplier.
        return ((-1635835719 * -1521134295) + Int32Utils.asInt(getDotCodeMask())) * -1521134295
                + FloatComparer.getHashCode(getAspectRatio());
    }
}
