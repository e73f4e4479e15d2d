package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * This class takes the first of every three source bytes and writes it
 * followed by an opaque alpha byte.
 */
public class GrayAlphaConverter extends PixelConverter
{
    public GrayAlphaConverter(int srcOffset, int srcLineSize, int height, PixelFormat sourceFormat, Rectangle2 srcRect,
            PixelFormat destinationFormat, int dstSize)
    {
        super(srcOffset, srcLineSize, height, sourceFormat, srcRect.copy(), destinationFormat, dstSize);
    }

    @Override
    protected void convertLine(byte[] source, final int src_, final int x, final int width, final int lineCount,
            byte[] destination, final int dest_, final int destCapacity)
    {
        // Each of the lineCount rows reads width three-byte pixels from src_ plus the row times
        // sourceLineSize, and writes two bytes per pixel from dest_ plus the row times destCapacity.
        for (int line = 0; line < lineCount; line++)
        {
            for (int i = src_ + line * sourceLineSize, j = dest_ + line * destCapacity, end = i + width * 3; i < end; i += 3, j += 2)
            {
                destination[j] = source[i];
                destination[j + 1] = (byte) 0xFF;
            }
        }
    }
}
