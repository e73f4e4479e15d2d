/*
 * Declares a handler with two callbacks, start and finish, both taking a path sink, base margin
 * data and render options.
 */
package com.aspose.barcode.internal.render;

import com.aspose.barcode.internal.rendering.options.RenderOptions;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.margins.MarginData;

public interface RenderHandler {
    void start(PathSink sink, MarginData baseMarginData, RenderOptions options);

    void finish(PathSink sink, MarginData baseMarginData, RenderOptions options);
}
