/*
 * Four-sided segment tip whose shared offset point is the segment start plus the parent vector
 * turned a quarter turn (−bStartY, bStartX). Its corners pair the segment start and that offset
 * point with the two segment margin vectors.
 */
package com.aspose.barcode.internal.ttl;

import com.aspose.barcode.internal.path.PathSink;

public class QuadTip extends SegmentTipBase {
    @Override
    protected void drawShape(PathSink pathSink, float bStartX, float bStartY, float eStartX, float eStartY, float eEndX, float eEndY, float bEndX, float bEndY) {
        float dx = eStartX - bStartY;
        float dy = eStartY + bStartX;
        pathSink.moveTo(eStartX + eEndX, eStartY + eEndY);
        pathSink.lineTo2(dx + eEndX, dy + eEndY);
        pathSink.lineTo2(dx + bEndX, dy + bEndY);
        pathSink.lineTo2(eStartX + bEndX, eStartY + bEndY);
        pathSink.closePath2();
    }
}
