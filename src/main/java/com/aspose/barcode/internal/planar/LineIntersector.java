package com.aspose.barcode.internal.planar;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry.RayCaster;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * Crossings of a line with the circle of the given radius around the origin, shaped by the
 * linear part of a transform (the pen's ellipse).
 */
public final class LineIntersector {
    private final float radius;
    private final AffineTransform shape;
    private final AffineTransform inverse;

    private LineIntersector(float radius, AffineTransform shape, AffineTransform inverse) {
        this.radius = radius;
        this.shape = shape;
        this.inverse = inverse;
    }

    /**
     * Only the linear part of the transform is used; a singular one counts as the identity.
     */
    public static LineIntersector create(float radius, AffineTransform transform) {
        // The translation is dropped, so the ellipse stays centred on the origin. For example,
        // scale 2,1 with offset 5,5 becomes a plain scale 2,1.
        AffineTransform shape = new AffineTransform(transform.getScaleX(), transform.getShearY(),
                transform.getShearX(), transform.getScaleY(), 0, 0);
        try {
            return new LineIntersector(radius, shape, shape.createInverse());
        } catch (NoninvertibleTransformException e) {
            // A singular transform falls back to identity for both directions, so the shape
            // becomes a circle of the given radius.
            return new LineIntersector(radius, new AffineTransform(), new AffineTransform());
        }
    }

    /**
     * The two crossings, or null when the line misses the shape.
     */
    public PointF[] intersect(RayCaster line) {
        double[] p = {line.getStart().getX(), line.getStart().getY(), line.getEnd().getX(), line.getEnd().getY()};
        // Mapping the line back through the inverse turns the ellipse into a circle, so the usual
        // circle–line quadratic applies.
        inverse.transform(p, 0, p, 0, 2);
        double dx = p[2] - p[0], dy = p[3] - p[1];
        double a = dx * dx + dy * dy;
        double b = 2 * (p[0] * dx + p[1] * dy);
        double c = p[0] * p[0] + p[1] * p[1] - (double) radius * radius;
        double d = b * b - 4 * a * c;
        // a == 0 means start and end coincide and the line has no direction. d < 0 means the line
        // passes outside the circle.
        if (a == 0 || d < 0) {
            return null;
        }
        double sq = Math.sqrt(d);
        // Since a > 0, t1 <= t2. For radius 1 and the line (-2,0)-(2,0), a=16, b=-16, c=3, d=64,
        // so t is 0.25 and 0.75, giving (-1,0) and (1,0). A t outside 0..1 lies beyond the segment
        // and is still returned.
        double t1 = (-b - sq) / (2 * a), t2 = (-b + sq) / (2 * a);
        double[] r = {p[0] + t1 * dx, p[1] + t1 * dy, p[0] + t2 * dx, p[1] + t2 * dy};
        shape.transform(r, 0, r, 0, 2);
        return new PointF[]{new PointF((float) r[0], (float) r[1]), new PointF((float) r[2], (float) r[3])};
    }
}
