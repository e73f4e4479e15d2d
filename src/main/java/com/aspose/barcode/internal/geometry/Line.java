package com.aspose.barcode.internal.geometry;

import com.aspose.barcode.internal.drawing3.PointF;

/**
 * The straight line through two points, as a x + b y + c = 0.
 */
public final class Line {
    public final double a;
    public final double b;
    public final double c;

    public Line(PointF p0, PointF p1) {
        // For (0,0) to (2,2): a = 2, b = -2, c = 0.
        a = (double) p1.getY() - p0.getY();
        b = (double) p0.getX() - p1.getX();
        c = -(a * p0.getX() + b * p0.getY());
    }

    public boolean isVertical() {
        // b is zero only when both points share x. yAt needs a line that is not vertical, since it
        // divides by b.
        return b == 0;
    }

    public float yAt(float x) {
        return (float) (-(a * x + c) / b);
    }

    /**
     * The crossing point with the other line, or null when the lines are parallel.
     */
    public PointF intersect(Line other) {
        double det = a * other.b - other.a * b;
        // Parallel or coincident lines, and lines built from two equal points, give det zero.
        if (det == 0) {
            return null;
        }
        return new PointF((float) ((b * other.c - other.b * c) / det), (float) ((other.a * c - a * other.c) / det));
    }
}
