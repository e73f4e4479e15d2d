/*
 * Diamond tip whose margin vectors are multiplied by the factor the AffineScaler gives for a unit
 * length, recomputed on every draw.
 */
package com.aspose.barcode.internal.ttl;

import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.path.StrokeParams;
import com.aspose.barcode.internal.yyl.AffineScaler;

import java.awt.geom.AffineTransform;

public class ScaledTip extends ShapeTipBase {

    private final AffineScaler scaler;

    public ScaledTip(AffineTransform affineTransform, StrokeParams strokeParams) {
        scaler = new AffineScaler(affineTransform, strokeParams);
    }

    @Override
    protected void drawShape(PathSink pathSink, float x, float y, float dx1, float dy1, float dx2, float dy2) {
        float factor = this.scaler.scale(1.0f);
        // With d1 = (0,1), d2 = (0,−1) and factor 1 at the origin, the corners are (−1,0), (0,1),
        // (1,0) and (0,−1).
        pathSink.moveTo(x - (factor * dy1), y + (factor * dx1));
        pathSink.lineTo2(x + (factor * dx1), y + (factor * dy1));
        pathSink.lineTo2(x + (factor * dy1), y - (factor * dx1));
        pathSink.lineTo2(x + (factor * dx2), y + (factor * dy2));
        pathSink.closePath2();
    }
}
