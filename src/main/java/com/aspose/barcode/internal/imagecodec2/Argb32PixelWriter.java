/*
 * Packs a tile's bytes, four per pixel in A, R, G, B order, into one ARGB int per pixel and hands
 * them to a RowRendererCallback. Each call passes the sink the results of copy() on the tile
 * rectangle and both points, not the caller's own objects. Only the four-argument process works;
 * the ColorSettings overload throws NotImplementedException.
 */
package com.aspose.barcode.internal.imagecodec2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;

class Argb32PixelWriter implements TileProcessor {
    private final RowRendererCallback sink;

    public Argb32PixelWriter(RowRendererCallback sink) {
        this.sink = sink;
    }

    @Override
    public void process(Rectangle2 t, byte[] data, Point2 sPoint, Point2 dPoint) {
        // The buffer must hold whole pixels: 8 bytes give two pixels, while 10 bytes throw
        // ArgumentException before any conversion starts.
        if (data.length % 4 != 0)
            throw new ArgumentException("Data must contain 4 bytes for each pixel.");

        int[] pixels = new int[data.length / 4];

        int pixIndex = 0;
        for (int i = 0; i < data.length; i += 4) {
            // Each byte is masked with 0xFF so a negative Java byte does not sign-extend into
            // higher channels; for example, bytes 0x80, 0x10, 0x20, 0x30 become 0x80102030.
            pixels[pixIndex++] =
                    (((int) data[i + 0]) & 0xFF) << 24 |//A
                            ((((int) data[i + 1]) & 0xFF) << 16) |//R
                            ((((int) data[i + 2]) & 0xFF) << 8) |  //G
                            ((((int) data[i + 3]) & 0xFF));        //B
        }

        sink.process(t.copy(), pixels, sPoint.copy(), dPoint.copy());
    }

    @Override
    public void process(Rectangle2 tile, byte[] buffer, Point2 source, Point2 destination, ColorSettings colorSettings) {
        throw new NotImplementedException();
    }
}
