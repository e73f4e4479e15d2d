package com.aspose.barcode.internal.contour;

import com.aspose.barcode.internal.geometry.CurveMath;

/**
 * BezierCurve abstracts bezier operations so that none of other primitives
 * need to branch on curve degree. Only two degrees are supported currently:
 * cubic (degree 3) and quadratic (degree 2).
 * <p/>
 * The two types vary only by leading coefficients. In order to avoid huge
 * if/switch blocks, BezierCurve stores leading coefficients as zero when
 * dealing with quads. Note that only {@link #ax} and {@link #ay} leading
 * coefficients can be ignored in this way - dax/day are derivatives of
 * leading coefficients, and so are also zeros.
 */
public final class BezierCurve {

    /**
     * Power-basis coefficients: x(t) = ax*t^3 + bx*t^2 + cx*t + x0, and x'(t) = dax*t^2 + dbx*t +
     * cx. The same holds for y.
     */
    float ax, ay, bx, by, cx, cy, x0, y0;
    float dax, day, dbx, dby;

    /**
     * Sets current bezier curve to store another control points and updates
     * all internal coefficients. The last argument gives the number of
     * floats: 6 for a quad or 8 for a cubic.
     */
    public void setCurve(float[] points, int size) {
        // Only 6 (quad) or 8 (cubic) floats are accepted. Any other size falls through to the
        // InternalError.
        switch (size) {
            case 6:
                setQuad(points[0], points[1], points[2], points[3], points[4],
                        points[5]);
                return;
            case 8:
                setCubic(points[0], points[1], points[2], points[3], points[4],
                        points[5], points[6], points[7]);
                return;
        }
        throw new InternalError("Curves can only be cubic or quadratic");
    }

    /**
     * Sets current curve to be a cubic and updates internal coefs.
     */
    public void setCubic(float x1, float y1, float x2, float y2, float x3,
            float y3, float x4, float y4) {
        // Converts the Bernstein control points to power basis. For x1..x4 = 0, 1, 2, 3 this gives
        // ax = 0, bx = 0, cx = 3, so x(t) = 3t.
        ax = 3 * (x2 - x3) + x4 - x1;
        ay = 3 * (y2 - y3) + y4 - y1;
        bx = 3 * (x1 - 2 * x2 + x3);
        by = 3 * (y1 - 2 * y2 + y3);
        cx = 3 * (x2 - x1);
        cy = 3 * (y2 - y1);
        x0 = x1;
        y0 = y1;
        // The derivative of ax*t^3 + bx*t^2 is 3ax*t^2 + 2bx*t, so these must be refreshed
        // whenever ax or bx change.
        dax = 3 * ax;
        day = 3 * ay;
        dbx = 2 * bx;
        dby = 2 * by;
    }

    /**
     * Sets current curve to be a quad and updates internal coefs.
     */
    public void setQuad(float x1, float y1, float x2, float y2, float x3,
            float y3) {
        // Zero leading terms let the cubic formulas evaluate the quad. For x1..x3 = 0, 1, 2 this
        // gives bx = 0 and cx = 2, so x(t) = 2t.
        ax = ay = 0;
        bx = x1 - 2 * x2 + x3;
        by = y1 - 2 * y2 + y3;
        cx = 2 * (x2 - x1);
        cy = 2 * (y2 - y1);
        x0 = x1;
        y0 = y1;
        dax = day = 0;
        dbx = 2 * bx;
        dby = 2 * by;
    }

    /**
     * Computes x coordinate of a point located at an interpolant t on the
     * current curve.
     */
    float xAt(float t) {
        // Horner form of the cubic. With ax = 0 it reduces to the quad.
        return ((((ax) * t + bx) * t + cx) * t) + x0;
    }

    /**
     * Computes y coordinate of a point located at an interpolant t on the
     * current curve.
     */
    float yAt(float t) {
        return ((((ay) * t + by) * t + cy) * t) + y0;
    }

    /**
     * Computes dx derivative at an interpolant t on the current curve.
     */
    float dxAt(float t) {
        return (((dax) * t + dbx) * t + cx);
    }

    /**
     * Computes dy derivative at an interpolant t on the current curve.
     */
    float dyAt(float t) {
        return (((day) * t + dby) * t + cy);
    }

