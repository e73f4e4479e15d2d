/*
 * Implements ShapeRenderer with four empty methods, so choosing it leaves both kinds of path sink
 * untouched in either direction; no argument is ever read, so a null point or null options cause
 * no failure here.
 */
package com.aspose.barcode.internal.shapes3;

import com.aspose.barcode.internal.margins.MarginData;
import com.aspose.barcode.internal.graphics.GraphicsPathSink;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.rendering.options.RenderOptions;

public class NullShapeRenderer implements ShapeRenderer {

    @Override
    public void drawReversed(PathSink pathBuilder, MarginData point, RenderOptions metrics) {
    }

    @Override
    public void drawForward(PathSink pathBuilder, MarginData point, RenderOptions metrics) {
    }

    @Override
    public void drawReversed(GraphicsPathSink graphicsPath, MarginData point, RenderOptions metrics) {
    }

    @Override
    public void drawForward(GraphicsPathSink graphicsPath, MarginData point, RenderOptions metrics) {
    }
}
