/*
 * Triangular tip whose corners are the start point plus the first margin vector, plus that vector
 * turned a quarter turn as (−dy1, dx1), and plus the second margin vector.
 */
package com.aspose.barcode.internal.ttl;

import com.aspose.barcode.internal.path.PathSink;

public class BarTip extends ShapeTipBase {
    @Override
    protected void drawShape(PathSink pathSink, float x, float y, float dx1, float dy1, float dx2, float dy2) {
        pathSink.moveTo(x + dx1, y + dy1);
        pathSink.lineTo2(x - dy1, y + dx1);
        pathSink.lineTo2(x + dx2, y + dy2);
        pathSink.closePath2();
    }
}
