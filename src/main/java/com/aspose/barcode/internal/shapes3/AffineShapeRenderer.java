/*
 * Adapts an ArrowTip to the ShapeRenderer interface. Each of the four draw methods forwards its
 * arguments unchanged to one ArrowTip method, so every drawing decision is made by the delegate
 * built in the constructor.
 */
package com.aspose.barcode.internal.shapes3;

import com.aspose.barcode.internal.margins.MarginData;
import com.aspose.barcode.internal.graphics.GraphicsPathSink;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.rendering.options.RenderOptions;
import com.aspose.barcode.internal.ttl.ArrowTip;

import java.awt.geom.AffineTransform;

public class AffineShapeRenderer implements ShapeRenderer {

    /**
     * Created once per renderer from the constructor's line width and transform, then reused by
     * every draw call.
     */
    private final ArrowTip delegate;

    public AffineShapeRenderer(float lineWidth, AffineTransform transform) {
        delegate = new ArrowTip(lineWidth, transform);
    }

    /**
     * On a PathSink, reversed maps to start and forward maps to finish; on a GraphicsPathSink,
     * they map to drawHead and drawTail.
     */
    @Override
    public void drawReversed(PathSink pathBuilder, MarginData point, RenderOptions metrics) {
        delegate.start(pathBuilder, point, metrics);
    }

    @Override
    public void drawForward(PathSink pathBuilder, MarginData point, RenderOptions metrics) {
        delegate.finish(pathBuilder, point, metrics);
    }

    @Override
    public void drawReversed(GraphicsPathSink graphicsPath, MarginData point, RenderOptions metrics) {
        delegate.drawHead(graphicsPath, point, metrics);
    }

    @Override
    public void drawForward(GraphicsPathSink graphicsPath, MarginData point, RenderOptions metrics) {
        delegate.drawTail(graphicsPath, point, metrics);
    }
}
