/*
 * Drops the fourth byte of each four-byte pixel and keeps the other three in order, narrowing each
 * row to three bytes per pixel. Source rows are sourceLineSize apart and destination rows
 * destCapacity apart.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * This class converts from Rgba to Rgb format.
 */

public class RgbaToRgbConverter extends PixelConverter
{
    private static final int CHANNEL_COUNT = 4;

    public RgbaToRgbConverter(int srcOffset, int srcLineSize, int height, PixelFormat sourceFormat, Rectangle2 srcRect,
            PixelFormat destinationFormat, int dstSize)
    {
        super(srcOffset, srcLineSize, height, sourceFormat, srcRect.copy(), destinationFormat, dstSize);
    }

    /**
     * The source moves four bytes per pixel and the destination three, so width pixels take 3 *
     * width destination bytes per row.
     */
    @Override
    protected void convertLine(byte[] source, int src_, int x, int width, int lineCount,
            byte[] destination, int dest_, int destCapacity)
    {
        final int _sourceLineSize = sourceLineSize;

        byte r, g, b;

        for (int line = 0; line < lineCount; line++)
        {
            int pLine = src_ + _sourceLineSize * line;
            // The destination row start is derived from destCapacity, independent of the source
            // stride.
            int pRes = line * destCapacity + dest_;

            int pSrc = pLine;
            int samplesCount = width;
            int i = 0;
            while (i < samplesCount)
            {
                r = source[pSrc++];
                g = source[pSrc++];
                b = source[pSrc++];
                // skip the alpha byte
                pSrc++;
                // Example: source bytes 10, 20, 30, 40 are written as 10, 20, 30.
                destination[pRes++] = r;
                destination[pRes++] = g;
                destination[pRes++] = b;

                i++;
            }
        }
    }
}
