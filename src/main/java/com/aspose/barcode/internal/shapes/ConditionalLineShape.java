/*
 * Draws a two-segment wedge at one end of a stroke. build picks the anchor pair, B toward A when
 * reversed and D toward C otherwise. computeDualCorners then places two corners beside the
 * segment's end point and a tip half a stroke width past it. drawOutline appends corner, tip,
 * corner to the shared PathBuilder. build must run before drawOutline, because the corner and tip
 * fields stay null until then; finish adds nothing.
 */
package com.aspose.barcode.internal.shapes;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroke.PathBuilder;

public class ConditionalLineShape extends PathBase {
    private boolean reversed;
    private PointF leftCorner;
    private PointF rightCorner;
    private PointF innerPoint;

    protected ConditionalLineShape(boolean reversed, float strokeWidth, PathBuilder shape, PointF anchorA, PointF anchorB, PointF anchorC, PointF anchorD) {
        super(strokeWidth, shape, anchorA, anchorB, anchorC, anchorD);
        this.reversed = reversed;
    }

    @Override
    public void build() {
        if (this.reversed) {
            this.computeDualCorners(this.anchorB, this.anchorA);
        } else {
            this.computeDualCorners(this.anchorD, this.anchorC);
            // Only the D-to-C branch passes the two corners to swapPoints.
            this.swapPoints(this.leftCorner, this.rightCorner);
        }

    }

    @Override
    public void finish() {
    }

    @Override
    public void drawOutline() {
        // Both orders draw corner, tip, corner; the reversed one starts from the right corner. No
        // closing line is appended.
        if (this.reversed) {
            this.shape.appendMoveTo(this.rightCorner.getX(), this.rightCorner.getY());
            this.shape.appendLineTo(this.innerPoint.getX(), this.innerPoint.getY());
            this.shape.appendLineTo(this.leftCorner.getX(), this.leftCorner.getY());
        } else {
            this.shape.appendMoveTo(this.leftCorner.getX(), this.leftCorner.getY());
            this.shape.appendLineTo(this.innerPoint.getX(), this.innerPoint.getY());
            this.shape.appendLineTo(this.rightCorner.getX(), this.rightCorner.getY());
        }

    }

    /**
     * Example: from (0,0) to (3,4) with strokeWidth 2 gives halfWidth 1, length 5, offsets 0.6 and
     * 0.8, tip (3.6,4.8) and base (3,4). Base equals to up to float rounding, since it steps back
     * by the same offsets the tip stepped forward. If from and to coincide, length is 0 and sin
     * and cos become NaN.
     */
    private void computeDualCorners(PointF from, PointF to) {
        float halfWidth = this.strokeWidth / 2.0F;
        float dy = Math.abs(from.getY() - to.getY());
        float dx = Math.abs(from.getX() - to.getX());
        float length = (float) Math.sqrt((double) (dx * dx + dy * dy));
        float sin = dy / length;
        float cos = dx / length;
        float offsetY = halfWidth * sin;
        float offsetX = halfWidth * cos;
        float tipX = from.getX() < to.getX() ? to.getX() + offsetX : to.getX() - offsetX;
        float tipY = from.getY() < to.getY() ? to.getY() + offsetY : to.getY() - offsetY;
        float baseX = from.getX() < to.getX() ? tipX - offsetX : tipX + offsetX;
        float baseY = from.getY() < to.getY() ? tipY - offsetY : tipY + offsetY;
        PointF direction = new PointF(tipX - baseX, tipY - baseY);
        // vector perpendicular to the direction, scaled to half the stroke width
        PointF normal = direction.getY() == 0.0F ? new PointF(-direction.getY() / direction.getX(), 1.0F) : new PointF(1.0F, -direction.getX() / direction.getY());
        normal = scaleVector(normal, this.strokeWidth / 2.0F);
        float normalX = Math.abs(normal.getX());
        float normalY = Math.abs(normal.getY());
        // The four quadrant branches decide which corner gets the positive normal. Direction
        // (0.6,0.8) takes the first branch, which puts the left corner at base + (-|nx|, +|ny|)
        // and the right corner at base + (+|nx|, -|ny|).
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

        // The tip lies beyond to on the far side from from, so the wedge points away from from.
        this.innerPoint = new PointF(tipX, tipY);
    }
}
