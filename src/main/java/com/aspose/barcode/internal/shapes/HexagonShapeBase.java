/*
 * Base for stroke ends built on an equilateral triangle whose side is twice the stroke width.
 * computeHexCorners places two corners one triangle height back from the end point, shifted
 * sideways by the scaled normal, and stores the end point itself as center. findHexCrossing passes
 * the segment between those corners, with a caller-supplied iterator over stroke items, to
 * findIntersection. Subclasses must call computeHexCorners first, since findHexCrossing reads the
 * corners it sets, and they hold results in the crossing fields.
 */
package com.aspose.barcode.internal.shapes;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroke.PathBuilder;
import com.aspose.barcode.internal.stroke.StrokeItem;

import java.util.Iterator;

public abstract class HexagonShapeBase extends PathBase {
    protected PathBase.HitResult leftCrossing;
    protected PathBase.HitResult rightCrossing;
    protected PointF leftCorner;
    protected PointF rightCorner;
    protected PointF center;

    protected HexagonShapeBase(float strokeWidth, PathBuilder shape, PointF anchorA, PointF anchorB, PointF anchorC, PointF anchorD) {
        super(strokeWidth, shape, anchorA, anchorB, anchorC, anchorD);
    }

    /**
     * Example: strokeWidth 2 gives side 4 and height about 3.464. From (0,0) to (3,4) that yields
     * offsets about 2.078 and 2.771 and a base near (0.922, 1.229).
     */
    protected void computeHexCorners(PointF from, PointF to) {
        float side = 2.0F * this.strokeWidth;
        // height of an equilateral triangle with the given side
        float height = (float) Math.sqrt(3.0D) * side / 2.0F;
        float dy = Math.abs(from.getY() - to.getY());
        float dx = Math.abs(from.getX() - to.getX());
        float length = (float) Math.sqrt((double) (dx * dx + dy * dy));
        float sin = dy / length;
        float cos = dx / length;
        float offsetY = height * sin;
        float offsetX = height * cos;
        float x = to.getX();
        float y = to.getY();
        // The base steps back from to toward from; the comparisons recover the signs lost by the
        // absolute differences.
        float baseX = from.getX() < to.getX() ? x - offsetX : x + offsetX;
        float baseY = from.getY() < to.getY() ? y - offsetY : y + offsetY;
        PointF direction = new PointF(x - baseX, y - baseY);
        // vector perpendicular to the direction, scaled to the stroke width
        PointF normal = direction.getY() == 0.0F ? new PointF(-direction.getY() / direction.getX(), 1.0F) : new PointF(1.0F, -direction.getX() / direction.getY());
        normal = scaleVector(normal, this.strokeWidth);
        float normalX = Math.abs(normal.getX());
        float normalY = Math.abs(normal.getY());
        // Each quadrant branch chooses which corner takes the positive normal. Direction (2.078,
        // 2.771) takes the first branch, which puts the left corner at base + (-|nx|, +|ny|).
        if (direction.getX() > 0.0F) {
            if (direction.getY() > 0.0F) {
                this.leftCorner = new PointF(baseX - normalX, baseY + normalY);
                this.rightCorner = new PointF(baseX + normalX, baseY - normalY);
            } else {
                this.leftCorner = new PointF(baseX + normalX, baseY + normalY);
                this.rightCorner = new PointF(baseX - normalX, baseY - normalY);
            }
        } else if (direction.getY() > 0.0F) {
            this.leftCorner = new PointF(baseX - normalX, baseY - normalY);
            this.rightCorner = new PointF(baseX + normalX, baseY + normalY);
        } else {
            this.leftCorner = new PointF(baseX + normalX, baseY - normalY);
            this.rightCorner = new PointF(baseX - normalX, baseY + normalY);
        }

        // The center is the unshifted end point, not the base.
        this.center = new PointF(x, y);
    }

    protected HitResult findHexCrossing(Iterator<StrokeItem> items) {
        return this.findIntersection(this.leftCorner, this.rightCorner, items);
    }
}
