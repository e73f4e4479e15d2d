/*
 * Swaps the first and third byte of each three-byte pixel and adds an opaque alpha byte, widening
 * each row to four bytes per pixel. Source rows are sourceLineSize apart and destination rows
 * destCapacity apart.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * This class converts from Rgb to Bgra format with an opaque alpha channel.
 */

public class RgbToBgraConverter extends PixelConverter
{
    private static final int CHANNEL_COUNT = 3;

    public RgbToBgraConverter(int srcOffset, int srcLineSize, int height,
            PixelFormat sourceFormat, Rectangle2 srcRect,
            PixelFormat destinationFormat, int dstSize)
    {
        super(srcOffset, srcLineSize, height, sourceFormat, srcRect.copy(), destinationFormat, dstSize);
    }

    /**
     * Each pixel reads three bytes from its row's start and writes four, so width pixels fill 4 *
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
            // The destination row offset uses destCapacity, not the source stride, so the two
            // buffers can differ in row padding.
            int pRes = line * destCapacity + dest_;

            int pSrc = pLine;
            int samplesCount = width;
            int i = 0;
            while (i < samplesCount)
            {
                r = source[pSrc++];
                g = source[pSrc++];
                b = source[pSrc++];
                destination[pRes++] = b;
                destination[pRes++] = g;
                destination[pRes++] = r;
                // -1 stored as a byte is 0xFF, full opacity. Bytes 1, 2, 3 become 3, 2, 1, 255.
                destination[pRes++] = -1;
                i++;
            }
        }
    }
}
