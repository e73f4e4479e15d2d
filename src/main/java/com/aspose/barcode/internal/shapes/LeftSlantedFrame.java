/*
 * Shapes the end of a stroke's last figure. build sets arc points from anchor D toward C, finds an
 * endpoint on each end-side list by walking it backwards, and trims the last figure's sides by
 * those counts. finish appends a line to each found point, using appendReverseLineTo on the right.
 * drawOutline is inherited. build must run before finish, because finish reads the hits it stores.
 */
package com.aspose.barcode.internal.shapes;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroke.PathBuilder;

public class LeftSlantedFrame extends CirclePath {
    public LeftSlantedFrame(float strokeWidth, PathBuilder shape, PointF anchorA, PointF anchorB, PointF anchorC, PointF anchorD) {
        super(strokeWidth, shape, anchorA, anchorB, anchorC, anchorD);
    }

    @Override
    public void build() {
        this.setArcPoints(this.anchorD, this.anchorC);
        this.leftHit = this.findEndpoint(this.endSide.getLeftSide().descendingIterator());
        this.rightHit = this.findEndpoint(this.endSide.getRightSide().descendingIterator());
        this.trimEnd(this.shape.lastFigure().getLeftSide(), this.leftHit.getCount());
        this.trimEnd(this.shape.lastFigure().getRightSide(), this.rightHit.getCount());
    }

    @Override
    public void finish() {
        // Each side is joined only when its hit carries a point.
        if (this.leftHit.getPoint() != null) {
            this.shape.appendLineTo(this.leftHit.getPoint().getX(), this.leftHit.getPoint().getY());
        }

        if (this.rightHit.getPoint() != null) {
            this.shape.appendReverseLineTo(this.rightHit.getPoint().getX(), this.rightHit.getPoint().getY());
        }

    }
}
