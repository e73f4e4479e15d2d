/*
 * Holds an unbounded line through two points and finds where two such lines cross, writing each as
 * start + t·(end − start) and solving the pair with a 2×2 determinant.
 */
package com.aspose.barcode.internal.geometry;

import com.aspose.barcode.internal.drawing3.PointF;

/**
 * The straight line through two points.
 */
public final class RayCaster {

    private final PointF start;
    private final PointF end;

    public RayCaster(PointF start, PointF end) {
        this.start = start.copy();
        this.end = end.copy();
    }

    public PointF getStart() {
        return start;
    }

    public PointF getEnd() {
        return end;
    }

    public static RayCaster from(PointF start, PointF end) {
        return new RayCaster(start, end);
    }

    /**
     * The crossing point with the other line, or null when the lines are parallel.
     */
    public PointF intersect(RayCaster other) {
        double dx1 = end.getX() - start.getX(), dy1 = end.getY() - start.getY();
        double dx2 = other.end.getX() - other.start.getX(), dy2 = other.end.getY() - other.start.getY();
        // The determinant is the cross product of the two directions: it is zero for parallel or
        // coincident lines, and also when either line's two points are identical.
        double det = dx1 * dy2 - dy1 * dx2;
        if (det == 0)
            return null;
        // Example: (0,0)-(2,0) against (1,-1)-(1,1) gives dx1=2, dy1=0, dx2=0, dy2=2, det=4 and
        // t=((1)·2 − (−1)·0)/4 = 0.5, so the crossing is (1,0).
        double t = ((other.start.getX() - start.getX()) * dy2 - (other.start.getY() - start.getY()) * dx2) / det;
        // t is not clamped, so the crossing may lie outside either pair of points.
        return new PointF((float) (start.getX() + t * dx1), (float) (start.getY() + t * dy1));
    }
}
