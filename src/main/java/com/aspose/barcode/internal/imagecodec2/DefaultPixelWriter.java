/*
 * Tile processor that passes only geometry on to a RowRendererCallback: each tile's rectangle and
 * points are copied and sent with a null pixel array, and the byte data is not read. The
 * ColorSettings overload throws NotImplementedException.
 */
package com.aspose.barcode.internal.imagecodec2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;

class DefaultPixelWriter implements TileProcessor {
    private final RowRendererCallback sink;

    public DefaultPixelWriter(RowRendererCallback sink) {

        this.sink = sink;
    }

    @Override
    public void process(Rectangle2 t, byte[] data, Point2 sPoint, Point2 dPoint) {
        // The pixel argument is always null here, so any callback used with this writer must
        // accept a null array.
        sink.process(t.copy(), null, sPoint.copy(), dPoint.copy());
    }

    @Override
    public void process(Rectangle2 tile, byte[] buffer, Point2 source, Point2 destination, ColorSettings colorSettings) {
        throw new NotImplementedException();
    }
}