    /**
     * Solves first derivative of current x(t) function for roots, to detect
     * maximas or minimas on X. There are at most 2 roots; they are written to
     * the result buffer at the given offset and their count is returned.
     */
    public int solveX(float[] result, int offset) {
        return CurveMath.solveCubic(0, dax, dbx, cx, result, offset, Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
    }

    /**
     * See {@link #solveX}
     */
    public int solveY(float[] result, int offset) {
        return CurveMath.solveCubic(0, day, dby, cy, result, offset, Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
    }

    /**
     * Finds the interpolants where the first and second derivatives of the
     * curve are parallel (inflection points). Roots are written to the result
     * buffer at the given offset and their count is returned.
     */
    public int solveExtrema(float[] result, int offset) {
        // These locals shadow the fields. Below, ax/ay/bx/by mean the derivative coefficients,
        // while cx/cy are still the fields.
        float ax = dax;
        float ay = day;
        float bx = dbx;
        float by = dby;
        // The quadratic expands to minus the cross product B'(t) x B''(t). The sign does not move
        // the roots.
        float a = ax * by - bx * ay;              // 2nd order coefficient
        float b = 2 * (cy * ax - ay * cx);           // 1st order coefficient
        float c = cy * bx - cx * by;              // constant term
        return CurveMath.solveCubic(0, a, b, c, result, offset, Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
    }

    // Finds the interpolants in [0, 1] where the squared speed |B'(t)|^2 is
    // stationary. The result buffer needs at least 4 cells from offset.
    private int solveDerivativeRoots(float[] result, int offset) {
        assert result.length >= offset + 4;
        // The coefficients expand B'(t)·B''(t), which is half the derivative of |B'(t)|^2. A cubic
        // yields at most three roots, leaving one spare cell for the t = 1 that findCrossings
        // appends.
        return CurveMath.solveCubic(2 * (dax * dax + day * day),
                3 * (dax * dbx + day * dby),
                2 * (dax * cx + day * cy) + dbx * dbx + dby * dby,
                dbx * cx + dby * cy, result, offset, 0, 1);
    }

    /**
     * Finds the interpolants at which the radius of curvature of the curve
     * equals the given radius. Result must be at least 10 cells long.
     *
     * @param result Result buffer for the interpolants found.
     * @param offset Offset in the result buffer where they are written.
     * @param radius Radius of curvature to look for.
     * @param eps    Relative tolerance of the root refinement.
     * @return number of interpolants written
     */
    public int findCrossings(float[] result, int offset, float radius,
            float eps) {
        // The limits keep the four cells used by solveDerivativeRoots, from offset to offset + 3,
        // inside ten.
        assert offset <= 6 && result.length >= 10;
        // Write position for the crossings found
        int rootsOffset = offset;
        int rootsCount =
                solveDerivativeRoots(result, offset);
        float t0 = 0, d0 = newtonStep(t0) - radius * radius;
        // Append t = 1 so that the interval up to the end point is checked too.
        result[offset + rootsCount] = 1;
        ++rootsCount;
        // Crossings overwrite the roots in place. Each pass writes at most one value, so the write
        // position never passes i, and result[i] has already been read.
        for (int i = offset; i < offset + rootsCount; ++i) {
            float t = result[i];
            float d = newtonStep(t) - radius * radius;
            // A previous end point that hits the radius exactly is taken as is. Refining there
            // would divide by a zero-width bracket.
            if (d0 == 0) {
                result[rootsOffset++] = t0;
            } else if (d * d0 < 0) {
                result[rootsOffset++] = refineRoot(t0, t, radius * radius, eps);
            }
            t0 = t;
            d0 = d;
        }
        return rootsOffset - offset;
    }

    /**
     * newtonStep divides by zero where the curve is straight, and this keeps such end values out
     * of the secant step as infinities.
     */
    private static float clampInfinity(float value) {
        if (value == Float.POSITIVE_INFINITY) {
            return Float.MAX_VALUE;
        }
        if (value == Float.NEGATIVE_INFINITY) {
            return Float.MIN_VALUE;
        }
        return value;
    }

    /**
     * Finds t between root1 and root2 where newtonStep(t) equals value, using
     * regula falsi with the Illinois modification (the function value at an
     * end point that is kept repeatedly is halved each time).
     */
    private float refineRoot(float root1, float root2, float value, float abseps) {
        float a = root2;
        int maxIter = 100;
        // Negative while a keeps moving, positive while b keeps moving
        int side = 0;

        float fa = clampInfinity(newtonStep(a) - value);
        float b = root1;
        float fb = clampInfinity(newtonStep(b) - value);

        float c = b;
        // Stops after 100 steps or when the bracket shrinks below abseps relative to |a + b|. If
        // the bracket starts that small, root1 is returned.
        for (int i = 0; i < maxIter && Math.abs(a - b) > abseps * Math.abs(a + b); i++) {
            c = (fb * a - fa * b) / (fb - fa);
            float fc = newtonStep(c) - value;
            if (sameSign(fc, fa)) {
                fa = fc;
                a = c;
                if (side < 0) {
                    // The divisor doubles with each repeat: the second consecutive move of a
                    // halves fb, and the third divides it by 4 more, giving fb/8 in total.
                    fb /= (float) (1 << -side);
                    side--;
                } else {
                    side = -1;
                }
            } else if (fc * fb > 0) {
                fb = fc;
                b = c;
                if (side > 0) {
                    fa /= (float) (1 << side);
                    side++;
                } else {
                    side = 1;
                }
            } else {
                return c;
            }
        }

        return c;
    }

    /**
     * Zero counts as neither sign.
     */
    private static boolean sameSign(float a, float b) {
        return a < 0 && b < 0 || a > 0 && b > 0;
    }

    /**
     * For B' = (1, 0) and B'' = (0, 2) this gives 1 / (1*4 - 0) = 0.25, the square of radius 0.5.
     * The denominator is zero where B' is parallel to B''.
     */
    private float newtonStep(float t) {
        // first derivative of the curve:
        float x = (dax * t + dbx) * t + cx, y = (day * t + dby) * t + cy;
        float dx = 2 * dax * t + dbx,
                dy = 2 * day * t + dby; // second derivative

        float xy = x * x + y * y;
        float xdy = x * dx + y * dy;

        // squared radius of curvature: |B'|^6 / (|B'|^2 |B''|^2 - (B'.B'')^2)
        return xy * (xy * xy / (xy * (dx * dx + dy * dy) - xdy * xdy));
    }

    /**
     * Prepares splitting of a curve at a sequence of interpolants. Subsequent
     * pieces are available from the returned {@link FlatteningIterator}.
     *
     * @param points Buffer holding the curve; must hold twice its size.
     * @param pCount Number of floats of one curve.
     * @param params Interpolants to split at, in range [0..1].
     * @param tCount Number of interpolants in params.
     */
    public FlatteningIterator flatten(float[] points, int pCount, float[] params,
            int tCount) {
        // subdivide writes the head at 0 and the tail at pCount, so the buffer needs room for two
        // curves.
        assert points.length >= 2 * pCount && tCount <= params.length;
        // The same iterator instance is returned on every call. A new flatten call resets any
        // iteration still in progress.
        flattener.init(points, pCount, params, tCount);
        return flattener;
    }

    private final FlatteningIterator flattener = new FlatteningIterator();

    public final static class FlatteningIterator {

        private float[] samples;
        private int sampleCount;
        private float[] ts;
        private int tCount;
        // Index of segments of current iteration. Incremented to query next seg.
        private int index;
        // Offset in samples of the part of the curve not yet returned.
        private int written;
        // Interpolant of the last split
        private float lastT;

        void init(float[] samples, int sampleCount, float[] ts, int tCount) {
            this.samples = samples;
            this.sampleCount = sampleCount;
            this.ts = ts;
            this.tCount = tCount;
            this.index = 0;
            this.written = 0;
            this.lastT = 0;
        }

        /**
         * Returns true if there are more segments waiting for query.
         * Use {@link #nextSegment()} while reading to query them.
         */
        public boolean hasMore() {
            // tCount split points give tCount + 1 segments, so the last call is the one where
            // index equals tCount.
            return index <= tCount;
        }

        /**
         * Return first index of the next segment in the samples buffer. Should
         * be called after {@link #hasMore()} returns true.
         */
        public int nextSegment() {
            int begin;
            if (index < tCount) {
                // Split the rest of the curve: head goes to 0, tail to sampleCount
                float t = ts[index];
                // Each split t is absolute, but the remaining tail spans [lastT, 1], so t is
                // rescaled. Splitting at 0.5 and then 0.75 gives a second local t of 0.25 / 0.5 =
                // 0.5.
                CurveMath
                        .subdivideAt((t - lastT) / (1 - lastT), samples, written, samples, 0,
                                samples, sampleCount, sampleCount);
                lastT = t;
                begin = 0;
                // From now on the tail at sampleCount is the source of the next split. The head at
                // 0 is overwritten by that split, so it must be consumed before the next call.
                written = sampleCount;
            } else {
                // The last call returns the remaining tail
                begin = written;
            }

            ++index;
            return begin;
        }
    }
}
