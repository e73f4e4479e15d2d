/*
 * Turns a row of ARGB integers into a packed byte layout and forwards it to a tile processor, the
 * reverse direction of the decoders. Subclasses define the layout in toBytes, and process converts
 * before forwarding.
 */
package com.aspose.barcode.internal.pixelconvert;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

public abstract class AbstractPixelEncoder implements RowRendererCallback {

    private final TileProcessor sink;

    public AbstractPixelEncoder(final TileProcessor sink) {
        this.sink = sink;
    }

    @Override
    public void process(final Rectangle2 bounds, final int[] scanlines, final Point2 previousPoint, final Point2 currentPoint) {

        sink.process(bounds.copy(), toBytes(scanlines), previousPoint.copy(), currentPoint.copy());
    }

    /**
     * Returns the packed bytes for the whole row in the subclass's layout.
     */
    protected abstract byte[] toBytes(int[] pixels);
}
