/*
 * Draws a half circle at a stroke end. build and finish are empty, so all geometry comes from
 * drawOutline, using the offset, size and index given to the constructor. Reversed centers the arc
 * on anchor A with radius vector -offset. Otherwise it centers near anchor C with radius vector
 * size, shifted according to index.
 */
package com.aspose.barcode.internal.shapes;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroke.PathBuilder;

public class RoundedEdgeShape extends PathBase {
    private boolean reversed;
    private PointF offset;
    private PointF size;
    private int index;

    public RoundedEdgeShape(boolean reversed, float strokeWidth, PathBuilder shape, PointF anchorA, PointF anchorB, PointF anchorC, PointF anchorD, PointF offset, PointF size, int index) {
        super(strokeWidth, shape, anchorA, anchorB, anchorC, anchorD);
        this.reversed = reversed;
        this.offset = offset;
        this.size = size;
        this.index = index;
    }

    @Override
    public void build() {
    }

    @Override
    public void finish() {
    }

    @Override
    public void drawOutline() {
        if (this.reversed) {
            this.drawEllipse(this.anchorA.getX(), this.anchorA.getY(), -this.offset.getX(), -this.offset.getY());
        } else {
            // index 2 gives one step, index 3 two steps, and any other value none. Each step moves
            // the center by (size.y, -size.x), so size (2,1), anchorC (10,10) and index 3 give
            // center (12,6).
            int step = 0;
            if (this.index == 2) {
                step = 1;
            } else if (this.index == 3) {
                step = 2;
            }

            this.drawEllipse(this.anchorC.getX() + this.size.getY() * (float) step, this.anchorC.getY() - this.size.getX() * (float) step, this.size.getX(), this.size.getY());
        }

    }

    /**
     * Appends two quarter arcs of radius |(dx,dy)| about (x,y), running from (x+dx, y+dy) through
     * (x-dy, y+dx) to (x-dx, y-dy). With dx 1 and dy 0 the points are (1,0), (0,1) and (-1,0), and
     * the first arc's kappa points are (1,0.552) and (0.552,1).
     */
    private void drawEllipse(float x, float y, float dx, float dy) {
        // cubic Bezier control point factor for a quarter circle
        float kappa = 0.5522848F;
        this.shape.appendMoveTo(x + dx, y + dy);
        this.shape.appendLineTo(x + dx, y + dy);
        this.shape.appendCubicTo(x + dx, y + dy, x + dx - kappa * dy, y + dy + kappa * dx, x - dy + kappa * dx, y + dx + kappa * dy, x - dy, y + dx);
        this.shape.appendCubicTo(x - dy, y + dx, x - dy - kappa * dx, y + dx - kappa * dy, x - dx - kappa * dy, y - dy + kappa * dx, x - dx, y - dy);
    }
}
