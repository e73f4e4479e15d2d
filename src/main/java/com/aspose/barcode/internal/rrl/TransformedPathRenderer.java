/*
 * Draws a cap by writing its fill path straight into the caller's sink, with every point scaled,
 * rotated and moved onto the path end by the inherited helpers. There is no minimum-width check,
 * and no mutable state is shared between calls.
 */
package com.aspose.barcode.internal.rrl;

import com.aspose.barcode.internal.drawing4.StrokedPath;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.path.PathDispatcher;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.path.StrokeParams;
import com.aspose.barcode.internal.yyl.AffineScaler;

import java.awt.geom.AffineTransform;

public class TransformedPathRenderer extends AbstractGlyphRenderer {
    private final AffineScaler scaler;

    public TransformedPathRenderer(AffineTransform transform, StrokeParams graph) {
        super(graph);
        scaler = new AffineScaler(transform, graph);
    }

    @Override
    protected void drawGlyph(PathSink sink, StrokedPath capPath, float baseX, float baseY, float x, float y) {
        // The margin vector is multiplied by the scaler factor before use. For example, margin (1,
        // 0) with factor 3 becomes (3, 0), which triples every cap coordinate about the base
        // point.
        float scaledMargin = scaler.getScale(capPath);
        x *= scaledMargin;
        y *= scaledMargin;
        drawShape(capPath.getFillPath(), sink, baseX, baseY, x, y);
    }

    private void drawShape(GraphicsPath fill, PathSink render, final float baseX, final float baseY, final float x, final float y) {
        // Each path command is forwarded to render with mapped points, and closePath passes
        // through unchanged. finish is not forwarded, so drawing a cap leaves the caller's sink
        // open.
        PathDispatcher.dispatchShape(fill.getPath(), new PathSink() {
            @Override
            public void moveTo(float f, float f2) {
                render.moveTo(transformX(baseX, x, y, f, f2), transformY(baseY, x, y, f, f2));
            }

            @Override
            public void lineTo2(float f, float f2) {
                render.lineTo2(transformX(baseX, x, y, f, f2), transformY(baseY, x, y, f, f2));
            }

            @Override
            public void quadTo2(float f, float f2, float f3, float f4) {
                render.quadTo2(transformX(baseX, x, y, f, f2), transformY(baseY, x, y, f, f2), transformX(baseX, x, y, f3, f4), transformY(baseY, x, y, f3, f4));
            }

            @Override
            public void curveTo2(float f, float f2, float f3, float f4, float f5, float f6) {
                render.curveTo2(transformX(baseX, x, y, f, f2), transformY(baseY, x, y, f, f2), transformX(baseX, x, y, f3, f4), transformY(baseY, x, y, f3, f4), transformX(baseX, x, y, f5, f6), transformY(baseY, x, y, f5, f6));
            }

            @Override
            public void closePath2() {
                render.closePath2();
            }

            @Override
            public void finish() {
            }
        });
    }
}
