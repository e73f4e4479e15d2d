/*
 * Converts little-endian 16-bit 5-5-5 pixels to three bytes per pixel in blue, green, red order.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

public class Rgb555ToBgrConverter extends ColorConverter
{
    private static final int bytesPerPixel = 2;

    @Override
    protected void convertPixels(byte[] source, int sourceOffset, int startBit, int width, int height, byte[] destination, int destinationOffset, int destinationStride)
    {
        for (int row = 0; row < height; row++)
        {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int dstIndex = row * destinationStride + destinationOffset;
            for (int column = 0; column < width; column++)
            {
                // Each pixel's offset is computed from its column, at two bytes per pixel.
                int pixelOffset = column * bytesPerPixel;
                int value = source[rowStart + pixelOffset] & 0xff | (source[rowStart + pixelOffset + 1] & 0xff) << 8;
                // The channels come from bits 10-14, 5-9 and 0-4, each scaled by 255/31 with 0.5
                // added. The value 0x7FFF gives 255.5 for all three before conversion.
                byte red = BitUtil.toByte(Double.valueOf(8.225806451612904 * ((value & 0x7c00) >> 10) + 0.5), 14);
                byte green = BitUtil.toByte(Double.valueOf(8.225806451612904 * ((value & 0x3e0) >> 5) + 0.5), 14);
                byte blue = BitUtil.toByte(Double.valueOf(8.225806451612904 * (value & 0x1f) + 0.5), 14);
                // Written in reverse: blue first, red last.
                destination[dstIndex++] = blue;
                destination[dstIndex++] = green;
                destination[dstIndex++] = red;
            }
        }
    }
}
