/*
 * Copies 8-bit indexed pixels row by row from the buffer into the image's byte array, one byte per
 * pixel, with no palette lookup in that path.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.imaging3.LookupTables;
import com.aspose.barcode.internal.raster.BitmapRegion;

import java.awt.image.DataBufferByte;

public class IndexedCopyDecoder extends AbstractPixelDecoder
{
    public IndexedCopyDecoder(BitmapImage bitmap, BitmapRegion bitmapRegion, ImageBuffer format)
    {
        super(bitmap, bitmapRegion, format);
    }
    
    @Override
    protected void decode()
    {
        byte[] pixels = this.readBytes();
        byte[] dataBuffer = ((DataBufferByte) this.getDataBuffer2()).getData();
        
        int entireStride = this.getImage().getWidth();
        int bitmapStride = width;
        
        // Offset (3, 2) in an image 50 wide starts at 3 + 100 = 103; the source skips stride extra
        // bytes after each row.
        int backIndex = offsetX + offsetY * entireStride;
        int frontIndex = 0;
        for (int row = 0; row < height; row++)
        {
            System.arraycopy(pixels, frontIndex, dataBuffer, backIndex, bitmapStride);
            
            backIndex += entireStride;
            frontIndex += bitmapStride + stride;
        }
    }
    
    /**
     * Masking maps the sign-extended bytes from readPixel back to 0-255 before the palette256
     * lookup.
     */
    @Override
    protected int mapIndex(int index)
    {
        return LookupTables.palette256[index & 0xFF];
    }
}
