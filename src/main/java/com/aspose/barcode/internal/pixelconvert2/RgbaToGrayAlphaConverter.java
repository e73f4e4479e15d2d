/*
 * Reduces 4-byte B, G, R, A pixels to 2-byte gray-plus-alpha pixels. Gray is 0.2126 R + 0.7152 G +
 * 0.0722 B, truncated by the byte cast, and the alpha byte is copied unchanged. Source rows
 * advance by sourceLineSize from srcOffset, and destination rows advance by dstPixelStride from
 * destOffset.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class RgbaToGrayAlphaConverter extends PixelConverter
{
    public RgbaToGrayAlphaConverter(int scanLineSize, int offset, int srcPixelStride, PixelFormat sourcePixelFormat, Rectangle2 rectangle, PixelFormat paletteColorFormat, int dstPixelStride)
    {
        super(scanLineSize, offset, srcPixelStride, sourcePixelFormat, rectangle.copy(), paletteColorFormat, dstPixelStride);
    }

    @Override
    protected void convertLine(byte[] scanLineBytes, int srcOffset, int sourcePixelFormat, int width, int height, byte[] paletteColorFormat, int destOffset, int dstPixelStride)
    {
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
                // Each pixel consumes 4 source bytes, so a row of width pixels reads 4 * width
                // bytes.
                byte valA = scanLineBytes[sourcePos++];

                // For example, B 0, G 255, R 0, A 128 gives 182.376, which truncates to 182,
                // followed by the unchanged 128.
                paletteColorFormat[destinationPosition++] = (byte) ((mCoefRed * (valR & 0xff) + mCoefGreen * (valG & 0xff) + mCoefBlue * (valB & 0xff)));
                paletteColorFormat[destinationPosition++] = valA;
            }
        }
    }
}
