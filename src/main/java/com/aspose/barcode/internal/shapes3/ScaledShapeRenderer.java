/*
 * Wraps a StrokeTip for PathSink output only. Both PathSink overloads call the delegate's start
 * method with unchanged arguments, so the direction makes no difference. Both GraphicsPathSink
 * overloads throw NotImplementedException.
 */
package com.aspose.barcode.internal.shapes3;

import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.margins.MarginData;
import com.aspose.barcode.internal.graphics.GraphicsPathSink;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.rendering.options.RenderOptions;
import com.aspose.barcode.internal.ttl.StrokeTip;

import java.awt.geom.AffineTransform;

public class ScaledShapeRenderer implements ShapeRenderer {

    /**
     * Built once from the constructor's line width and transform and shared by every call.
     */
    private final StrokeTip delegate;

    public ScaledShapeRenderer(float lineWidth, AffineTransform transform) {
        delegate = new StrokeTip(lineWidth, transform);
    }

    @Override
    public void drawReversed(PathSink pathBuilder, MarginData point, RenderOptions metrics) {
        delegate.start(pathBuilder, point, metrics);
    }

    @Override
    public void drawForward(PathSink pathBuilder, MarginData point, RenderOptions metrics) {
        delegate.start(pathBuilder, point, metrics);
    }

    /**
     * Callers must route this renderer through the PathSink overloads; any GraphicsPathSink call
     * throws before appending anything.
     */
    @Override
    public void drawReversed(GraphicsPathSink graphicsPath, MarginData point, RenderOptions metrics) {
        throw new NotImplementedException();
    }

    @Override
    public void drawForward(GraphicsPathSink graphicsPath, MarginData point, RenderOptions metrics) {
        throw new NotImplementedException();
    }
}
