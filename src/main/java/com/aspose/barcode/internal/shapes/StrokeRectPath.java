/*
 * Base for rectangular caps around point c2. computeCorners places p1 and p2 at 0.75·strokeWidth
 * before and after c2 along the c1–c2 direction, then offsets each by that distance both ways
 * along the normal to get the four corners. findHit searches stroke items for the first crossing
 * with the left edge through p1, so computeCorners must run first.
 */
package com.aspose.barcode.internal.shapes;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroke.PathBuilder;
import com.aspose.barcode.internal.stroke.StrokeItem;

import java.util.Iterator;

public abstract class StrokeRectPath extends PathBase {

    protected PointF bottomLeft;
    protected PointF topLeft;
    protected PointF bottomRight;
    protected PointF topRight;

    protected HitResult leftHit;
    protected HitResult rightHit;

    protected StrokeRectPath(float strokeWidth, PathBuilder shape, PointF anchorA,
            PointF anchorB, PointF anchorC, PointF anchorD) {
        super(strokeWidth, shape, anchorA, anchorB, anchorC, anchorD);
    }

    protected void computeCorners(PointF c1, PointF c2) {

        float widthCap = 1.5f;
        float offset = (strokeWidth * widthCap) / 2.0f;

        float dy = Math.abs(c1.getY() - c2.getY());
        float dx = Math.abs(c1.getX() - c2.getX());
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        // sin and cos come from absolute differences, so the signs are chosen by the comparisons
        // below; equal c1 and c2 give length 0 and NaN.
        float sin = dy / length;
        float cos = dx / length;

        float offY = offset * sin;
        float offX = offset * cos;

        float x1 = c2.getX();
        float y1 = c2.getY();
        // Example: c1 (0,0), c2 (4,3) and strokeWidth 4 give offset 3, offX 2.4 and offY 1.8, so
        // p1 is (1.6,1.2) towards c1 and p2 is (6.4,4.8) beyond c2.
        float p1x = c1.getX() < c2.getX() ? x1 - offX : x1 + offX;
        float p1y = c1.getY() < c2.getY() ? y1 - offY : y1 + offY;

        float p2x = c1.getX() < c2.getX() ? x1 + offX : x1 - offX;
        float p2y = c1.getY() < c2.getY() ? y1 + offY : y1 - offY;

        PointF velocity = new PointF(x1 - p1x, y1 - p1y);
        // (1, −vx/vy) is perpendicular to velocity; in the example, velocity (2.4,1.8) gives
        // (1,−1.33), which is scaled to length 3 as (1.8,−2.4).
        PointF normal = velocity.getY() == 0 ?
                new PointF(-velocity.getY() / velocity.getX(), 1) :
                new PointF(1, -velocity.getX() / velocity.getY());

        PointF shift = scaleVector(normal, offset);
        float x = Math.abs(shift.getX());
        float y = Math.abs(shift.getY());

        // Each branch applies the magnitudes with signs that keep the shift perpendicular to
        // velocity; in the example topLeft is (−0.2,3.6) and bottomLeft is (3.4,−1.2), an edge of
        // length 6 centred on p1.
        if (velocity.getX() > 0) {
            if (velocity.getY() > 0) {
                topLeft = new PointF(p1x - x, p1y + y);
                topRight = new PointF(p2x - x, p2y + y);
                bottomLeft = new PointF(p1x + x, p1y - y);
                bottomRight = new PointF(p2x + x, p2y - y);
            } else {
                topLeft = new PointF(p1x + x, p1y + y);
                topRight = new PointF(p2x + x, p2y + y);
                bottomLeft = new PointF(p1x - x, p1y - y);
                bottomRight = new PointF(p2x - x, p2y - y);
            }
        } else {
            if (velocity.getY() > 0) {
                topLeft = new PointF(p1x - x, p1y - y);
                topRight = new PointF(p2x - x, p2y - y);
                bottomLeft = new PointF(p1x + x, p1y + y);
                bottomRight = new PointF(p2x + x, p2y + y);
            } else {
                topLeft = new PointF(p1x + x, p1y - y);
                topRight = new PointF(p2x + x, p2y - y);
                bottomLeft = new PointF(p1x - x, p1y + y);
                bottomRight = new PointF(p2x - x, p2y + y);
            }
        }
    }

    protected HitResult findHit(Iterator<StrokeItem> elements) {
        return findIntersection(topLeft, bottomLeft, elements);
    }
}
