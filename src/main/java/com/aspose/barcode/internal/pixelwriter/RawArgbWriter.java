/*
 * Copies 32-bit pixels from the image's byte array into the output array unchanged, replacing
 * ArgbWriter's per-pixel reordering with a bulk byte copy; its visitor path always throws.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.raster.BitmapRegion;
import com.aspose.barcode.internal.raster3.RasterWalker;

import java.awt.image.DataBufferByte;

public class RawArgbWriter extends ArgbWriter
{
    public RawArgbWriter(BitmapImage bitmap, BitmapRegion bitmapRegion)
    {
        super(bitmap, bitmapRegion);
    }
    
    @Override
    protected void writeRows(byte[] pixels)
    {
        byte[] dataBuffer = ((DataBufferByte) this.getDataBuffer2()).getData();
        
        // When the region is the whole image, the data buffer is copied in one call.
        if (offsetX == 0 && offsetY == 0 && width == getImage().getWidth()
                && height == getImage().getHeight())
        {
            System.arraycopy(dataBuffer, 0, pixels, 0, dataBuffer.length);
        }
        else
        {
            int entireStride = getImage().getWidth() * 4;
            int bitmapStride = width * 4;
            
            // Offset (2, 1) in an image 10 wide starts at 8 + 40 = 48; each output row is followed
            // by stride bytes that are left untouched.
            int frontIndex = offsetX * 4 + offsetY * entireStride;
            int backIndex = 0;
            for (int row = 0; row < height; row++)
            {
                System.arraycopy(dataBuffer, frontIndex, pixels, backIndex, bitmapStride);
                
                frontIndex += entireStride;
                backIndex += bitmapStride + stride;
            }
        }
    }
    
    @Override
    protected RasterWalker.PixelVisitor createPixelVisitor()
    {
        throw new InvalidOperationException("This method must not be called!");
    }
}
