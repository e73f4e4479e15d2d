/*
 * StyleableRenderer that also processes Bounds with a given PixelRenderer.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.drawing3.Bounds;

public interface ProcessingHandler extends StyleableRenderer {
    void process(Bounds bounds, PixelRenderer renderer);
}
