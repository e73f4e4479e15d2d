/*
 * Handles three-byte pixels. readPixel packs the three bytes into an opaque ARGB value, with the
 * first byte lowest and the third in bits 16 to 23. decode copies the raw bytes unchanged into the
 * image's byte buffer: in one block for a whole-image region with stride 0, and row by row
 * otherwise.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster3.RasterWalker;
import com.aspose.barcode.internal.raster.BitmapRegion;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class Rgb24Writer extends AbstractSampleDecoder {
    private static final int bytesPerPixel = 3;

    public Rgb24Writer(BitmapImage bitmap, BitmapRegion bounds, ImageBuffer raw) {
        super(bitmap, bounds, raw);
    }

    @Override
    protected RasterWalker.PixelVisitor needsConversion() {
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected int readPixel(ByteStream src) {
        int b0 = src.readByte() & 255;
        int g0 = src.readByte() & 255;
        int r2 = (src.readByte() & 255) << 16;
        // Bytes 0x10, 0x20, 0x30 give 0xFF302010.
        return -16777216 | r2 | g0 << 8 | b0;
    }

    @Override
    protected void decode() {
        byte[] result = this.readBytes();
        byte[] destination = ((DataBufferByte)this.getDataBuffer2()).getData();
        BufferedImage image = this.getImage();
        if (this.offsetX == 0 && this.offsetY == 0 && this.width == image.getWidth() && this.height == image.getHeight() && this.stride == 0) {
            System.arraycopy(result, 0, destination, 0, destination.length);
        } else {
            int srcRow = image.getWidth() * 3;
            int dstRow = this.width * 3;
            // With image width 100, offsetX 2 and offsetY 1, the first row lands at 2*3 + 1*300 =
            // 306.
            int dstPos = this.offsetX * bytesPerPixel + this.offsetY * srcRow;
            int srcPos = 0;

            for(int i = 0; i < this.height; ++i) {
                System.arraycopy(result, srcPos, destination, dstPos, dstRow);
                dstPos += srcRow;
                // Raw rows are width*3 bytes plus stride padding.
                srcPos += this.stride + dstRow;
            }
        }

    }
}
