/*
 * Square tip centred on the start point, sized at 1.45 times the margin vectors.
 */
package com.aspose.barcode.internal.ttl;

import com.aspose.barcode.internal.path.PathSink;

public class SquareTip extends ShapeTipBase {
    @Override
    protected void drawShape(PathSink pathSink, float x, float y, float dx1, float dy1, float dx2, float dy2) {
        // With d1 = (0,1) and d2 = (0,−1) at the origin, the corners are (−1.45, 1.45), (1.45,
        // 1.45), (1.45, −1.45) and (−1.45, −1.45): a square of side 2.9.
        float startX = x - (1.45f * dy1);
        float startY = y + (1.45f * dx1);
        float endX = x + (1.45f * dy1);
        float endY = y - (1.45f * dx1);
        pathSink.moveTo(startX + (1.45f * dx1), startY + (1.45f * dy1));
        pathSink.lineTo2(endX + (1.45f * dx1), endY + (1.45f * dy1));
        pathSink.lineTo2(endX + (1.45f * dx2), endY + (1.45f * dy2));
        pathSink.lineTo2(startX + (1.45f * dx2), startY + (1.45f * dy2));
        pathSink.closePath2();
    }
}
