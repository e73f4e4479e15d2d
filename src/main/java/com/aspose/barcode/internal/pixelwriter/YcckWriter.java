/*
 * Copies four-channel YCCK bytes from the image into an output array, either whole or row by row
 * for a sub-region. writeConverted, convertSample and createPixelVisitor all throw, so only the
 * direct copy in writeRows and the per-pixel writePixel carry data.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.colorspace2.YcckColorSpace;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.raster.BitmapRegion;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster3.RasterWalker;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class YcckWriter extends PackedPixelWriter
{
    private static final int CHANNEL_COUNT = 4;
    /**
     * Taken from the image's colour model at construction; the cast throws ClassCastException
     * unless that colour space is a YcckColorSpace.
     */
    private YcckColorSpace colorSpace;

    public YcckWriter(BitmapImage bitmap, BitmapRegion bitmapRegion)
    {
        super(bitmap, bitmapRegion);
        this.colorSpace = (YcckColorSpace) bitmap.getBufferedImage().getColorModel().getColorSpace();
    }
    
    @Override
    protected void writeRows(byte[] pixels)
    {
        byte[] dataBuffer = ((DataBufferByte) this.getDataBuffer2()).getData();
        
        BufferedImage img = this.getImage();
        // The single copy needs stride 0 and a region covering the whole image, because it copies
        // the data buffer as one block.
        if (offsetX == 0 && offsetY == 0 && width == img.getWidth() && height == img.getHeight() && stride == 0)
        {
            System.arraycopy(dataBuffer, 0, pixels, 0, dataBuffer.length);
        }
        else
        {
            int entireStride = img.getWidth() * CHANNEL_COUNT;
            int bitmapStride = width * CHANNEL_COUNT;
            
            // Offset (3, 1) on an image 20 wide starts reading at 12 + 80 = 92, and the output row
            // start advances by width*4 plus stride.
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
    protected void writeConverted(byte[] pixels)
    {
        throw new InvalidOperationException("Ycck locker can process only YCCK image");
    }
    
    @Override
    protected RasterWalker.PixelVisitor createPixelVisitor()
    {
        throw new InvalidOperationException("This method must not be called!");
    }
    
    @Override
    protected void writePixel(int px, ByteStream bitmap)
    {
        // Alpha is dropped; RGB scaled to 0-1 goes through the image's own YCCK colour space,
        // which returns four components.
        float[] ycCk = colorSpace.fromRGB(new float[]
                {
                        ((px >> 16) & 0xFF) / 255.0f,
                        ((px >> 8) & 0xFF) / 255.0f,
                        (px & 0xFF) / 255.0f
                });
        // Each component is multiplied by 255 and truncated to a byte, so 1.0 is stored as -1.
        bitmap.writeByte((byte) (ycCk[0] * 255));
        bitmap.writeByte((byte) (ycCk[1] * 255));
        bitmap.writeByte((byte) (ycCk[2] * 255));
        bitmap.writeByte((byte) (ycCk[3] * 255));
    }
    
    @Override
    protected int convertSample(int px)
    {
        throw new InvalidOperationException("Ycck locker can process only YCCK image");
    }
}
