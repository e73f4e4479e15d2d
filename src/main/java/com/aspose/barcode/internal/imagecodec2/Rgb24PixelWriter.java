/*
 * Converts tile bytes holding three bytes per pixel in B, G, R order into opaque packed ARGB ints.
 * It hands these, with copies of the tile rectangle and points, to a RowRendererCallback. The
 * ColorSettings overload throws NotImplementedException.
 */
package com.aspose.barcode.internal.imagecodec2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;

class Rgb24PixelWriter implements TileProcessor {
    private final RowRendererCallback sink;

    public Rgb24PixelWriter(RowRendererCallback sink) {
        this.sink = sink;
    }

    @Override
    public void process(Rectangle2 t, byte[] data, Point2 sPoint, Point2 dPoint) {
        // The buffer must hold whole 3-byte pixels: 6 bytes give two pixels, while 7 bytes throw
        // ArgumentException.
        if (data.length % 3 != 0)
            throw new ArgumentException("Data must contain 3 bytes for each pixel.");

        int[] pixels = new int[data.length / 3];

        int pixIndex = 0;
        for (int i = 0; i < data.length; i += 3) {
            // Alpha is forced to 0xFF and the bytes are swapped from B, G, R order, so 0x10, 0x20,
            // 0x30 become 0xFF302010.
            pixels[pixIndex++] =
                    0xFF_00_00_00 |
                            ((((int) data[i + 2]) & 0xFF) << 16) |//R
                            ((((int) data[i + 1]) & 0xFF) << 8) |  //G
                            ((((int) data[i + 0]) & 0xFF));        //B
        }

        // Copies of the geometry are passed so the sink does not share the caller's rectangle and
        // point objects.
        sink.process(t.copy(), pixels, sPoint.copy(), dPoint.copy());
    }

    @Override
    public void process(Rectangle2 tile, byte[] buffer, Point2 source, Point2 destination, ColorSettings colorSettings) {
        throw new NotImplementedException();
    }
}
