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
        // This loop ignores the offsets, width, lineCount and stride, and walks the whole source
        // array from index 0.
        for (int i = 0, j = 0; i < source.length; i += 3, j += 2)
        {
            destination[j] = source[i];
            destination[j + 1] = (byte) 0xFF;
        }
    }
}
