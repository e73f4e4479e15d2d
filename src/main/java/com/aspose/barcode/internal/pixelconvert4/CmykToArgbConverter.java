/*
 * Converts four-byte pixels to four output bytes. The first three bytes are inverted, their common
 * minimum is pulled out as x, and what remains of each channel is rescaled. The fourth source byte
 * is read past without use.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;

public class CmykToArgbConverter extends ColorConverter
{
    @Override
    protected void convertPixels(byte[] source, int sourceOffset, int startBit, int width, int height, byte[] destination, int destinationOffset, int destinationStride)
    {
        for (int row = 0; row < height; row++)
        {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int dstIndex = row * destinationStride + destinationOffset;
            int srcIndex = rowStart;
            for (int column = 0; column < width; column++)
            {
                byte num2 = source[srcIndex++];
                byte num6 = source[srcIndex++];
                byte num7 = source[srcIndex++];
                srcIndex++;
                double num3 = 1.0 - (num2 & 0xff) / 255.0;
                double num4 = 1.0 - (num6 & 0xff) / 255.0;
                double num5 = 1.0 - (num7 & 0xff) / 255.0;
                // x is the smallest of the three inverted values, capped at 1.0. For bytes (51,
                // 102, 255) the inverted values are 0.8, 0.6 and 0.0, so x = 0.0.
                double x = MathUtil.min(MathUtil.min(MathUtil.min(1.0, num3), num4), num5);
                double third;
                double second;
                double first;
                // When x is within 0.001 of 1, which means all three source bytes are near 0, the
                // divisor 1 − x would be near zero. In that case the three channels are set to 0
                // instead.
                if (MathUtil.abs(x - 1.0) < 0.001)
                {
                    third = 0.0;
                    second = 0.0;
                    first = 0.0;
                }
                else
                {
                    // Removes x from each channel and stretches the rest back to 0..1. For (51,
                    // 102, 255) with x = 0, the channels stay 0.8, 0.6 and 0.0.
                    first = (num3 - x) / (1.0 - x);
                    second = (num4 - x) / (1.0 - x);
                    third = (num5 - x) / (1.0 - x);
                }
                // Each value is scaled by 255 and clamped to 0..255 before conversion. The example
                // gives 204, 153 and 0, and then 255 × x = 0 as the fourth byte.
                destination[dstIndex++] = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * first))), 14);
                destination[dstIndex++] = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * second))), 14);
                destination[dstIndex++] = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * third))), 14);
                destination[dstIndex++] = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * x))), 14);
            }
        }
    }
}
