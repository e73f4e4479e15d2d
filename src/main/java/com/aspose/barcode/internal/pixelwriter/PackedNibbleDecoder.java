/*
 * Decodes 4-bit pixels, two per byte, into the image. When offsetX is even the region starts on a
 * byte boundary, so whole bytes are copied per row. When it is odd, each pixel is read through a
 * NibbleStream and written with setSample.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.imaging3.LookupTables;
import com.aspose.barcode.internal.raster.BitmapRegion;
import com.aspose.barcode.internal.raster3.BlockWalker;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster3.NibbleStream;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

public class PackedNibbleDecoder extends AbstractPixelDecoder
{
    public PackedNibbleDecoder(BitmapImage bitmap, BitmapRegion bitmapRegion, ImageBuffer format)
    {
        super(bitmap, bitmapRegion, format);
    }
    
    @Override
    protected void decode()
    {
        byte[] pixels = this.readBytes();
        if (offsetX % 2 == 0)
        {
            this.copyPackedRows(pixels);
        }
        else
        {
            final WritableRaster raster = this.getRaster2();
            ByteStream bitmap = this.createRaster(pixels);
            
            BlockWalker walker = new BlockWalker(offsetX, offsetY, width, height, bitmap);
            walker.forEachBlock(new BlockWalker.BlockVisitor()
            {
                @Override
                public void visit(int x, int y, int imageX, int imageY, ByteStream block)
                {
                    byte b = block.readByte();
                    raster.setSample(imageX, imageY, 0, b);
                }
            });
        }
    }
    
    private void copyPackedRows(byte[] pixels)
    {
        byte[] dataBuffer = ((DataBufferByte) this.getDataBuffer2()).getData();
        
        // Bytes per row round up: an image 7 wide uses 4 bytes per row, and the last low nibble is
        // unused.
        int entireStride = (int) Math.ceil(this.getImage().getWidth() / 2.0f);
        int bitmapStride = (int) Math.ceil(width / 2.0f);
        
        boolean isOddWidth = ((width % 2 != 0));
        // When the region reaches the right edge, the final low nibble is row padding and the
        // whole byte can be copied.
        boolean isEndOfLine = offsetX + width >= this.getImage().getWidth();
        
        // offsetX is even here, so offsetX / 2 lands exactly on the byte holding the first pixel.
        int backIndex = offsetX / 2 + offsetY * entireStride;
        int frontIndex = 0;
        for (int row = 0; row < height; row++)
        {
            if (isOddWidth && !isEndOfLine)
            {
                // Width 5 from offsetX 2 in an image 10 wide: bitmapStride is 3, so two bytes are
                // copied and the third is merged.
                System.arraycopy(pixels, frontIndex, dataBuffer, backIndex, bitmapStride - 1);
                // Only the high nibble belongs to the region; the low nibble is the next pixel outside it
                int lastIndex = backIndex + bitmapStride - 1;
                dataBuffer[lastIndex] = (byte) ((dataBuffer[lastIndex] & 0x0F) | ((pixels[frontIndex + bitmapStride - 1]) & 0xF0));
            }
            else
            {
                System.arraycopy(pixels, frontIndex, dataBuffer, backIndex, bitmapStride);
            }
            
            backIndex += entireStride;
            frontIndex += bitmapStride + stride;
        }
    }
    
    /**
     * Gives the odd-offset walker a NibbleStream built from the region width and the buffer
     * stride.
     */
    @Override
    protected ByteStream createRaster(byte[] pixels)
    {
        return new NibbleStream(width, stride, pixels);
    }
    
    /**
     * palette16 is indexed directly, with no mask applied.
     */
    @Override
    protected int mapIndex(int index)
    {
        return LookupTables.palette16[index];
    }
}
