/*
 * Adapts a PixelRenderer to the RasterPainter interface so a pixel renderer can sit where a raster
 * painter is expected.
 */
package com.aspose.barcode.internal.render5;

import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;

class WriterAdapter implements RasterPainter {

    private final PixelRenderer renderer;

    WriterAdapter(PixelRenderer handler) {
        this.renderer = handler;
    }

    @Override
    public void paint(Bounds bounds, byte[] buffer, IntPoint imageSize, IntPoint offset) {
        // Forwards the region, size and offset but passes null in place of the byte buffer.
        renderer.render(bounds.copy(), null, imageSize.copy(), offset.copy());
    }

    @Override
    public void paint(Bounds bounds, byte[] buffer, IntPoint imageSize, IntPoint offset, RenderState state) {
        // The overload that takes a render state is unsupported, so callers must use the
        // four-argument form.
        throw new NotImplementedException();
    }
}
