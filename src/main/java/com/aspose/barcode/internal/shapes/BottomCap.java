/*
 * Builds a cap at the start of a stroke from anchors B and A. build gets the hexagon corners,
 * searches both sides of the start-side snapshot front to back for their crossings, and removes
 * the items before each crossing from the live first figure. finish then joins the crossing points
 * to the trimmed path, and drawOutline appends left corner, right corner and center, so build must
 * run first.
 */
package com.aspose.barcode.internal.shapes;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroke.PathBuilder;

public class BottomCap extends HexagonShapeBase {

    public BottomCap(float strokeWidth, PathBuilder shape, PointF anchorA, PointF anchorB,
            PointF anchorC, PointF anchorD) {
        super(strokeWidth, shape, anchorA, anchorB, anchorC, anchorD);
    }

    @Override
    public void build() {
        computeHexCorners(anchorB, anchorA);
        // The search runs on the snapshot, while the counts are applied to the live first figure
        // below.
        leftCrossing = findHexCrossing(startSide.getLeftSide().iterator());
        rightCrossing = findHexCrossing(startSide.getRightSide().iterator());

        trimStart(shape.firstFigure().getLeftSide(), leftCrossing.getCount());
        trimStart(shape.firstFigure().getRightSide(), rightCrossing.getCount());
    }

    @Override
    public void finish() {
        if (leftCrossing.getPoint() != null) {
            shape.moveTo(leftCrossing.getPoint().getX(), leftCrossing.getPoint().getY());
        }
        if (rightCrossing.getPoint() != null) {
            shape.prependLineTo(rightCrossing.getPoint().getX(), rightCrossing.getPoint().getY());
        }
    }

    @Override
    public void drawOutline() {
        shape.appendMoveTo(leftCorner.getX(), leftCorner.getY());
        shape.appendLineTo(rightCorner.getX(), rightCorner.getY());
        shape.appendLineTo(center.getX(), center.getY());
    }
}
