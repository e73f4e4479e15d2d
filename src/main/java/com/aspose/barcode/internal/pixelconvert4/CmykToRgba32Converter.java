/*
 * Converts pixels of three or more bytes into four output bytes. The first three bytes are treated
 * as inverted channels, their shared minimum is extracted, and the result is three rescaled
 * channels plus a fourth byte derived from that minimum. All-zero and all-255 inputs take direct
 * shortcuts.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;

public class CmykToRgba32Converter extends ColorConverter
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
                byte first = source[srcIndex++];
                byte second = source[srcIndex++];
                byte third = source[srcIndex++];
                // Skips the bytes past the first three: one byte for 32 bits per pixel, none for
                // 24.
                srcIndex += (this.sourceBitsPerPixel - 24) / 8;
                // All-zero bytes would make the minimum 1 and the later divisor 1 − num4 zero.
                // This branch writes four zeros instead.
                if ((first & 0xff) == 0 && (second & 0xff) == 0 && (third & 0xff) == 0)
                {
                    destination[dstIndex++] = 0;
                    destination[dstIndex++] = 0;
                    destination[dstIndex++] = 0;
                    destination[dstIndex++] = 0;
                }
                else if ((first & 0xff) == 255 && (second & 0xff) == 255 && (third & 0xff) == 255)
                {
                    // All-255 bytes invert to 0, and the general formula would also give 255 for
                    // every output. This branch just skips the arithmetic.
                    destination[dstIndex++] = (byte) 255;
                    destination[dstIndex++] = (byte) 255;
                    destination[dstIndex++] = (byte) 255;
                    destination[dstIndex++] = (byte) 255;
                }
                else
                {
                    double num7 = 1.0 - (first & 0xff) / 255.0;
                    double num8 = 1.0 - (second & 0xff) / 255.0;
                    double num3 = 1.0 - (third & 0xff) / 255.0;
                    // num4 is the smallest inverted value, capped at 1.0.
                    double num4 = MathUtil.min(MathUtil.min(MathUtil.min(1.0, num3), num8), num7);
                    // The channels are taken in reverse order: clr2 comes from the third byte and
                    // num6 from the first. As a result, out1 follows the third source byte and
                    // out3 the first.
                    double clr2 = (num3 - num4) / (1.0 - num4);
                    double num5 = (num8 - num4) / (1.0 - num4);
                    double num6 = (num7 - num4) / (1.0 - num4);
                    // Example: bytes (255, 0, 0) invert to 0, 1 and 1, and num4 = 0. That gives
                    // clr2 = 1, num5 = 1 and num6 = 0, so the outputs are 0, 0, 255 and 255.
                    byte out1 = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - clr2) * (1.0 - num4)))), 14);
                    byte out2 = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - num5) * (1.0 - num4)))), 14);
                    byte out3 = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - num6) * (1.0 - num4)))), 14);
                    byte out4 = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - num4)))), 14);
                    destination[dstIndex++] = out1;
                    destination[dstIndex++] = out2;
                    destination[dstIndex++] = out3;
                    destination[dstIndex++] = out4;
                }
            }
        }
    }
}
