package com.aspose.barcode.internal.stroke;

import com.aspose.barcode.internal.geometry.CurveMath;

/**
 * Polynomial form of a quadratic or cubic curve; finds the parameters a curve is split at before
 * it is offset (extrema, inflections and points where the radius of curvature equals the offset)
 * and splits the curve at them.
 */
public final class CurveFlattener {
    private float ax, ay, bx, by, cx, cy, dx, dy;
    private float dax, day, dbx, dby;

    public void setCubic(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        // Power basis: each coordinate at t is ((a t + b) t + c) t + d, with d the start point.
        ax = 3 * (x2 - x3) + x4 - x1;
        ay = 3 * (y2 - y3) + y4 - y1;
        bx = 3 * (x1 - 2 * x2 + x3);
        by = 3 * (y1 - 2 * y2 + y3);
        cx = 3 * (x2 - x1);
        cy = 3 * (y2 - y1);
        dx = x1;
        dy = y1;
        derive();
    }

    public void setQuad(float x1, float y1, float x2, float y2, float x3, float y3) {
        // No cubic term, so dax and day become 0 and the derivative is linear.
        ax = ay = 0f;
        bx = x1 - 2 * x2 + x3;
        by = y1 - 2 * y2 + y3;
        cx = 2 * (x2 - x1);
        cy = 2 * (y2 - y1);
        dx = x1;
        dy = y1;
        derive();
    }

    /** Sets the curve from its control points: 6 values for a quadratic, 8 for a cubic. */
    public void setCurve(float[] pts, int length) {
        // Any length other than 8 is read as a quadratic.
        if (length == 8) {
            setCubic(pts[0], pts[1], pts[2], pts[3], pts[4], pts[5], pts[6], pts[7]);
        } else {
            setQuad(pts[0], pts[1], pts[2], pts[3], pts[4], pts[5]);
        }
    }

    private void derive() {
        // Derivative: dx/dt = dax t² + dbx t + cx, and likewise for y.
        dax = 3 * ax;
        day = 3 * ay;
        dbx = 2 * bx;
        dby = 2 * by;
    }

    /** Parameters where dx/dt is zero; returns how many were stored. */
    public int collectExtremaX(float[] roots, int off) {
        // For a quadratic the leading coefficient is 0, giving at most one root.
        return quadraticRoots(dax, dbx, cx, roots, off);
    }

    public int collectExtremaY(float[] roots, int off) {
        return quadraticRoots(day, dby, cy, roots, off);
    }

    /** Parameters where the curvature changes sign (cubics only). */
    public int collectInflections(float[] pts, int off) {
        // This is the cross product x' y'' − y' x'' with every sign flipped, which has the same
        // roots; its t³ terms cancel. For a quadratic a and b are 0, so nothing is stored.
        float a = dax * dby - dbx * day;
        float b = 2 * (cy * dax - day * cx);
        float c = cy * dbx - cx * dby;
        return quadraticRoots(a, b, c, pts, off);
    }

    /**
     * Parameters where the radius of curvature equals w, found by stepping over [0, 1] and
     * refining each sign change by bisection.
     */
    public int collectSubdivisions(float[] roots, int off, float w, float err) {
        int ret = off;
        // Only a sign change between samples 1/16 apart is found; an even number of crossings
        // within one step shows none.
        int steps = 16;
        float t0 = 0f;
        float f0 = rocSquaredMinus(t0, w);
        for (int i = 1; i <= steps; i++) {
            float t1 = (float) i / steps;
            float f1 = rocSquaredMinus(t1, w);
            // A sample that is exactly zero starts no search.
            if (f0 != 0f && f1 != 0f && (f0 < 0) != (f1 < 0)) {
                float lo = t0, hi = t1, flo = f0;
                // err must be positive. The bracket halves on each pass; for example, err 0.0001
                // takes 10 passes from 1/16.
                while (hi - lo > err) {
                    float mid = (lo + hi) / 2;
                    float fm = rocSquaredMinus(mid, w);
                    // Keeps the half whose ends still differ in sign; flo stays the value at lo.
                    if ((fm < 0) == (flo < 0)) {
                        lo = mid;
                        flo = fm;
                    } else {
                        hi = mid;
                    }
                }
                roots[ret++] = (lo + hi) / 2;
            }
            t0 = t1;
            f0 = f1;
        }
        return ret - off;
    }

    private float rocSquaredMinus(float t, float w) {
        float x1 = (dax * t + dbx) * t + cx;
        float y1 = (day * t + dby) * t + cy;
        float x2 = 2 * dax * t + dbx;
        float y2 = 2 * day * t + dby;
        float d = x1 * x1 + y1 * y1;
        float cross = x1 * y2 - y1 * x2;
        // Has the sign of R² − w², where the radius R is |B'|³ / |B' × B''| and d is |B'|². So d³
        // − w² cross² = cross² (R² − w²), with no root or division.
        return d * d * d - w * w * cross * cross;
    }

    private static int quadraticRoots(float a, float b, float c, float[] zeroes, int off) {
        // Roots are stored unsorted and may fall outside [0, 1]. A negative d or all-zero
        // coefficients store none; d = 0 stores one.
        int ret = off;
        if (a != 0f) {
            float d = b * b - 4 * a * c;
            if (d > 0) {
                float sq = (float) Math.sqrt(d);
                // q takes the sign of -b, so b and sq never cancel; the roots are q / a and c / q.
                float q = b >= 0 ? -(b + sq) / 2 : -(b - sq) / 2;
                zeroes[ret++] = q / a;
                if (q != 0f) {
                    zeroes[ret++] = c / q;
                }
            } else if (d == 0f) {
                zeroes[ret++] = -b / (2 * a);
            }
        } else if (b != 0f) {
            zeroes[ret++] = -c / b;
        }
        return ret - off;
    }

    /**
     * Walks the pieces of the curve in pts (type values long) split at the count sorted
     * parameters in ts. Each call to next splits off the following piece and returns the offset
     * in pts where it starts; pts must hold 2 * type values.
     */
    public SegmentIterator iterate(float[] pts, int type, float[] ts, int count) {
        return new SegmentIterator(pts, type, ts, count);
    }

    public static final class SegmentIterator {
        private final float[] pts;
        private final int type;
        private final float[] ts;
        private final int count;
        private int next;
        private int restOff;
        private float prevT;

        SegmentIterator(float[] pts, int type, float[] ts, int count) {
            this.pts = pts;
            this.type = type;
            this.ts = ts;
            this.count = count;
        }

        public boolean hasNext() {
            // count split points give count + 1 pieces; with count 0 the whole curve is returned
            // once, at offset 0.
            return next < count + 1;
        }

        public int next() {
            int ret;
            if (next < count) {
                // Each t must exceed the previous one and be below 1, since it is rescaled by 1 −
                // prevT.
                float t = ts[next];
                // Rescales t to the remaining piece; for example, splits at 0.25 then 0.5 use 0.25
                // and then 0.25 / 0.75 = 1/3. The split-off piece starts at 0 and the remainder at
                // type.
                CurveMath.subdivideAt((t - prevT) / (1 - prevT), pts, restOff, pts, 0, pts, type, type);
                prevT = t;
                ret = 0;
                restOff = type;
            } else {
                // The last piece is the remainder of the previous split.
                ret = restOff;
            }
            next++;
            return ret;
        }
    }
}
