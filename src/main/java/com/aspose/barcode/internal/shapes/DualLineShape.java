/*
 * Produces a rectangular cap around one end point of a stroke. build picks the segment from anchor
 * B to A when reversed, else from D to C. computeQuadCorners finds a near point and a far point
 * half a stroke width before and after the end point along that segment. Each of those points is
 * then shifted both ways along the normal, giving four corners. drawOutline appends a
 * three-segment polyline through the corners to the shared PathBuilder. build must precede
 * drawOutline, because the corner fields stay null until then; finish adds nothing.
 */
package com.aspose.barcode.internal.shapes;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroke.PathBuilder;

public class DualLineShape extends PathBase {
    private boolean reversed;
    /**
     * Set only by computeQuadCorners: the top corners come from the near point and the bottom
     * corners from the far point.
     */
    protected PointF topLeft;
    protected PointF bottomLeft;
    protected PointF topRight;
    protected PointF bottomRight;

    public DualLineShape(boolean reversed, float strokeWidth, PathBuilder shape, PointF anchorA, PointF anchorB, PointF anchorC, PointF anchorD) {
        super(strokeWidth, shape, anchorA, anchorB, anchorC, anchorD);
        this.reversed = reversed;
    }

    @Override
    public void build() {
        if (this.reversed) {
            this.computeQuadCorners(this.anchorB, this.anchorA);
        } else {
            // Only this branch passes the top and bottom corner pairs to swapPoints.
            this.computeQuadCorners(this.anchorD, this.anchorC);
            this.swapPoints(this.topLeft, this.topRight);
            this.swapPoints(this.bottomLeft, this.bottomRight);
        }

    }

    @Override
    public void finish() {
    }

    @Override
    public void drawOutline() {
        // The reversed order runs top-right, bottom-right, bottom-left, top-left; the other order
        // mirrors it from top-left to top-right. No closing segment is appended.
        if (this.reversed) {
            this.shape.appendMoveTo(this.topRight.getX(), this.topRight.getY());
            this.shape.appendLineTo(this.bottomRight.getX(), this.bottomRight.getY());
            this.shape.appendLineTo(this.bottomLeft.getX(), this.bottomLeft.getY());
            this.shape.appendLineTo(this.topLeft.getX(), this.topLeft.getY());
        } else {
            this.shape.appendMoveTo(this.topLeft.getX(), this.topLeft.getY());
            this.shape.appendLineTo(this.bottomLeft.getX(), this.bottomLeft.getY());
            this.shape.appendLineTo(this.bottomRight.getX(), this.bottomRight.getY());
            this.shape.appendLineTo(this.topRight.getX(), this.topRight.getY());
        }

    }

    /**
     * Example: from (0,0) to (3,4) with strokeWidth 2 gives halfWidth 1, length 5, offsets 0.6 and
     * 0.8, near (2.4,3.2), far (3.6,4.8) and direction (0.6,0.8). If from and to coincide, length
     * is 0 and every derived coordinate becomes NaN.
     */
    protected void computeQuadCorners(PointF from, PointF to) {
        float halfWidth = this.strokeWidth / 2.0F;
        float dy = Math.abs(from.getY() - to.getY());
        float dx = Math.abs(from.getX() - to.getX());
        float length = (float) Math.sqrt((double) (dx * dx + dy * dy));
        float sin = dy / length;
        float cos = dx / length;
        float offsetY = halfWidth * sin;
        float offsetX = halfWidth * cos;
        float x = to.getX();
        float y = to.getY();
        // The comparisons restore the signs lost by taking absolute differences, so near always
        // lies toward from and far lies beyond to.
        float nearX = from.getX() < to.getX() ? x - offsetX : x + offsetX;
        float nearY = from.getY() < to.getY() ? y - offsetY : y + offsetY;
        float farX = from.getX() < to.getX() ? x + offsetX : x - offsetX;
        float farY = from.getY() < to.getY() ? y + offsetY : y - offsetY;
        PointF direction = new PointF(x - nearX, y - nearY);
        // vector perpendicular to the direction, scaled to half the stroke width
        PointF normal = direction.getY() == 0.0F ? new PointF(-direction.getY() / direction.getX(), 1.0F) : new PointF(1.0F, -direction.getX() / direction.getY());
        normal = scaleVector(normal, halfWidth);
        // Only magnitudes are kept here; the quadrant tests below choose which corner takes plus
        // and which takes minus.
        float normalX = Math.abs(normal.getX());
        float normalY = Math.abs(normal.getY());
        // Direction (0.6,0.8) takes the first branch: top-left is near + (-|nx|, +|ny|), top-right
        // is near + (+|nx|, -|ny|), and the bottom pair repeats this pattern at far. With this
        // direction the normal is (1, -0.75) before scaling.
        if (direction.getX() > 0.0F) {
            if (direction.getY() > 0.0F) {
                this.topLeft = new PointF(nearX - normalX, nearY + normalY);
                this.bottomLeft = new PointF(farX - normalX, farY + normalY);
                this.topRight = new PointF(nearX + normalX, nearY - normalY);
                this.bottomRight = new PointF(farX + normalX, farY - normalY);
            } else {
                this.topLeft = new PointF(nearX + normalX, nearY + normalY);
                this.bottomLeft = new PointF(farX + normalX, farY + normalY);
                this.topRight = new PointF(nearX - normalX, nearY - normalY);
                this.bottomRight = new PointF(farX - normalX, farY - normalY);
            }
        } else if (direction.getY() > 0.0F) {
            this.topLeft = new PointF(nearX - normalX, nearY - normalY);
            this.bottomLeft = new PointF(farX - normalX, farY - normalY);
            this.topRight = new PointF(nearX + normalX, nearY + normalY);
            this.bottomRight = new PointF(farX + normalX, farY + normalY);
        } else {
            this.topLeft = new PointF(nearX + normalX, nearY - normalY);
            this.bottomLeft = new PointF(farX + normalX, farY - normalY);
            this.topRight = new PointF(nearX - normalX, nearY + normalY);
            this.bottomRight = new PointF(farX - normalX, farY + normalY);
        }

    }
}
