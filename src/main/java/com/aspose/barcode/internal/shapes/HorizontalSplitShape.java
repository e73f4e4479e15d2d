/*
 * Caps the end of a stroke's last figure. build computes corners on the segment from anchor D to
 * C, runs the top/bottom pairs through swapPoints, and finds a hit on each end-side list by
 * walking it backwards. It then trims that many items from the last figure's sides. finish appends
 * lines to the hit points, using appendReverseLineTo on the right, and drawOutline draws through
 * the four corners. Call build first, because the other two methods read its fields.
 */
package com.aspose.barcode.internal.shapes;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroke.PathBuilder;

public class HorizontalSplitShape extends StrokeRectPath {
    public HorizontalSplitShape(float strokeWidth, PathBuilder shape, PointF anchorA, PointF anchorB, PointF anchorC, PointF anchorD) {
        super(strokeWidth, shape, anchorA, anchorB, anchorC, anchorD);
    }

    @Override
    public void build() {
        this.computeCorners(this.anchorD, this.anchorC);
        this.swapPoints(this.topLeft, this.bottomLeft);
        this.swapPoints(this.topRight, this.bottomRight);
        // descendingIterator walks from the stroke's end, so each hit count is measured back from
        // the end, the side trimEnd cuts from.
        this.leftHit = this.findHit(this.endSide.getLeftSide().descendingIterator());
        this.rightHit = this.findHit(this.endSide.getRightSide().descendingIterator());
        this.trimEnd(this.shape.lastFigure().getLeftSide(), this.leftHit.getCount());
        this.trimEnd(this.shape.lastFigure().getRightSide(), this.rightHit.getCount());
    }

    @Override
    public void finish() {
        // A hit without a point adds no line on that side.
        if (this.leftHit.getPoint() != null) {
            this.shape.appendLineTo(this.leftHit.getPoint().getX(), this.leftHit.getPoint().getY());
        }

        if (this.rightHit.getPoint() != null) {
            this.shape.appendReverseLineTo(this.rightHit.getPoint().getX(), this.rightHit.getPoint().getY());
        }

    }

    @Override
    public void drawOutline() {
        this.shape.appendMoveTo(this.topLeft.getX(), this.topLeft.getY());
        this.shape.appendLineTo(this.topRight.getX(), this.topRight.getY());
        this.shape.appendLineTo(this.bottomRight.getX(), this.bottomRight.getY());
        this.shape.appendLineTo(this.bottomLeft.getX(), this.bottomLeft.getY());
    }
}
