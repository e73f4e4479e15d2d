/*
 * Base for diamond-shaped stroke ends. computeBarCorners places a near point and a far point one
 * offset before and after the end point along the segment, plus two corners beside the end point
 * itself along the normal. findBarCrossing passes the segment from the near point to a chosen
 * corner, with an item iterator, to findIntersection. Subclasses must call computeBarCorners first
 * and hold results in the protected crossing fields.
 */
package com.aspose.barcode.internal.shapes;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroke.PathBuilder;
import com.aspose.barcode.internal.stroke.StrokeItem;

import java.util.Iterator;

public abstract class SlantedBarBase extends PathBase {
    protected PathBase.HitResult leftCrossing;
    protected PathBase.HitResult rightCrossing;
    protected PointF leftCorner;
    protected PointF rightCorner;
    protected PointF farPoint;
    protected PointF nearPoint;

    protected SlantedBarBase(float strokeWidth, PathBuilder shape, PointF anchorA, PointF anchorB, PointF anchorC, PointF anchorD) {
        super(strokeWidth, shape, anchorA, anchorB, anchorC, anchorD);
    }

    protected void computeBarCorners(PointF from, PointF to) {
        // Thin strokes get a larger offset: strokeWidth 0.5 gives 0.5 × √4.5 ≈ 1.061 and
        // strokeWidth 1 gives about 2.121, while strokeWidth 2 stays at 2.
        float scale = this.strokeWidth <= 1.0F ? (float) Math.sqrt(4.5D) : 1.0F;
        float offset = this.strokeWidth * scale;
        float dy = Math.abs(from.getY() - to.getY());
        float dx = Math.abs(from.getX() - to.getX());
        float length = (float) Math.sqrt((double) (dx * dx + dy * dy));
        float sin = dy / length;
        float cos = dx / length;
        float offsetY = offset * sin;
        float offsetX = offset * cos;
        float x = to.getX();
        float y = to.getY();
        // Example: from (0,0) to (3,4) with strokeWidth 3 gives offset 3, offsets 1.8 and 2.4,
        // near (1.2,1.6), far (4.8,6.4) and direction (1.8,2.4).
        float nearX = from.getX() < to.getX() ? x - offsetX : x + offsetX;
        float nearY = from.getY() < to.getY() ? y - offsetY : y + offsetY;
        float farX = from.getX() < to.getX() ? x + offsetX : x - offsetX;
        float farY = from.getY() < to.getY() ? y + offsetY : y - offsetY;
        PointF direction = new PointF(x - nearX, y - nearY);
        // vector perpendicular to the direction, scaled to the corner offset
        PointF normal = direction.getY() == 0.0F ? new PointF(-direction.getY() / direction.getX(), 1.0F) : new PointF(1.0F, -direction.getX() / direction.getY());
        normal = scaleVector(normal, this.strokeWidth * scale);
        float normalX = Math.abs(normal.getX());
        float normalY = Math.abs(normal.getY());
        if (direction.getX() > 0.0F) {
            if (direction.getY() > 0.0F) {
                // Unlike the hexagon and dual-line bases, the corners here sit beside the end
                // point itself, not beside near or far.
                this.leftCorner = new PointF(x - normalX, y + normalY);
                this.rightCorner = new PointF(x + normalX, y - normalY);
            } else {
                this.leftCorner = new PointF(x + normalX, y + normalY);
                this.rightCorner = new PointF(x - normalX, y - normalY);
            }
        } else if (direction.getY() > 0.0F) {
            this.leftCorner = new PointF(x - normalX, y - normalY);
            this.rightCorner = new PointF(x + normalX, y + normalY);
        } else {
            this.leftCorner = new PointF(x + normalX, y - normalY);
            this.rightCorner = new PointF(x - normalX, y + normalY);
        }

        // Far and near stay on the segment line; together with the two corners they give the four
        // points the subclasses outline.
        this.farPoint = new PointF(farX, farY);
        this.nearPoint = new PointF(nearX, nearY);
    }

    /**
     * The segment always starts at nearPoint, which stays null until computeBarCorners has run.
     */
    protected HitResult findBarCrossing(PointF corner, Iterator<StrokeItem> items) {
        return this.findIntersection(this.nearPoint, corner, items);
    }
}
