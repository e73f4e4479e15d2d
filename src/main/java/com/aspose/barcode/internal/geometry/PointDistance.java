package com.aspose.barcode.internal.geometry;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing4.Matrix;

/**
 * Point and vector arithmetic for the stroking and gradient code.
 */
public final class PointDistance {

    private PointDistance() {
    }

    public static double distance(float x1, float y1, float x2, float y2) {
        // hypot avoids overflow and underflow in the squares.
        return Math.hypot(x2 - x1, y2 - y1);
    }

    public static double distance(PointF a, PointF b) {
        return distance(a.getX(), a.getY(), b.getX(), b.getY());
    }

    public static double between(PointF a, PointF b) {
        return distance(a, b);
    }

    /**
     * Distance from point p to the segment from a to b.
     */
    public static double distance(PointF p, PointF a, PointF b) {
        double dx = b.getX() - a.getX(), dy = b.getY() - a.getY();
        double lengthSquared = dx * dx + dy * dy;
        // A segment of zero length gives t 0, so the distance is to a.
        double t = lengthSquared == 0 ? 0 : ((p.getX() - a.getX()) * dx + (p.getY() - a.getY()) * dy) / lengthSquared;
        // Clamping keeps the foot on the segment, so beyond an end the distance is to that end.
        // For example, p (3,4), a (0,0), b (1,0) clamp t to 1 and give hypot(2,4) ≈ 4.47.
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(p.getX() - (a.getX() + t * dx), p.getY() - (a.getY() + t * dy));
    }

    public static PointF transformPoint(PointF point, Matrix matrix) {
        PointF[] points = {point.copy()};
        matrix.transformPoints(points);
        return points[0];
    }

    public static boolean isClose(PointF a, PointF b, float tolerance) {
        // Inclusive: a distance equal to the tolerance counts as close.
        return distance(a, b) <= tolerance;
    }

    public static boolean nearlyEquals(PointF a, PointF b, float tolerance) {
        return isClose(a, b, tolerance);
    }

    public static boolean isNearlyEqual(float x1, float y1, float x2, float y2, float tolerance) {
        return distance(x1, y1, x2, y2) <= tolerance;
    }

    public static boolean isFinite(PointF p) {
        // NaN or infinity in either coordinate makes the point not finite.
        return !Float.isNaN(p.getX()) && !Float.isInfinite(p.getX()) && !Float.isNaN(p.getY()) && !Float.isInfinite(p.getY());
    }

    public static boolean isValid(PointF p) {
        return isFinite(p);
    }

    public static boolean isDefined(PointF p) {
        return p != null;
    }

    /**
     * Signed angle in radians that turns the second vector onto the first.
     */
    public static double angleBetween(float x1, float y1, float x2, float y2) {
        // Cross product over dot product. For example, first (0,1) and second (1,0) give π/2.
        return Math.atan2(x2 * y1 - y2 * x1, x1 * x2 + y1 * y2);
    }

    public static boolean isRightAngle(float x1, float y1, float x2, float y2) {
        double dot = x1 * x2 + y1 * y2;
        // The tolerance scales with both lengths, so this bounds the cosine by 1e-6. A zero vector
        // always counts as a right angle.
        return Math.abs(dot) <= 1e-6 * Math.hypot(x1, y1) * Math.hypot(x2, y2);
    }

    /**
     * True when the second direction points back against the first.
     */
    public static boolean isReversed(float x1, float y1, float x2, float y2) {
        // Perpendicular directions, with dot product zero, are not reversed.
        return x1 * x2 + y1 * y2 < 0;
    }

    /**
     * The point at the given distance from p0 along the line towards p1.
     */
    public static PointF offsetPoint(RayCaster line, PointF p0, PointF p1, float offset) {
        double length = between(p0, p1);
        // Coincident points return a copy of p0 instead of dividing by zero.
        if (length == 0)
            return p0.copy();
        // A negative offset goes away from p1; an offset longer than the segment goes past p1.
        return new PointF((float) (p0.getX() + (p1.getX() - p0.getX()) * offset / length),
                (float) (p0.getY() + (p1.getY() - p0.getY()) * offset / length));
    }

