/*
 * Path builder that writes appended forward segments straight to the sink instead of buffering
 * them, while reverse segments are still collected on the right side of a figure. Since the left
 * side is not buffered, writeLeft does nothing. finish emits the newest figure's right side in
 * reverse, clears the figures and closes the sink.
 */
package com.aspose.barcode.internal.stroke;

import com.aspose.barcode.internal.render.PathTarget;

public class DirectPathBuilder extends AbstractPathBuilder {
    public DirectPathBuilder(float width, PathTarget sink, int leftJoinType, int rightJoinType,int miterLimit) {
        super(width, sink, leftJoinType,  rightJoinType,  miterLimit);
    }

    @Override
    public void appendMoveTo(float x, float y) {
         sink.moveTo(x, y);
    }

    @Override
    public void appendLineTo(float x, float y) {
         sink.lineTo(x, y);
    }

    @Override
    public void appendQuadTo(float x, float y, float x0, float y0, float x1, float y1) {
         sink.quadTo(x0, y0, x1, y1);
    }

    @Override
    public void appendCubicTo(float x, float y, float x0, float y0, float x1, float y1, float x2, float y2) {
         sink.cubicTo(x0, y0, x1, y1, x2, y2);
    }

    @Override
    protected void writeLeft(StrokeFigure part) {
        // Left side items go straight to the sink, nothing is buffered
    }

    @Override
    public void finish() {
        if (!figures.isEmpty()) {
            StrokeFigure part = currentFigure();
            writeRight(part);
            figures.clear();
        }
         sink.close();
    }
}
