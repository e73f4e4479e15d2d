/*
 * Holds a CMYK color as four public float fractions from 0 to 1, built from integer percentages
 * that the constructor clamps to 0–100; equals and hashCode both read all four fractions.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.util.BitUtil;

public class CMYKColor {
    /**
     * Out-of-range percentages are clamped rather than rejected: for example (150, -5, 40, 25)
     * becomes C=1.0, M=0.0, Y=0.4, K=0.25.
     */
    public CMYKColor(int c, int m, int y, int k) {
        if (c < 0) {
            c = 0;
        }
        if (m < 0) {
            m = 0;
        }
        if (y < 0) {
            y = 0;
        }
        if (k < 0) {
            k = 0;
        }
        if (c > 100) {
            c = 100;
        }
        if (m > 100) {
            m = 100;
        }
        if (y > 100) {
            y = 100;
        }
        if (k > 100) {
            k = 100;
        }
        this.C = (float) c / 100;
        this.M = (float) m / 100;
        this.Y = (float) y / 100;
        this.K = (float) k / 100;

    }

    public float C;
    public float M;
    public float Y;
    public float K;

    @Override
    public boolean equals(Object obj) {
        CMYKColor toCompare = BitUtil.tryCast(obj, CMYKColor.class);
        if (toCompare == null) {
            return false;
        }
        // Floats are compared with ==, so every component must match exactly; an object the cast
        // helper can't turn into a CMYKColor gives false.
        if ((toCompare.C == this.C) && (toCompare.M == this.M) && (toCompare.Y == this.Y) && (toCompare.K == this.K)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 805306457 + FloatComparer.hashOf(this.C) * 402653189 + FloatComparer.hashOf(this.M) * 402653189 + FloatComparer.hashOf(this.Y) * 402653189 + FloatComparer.hashOf(this.K) * 402653189;
    }
}
