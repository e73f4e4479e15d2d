/*
 * Converts rows of 2-byte source pixels into 16-bit 5-5-5 gray pixels. Only the first byte of each
 * source pixel is read. It is scaled from 0..255 to 0..31 with rounding, and that value is placed
 * in all three 5-bit fields. The result is written low byte first, and the top bit of each output
 * pixel is always 0.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class Rgb16Converter extends PixelConverter
{
    private static final int CHANNEL_MAX = 31; // largest 5-bit channel value
    private static final int BYTES_PER_PIXEL = 2; //16 bits

    public Rgb16Converter(int scanLineSize, int offset, int srcPixelStride, PixelFormat sourcePixelFormat, Rectangle2 rectangle, PixelFormat paletteColorFormat, int dstPixelStride)
    {
        super(scanLineSize, offset, srcPixelStride, sourcePixelFormat, rectangle.copy(), paletteColorFormat, dstPixelStride);
    }

    @Override
    protected void convertLine(byte[] bytes, int sourceOffset, int x, int width, int rows, byte[] destinationPixel, int destinationOffset, int destinationStride)
    {
        // coefForRGB is 255 / 31, about 8.226. An input of 128 gives 128 / 8.226 + 0.5, about
        // 16.06, which truncates to 16. That produces 16 | 16 << 5 | 16 << 10 = 0x4210, stored as
        // bytes 10 42. An input of 255 gives 31 and 0x7FFF.
        double coefForRGB = 255d / CHANNEL_MAX;
        for (int i = 0; i < rows; i++)
        {
            int p = sourceOffset + this.sourceLineSize * i;
            int q = i * destinationStride + destinationOffset;
            for (int j = 0; j < width; j++)
            {
                final byte gray = bytes[j * BYTES_PER_PIXEL + p];
                final int resultRGBValue = (0x1f & ((int) ((gray & 0xff) / coefForRGB + 0.5))) | ((0x1f & ((int) ((gray & 0xff) / coefForRGB + 0.5))) << 5) | ((0x1f & ((int) ((gray & 0xff) / coefForRGB + 0.5))) << 10);

                destinationPixel[q++] = (byte) (resultRGBValue & 0xFF);
                destinationPixel[q++] = (byte) ((resultRGBValue & 0xFF00) >> 8);
            }
        }
    }
}
