/*
 * Expands 8-bit gray rows into 3-byte pixels by writing each gray byte three times, so all three
 * color channels are equal. Source rows start at srcOffset plus sourceLineSize per row.
 * Destination rows start at destOffset plus dstPixelStride per row, so dstPixelStride acts as the
 * destination line size in bytes.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class GrayToRgbConverter extends PixelConverter
{
    public GrayToRgbConverter(int scanLineSize, int offset, int srcPixelStride, PixelFormat sourcePixelFormat, Rectangle2 rectangle, PixelFormat paletteColorFormat, int dstPixelStride)
    {
        super(scanLineSize, offset, srcPixelStride, sourcePixelFormat, rectangle.copy(), paletteColorFormat, dstPixelStride);
    }

    @Override
    protected void convertLine(byte[] scanLineBytes, int srcOffset, int sourcePixelFormat, int width, int height, byte[] paletteColorFormat, int destOffset, int dstPixelStride)
    {
        for (int y = 0; y < height; y++)
        {
            int sourcePosition = srcOffset + this.sourceLineSize * y;
            int destinationPosition = y * dstPixelStride + destOffset;
            // A gray value of 0x80 becomes 80 80 80, so each destination row needs at least 3 *
            // width bytes.
            for (int x = 0; x < width; x++)
            {
                byte val = scanLineBytes[x + sourcePosition];
                paletteColorFormat[destinationPosition++] = val;
                paletteColorFormat[destinationPosition++] = val;
                paletteColorFormat[destinationPosition++] = val;
            }
        }
    }
}
