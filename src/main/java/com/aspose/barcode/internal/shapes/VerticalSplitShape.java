/*
 * Shapes the end of a stroke's last figure. build computes bar corners on the segment from anchor
 * D to C and passes the two corners through swapPoints. It then searches the end-side lists
 * backwards along the line from nearPoint to each corner and trims the last figure's sides by the
 * found counts. finish appends a line to the left crossing and a reverse line to the right one.
 * drawOutline appends the left corner, far point, right corner and near point. build must come
 * first.
 */
package com.aspose.barcode.internal.shapes;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroke.PathBuilder;

public class VerticalSplitShape extends SlantedBarBase {
    public VerticalSplitShape(float strokeWidth, PathBuilder shape, PointF anchorA, PointF anchorB, PointF anchorC, PointF anchorD) {
        super(strokeWidth, shape, anchorA, anchorB, anchorC, anchorD);
    }

    @Override
    public void build() {
        this.computeBarCorners(this.anchorD, this.anchorC);
        // swapPoints runs before the searches, so each search uses the corners as they stand after
        // it.
        this.swapPoints(this.leftCorner, this.rightCorner);
        this.leftCrossing = this.findBarCrossing(this.leftCorner, this.endSide.getLeftSide().descendingIterator());
        this.rightCrossing = this.findBarCrossing(this.rightCorner, this.endSide.getRightSide().descendingIterator());
        this.trimEnd(this.shape.lastFigure().getLeftSide(), this.leftCrossing.getCount());
        this.trimEnd(this.shape.lastFigure().getRightSide(), this.rightCrossing.getCount());
    }

    @Override
    public void finish() {
        // A crossing without a point adds no line on that side.
        if (this.leftCrossing.getPoint() != null) {
            this.shape.appendLineTo(this.leftCrossing.getPoint().getX(), this.leftCrossing.getPoint().getY());
        }

        if (this.rightCrossing.getPoint() != null) {
            this.shape.appendReverseLineTo(this.rightCrossing.getPoint().getX(), this.rightCrossing.getPoint().getY());
        }

    }

    @Override
    public void drawOutline() {
        this.shape.appendMoveTo(this.leftCorner.getX(), this.leftCorner.getY());
        this.shape.appendLineTo(this.farPoint.getX(), this.farPoint.getY());
        this.shape.appendLineTo(this.rightCorner.getX(), this.rightCorner.getY());
        this.shape.appendLineTo(this.nearPoint.getX(), this.nearPoint.getY());
    }
}
