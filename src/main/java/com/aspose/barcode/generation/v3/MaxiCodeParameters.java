package com.aspose.barcode.generation.v3;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.FloatComparer;

/**
 * Provides some additional settings (encode types and aspect ratio) for MaxiCode 2D barcode.
 */
public class MaxiCodeParameters {
    /**
     * A raw int with no range check; zero until set.
     */
    private int maxiCodeEncodeMode;

    /**
     * The operator gets/set the encode mode to use for MaxiCode barcodes.
     *
     * @return The encode mode to use for MaxiCode barcodes.
     */
    public int getMaxiCodeEncodeMode() {
        return maxiCodeEncodeMode;
    }

    /**
     * The operator gets/set the encode mode to use for MaxiCode barcodes.
     *
     * @param value The encode mode to use for MaxiCode barcodes.
     */
    public void setMaxiCodeEncodeMode(int value) {
        maxiCodeEncodeMode = value;
    }

    /**
     * Zero until set, though the setter rejects zero.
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
        // Rejects zero and negatives; NaN and infinity are accepted.
        if (value <= 0) {
            throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
        }
        this.aspectRatio = value;
    }

    @Deprecated
    public int getStateHash() {
        // Folds the encode mode, then the aspect ratio.
        return ((698018616 * -1521134295) + Int32Utils.asInt(getMaxiCodeEncodeMode()))
                * -1521134295 + FloatComparer.getHashCode(getAspectRatio());
    }
}
