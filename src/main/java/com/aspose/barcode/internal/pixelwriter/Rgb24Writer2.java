/*
 * Writes pixels as three 16-bit little-endian channels in blue, green, red order. The values come
 * either from three cursor reads per pixel or from widening the 8-bit channels of a packed int.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.raster.BitmapRegion;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster3.RasterCursor;
import com.aspose.barcode.internal.raster3.RasterWalker;

public class Rgb24Writer2 extends Rgb16PixelWriter
{
    public Rgb24Writer2(BitmapImage bitmap, BitmapRegion bitmapRegion)
    {
        super(bitmap, bitmapRegion);
    }
    
    /**
     * The first value read is written last: cursor values 0x0102, 0x0304, 0x0506 become bytes 06
     * 05 04 03 02 01.
     */
    @Override
    protected RasterWalker.PixelVisitor createPixelVisitor()
    {
        return new RasterWalker.PixelVisitor()
        {
            @Override
            public void visit(RasterCursor cursor, ByteStream bitmap)
            {
                int r = cursor.read();
                int g = cursor.read();
                int b = cursor.read();
                
                bitmap.writeByte((byte) (b & 0xFF));
                bitmap.writeByte((byte) ((b >> 8) & 0xFF));
                
                bitmap.writeByte((byte) (g & 0xFF));
                bitmap.writeByte((byte) ((g >> 8) & 0xFF));
                
                bitmap.writeByte((byte) (r & 0xFF));
                bitmap.writeByte((byte) ((r >> 8) & 0xFF));
            }
        };
    }
    
    /**
     * Each 8-bit channel goes through toBytes16 and its bytes are written in the order returned,
     * blue first, then green, then red.
     */
    @Override
    protected void writePixel(int px, ByteStream bitmap)
    {
        byte r = (byte) ((px >> 16) & 0xFF);
        byte g = (byte) ((px >> 8) & 0xFF);
        byte b = (byte) (px & 0xFF);
        
        for (byte channel : toBytes16(b))
        {
            bitmap.writeByte(channel);
        }
        for (byte channel : toBytes16(g))
        {
            bitmap.writeByte(channel);
        }
        for (byte channel : toBytes16(r))
        {
            bitmap.writeByte(channel);
        }
    }
}
