/*
 * Decodes 48-bit pixels made of three 16-bit little-endian samples. It either writes the raw
 * samples to the cursor or packs them into an opaque ARGB int for the generic path.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.raster.BitmapRegion;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster3.RasterCursor;
import com.aspose.barcode.internal.raster3.RasterWalker;

public class Rgb48Reader extends AbstractSampleDecoder
{
    public Rgb48Reader(BitmapImage bitmap, BitmapRegion bitmapRegion, ImageBuffer format)
    {
        super(bitmap, bitmapRegion, format);
    }
    
    /**
     * Samples go to the cursor in reverse read order: for bytes 01 00 02 00 03 00 the cursor
     * receives 3, 2, 1.
     */
    @Override
    protected RasterWalker.PixelVisitor needsConversion()
    {
        return new RasterWalker.PixelVisitor()
        {
            @Override
            public void visit(RasterCursor cursor, ByteStream bitmap)
            {
                int r1 = bitmap.readByte() & 0xFF;
                int r2 = bitmap.readByte() & 0xFF;
                int r = ((r2 << 8) | r1);
                
                int g1 = bitmap.readByte() & 0xFF;
                int g2 = bitmap.readByte() & 0xFF;
                int g = ((g2 << 8) | g1);
                
                int b1 = bitmap.readByte() & 0xFF;
                int b2 = bitmap.readByte() & 0xFF;
                int b = ((b2 << 8) | b1);
                
                cursor.write(b);
                cursor.write(g);
                cursor.write(r);
            }
        };
    }
    
    /**
     * Alpha is always 0xFF; each sample is narrowed by as8BitColorComponent and masked to a byte,
     * with the first-read sample in bits 0-7 and the last in bits 16-23.
     */
    @Override
    protected int readPixel(ByteStream bitmap)
    {
        int r1 = bitmap.readByte() & 0xFF;
        int r2 = bitmap.readByte() & 0xFF;
        int r = ((r2 << 8) | r1);
        
        int g1 = bitmap.readByte() & 0xFF;
        int g2 = bitmap.readByte() & 0xFF;
        int g = ((g2 << 8) | g1);
        
        int b1 = bitmap.readByte() & 0xFF;
        int b2 = bitmap.readByte() & 0xFF;
        int b = ((b2 << 8) | b1);
        
        return 0xFF000000 |
                ((JavaImageHelper.as8BitColorComponent(b)) & 0xFF) << 16 |
                ((JavaImageHelper.as8BitColorComponent(g)) & 0xFF) << 8 |
                (JavaImageHelper.as8BitColorComponent(r) & 0xFF);
    }
}
