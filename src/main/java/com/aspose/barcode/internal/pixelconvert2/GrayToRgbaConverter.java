/*
 * Expands 8-bit gray rows into 4-byte pixels: the gray byte is written into the first three bytes
 * and 0xFF into the fourth. Source rows advance by sourceLineSize, and destination rows advance by
 * dstPixelStride from destOffset. Each destination row therefore needs at least 4 * width bytes.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class GrayToRgbaConverter extends PixelConverter
{
    public GrayToRgbaConverter(int scanLineSize, int offset, int srcPixelStride, PixelFormat sourcePixelFormat, Rectangle2 rectangle, PixelFormat paletteColorFormat, int dstPixelStride)
    {
        super(scanLineSize, offset, srcPixelStride, sourcePixelFormat, rectangle.copy(), paletteColorFormat, dstPixelStride);
    }

    @Override
    protected void convertLine(byte[] scanLineBytes, int srcOffset, int sourcePixelFormat, int width, int height, byte[] paletteColorFormat, int destOffset, int dstPixelStride)
    {
        for (int y = 0; y < height; y++)
        {
            int sourcePos = srcOffset + this.sourceLineSize * y;
            int destinationPosition = y * dstPixelStride + destOffset;
            for (int x = 0; x < width; x++)
            {
                byte val = scanLineBytes[x + sourcePos];

                paletteColorFormat[destinationPosition++] = val;
                paletteColorFormat[destinationPosition++] = val;
                paletteColorFormat[destinationPosition++] = val;
                // The fourth byte is always 0xFF, whatever the input. For example, grays 10 and
                // 200 become 10 10 10 FF 200 200 200 FF.
                paletteColorFormat[destinationPosition++] = (byte) 0xff;
            }
        }
    }
}
