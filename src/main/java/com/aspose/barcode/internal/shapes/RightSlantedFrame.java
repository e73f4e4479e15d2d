/*
 * Shapes the start of a stroke's first figure. build sets arc points on the segment from anchor B
 * to A, finds an endpoint on each start-side list walking forwards, and trims the first figure's
 * sides by those counts. finish moves the path start to the left point and prepends a line to the
 * right one. drawOutline is inherited. build must run before finish.
 */
package com.aspose.barcode.internal.shapes;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroke.PathBuilder;

public class RightSlantedFrame extends CirclePath {
    public RightSlantedFrame(float strokeWidth, PathBuilder shape, PointF anchorA, PointF anchorB, PointF anchorC, PointF anchorD) {
        super(strokeWidth, shape, anchorA, anchorB, anchorC, anchorD);
    }

    @Override
    public void build() {
        this.setArcPoints(this.anchorB, this.anchorA);
        this.leftHit = this.findEndpoint(this.startSide.getLeftSide().iterator());
        this.rightHit = this.findEndpoint(this.startSide.getRightSide().iterator());
        this.trimStart(this.shape.firstFigure().getLeftSide(), this.leftHit.getCount());
        this.trimStart(this.shape.firstFigure().getRightSide(), this.rightHit.getCount());
    }

    @Override
    public void finish() {
        if (this.leftHit.getPoint() != null) {
            this.shape.moveTo(this.leftHit.getPoint().getX(), this.leftHit.getPoint().getY());
        }

        if (this.rightHit.getPoint() != null) {
            this.shape.prependLineTo(this.rightHit.getPoint().getX(), this.rightHit.getPoint().getY());
        }

    }
}