    public static PointF quadPoint(float t, float x0, float y0, float x1, float y1, float x2, float y2) {
        float u = 1 - t;
        return new PointF(u * u * x0 + 2 * u * t * x1 + t * t * x2, u * u * y0 + 2 * u * t * y1 + t * t * y2);
    }

    public static PointF cubicPoint(float t, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        float u = 1 - t;
        float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
        return new PointF(a * x0 + b * x1 + c * x2 + d * x3, a * y0 + b * y1 + c * y2 + d * y3);
    }

    /**
     * The y of the cubic Bezier curve p0..p3 where its x equals the given x; x must run
     * monotonically along the curve.
     */
    public static float yAtX(float x, PointF p0, PointF p1, PointF p2, PointF p3) {
        float lo = 0, hi = 1;
        // The direction decides which half holds x, so curves that run right to left work too.
        boolean rising = p3.getX() >= p0.getX();
        // 50 halvings exceed float precision in t, so the last steps change nothing. An x outside
        // the curve's range ends near t 0 or t 1.
        for (int i = 0; i < 50; i++) {
            float mid = (lo + hi) / 2;
            float mx = cubicPoint(mid, p0.getX(), p0.getY(), p1.getX(), p1.getY(), p2.getX(), p2.getY(), p3.getX(), p3.getY()).getX();
            if ((mx < x) == rising)
                lo = mid;
            else
                hi = mid;
        }
        return cubicPoint((lo + hi) / 2, p0.getX(), p0.getY(), p1.getX(), p1.getY(), p2.getX(), p2.getY(), p3.getX(), p3.getY()).getY();
    }

    public static RectF boundsOf(PointF a, PointF b, PointF c) {
        float left = Math.min(a.getX(), Math.min(b.getX(), c.getX()));
        float top = Math.min(a.getY(), Math.min(b.getY(), c.getY()));
        float right = Math.max(a.getX(), Math.max(b.getX(), c.getX()));
        float bottom = Math.max(a.getY(), Math.max(b.getY(), c.getY()));
        return RectF.fromLTRB(left, top, right, bottom);
    }

    /**
     * Real roots of a x² + b x + c = 0, the smaller first; null when there is none.
     */
    public static double[] solveQuadratic(double a, double b, double c) {
        if (a == 0) {
            // This is the linear case. With b zero as well, null comes back even when c is zero.
            return b == 0 ? null : new double[] {-c / b};
        }
        double d = b * b - 4 * a * c;
        if (d < 0) {
            return null;
        }
        // An exact double root is returned once.
        if (d == 0) {
            return new double[] {-b / (2 * a)};
        }
        double sq = Math.sqrt(d);
        double r0 = (-b - sq) / (2 * a), r1 = (-b + sq) / (2 * a);
        // min and max order the roots even when a is negative.
        return new double[] {Math.min(r0, r1), Math.max(r0, r1)};
    }

    /**
     * Crossings of the circle of radius r around (cx, cy) with the line through (x1, y1) and
     * (x2, y2): one point where the line touches the circle, none where it misses.
     */
    public static PointF[] intersections(float r, float cx, float cy, float x1, float y1, float x2, float y2) {
        double dx = x2 - x1, dy = y2 - y1;
        double fx = x1 - cx, fy = y1 - cy;
        // t runs along the whole line, not clipped to the segment, so points beyond either end are
        // returned. Equal ends make a and b zero and give no points.
        double[] t = solveQuadratic(dx * dx + dy * dy, 2 * (fx * dx + fy * dy), fx * fx + fy * fy - (double) r * r);
        if (t == null) {
            return new PointF[0];
        }
        PointF[] result = new PointF[t.length];
        for (int i = 0; i < t.length; i++) {
            result[i] = new PointF((float) (x1 + t[i] * dx), (float) (y1 + t[i] * dy));
        }
        return result;
    }
}
