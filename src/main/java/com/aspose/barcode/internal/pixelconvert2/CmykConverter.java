/*
 * Turns each three-byte color pixel into four CMYK bytes. Every channel is inverted to the range
 * 0..1, the smallest inverted value becomes black (k0), and the other components are scaled by 1 -
 * k0. The first output byte comes from the third source byte and the third output byte from the
 * first. Rows are read sourceLineSize apart and written destCapacity apart.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Converts 24-bit color samples to four CMYK bytes by extracting the black
 * component.
 */
public class CmykConverter extends PixelConverter
{
    public CmykConverter(int srcOffset, int srcLineSize, int height, PixelFormat sourceFormat, Rectangle2 srcRect,
            PixelFormat destinationFormat, int dstSize)
    {
        super(srcOffset, srcLineSize, height, sourceFormat, srcRect.copy(), destinationFormat, dstSize);
    }

    @Override
    protected void convertLine(byte[] source, int src_, int x, int width, int lineCount,
            byte[] destination, int dest_, int destCapacity)
    {

        double r, g, b, k0;
        double rCMY, gCMY, bCMY;

        for (int line = 0; line < lineCount; line++)
        {
            int pLine = src_ + sourceLineSize * line;
            int pRes = line * destCapacity + dest_;
            int pSourcePixel = pLine;
            for (int pixelIndex = 0; pixelIndex < width; pixelIndex++)
            {
                // Masking with 0xFF reads the signed byte as 0..255 before it is inverted, so 255
                // becomes 0.0 and 0 becomes 1.0.
                rCMY = 1 - (source[pSourcePixel++] & 0xFF) / (double) 255;
                gCMY = 1 - (source[pSourcePixel++] & 0xFF) / (double) 255;
                bCMY = 1 - (source[pSourcePixel++] & 0xFF) / (double) 255;
                // Starting from min(1, ...) bounds k0 by 1, then the three mins leave the smallest
                // inverted channel.
                k0 = MathUtil.min(1, bCMY);
                k0 = MathUtil.min(k0, gCMY);
                k0 = MathUtil.min(k0, rCMY);

                // When k0 is within 0.001 of 1 the pixel is black, and 1 - k0 would be about zero.
                // The color components are set to 0 to avoid that division. Source 0, 0, 0 gives
                // 0, 0, 0, 255.
                if (MathUtil.abs(k0 - 1) < 0.001)
                {
                    r = 0;
                    g = 0;
                    b = 0;
                }
                else
                {
                    // Example: source 0, 0, 255 gives rCMY = 1, gCMY = 1, bCMY = 0 and k0 = 0.
                    // Then r = 0, g = 1, b = 1, so the output is 0, 255, 255, 0.
                    r = (bCMY - k0) / (1 - k0);
                    g = (gCMY - k0) / (1 - k0);
                    b = (rCMY - k0) / (1 - k0);
                }
                // Each result is clamped to 0..255 before the byte cast, and the cast drops the
                // fraction.
                destination[pRes++] = (byte) MathUtil.max(0, MathUtil.min(255, 255 * r));
                destination[pRes++] = (byte) MathUtil.max(0, MathUtil.min(255, 255 * g));
                destination[pRes++] = (byte) MathUtil.max(0, MathUtil.min(255, 255 * b));
                destination[pRes++] = (byte) MathUtil.max(0, MathUtil.min(255, 255 * k0));
            }
        }
    }
}
