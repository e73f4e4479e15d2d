/*
 * Rounded tip drawn as two cubic Bézier quarter arcs: from start+d1 to start plus d1 turned a
 * quarter turn, then on to start+d2, and closed back.
 */
package com.aspose.barcode.internal.ttl;

import com.aspose.barcode.internal.path.PathSink;

public class CircleTip extends ShapeTipBase {

    /**
     * Standard factor for approximating a quarter circle with a cubic Bézier; control points sit
     * this fraction of the radius vector along each tangent.
     */
    private static final float KAPPA = 0.5522848f;

    @Override
    protected void drawShape(PathSink pathSink, float x, float y, float dx1, float dy1, float dx2, float dy2) {
        pathSink.moveTo(x + dx1, y + dy1);
        pathSink.curveTo2(x + dx1 - (KAPPA * dy1), y + dy1 + (KAPPA * dx1), x - dy1 + (KAPPA * dx1), y + dx1 + (dy1 * KAPPA), x - dy1, y + dx1);
        pathSink.curveTo2(x + dy2 + (KAPPA * dx2), y - dx2 + (KAPPA * dy2), x + dx2 + (KAPPA * dy2), y + dy2 - (KAPPA * dx2), x + dx2, y + dy2);
        pathSink.closePath2();
    }
}
