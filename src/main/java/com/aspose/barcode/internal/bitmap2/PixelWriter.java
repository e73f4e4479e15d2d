/*
 * Packs a rectangle of pixels into a byte array at two bytes per pixel, low byte first.
 * encodePixels runs ARGB ints through the subclass's convertPixel, while readDataBuffer copies
 * existing DataBuffer elements as they are. Both walk the rows top to bottom and skip stride
 * output bytes after each row.
 */
package com.aspose.barcode.internal.bitmap2;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.raster.BitmapRegion;

import java.awt.image.DataBuffer;

@Deprecated
public abstract class PixelWriter extends PixelBitmapBase {
    protected PixelWriter(BitmapImage bitmap, BitmapRegion region) {
        super(bitmap, region);
    }
    
    @Override
    protected void encodePixels(int[] pxArray, byte[] outArray) {
        int p = 0;
        int a;
        for (int i = 0; i < this.height; i++) {
            for (int j = 0; j < this.width; j++) {
                a = pxArray[i * this.width + j];
                // Only the low 16 bits survive the short cast; e.g. 0x1234 is written as 0x34,
                // then 0x12.
                short v = (short) this.convertPixel(a);
                outArray[p++] = (byte) (v >> 0 & 0xff);
                outArray[p++] = (byte) (v >> 8 & 0xff);
            }
            // The skip also follows the last row, so outArray needs
            // (height-1)*(2*width+stride)+2*width bytes; e.g. width 2, height 2 and stride 4 fill
            // bytes 0-3 and 8-11.
            p += this.stride;
        }

    }
    
    @Override
    protected void readDataBuffer(byte[] outArray) {
        DataBuffer dataBuffer = this.getDataBuffer2();
        int k = this.getDataOffset();
        int nextRow = this.getRowPadding();
        int a = 0;
        for (int i = 0; i < this.height; ++i) {
            for (int j = 0; j < this.width; ++j) {
                short u = (short) dataBuffer.getElem(k++);
                outArray[a++] = (byte) (u >> 0 & 0xff);
                outArray[a++] = (byte) (u >> 8 & 0xff);
            }
            // The source index moves on by getRowPadding elements per row, independent of the
            // destination's stride.
            k += nextRow;
            a += this.stride;
        }
    }
    
    /**
     * Maps one ARGB int to a value whose low 16 bits are stored.
     */
    protected abstract int convertPixel(int color);
}
