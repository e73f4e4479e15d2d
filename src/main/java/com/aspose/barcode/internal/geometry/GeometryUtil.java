package com.aspose.barcode.internal.geometry;

import com.aspose.barcode.internal.drawing3.PointF;

/**
 * Corner helpers for warping a path onto a quadrilateral.
 */
public final class GeometryUtil {

    private GeometryUtil() {
    }

    /**
     * Upper-left, upper-right and lower-left corners completed to a parallelogram, in the same
     * order with the lower-right corner last.
     */
    public static PointF[] computeTangents(PointF upperLeft, PointF upperRight, PointF lowerLeft) {
        // The fourth corner is upperRight + lowerLeft - upperLeft. For example, (0,0), (4,0),
        // (1,3) give (5,3).
        return new PointF[]{upperLeft, upperRight, lowerLeft,
                new PointF(upperRight.getX() + lowerLeft.getX() - upperLeft.getX(), upperRight.getY() + lowerLeft.getY() - upperLeft.getY())};
    }

    /**
     * Corners given as upper-left, upper-right, lower-left, lower-right, returned in order round
     * the edge: upper-left, upper-right, lower-right, lower-left.
     */
    public static PointF[] computeBezierPoints(PointF upperLeft, PointF upperRight, PointF lowerLeft, PointF lowerRight) {
        // lowerRight moves ahead of lowerLeft so the four points trace the outline without
        // crossing.
        return new PointF[]{upperLeft, upperRight, lowerRight, lowerLeft};
    }

    /**
     * Direction from a to b in radians.
     */
    public static double segmentAngle(PointF a, PointF b) {
        // The result lies in -π..π; equal points give 0.
        return Math.atan2(b.getY() - a.getY(), b.getX() - a.getX());
    }

    public static float distance(PointF a, PointF b) { return (float) PointDistance.distance(a, b); }
}
