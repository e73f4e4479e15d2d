/*
 * Reads 16-bit samples, one per pixel, for both the direct walker path and the generic path.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.raster.BitmapRegion;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster3.RasterCursor;
import com.aspose.barcode.internal.raster3.RasterWalker;

abstract class AbstractUint16Reader extends AbstractSampleDecoder
{
    protected AbstractUint16Reader(BitmapImage bitmap, BitmapRegion bitmapRegion, ImageBuffer format)
    {
        super(bitmap, bitmapRegion, format);
    }
    
    /**
     * Writes the raw 16-bit value to the cursor; unlike decodeGeneric, this path never calls
     * mapIndex.
     */
    @Override
    protected RasterWalker.PixelVisitor needsConversion()
    {
        return new RasterWalker.PixelVisitor()
        {
            @Override
            public void visit(RasterCursor cursor, ByteStream bitmap)
            {
                cursor.write(readPixel(bitmap));
            }
        };
    }
    
    /**
     * Little-endian: bytes 0x34 then 0x12 give 0x1234, always within 0 to 65535 because each byte
     * is masked.
     */
    @Override
    protected int readPixel(ByteStream bitmap)
    {
        int r16 = bitmap.readByte() & 0xFF;
        int r = (bitmap.readByte() & 0xFF);
        return (r << 8) | r16;
    }
}
