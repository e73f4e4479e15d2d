/*
 * Triangular tip with its apex at the start point and its base centred 2√3 times the first margin
 * vector, turned a quarter turn, away from that apex.
 */
package com.aspose.barcode.internal.ttl;

import com.aspose.barcode.internal.path.PathSink;

public class HexTip extends ShapeTipBase {

    private static final float HEX_FACTOR = (float) (2.0d * Math.sqrt(3.0d));

    @Override
    protected void drawShape(PathSink pathSink, float x, float y, float dx1, float dy1, float dx2, float dy2) {
        float x1 = x;
        float y1 = y;
        // With d1 = (0,1) and d2 = (0,−1) at the origin, the base centre is (3.46, 0) and the
        // corners are (3.46, 2) and (3.46, −2): an equilateral triangle of side 4.
        float x2 = x + (HEX_FACTOR * dy1);
        float y2 = y - (HEX_FACTOR * dx1);
        pathSink.moveTo(x1, y1);
        pathSink.lineTo2(x2 + (2.0f * dx1), y2 + (2.0f * dy1));
        pathSink.lineTo2(x2 + (2.0f * dx2), y2 + (2.0f * dy2));
        pathSink.closePath2();
    }
}
