/*
 * Writes each image pixel to the stream as four bytes in blue, green, red, alpha order; the cursor
 * gives each pixel as one packed ARGB int.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.raster.BitmapRegion;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster3.RasterCursor;
import com.aspose.barcode.internal.raster3.RasterWalker;

public class ArgbWriter extends PackedPixelWriter
{
    public ArgbWriter(BitmapImage bitmap, BitmapRegion bitmapRegion)
    {
        super(bitmap, bitmapRegion);
    }
    
    /**
     * Reads one int per pixel from the cursor and hands it to writePixel without conversion.
     */
    @Override
    protected RasterWalker.PixelVisitor createPixelVisitor()
    {
        return new RasterWalker.PixelVisitor()
        {
            @Override
            public void visit(RasterCursor cursor, ByteStream bitmap)
            {
                int px = cursor.read();
                writePixel(px, bitmap);
            }
        };
    }
    
    /**
     * For 0x80FF4020 the bytes written are 0x20, 0x40, 0xFF, 0x80.
     */
    @Override
    protected void writePixel(int px, ByteStream bitmap)
    {
        byte a = (byte) ((px >> 24) & 0xFF);
        byte r = (byte) ((px >> 16) & 0xFF);
        byte g = (byte) ((px >> 8) & 0xFF);
        byte b = (byte) (px & 0xFF);
        
        bitmap.writeByte(b);
        bitmap.writeByte(g);
        bitmap.writeByte(r);
        bitmap.writeByte(a);
    }
    
    @Override
    protected int convertSample(int px)
    {
        return px;
    }
}
