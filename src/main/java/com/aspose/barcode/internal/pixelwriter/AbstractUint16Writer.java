/*
 * Writes one 16-bit little-endian sample per pixel from the image cursor into the output stream;
 * subclasses supply convertSample.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.raster.BitmapRegion;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster3.RasterCursor;
import com.aspose.barcode.internal.raster3.RasterWalker;

public abstract class AbstractUint16Writer extends PackedPixelWriter
{
    protected AbstractUint16Writer(BitmapImage bitmap, BitmapRegion bitmapRegion)
    {
        super(bitmap, bitmapRegion);
    }
    
    /**
     * The short cast sign-extends values above 0x7FFF, but writePixel masks each byte, so only the
     * low 16 bits reach the stream.
     */
    @Override
    protected RasterWalker.PixelVisitor createPixelVisitor()
    {
        return new RasterWalker.PixelVisitor()
        {
            @Override
            public void visit(RasterCursor cursor, ByteStream bitmap)
            {
                short px = (short) cursor.read();
                writePixel(px, bitmap);
            }
        };
    }
    
    /**
     * Low byte first: 0xABCD is written as 0xCD, then 0xAB.
     */
    @Override
    protected void writePixel(int px, ByteStream bitmap)
    {
        bitmap.writeByte((byte) ((px >> 0) & 0xFF));
        bitmap.writeByte((byte) ((px >> 8) & 0xFF));
    }
    
    @Override
    protected abstract int convertSample(int px);
}
