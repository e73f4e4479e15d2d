package com.aspose.barcode.internal.geom2d;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry.RayCaster;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/**
 * A circle of the given radius around the origin, mapped through a transform (an ellipse).
 */
public final class TransformedShape {
    private final float radius;
    /**
     * Null when the transform cannot be inverted; intersect then returns no points.
     */
    private final AffineTransform inverse;

    private TransformedShape(float radius, AffineTransform inverse) {
        this.radius = radius;
        this.inverse = inverse;
    }

    /**
     * A transform that cannot be inverted gives a shape with no intersections.
     */
    public static TransformedShape create(float radius, AffineTransform transform) {
        AffineTransform inverse;
        try {
            inverse = transform.createInverse();
        } catch (NoninvertibleTransformException e) {
            inverse = null;
        }
        return new TransformedShape(radius, inverse);
    }

    /**
     * The points where the line meets the outline: two, one when it touches, none when it misses.
     * The line is mapped back into circle space and the circle equation solved for its parameter.
     */
    public PointF[] intersect(RayCaster line) {
        if (inverse == null)
            return new PointF[0];
        PointF start = line.getStart();
        PointF end = line.getEnd();
        // Both ends are mapped into circle space, where the outline is x² + y² = radius².
        Point2D p = inverse.transform(new Point2D.Double(start.getX(), start.getY()), null);
        Point2D q = inverse.transform(new Point2D.Double(end.getX(), end.getY()), null);
        double dx = q.getX() - p.getX(), dy = q.getY() - p.getY();
        double a = dx * dx + dy * dy;
        double b = 2 * (p.getX() * dx + p.getY() * dy);
        double c = p.getX() * p.getX() + p.getY() * p.getY() - (double) radius * radius;
        double disc = b * b - 4 * a * c;
        // a is zero when the mapped ends coincide, which leaves no line to solve.
        if (a == 0 || disc < 0)
            return new PointF[0];
        double root = Math.sqrt(disc);
        // An affine map keeps ratios along a line, so t also applies to the unmapped ends. t
        // outside 0..1 lies beyond the segment and is still returned.
        double t1 = (-b + root) / (2 * a), t2 = (-b - root) / (2 * a);
        float sx = end.getX() - start.getX(), sy = end.getY() - start.getY();
        PointF first = new PointF((float) (start.getX() + t1 * sx), (float) (start.getY() + t1 * sy));
        // Only an exact zero discriminant counts as a tangent; near-tangent lines give two close
        // points.
        if (disc == 0)
            return new PointF[] {first};
        return new PointF[] {first, new PointF((float) (start.getX() + t2 * sx), (float) (start.getY() + t2 * sy))};
    }
}
