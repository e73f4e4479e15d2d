package com.aspose.barcode.internal.math;

public final class FloatMath
{
    private FloatMath() { }

    /**
     * The bound is inclusive, so epsilon 0 tests exact equality; NaN never matches.
     */
    public static boolean nearlyEqual(float x, float y, float epsilon) { return Math.abs(y - x) <= epsilon; }

    /**
     * The point where the line through (x1, y1) and (x2, y2) meets the line through (x3, y3) and
     * (x4, y4), written to out[offset] and out[offset + 1]. Parallel lines give non-finite values.
     */
    public static void intersectLines(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4,
            float[] out, int offset)
    {
        float dx1 = x2 - x1, dy1 = y2 - y1, dx2 = x4 - x3, dy2 = y4 - y3;
        // (0,0)-(2,2) and (0,2)-(2,0) give t 0.5 and the point (1,1).
        float t = ((x3 - x1) * dy2 - (y3 - y1) * dx2) / (dx1 * dy2 - dy1 * dx2);
        out[offset] = x1 + t * dx1;
        out[offset + 1] = y1 + t * dy1;
    }
}
