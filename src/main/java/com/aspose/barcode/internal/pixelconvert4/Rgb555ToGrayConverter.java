/*
 * Converts little-endian 16-bit 5-5-5 pixels to one gray byte each. The channels are expanded to 8
 * bits and then combined as a weighted sum.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

public class Rgb555ToGrayConverter extends ColorConverter
{
    private static final int bytesPerPixel = 2;

    @Override
    protected void convertPixels(byte[] source, int sourceOffset, int startBit, int width, int height, byte[] destination, int destinationOffset, int destinationStride)
    {
        for (int row = 0; row < height; row++)
        {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int dstIndex = row * destinationStride + destinationOffset;
            int pixelOffset = 0;
            for (int column = 0; column < width; column++)
            {
                int value = source[rowStart + pixelOffset] & 0xff | (source[rowStart + pixelOffset + 1] & 0xff) << 8;
                // Expand the 5-bit channels to 8 bits
                byte red = BitUtil.toByte(Double.valueOf(8.225806451612904 * ((value & 0x7c00) >> 10) + 0.5), 14);
                byte green = BitUtil.toByte(Double.valueOf(8.225806451612904 * ((value & 0x3e0) >> 5) + 0.5), 14);
                byte blue = BitUtil.toByte(Double.valueOf(8.225806451612904 * (value & 0x1f) + 0.5), 14);
                // The weights 0.2126, 0.7152 and 0.0722 sum to 1, so the result stays within
                // 0..255. Red 255 alone gives about 54.2, and green 255 alone about 182.4. The
                // masks read the channel bytes as 0..255 rather than as signed values.
                destination[dstIndex++] = BitUtil.toByte(Double.valueOf(0.2126 * (red & 0xff) + 0.7152 * (green & 0xff) + 0.0722 * (blue & 0xff)), 14);
                pixelOffset += bytesPerPixel;
            }
        }
    }
}
