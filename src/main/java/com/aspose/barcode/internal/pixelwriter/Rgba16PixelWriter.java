/*
 * Supplies the visitor for direct row copies of data with 16 bits per component. It reads four
 * values from the RasterCursor in the order named b, g, r, a and writes them as r, g, b, a, each
 * as two bytes low first. As a result, the first and third values trade places.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster3.RasterCursor;
import com.aspose.barcode.internal.raster3.RasterWalker;
import com.aspose.barcode.internal.raster.BitmapRegion;

public abstract class Rgba16PixelWriter extends Rgb16PixelWriter {
    protected Rgba16PixelWriter(BitmapImage bitmap, BitmapRegion bounds) {
        super(bitmap, bounds);
    }

    @Override
    protected RasterWalker.PixelVisitor createPixelVisitor() {
        return new RasterWalker.PixelVisitor() {
            @Override
            public void visit(RasterCursor xy, ByteStream dst) {
                int b = xy.read();
                int g = xy.read();
                int r = xy.read();
                int a = xy.read();
                // Only the low 16 bits are kept, so 0x1234 is written as 0x34 then 0x12.
                dst.writeByte((byte)(r & 255));
                dst.writeByte((byte)(r >> 8 & 255));
                dst.writeByte((byte)(g & 255));
                dst.writeByte((byte)(g >> 8 & 255));
                dst.writeByte((byte)(b & 255));
                dst.writeByte((byte)(b >> 8 & 255));
                dst.writeByte((byte)(a & 255));
                dst.writeByte((byte)(a >> 8 & 255));
            }
        };
    }
}
