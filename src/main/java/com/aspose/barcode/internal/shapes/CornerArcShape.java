package com.aspose.barcode.internal.shapes;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroke.PathBuilder;

/**
 * Start-side rectangular cap at anchorB->anchorA, clipping the first figure.
 */
public class CornerArcShape extends StrokeRectPath {
    public CornerArcShape(float strokeWidth, PathBuilder shape, PointF anchorA, PointF anchorB, PointF anchorC, PointF anchorD) {
        super(strokeWidth, shape, anchorA, anchorB, anchorC, anchorD);
    }

    @Override
    public void build() {
        this.computeCorners(this.anchorB, this.anchorA);
        this.leftHit = this.findHit(this.startSide.getLeftSide().iterator());
        this.rightHit = this.findHit(this.startSide.getRightSide().iterator());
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

    @Override
    public void drawOutline() {
        // Bottom edge first, so the order runs opposite to HorizontalSplitShape.
        this.shape.appendMoveTo(this.bottomLeft.getX(), this.bottomLeft.getY());
        this.shape.appendLineTo(this.bottomRight.getX(), this.bottomRight.getY());
        this.shape.appendLineTo(this.topRight.getX(), this.topRight.getY());
        this.shape.appendLineTo(this.topLeft.getX(), this.topLeft.getY());
    }
}
