/*
 * Defines how a shape is drawn at a point given by MarginData, in a forward or reversed direction,
 * onto either of two path sink types; each implementation supplies all four combinations.
 */
package com.aspose.barcode.internal.shapes3;

import com.aspose.barcode.internal.margins.MarginData;
import com.aspose.barcode.internal.graphics.GraphicsPathSink;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.rendering.options.RenderOptions;

public interface ShapeRenderer {

    void drawReversed(PathSink pathBuilder, MarginData point, RenderOptions metrics);

    void drawForward(PathSink pathBuilder, MarginData point, RenderOptions metrics);

    void drawReversed(GraphicsPathSink graphicsPath, MarginData point, RenderOptions metrics);

    void drawForward(GraphicsPathSink graphicsPath, MarginData point, RenderOptions metrics);
}
