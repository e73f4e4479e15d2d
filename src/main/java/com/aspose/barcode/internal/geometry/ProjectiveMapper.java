/*
 * The rectangle is first reduced to a unit square (u, v), which the eight coefficients then send
 * onto the quadrilateral. The corner (0,0) maps to the first quad point, (1,0) to the second,
 * (1,1) to the third and (0,1) to the fourth.
 */
package com.aspose.barcode.internal.geometry;

import com.aspose.barcode.internal.drawing3.PointF;

/**
 * Perspective mapping of a rectangle onto a quadrilateral whose corners are given as x, y pairs
 * in the order upper-left, upper-right, lower-right, lower-left.
 */
public final class ProjectiveMapper {

    private final float left, top, width, height;
    private final double a, b, c, d, e, f, g, h;

    public ProjectiveMapper(float left, float top, float right, float bottom, float[] quad) {
        this.left = left;
        this.top = top;
        this.width = right - left;
        this.height = bottom - top;
        double x0 = quad[0], y0 = quad[1], x1 = quad[2], y1 = quad[3], x2 = quad[4], y2 = quad[5], x3 = quad[6], y3 = quad[7];
        double sx = x0 - x1 + x2 - x3, sy = y0 - y1 + y2 - y3;
        // Both sums are zero only when the quad is a parallelogram; the mapping is then affine and
        // w stays 1.
        if (sx == 0 && sy == 0) {
            g = h = 0;
        } else {
            double dx1 = x1 - x2, dx2 = x3 - x2, dy1 = y1 - y2, dy2 = y3 - y2;
            double den = dx1 * dy2 - dx2 * dy1;
            g = (sx * dy2 - dx2 * sy) / den;
            h = (dx1 * sy - sx * dy1) / den;
        }
        // Scaling by 1 + g puts the corner (1,0) exactly on quad point 1 after the division by w.
        a = x1 - x0 + g * x1;
        b = x3 - x0 + h * x3;
        c = x0;
        d = y1 - y0 + g * y1;
        e = y3 - y0 + h * y3;
        f = y0;
    }

    public PointF mapPoint(PointF point) {
        // With rectangle 0..10 and a square quad over the same area, point (5,5) gives u = v = 0.5
        // and maps back to (5,5).
        double u = (point.getX() - left) / width, v = (point.getY() - top) / height;
        double w = g * u + h * v + 1;
        return new PointF((float) ((a * u + b * v + c) / w), (float) ((d * u + e * v + f) / w));
    }
}
