/*
 * Reads four bytes per pixel, multiplies each of the first three by the fourth to make red, green
 * and blue, and packs them into 16 bits. Each channel is rounded to 5 bits: blue goes in bits 0 to
 * 4, green in 5 to 9 and red in 10 to 14. The result is stored low byte first.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * This class converts four-channel CMYK samples to 16-bit Rgb555 pixels.
 */

public class Rgb555Converter extends PixelConverter
{
    /**
     * Keeps five bits of each rounded channel; bit 15 of the result stays 0.
     */
    private static final int CHANNEL_MASK = 31;
    private static final int BYTES_PER_PIXEL = 4;

    public Rgb555Converter(int srcOffset, int srcLineSize, int height, PixelFormat sourceFormat, Rectangle2 srcRect,
            PixelFormat destinationFormat, int dstSize)
    {
        super(srcOffset, srcLineSize, height, sourceFormat, srcRect.copy(), destinationFormat, dstSize);
    }

    @Override
    protected void convertLine(byte[] source, int src_, int x, int width, int lineCount,
            byte[] destination, int dest_, int destCapacity)
    {

        final int _sourceLineSize = sourceLineSize;

        double r, g, b, a;
        byte red, green, blue;

        for (int line = 0; line < lineCount; line++)
        {
            int pLine = src_ + _sourceLineSize * line;
            int pRes = line * destCapacity + dest_;

            int pSrc;
            int pDst = pRes;
            for (int col = 0; col < width; col++)
            {
                // The pixel start is recomputed from the column and the fixed four-byte stride.
                pSrc = col * BYTES_PER_PIXEL + pLine;
                r = 1 - (double) (source[pSrc++] & 0xFF) / 255;
                g = 1 - (double) (source[pSrc++] & 0xFF) / 255;
                b = 1 - (double) (source[pSrc++] & 0xFF) / 255;
                a = 1 - (double) (source[pSrc] & 0xFF) / 255;
                // As the values are inverted, this equals S * A / 255 for source byte S and fourth
                // byte A. A fourth byte of 0 gives black.
                red = (byte) MathUtil.max(0, MathUtil.min(255, 255 * (1 - r) * (1 - a)));
                green = (byte) MathUtil.max(0, MathUtil.min(255, 255 * (1 - g) * (1 - a)));
                blue = (byte) MathUtil.max(0, MathUtil.min(255, 255 * (1 - b) * (1 - a)));
                // 8.225806451612904 is 255 / 31, scaling an 8-bit value to 5 bits
                int res = ((int) (((blue & 0xFF) / 8.225806451612904 + 0.5)) & CHANNEL_MASK)
                        | ((int) (((green & 0xFF) / 8.225806451612904 + 0.5)) & CHANNEL_MASK) << 5
                        | ((int) (((red & 0xFF) / 8.225806451612904 + 0.5)) & CHANNEL_MASK) << 10;
                // Low byte first. All four bytes 255 give channels 255, rounded to 31 each, so res
                // = 0x7FFF and the bytes are 0xFF, 0x7F.
                destination[pDst++] = (byte) (res & 0xFF);
                destination[pDst++] = (byte) ((res & 0xFF00) >> 8);
            }
        }
    }
}
