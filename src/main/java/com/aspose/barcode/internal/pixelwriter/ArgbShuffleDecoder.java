/*
 * Copies 32-bit pixels from the buffer into the image's byte array and rotates each pixel's four
 * bytes on the way. It does this in one pass over the whole image, or row by row for a sub-region.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.raster.BitmapRegion;
import com.aspose.barcode.internal.raster3.RasterWalker;

import java.awt.image.DataBufferByte;

public class ArgbShuffleDecoder extends Decoder
{
    public ArgbShuffleDecoder(BitmapImage bitmap, BitmapRegion bitmapRegion, ImageBuffer format)
    {
        super(bitmap, bitmapRegion, format);
    }
    
    @Override
    protected void decode()
    {
        byte[] pixels = this.readBytes();
        byte[] dataBuffer = ((DataBufferByte) this.getDataBuffer2()).getData();
        
        if (offsetX == 0 && offsetY == 0 &&
                width == getImage().getWidth() &&
                height == getImage().getHeight())
        {
            // The region covers every pixel, so one run of width*height pixels is shuffled from
            // index 0 of both arrays.
            shuffleRgba(pixels, dataBuffer, 0, 0, width * height);
        }
        else
        {
            int entireStride = getImage().getWidth() * 4;
            int bitmapStride = width * 4;
            
            // For an image 100 pixels wide and offset (10, 2), entireStride is 400 and the first
            // target byte is 40 + 800 = 840.
            int backIndex = offsetX * 4 + offsetY * entireStride;
            int frontIndex = 0;
            for (int row = 0; row < height; row++)
            {
                shuffleRgba(pixels, dataBuffer, frontIndex, backIndex, width);
                
                backIndex += entireStride;
                // The source advances by the row's bytes plus stride, the extra bytes after each
                // buffer row.
                frontIndex += bitmapStride + stride;
            }
        }
    }
    
    /**
     * Source bytes (s0, s1, s2, s3) land in the target as (s3, s0, s1, s2).
     */
    private void shuffleRgba(byte[] pixels, byte[] dataBuffer, int frontIndex, int backIndex, int width)
    {
        for (int px = 0; px < width; px++)
        {
            dataBuffer[backIndex] = (pixels[frontIndex + 3]);
            dataBuffer[backIndex + 1] = (pixels[frontIndex]);
            dataBuffer[backIndex + 2] = (pixels[frontIndex + 1]);
            dataBuffer[backIndex + 3] = (pixels[frontIndex + 2]);
            
            frontIndex += 4;
            backIndex += 4;
        }
    }
    
    @Override
    protected RasterWalker.PixelVisitor needsConversion()
    {
        throw new InvalidOperationException("This method must not be called!");
    }
}
