/*
 * Handles four-byte CMYK pixel data. readPixel reads four bytes as cyan, magenta, yellow and black
 * fractions and converts them to RGB through the CMYK color space. It returns an opaque packed
 * value with the first RGB component in bits 16 to 23. decode instead copies the raw bytes
 * unchanged into the image's byte buffer: in one block for a whole-image region with no padding,
 * and row by row otherwise.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.colorspace2.CmykColorSpace;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster3.RasterWalker;
import com.aspose.barcode.internal.raster.BitmapRegion;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class IccColorWriter extends AbstractSampleDecoder {
    private static final int bytesPerPixel = 4;
    private ColorSpace colorSpace = CmykColorSpace.getInstance();

    public IccColorWriter(BitmapImage bitmap, BitmapRegion bounds, ImageBuffer raw) {
        super(bitmap, bounds, raw);
    }

    @Override
    protected RasterWalker.PixelVisitor needsConversion() {
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected int readPixel(ByteStream src) {
        // Each byte becomes a fraction from 0 to 1; 255 maps to 1.0 and 51 maps to 0.2.
        float c = (float)(src.readByte() & 255) / 255.0F;
        float m = (float)(src.readByte() & 255) / 255.0F;
        float y = (float)(src.readByte() & 255) / 255.0F;
        float k = (float)(src.readByte() & 255) / 255.0F;
        float[] rgb = this.colorSpace.toRGB(new float[]{c, m, y, k});
        // Components are scaled by 255 and truncated, so 0.5 becomes 127.
        int c1 = (int)(rgb[0] * 255.0F) << 16;
        int m1 = (int)(rgb[1] * 255.0F) << 8;
        int y1 = (int)(rgb[2] * 255.0F);
        // -16777216 is 0xFF000000, which makes the result fully opaque.
        return -16777216 | c1 | m1 | y1;
    }

    @Override
    protected void decode() {
        byte[] result = this.readBytes();
        byte[] destination = ((DataBufferByte)this.getDataBuffer2()).getData();
        BufferedImage image = this.getImage();
        // The single copy also needs stride 0, because padded raw rows would not line up with the
        // image rows.
        if (this.offsetX == 0 && this.offsetY == 0 && this.width == image.getWidth() && this.height == image.getHeight() && this.stride == 0) {
            System.arraycopy(result, 0, destination, 0, destination.length);
        } else {
            int srcRow = image.getWidth() * 4;
            int dstRow = this.width * 4;
            int dstPos = this.offsetX * 4 + this.offsetY * srcRow;
            int srcPos = 0;

            for(int i = 0; i < this.height; ++i) {
                System.arraycopy(result, srcPos, destination, dstPos, dstRow);
                dstPos += srcRow;
                srcPos += this.stride + dstRow;
            }
        }

    }
}
