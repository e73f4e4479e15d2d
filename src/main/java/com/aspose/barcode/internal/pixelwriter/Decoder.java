/*
 * Decodes four-byte pixels from a raw buffer into packed 32-bit values, with the first byte in the
 * lowest 8 bits and the fourth byte in the top 8. Two paths share this packing: the visitor from
 * needsConversion, which writes each value to a RasterCursor, and readPixel, which returns it.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster3.RasterCursor;
import com.aspose.barcode.internal.raster3.RasterWalker;
import com.aspose.barcode.internal.raster.BitmapRegion;

public class Decoder extends AbstractSampleDecoder {
    public Decoder(BitmapImage bitmap, BitmapRegion bounds, ImageBuffer raw) {
        super(bitmap, bounds, raw);
    }

    @Override
    protected RasterWalker.PixelVisitor needsConversion() {
        return new RasterWalker.PixelVisitor() {
            @Override
            public void visit(RasterCursor xy, ByteStream src) {
                int r0 = src.readByte() & 255;
                int g0 = src.readByte() & 255;
                int b0 = src.readByte() & 255;
                int a0 = src.readByte() & 255;
                int r = r0;
                int g = g0 << 8;
                int b = b0 << 16;
                int a = a0 << 24;
                // Bytes 0x10, 0x20, 0x30, 0x40 give 0x40302010.
                int argb = a | r | g | b;
                xy.write(argb);
            }
        };
    }

    @Override
    protected int readPixel(ByteStream src) {
        int r0 = src.readByte() & 255;
        int g0 = src.readByte() & 255;
        int b0 = src.readByte() & 255;
        int a0 = src.readByte() & 255;
        int r = r0;
        int g = g0 << 8;
        int b = b0 << 16;
        int a = a0 << 24;
        // The stored alpha byte is ignored for this format; the pixel is made opaque.
        if (this.getTop() == 139273) {
            a0 = 255;
            a = a0 << 24;
        }

        // For format 139273, the bytes 0x10, 0x20, 0x30, 0x40 give 0xFF302010 instead.
        return a | r | g | b;
    }
}
