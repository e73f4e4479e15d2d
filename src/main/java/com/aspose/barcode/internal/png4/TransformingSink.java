/*
 * Converts each tile to another pixel format with a PixelConverter, then hands it to the next tile
 * processor. PngImageCodec puts it in front of the processor when the requested format differs
 * from the image's own.
 */
package com.aspose.barcode.internal.png4;

import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.pixelconvert2.PixelConverter;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

class TransformingSink implements TileProcessor {
    private final PixelConverter converter;
    private final TileProcessor target;

    public TransformingSink(PixelConverter converter, TileProcessor target) {
        this.converter = converter;
        this.target = target;
    }

    @Override
    public void process(Rectangle2 rect, byte[] data, Point2 start, Point2 end) {
        // The output length uses whole bytes per pixel of the destination format: at 32 bits per
        // pixel, a 3 × 2 tile needs 32 / 8 × 3 × 2 = 24 bytes.
        byte[] converted = new byte[this.converter.destFormat.getBitsPerPixel() / 8 * rect.getWidth() * rect.getHeight()];
        // Conversion reads from the start of data and writes from the start of the new array, so
        // the incoming tile must begin at index 0.
        this.converter.convert(rect.copy(), data, 0, converted, 0);
        this.target.process(rect.copy(), converted, start.copy(), end.copy());
    }

    @Override
    public void process(Rectangle2 rect, byte[] data, Point2 start, Point2 end, ColorSettings settings) {
        throw new NotImplementedException();
    }
}
