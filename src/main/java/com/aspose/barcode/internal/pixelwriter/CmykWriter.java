/*
 * Fills an output byte array with four-channel CMYK pixels taken from the image. writeRows copies
 * the image's bytes as they are, either whole or row by row for a sub-region. writePixel converts
 * one packed RGB int through the CMYK colour space, and createPixelVisitor always throws.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.colorspace2.CmykColorSpace;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.raster.BitmapRegion;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster3.RasterWalker;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class CmykWriter extends PackedPixelWriter
{
    /** A CMYK pixel has 4 channels */
    private static final int CHANNEL_COUNT = 4;
    /**
     * Shared instance from CmykColorSpace, used only by writePixel.
     */
    private ColorSpace colorSpace = CmykColorSpace.getInstance();
    
    public CmykWriter(BitmapImage bitmap, BitmapRegion bitmapRegion)
    {
        super(bitmap, bitmapRegion);
    }
    
    @Override
    protected void writeRows(byte[] pixels)
    {
        byte[] dataBuffer = ((DataBufferByte) this.getDataBuffer2()).getData();
        
        BufferedImage img = this.getImage();
        // The fast path needs stride 0 as well, since it copies the whole data buffer contiguously
        // into pixels.
        if (offsetX == 0 && offsetY == 0 && width == img.getWidth() && height == img.getHeight() && stride == 0)
        {
            System.arraycopy(dataBuffer, 0, pixels, 0, dataBuffer.length);
        }
        else
        {
            int entireStride = img.getWidth() * CHANNEL_COUNT;
            int bitmapStride = width * CHANNEL_COUNT;
            
            // Offset (3, 1) on an image 20 pixels wide starts reading at 12 + 80 = 92, and each
            // output row then skips stride extra bytes.
            int frontIndex = offsetX * CHANNEL_COUNT + offsetY * entireStride;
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
    
    @Override
    protected void writePixel(int px, ByteStream bitmap)
    {
        // The alpha byte is ignored; red, green and blue are scaled to 0-1 before fromRGB returns
        // four components.
        float[] cmyk = colorSpace.fromRGB(new float[]
                {
                        ((px >> 16) & 0xFF) / 255.0f,
                        ((px >> 8) & 0xFF) / 255.0f,
                        (px & 0xFF) / 255.0f
                });
        
        // Components are scaled to 0-255 and truncated: 0.5 gives 127, and 1.0 gives 255, stored
        // as byte -1.
        bitmap.writeByte((byte) (cmyk[0] * 255));
        bitmap.writeByte((byte) (cmyk[1] * 255));
        bitmap.writeByte((byte) (cmyk[2] * 255));
        bitmap.writeByte((byte) (cmyk[3] * 255));
    }
    
    @Override
    protected int convertSample(int px)
    {
        return px;
    }
}
