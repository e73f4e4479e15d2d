/*
 * Quadrilateral tip that sweeps the margin from the start point to the tip point found by
 * computeTipPoint. Its corners are the start and the tip, each shifted first by the min margin and
 * then by the max margin.
 */
package com.aspose.barcode.internal.ttl;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.path.PathSink;

import java.awt.geom.AffineTransform;

public class RotatedQuadTip extends TipBase {
    public RotatedQuadTip(float size, AffineTransform affineTransform) {
        super(size, affineTransform);
    }

    @Override
    protected boolean isCurved() {
        return true;
    }

    @Override
    protected void drawTip(PathSink pathSink, float x1, float y1, float leftMargin, float topMargin, float rightMargin, float bottomMargin, float x2, float y2, boolean reverse) {
        PointF tip = computeTipPoint(x2, y2, reverse);
        float startX = x1 + tip.getX();
        float startY = y1 + tip.getY();
        pathSink.moveTo(x1 + leftMargin, y1 + topMargin);
        pathSink.lineTo2(startX + leftMargin, startY + topMargin);
        pathSink.lineTo2(startX + rightMargin, startY + bottomMargin);
        pathSink.lineTo2(x1 + rightMargin, y1 + bottomMargin);
        pathSink.closePath2();
    }
}
