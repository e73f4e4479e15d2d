/*
 * Base for circular caps whose circle has radius strokeWidth and is centred on anchor.
 * setArcPoints must run first: it sets anchor to the second point and center to the point
 * strokeWidth above it. drawOutline uses center as the circle's top, and findEndpoint uses anchor
 * to find where a stroke side meets the circle.
 */
package com.aspose.barcode.internal.shapes;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroke.PathBuilder;
import com.aspose.barcode.internal.stroke.StrokeItem;

import java.util.Iterator;

public abstract class CirclePath extends PathBase {
    protected PointF anchor;
    protected PointF center;
    protected HitResult leftHit;
    protected HitResult rightHit;

    protected CirclePath(float strokeWidth, PathBuilder shape, PointF anchorA,
            PointF anchorB, PointF anchorC, PointF anchorD) {
        super(strokeWidth, shape, anchorA, anchorB, anchorC, anchorD);
    }

    protected void setArcPoints(PointF c1, PointF c2) {
        float offsetX = strokeWidth;
        float x = c2.getX();
        float y = c2.getY();
        float centerX = x;
        // Example: strokeWidth 4 and c2 (10,20) give anchor (10,20) and center (10,16), so the
        // drawn circle spans y 16 to 24 around anchor.
        float centerY = y - offsetX;
        anchor = new PointF(x, y);
        center = new PointF(centerX, centerY);
    }

    @Override
    public void drawOutline() {
        // Bezier control point factor for approximating a quarter circle.
        final float KAPPA = 0.5522848f;

        float r = strokeWidth;
        float c = r * KAPPA;

        // The path starts at the top point (x,y) and passes through (x+r,y+r), (x,y+2r) and
        // (x−r,y+r), so the circle's middle is (x,y+r), which is anchor.
        float x = center.getX();
        float y = center.getY();

        // Move to starting point.
        shape.appendMoveTo(x, y);

        // Add first quarter.
        shape.appendCubicTo(x, y, x + c, y, x + r, y + r - c, x + r, y + r);

        // Add second quarter.
        shape.appendCubicTo(x + r, y + r, x + r, y + r + c, x + c, y + 2 * r,
                x, y + 2 * r);

        // Add third quarter.
        shape.appendCubicTo(x, y + 2 * r, x - c, y + 2 * r, x - r, y + r + c,
                x - r, y + r);

        // Add last quarter.
        shape.appendCubicTo(x - r, y + r, x - r, y + r - c, x - c, y, x, y);
    }

    /**
     * Consecutive item points form segments, and the first segment meeting the circle stops the
     * walk. On a hit the count excludes that segment's end item, so trimming keeps the item beyond
     * the crossing: for P1, P2, P3 with the hit on P2–P3 the count is 2. With no hit it is every
     * item visited.
     */
    protected HitResult findEndpoint(Iterator<StrokeItem> elements) {
        PointF point = null;
        int count = 0;
        PointF end1 = null;
        while (point == null && elements.hasNext()) {
            count++;
            PointF end2 = elements.next().toPoint();
            if (end1 != null) {
                PointF[] points = intersectCircle(end1, end2, anchor, strokeWidth);
                if (points.length > 0) {
                    point = points[points.length - 1];
                    if (Float.isNaN(point.getX()) || Float.isNaN(point.getX())) {
                        point = null;
                    }
                }
            }
            end1 = end2;
        }
        return new HitResult(point, point == null ? count : count - 1);
    }

    /**
     * Solves |end1 + s·d − center|² = r² on the whole line, not only the segment; p and p2 sit at
     * s = b/a ∓ root, so p2 lies farther along d. Example: end1 (0,0), end2 (10,0), center (5,0)
     * and r 2 give (3,0) and (7,0). A zero-length segment makes a zero and yields NaN points,
     * which findEndpoint drops.
     */
    private static PointF[] intersectCircle(PointF end1, PointF end2, PointF center, float radius) {
        float dx = end2.getX() - end1.getX();
        float dy = end2.getY() - end1.getY();
        float fx = center.getX() - end1.getX();
        float fy = center.getY() - end1.getY();

        float a = dx * dx + dy * dy;
        float b = dx * fx + dy * fy;
        float c = fx * fx + fy * fy - radius * radius;

        float bOverA = b / a;
        float discriminant = bOverA * bOverA - c / a;
        if (discriminant < 0) {
            return new PointF[0];
        }
        // The line meets the circle, so the equation has a solution.

        discriminant = (float) Math.sqrt(discriminant);

        float t1 = -bOverA + discriminant;
        float t2 = -bOverA - discriminant;

        PointF p = new PointF(end1.getX() - dx * t1, end1.getY() - dy * t1);
        if (discriminant == 0) {
            return new PointF[]{p};
        }
        PointF p2 = new PointF(end1.getX() - dx * t2, end1.getY() - dy * t2);

        return new PointF[]{p, p2};
    }
}
