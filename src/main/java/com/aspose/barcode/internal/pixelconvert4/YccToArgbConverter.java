/*
 * Converts 4-byte Y, Cb, Cr, alpha pixels into 4-byte outputs. The first three bytes are 255 minus
 * the JPEG-style RGB values, clamped to 0–255, and the fourth is the copied alpha.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * YCC 转换为 ARGB32
 */

public class YccToArgbConverter extends ColorConverter {
    @Override
    protected void convertPixels(byte[] image, int offset, int startX, int width, int height, byte[] outData, int
            destOffset, int destStride) {
        for (int row = 0; row < height; row++) {
            int baseOffset = offset + sourceLineSize * row;
            int index = row * destStride + destOffset;
            int inPos = baseOffset;
            for (int col = 0; col < width; col++) {
                byte y = image[inPos++];
                byte cb = image[inPos++];
                byte cr = image[inPos++];
                byte alpha = image[inPos++];

                // The constants are chroma coefficients times 128; for example, 179.456 = 1.402 ×
                // 128. Y = Cb = Cr = 128 gives about 127 in each of the three channels.
                double r = 255.0 - ((y & 0xff) + (cr & 0xff) * 1.402 - 179.456);
                double g = 255.0 - ((y & 0xff) - 0.34414 * (cb & 0xff) - 0.71414 * (cr & 0xff) + 135.45984);
                double b = 255.0 - ((y & 0xff) + 1.7718 * (cb & 0xff) - 226.816);

                outData[index++] = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, r))), 14);
                outData[index++] = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, g))), 14);
                outData[index++] = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, b))), 14);
                outData[index++] = alpha;
            }
        }
    }
}
