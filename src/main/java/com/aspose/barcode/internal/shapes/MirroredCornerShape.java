/*
 * Shapes the start of a stroke's first figure with a diamond around anchor A. build computes bar
 * corners on the segment from B to A and finds where the line from the near point to each corner
 * crosses the start-side lists. It then trims the first figure's sides by those counts. finish
 * moves the path start to the left crossing and prepends a line to the right one. drawOutline
 * appends the right corner, far point, left corner and near point. build must run first.
 */
package com.aspose.barcode.internal.shapes;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroke.PathBuilder;

public class MirroredCornerShape extends SlantedBarBase {
    public MirroredCornerShape(float strokeWidth, PathBuilder shape, PointF anchorA, PointF anchorB, PointF anchorC, PointF anchorD) {
        super(strokeWidth, shape, anchorA, anchorB, anchorC, anchorD);
    }

    @Override
    public void build() {
        this.computeBarCorners(this.anchorB, this.anchorA);
        // Each side searches with its own corner, so the search segment runs from nearPoint to
        // that side's corner.
        this.leftCrossing = this.findBarCrossing(this.leftCorner, this.startSide.getLeftSide().iterator());
        this.rightCrossing = this.findBarCrossing(this.rightCorner, this.startSide.getRightSide().iterator());
        this.trimStart(this.shape.firstFigure().getLeftSide(), this.leftCrossing.getCount());
        this.trimStart(this.shape.firstFigure().getRightSide(), this.rightCrossing.getCount());
    }

    @Override
    public void finish() {
        // A crossing without a point leaves that side of the path unchanged.
        if (this.leftCrossing.getPoint() != null) {
            this.shape.moveTo(this.leftCrossing.getPoint().getX(), this.leftCrossing.getPoint().getY());
        }

        if (this.rightCrossing.getPoint() != null) {
            this.shape.prependLineTo(this.rightCrossing.getPoint().getX(), this.rightCrossing.getPoint().getY());
        }

    }

    @Override
    public void drawOutline() {
        this.shape.appendMoveTo(this.rightCorner.getX(), this.rightCorner.getY());
        this.shape.appendLineTo(this.farPoint.getX(), this.farPoint.getY());
        this.shape.appendLineTo(this.leftCorner.getX(), this.leftCorner.getY());
        this.shape.appendLineTo(this.nearPoint.getX(), this.nearPoint.getY());
    }
}
