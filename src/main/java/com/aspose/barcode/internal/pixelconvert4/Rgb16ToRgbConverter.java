/*
 * Converts little-endian 16-bit pixels to three bytes in red, green, blue order. One method
 * handles the 5-5-5 layout and the other 5-6-5. Each scales every channel to 0..255 and adds 0.5
 * before conversion.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

public class Rgb16ToRgbConverter extends Rgb16ConverterBase
{
    @Override
    protected void convert555(byte[] source, int sourceOffset, int startBit, int width, int height, byte[] destination, int destinationOffset, int destinationStride)
    {
        for (int row = 0; row < height; row++)
        {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int dstIndex = row * destinationStride + destinationOffset;
            int pixelOffset = 0;
            for (int column = 0; column < width; column++)
            {
                // The first byte is the low half: bytes (0x1F, 0x7C) form 0x7C1F, which in 5-5-5
                // gives red 31, green 0 and blue 31.
                int value = source[rowStart + pixelOffset] & 0xff | (source[rowStart + pixelOffset + 1] & 0xff) << 8;
                // 8.2258… is 255/31, so 31 becomes 255.5 before conversion and 16 becomes about
                // 132.1.
                byte red = BitUtil.toByte(Double.valueOf(8.225806451612904 * ((value & 0x7c00) >> 10) + 0.5), 14);
                byte green = BitUtil.toByte(Double.valueOf(8.225806451612904 * ((value & 0x3e0) >> 5) + 0.5), 14);
                byte blue = BitUtil.toByte(Double.valueOf(8.225806451612904 * (value & 0x1f) + 0.5), 14);
                destination[dstIndex++] = red;
                destination[dstIndex++] = green;
                destination[dstIndex++] = blue;
                // Pixels are two bytes apart, and bit 15 plays no part in the 5-5-5 layout.
                pixelOffset += 2;
            }
        }
    }

    @Override
    protected void convert565(byte[] source, int sourceOffset, int startBit, int width, int height, byte[] destination, int destinationOffset, int destinationStride)
    {
        for (int row = 0; row < height; row++)
        {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int dstIndex = row * destinationStride + destinationOffset;
            int pixelOffset = 0;
            for (int column = 0; column < width; column++)
            {
                int value = source[rowStart + pixelOffset] & 0xff | (source[rowStart + pixelOffset + 1] & 0xff) << 8;
                // In 5-6-5, red is bits 11-15, green is the six bits 5-10 scaled by 255/63, and
                // blue is bits 0-4. Green 63 becomes 255.5 before conversion.
                byte red = BitUtil.toByte(Double.valueOf(8.225806451612904 * ((value & 0xf800) >> 11) + 0.5), 14);
                byte green = BitUtil.toByte(Double.valueOf(4.0476190476190474 * ((value & 0x7e0) >> 5) + 0.5), 14);
                byte blue = BitUtil.toByte(Double.valueOf(8.225806451612904 * (value & 0x1f) + 0.5), 14);
                destination[dstIndex++] = red;
                destination[dstIndex++] = green;
                destination[dstIndex++] = blue;
                pixelOffset += 2;
            }
        }
    }
}
