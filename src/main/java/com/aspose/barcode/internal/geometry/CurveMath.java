package com.aspose.barcode.internal.geometry;

import com.aspose.barcode.internal.math.FloatMath;

/**
 * Bezier helpers for curves held as 6 (quadratic) or 8 (cubic) floats of x, y pairs.
 */
public final class CurveMath {

    private CurveMath() {
    }

    public static boolean isClose(float x, float y, float err) { return FloatMath.nearlyEqual(x, y, err); }

    public static float distance(float x1, float y1, float x2, float y2) { return (float) PointDistance.distance(x1, y1, x2, y2); }

    public static void subdivide(float[] src, int srcoff, float[] left, int leftoff, float[] right, int rightoff, int type) {
        subdivideAt(0.5f, src, srcoff, left, leftoff, right, rightoff, type);
    }

    /**
     * Splits the curve at t by de Casteljau; left gets the part from 0 to t, right the part from t
     * to 1. The source is copied first, so the outputs may overlap it.
     */
    public static void subdivideAt(float t, float[] src, int srcoff, float[] left, int leftoff, float[] right, int rightoff, int type) {
        // type is the float count, 6 or 8. Working on a copy makes outputs that alias src
        // harmless.
        float[] p = new float[type];
        System.arraycopy(src, srcoff, p, 0, type);
        int n = type / 2;
        // Each level takes the next left point from the front and the next right point from the
        // back, then moves the remaining points toward t. For example, quadratic (0,0) (2,2) (4,0)
        // at 0.5 gives left (0,0) (1,1) (2,1) and right (2,1) (3,1) (4,0).
        for (int level = 0; level < n; level++) {
            int last = 2 * (n - 1 - level);
            left[leftoff + 2 * level] = p[0];
            left[leftoff + 2 * level + 1] = p[1];
            right[rightoff + last] = p[last];
            right[rightoff + last + 1] = p[last + 1];
            for (int i = 0; i < last; i++)
                p[i] += t * (p[i + 2] - p[i]);
        }
    }

    /**
     * Real roots of a t^3 + b t^2 + c t + d = 0 that lie in [lo, hi), written from roots[off];
     * returns their count.
     */
    public static int solveCubic(float a, float b, float c, float d, float[] roots, int off, float lo, float hi) {
        double[] r = new double[3];
        int n = 0;
        if (a != 0) {
            // Dividing by a gives the monic form; the shift by -p2/3 turns it into the depressed
            // cubic x³ + p x + q.
            double p2 = b / (double) a, p1 = c / (double) a, p0 = d / (double) a;
            double shift = -p2 / 3;
            double p = p1 - p2 * p2 / 3;
            double q = 2 * p2 * p2 * p2 / 27 - p2 * p1 / 3 + p0;
            double disc = q * q / 4 + p * p * p / 27;
            // A positive disc means one real root, found by Cardano's formula.
            if (disc > 0) {
                double s = Math.sqrt(disc);
                r[n++] = Math.cbrt(-q / 2 + s) + Math.cbrt(-q / 2 - s) + shift;
            } else if (p == 0) {
                r[n++] = shift;
            } else if (disc == 0) {
                // A zero disc with p nonzero gives a single root and a double root, each recorded
                // once.
                r[n++] = 3 * q / p + shift;
                r[n++] = -3 * q / (2 * p) + shift;
            } else {
                // Three real roots by the trigonometric form. The acos argument is clamped against
                // rounding.
                double m = 2 * Math.sqrt(-p / 3);
                double phi = Math.acos(Math.max(-1, Math.min(1, 3 * q / (p * m)))) / 3;
                for (int k = 0; k < 3; k++)
                    r[n++] = m * Math.cos(phi - 2 * Math.PI * k / 3) + shift;
            }
        } else if (b != 0) {
            // With a zero the equation is quadratic, and a repeated root is recorded once.
            double disc = (double) c * c - 4.0 * b * d;
            if (disc >= 0) {
                double s = Math.sqrt(disc);
                r[n++] = (-c + s) / (2.0 * b);
                if (disc > 0)
                    r[n++] = (-c - s) / (2.0 * b);
            }
        } else if (c != 0) {
            // With a and b zero it is linear; all-zero coefficients give no roots.
            r[n++] = -d / (double) c;
        }
        int count = 0;
        // lo is included and hi excluded. roots must have room for three values from off.
        for (int i = 0; i < n; i++)
            if (r[i] >= lo && r[i] < hi)
                roots[off + count++] = (float) r[i];
        return count;
    }
}
