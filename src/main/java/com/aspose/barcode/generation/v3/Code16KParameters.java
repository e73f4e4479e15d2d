package com.aspose.barcode.generation.v3;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.FloatComparer;

/**
 * Provides some additional settings (aspect ratio, left and right zones) for Code 16K 2D barcode.
 */
public class Code16KParameters {
    /**
     * Stays 0 until set, a value the setter itself would refuse.
     */
    private float aspectRatio;

    /**
     * Ratio which using for two dimensional barcodes (defines the symbol aspect ratio (the width to height) of a symbol
     * bar).
     * The following ratios could be used: 0.5F, 1.0F, 2.0F (1:2, 1:1, 2:1).
     *
     * @return The aspect ratio.
     */
    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Ratio which using for two dimensional barcodes (defines the symbol aspect ratio (the width to height) of a symbol
     * bar).
     * The following ratios could be used: 0.5F, 1.0F, 2.0F (1:2, 1:1, 2:1).
     *
     * @param value The aspect ratio.
     */
    public void setAspectRatio(float value) {
        // Rejects zero and negatives; NaN and infinity are let through.
        if (value <= 0) {
            throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
        }
        aspectRatio = value;
    }

    /**
     * Stays 0 until set, below the minimum of 10 that the setter enforces.
     */
    private int quietZoneLeftCoef;

    /**
     * Coefficient that define the size of left quiet zone.
     * The distance between x-dimensions (width of narrow bar).
     * The coefficient must be more than 9X-dimensions.
     *
     * @return The quiet zone.
     */
    public int getQuietZoneLeftCoef() {
        return quietZoneLeftCoef;
    }

    /**
     * Coefficient that define the size of left quiet zone.
     * The distance between x-dimensions (width of narrow bar).
     * The coefficient must be more than 9X-dimensions.
     *
     * @param value The quiet zone
     */
    public void setQuietZoneLeftCoef(int value) {
        // 10 is the smallest value accepted, which matches the doc's "more than 9". A rejected
        // value leaves the old one unchanged.
        if (value >= 10) {
            quietZoneLeftCoef = value;
        } else {
            throw new IllegalArgumentException("QuietZoneLeftCoef could not be less than 10.");
        }
    }

    /**
     * Stays 0 until set, below the setter's minimum of 1.
     */
    private int quietZoneRightCoef;

    /**
     * Coefficient that define the size of right quiet zone.
     * The distance between x-dimensions (width of narrow bar).
     * The coefficient must be at least 1 X-dimension.
     *
     * @return The quiet zone
     */
    public int getQuietZoneRightCoef() {
        return quietZoneRightCoef;
    }

    /**
     * Coefficient that define the size of right quiet zone.
     * The distance between x-dimensions (width of narrow bar).
     * The coefficient must be at least 1 X-dimension.
     *
     * @param value The quiet zone
     */
    public void setQuietZoneRightCoef(int value) {
        // Any value of 1 or more is kept; zero and negatives throw and leave the field unchanged.
        if (value >= 1) {
            quietZoneRightCoef = value;
        } else {
            throw new IllegalArgumentException("QuietZoneRightCoef could not be less than 1.");
        }
    }

    @Deprecated
    public int getStateHash() {
        // Folds aspect ratio, left coefficient and right coefficient in that order with the shared
        // multiplier.
        return ((((1940379177 * -1521134295) + FloatComparer.getHashCode(getAspectRatio())) * -1521134295)
                + Int32Utils.asInt(getQuietZoneLeftCoef()))
                * -1521134295 + Int32Utils.asInt(getQuietZoneRightCoef());
    }
}
