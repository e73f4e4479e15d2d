package com.aspose.barcode.internal.stroking;

import com.aspose.barcode.internal.math.FloatMath;

/**
 * Line arithmetic for stroke joins.
 */
public final class StrokeMath {
    private StrokeMath() {
    }

    /**
     * Writes the crossing of the line through (x1, y1), (x2, y2) with the line through (x3, y3),
     * (x4, y4) to out[offset], out[offset + 1]. A crossing farther than limit from (x2, y2), as
     * with nearly parallel lines, is written as NaN.
     */
    public static void intersect(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4,
            float[] out, int offset, float limit) {
        FloatMath.intersectLines(x1, y1, x2, y2, x3, y3, x4, y4, out, offset);
        // The negated test makes a NaN crossing fail too, so it stays NaN. The limit applies to
        // each axis on its own, not to the straight distance.
        if (!(Math.abs(out[offset] - x2) <= limit && Math.abs(out[offset + 1] - y2) <= limit)) {
            out[offset] = Float.NaN;
            out[offset + 1] = Float.NaN;
        }
    }
}
