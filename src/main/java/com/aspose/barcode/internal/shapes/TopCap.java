/*
 * Builds the matching cap at the end of a stroke from anchors D and C. build gets the hexagon
 * corners, searches both sides of the end-side snapshot back to front, and removes the items after
 * each crossing from the tail of the live last figure. finish appends lines to the crossings, and
 * drawOutline appends left corner, center and right corner, so build must run first.
 */
package com.aspose.barcode.internal.shapes;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroke.PathBuilder;

public class TopCap extends HexagonShapeBase {

    public TopCap(float strokeWidth, PathBuilder shape, PointF anchorA, PointF anchorB,
            PointF anchorC, PointF anchorD) {
        super(strokeWidth, shape, anchorA, anchorB, anchorC, anchorD);
    }

    @Override
    public void build() {
        computeHexCorners(anchorD, anchorC);
        // swapPoints exchanges the coordinates inside the two corner objects, mirroring their
        // order relative to BottomCap.
        swapPoints(leftCorner, rightCorner);

        leftCrossing = findHexCrossing(endSide.getLeftSide().descendingIterator());
        rightCrossing = findHexCrossing(endSide.getRightSide().descendingIterator());

        trimEnd(shape.lastFigure().getLeftSide(), leftCrossing.getCount());
        trimEnd(shape.lastFigure().getRightSide(), rightCrossing.getCount());
    }

    @Override
    public void finish() {
        if (leftCrossing.getPoint() != null) {
            shape.appendLineTo(leftCrossing.getPoint().getX(), leftCrossing.getPoint().getY());
        }
        if (rightCrossing.getPoint() != null) {
            shape.appendReverseLineTo(rightCrossing.getPoint().getX(), rightCrossing.getPoint().getY());
        }
    }

    @Override
    public void drawOutline() {
        shape.appendMoveTo(leftCorner.getX(), leftCorner.getY());
        shape.appendLineTo(center.getX(), center.getY());
        shape.appendLineTo(rightCorner.getX(), rightCorner.getY());
    }
}
