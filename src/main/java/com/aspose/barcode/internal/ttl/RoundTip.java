/*
 * Full circle tip of fixed radius centred on the start point, built from four cubic Bézier quarter
 * arcs; the margin vectors play no part in its size.
 */
package com.aspose.barcode.internal.ttl;

import com.aspose.barcode.internal.path.PathSink;

public class RoundTip extends ShapeTipBase {

    private static final float KAPPA = 0.5522848f;

    private final float radius;

    public RoundTip(float radius) {
        this.radius = radius;
    }

    @Override
    protected void drawShape(PathSink pathSink, float x, float y, float dx1, float dy1, float dx2, float dy2) {
        // The arcs go top, right, bottom, left and back to top; for example, radius 10 at (0,0)
        // starts at (0,−10) with control handles about 5.52 long.
        float controlPointLength = KAPPA * radius;
        float top = y - radius;
        pathSink.moveTo(x, top);
        pathSink.curveTo2(x + controlPointLength, top, x + radius, top + radius - controlPointLength, x + radius, top + radius);
        pathSink.curveTo2(x + radius, top + radius + controlPointLength, x + controlPointLength, top + 2.0f * radius, x, top + 2.0f * radius);
        pathSink.curveTo2(x - controlPointLength, top + 2.0f * radius, x - radius, top + radius + controlPointLength, x - radius, top + radius);
        pathSink.curveTo2(x - radius, top + radius - controlPointLength, x - controlPointLength, top, x, top);
        pathSink.closePath2();
    }
}
