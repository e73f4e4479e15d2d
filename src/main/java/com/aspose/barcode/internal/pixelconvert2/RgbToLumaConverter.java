/*
 * Turns 3-byte pixels read in B, G, R order into 2-byte pixels of gray followed by a constant 255.
 * Gray is 0.2126 R + 0.7152 G + 0.0722 B, truncated by the byte cast. Source rows advance by
 * sourceLineSize from srcOffset, and destination rows advance by dstPixelStride from destOffset.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class RgbToLumaConverter extends PixelConverter
{
    public RgbToLumaConverter(int scanLineSize, int offset, int srcPixelStride, PixelFormat sourcePixelFormat, Rectangle2 rectangle, PixelFormat paletteColorFormat, int dstPixelStride)
    {
        super(scanLineSize, offset, srcPixelStride, sourcePixelFormat, rectangle.copy(), paletteColorFormat, dstPixelStride);
    }

    @Override
    protected void convertLine(byte[] scanLineBytes, int srcOffset, int sourcePixelFormat, int width, int height, byte[] paletteColorFormat, int destOffset, int dstPixelStride)
    {
        final int dstDefaultPixelValue = 255;
        final double mCoefRed = 0.2126;
        final double mCoefGreen = 0.7152;
        final double mCoefBlue = 0.0722;

        for (int y = 0; y < height; y++)
        {
            int sourcePosition = srcOffset + this.sourceLineSize * y;
            int destinationPosition = y * dstPixelStride + destOffset;
            int sourcePos = sourcePosition;
            for (int x = 0; x < width; x++)
            {
                byte valB = scanLineBytes[sourcePos++];
                byte valG = scanLineBytes[sourcePos++];
                byte valR = scanLineBytes[sourcePos++];
                // The cast truncates rather than rounds. Pure red (R 255, G 0, B 0) gives 54.213,
                // which becomes 54; pure green gives 182.376, which becomes 182.
                paletteColorFormat[destinationPosition++] = (byte) ((mCoefRed * (valR & 0xff) + mCoefGreen * (valG & 0xff) + mCoefBlue * (valB & 0xff)));
                paletteColorFormat[destinationPosition++] = (byte) (dstDefaultPixelValue & 0xff);
            }
        }
    }
}
