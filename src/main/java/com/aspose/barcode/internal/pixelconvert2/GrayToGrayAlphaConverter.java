/*
 * Expands one-byte gray pixels into two-byte pairs, the gray value followed by an alpha byte that
 * is always 0xFF.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 ///   Copies every gray byte of the source and appends an opaque alpha byte.
 
*/
public class GrayToGrayAlphaConverter extends PixelConverter
{
    public GrayToGrayAlphaConverter(int width, int sourceOffset, int sourceLineSize, PixelFormat sourceFormat,
        Rectangle2 converterContext, PixelFormat destFormat, int destLineSize)
    {
        super(width, sourceOffset, sourceLineSize, sourceFormat, converterContext.copy(), destFormat, destLineSize);
    }

    @Override
    protected void convertLine(byte[] data, int offset, int x, int width, int height, byte[] outputData,
        int outputOffset, int outputDataRowStride)
    {
        // i walks the source and j the output, which moves two bytes per source byte; the loop
        // starts at index 0 and is bounded only by data.length, so outputData must hold at least 2
        // * data.length bytes.
        int i = 0;
        int j = 0;

        while (i < data.length)
        {
            outputData[j] = data[i];
            // The byte -1 is 0xFF, a fully opaque alpha.
            outputData[j + 1] = -1;
            i++;
            j += 2;
        }
    }
}
