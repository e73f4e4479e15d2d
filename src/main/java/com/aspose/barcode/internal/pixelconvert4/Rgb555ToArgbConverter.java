/*
 * Unpacks 16-bit little-endian pixels, with red in bits 10–14, green in 5–9 and blue in 0–4, into
 * 4-byte outputs. Black becomes four zero bytes and white becomes four 0xff bytes. Any other
 * colour goes through a CMY round trip that, algebraically, gives back red, green and blue and
 * puts the largest of them in the fourth byte.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * 15位RGB转ARGB32
 */

public class Rgb555ToArgbConverter extends ColorConverter {
    /**
     * 每个像素使用的字节数
     */
    private static final int BYTES_PER_PIXEL = 2;

    @Override
    protected void convertPixels(byte[] image, int imageOffset, int startX, int width, int height, byte[] outData, int outDataOffset, int destStride) {
        for (int row = 0; row < height; row++) {
            int baseOffset = imageOffset + sourceLineSize * row;
            int index = row * destStride + outDataOffset;

            int byteOffset = 0;
            for (int col = 0; col < width; col++) {
                int rgb = ((image[(baseOffset + byteOffset)] & 0xff) | ((image[(baseOffset + byteOffset + 1)]) & 0xff) << 8);

                // Multiplying a 5-bit field by 255/31 and adding 0.5 scales 0–31 up to 0–255.
                byte r = BitUtil.toByte(Double.valueOf(8.225806451612904 * ((rgb & 0x7c00) >> 10) + 0.5), 14);
                byte g = BitUtil.toByte(Double.valueOf(8.225806451612904 * ((rgb & 0x03e0) >> 5) + 0.5), 14);
                byte b = BitUtil.toByte(Double.valueOf(8.225806451612904 * (rgb & 0x001f) + 0.5), 14);

                if ((b & 0xff) == 0 && (g & 0xff) == 0 && (r & 0xff) == 0) {
                    outData[index++] = 0;
                    outData[index++] = 0;
                    outData[index++] = 0;
                    outData[index++] = 0;
                } else if ((b & 0xff) == 255 && (g & 0xff) == 255 && (r & 0xff) == 255) {
                    outData[index++] = (byte) 0xff;
                    outData[index++] = (byte) 0xff;
                    outData[index++] = (byte) 0xff;
                    outData[index++] = (byte) 0xff;
                } else {
                    double var_Y = 1.0 - ((b & 0xff) / 255.0);
                    double var_M = 1.0 - ((g & 0xff) / 255.0);
                    double var_C = 1.0 - ((r & 0xff) / 255.0);
                    // k is the smallest inverted component, so 1 − k is zero only for pure black.
                    // The first branch already handles black, which keeps the divisions below
                    // finite.
                    double k = MathUtil.min(MathUtil.min(MathUtil.min(1.0, var_C), var_M), var_Y);

                    double cyan = (var_C - k) / (1.0 - k);
                    double magenta = (var_M - k) / (1.0 - k);
                    double yellow = (var_Y - k) / (1.0 - k);

                    // 255·(1 − cyan)·(1 − k) simplifies to 255·(1 − var_C), which is red. For red
                    // 132, green 66 and blue 0, k is about 0.482 and the four bytes come out as
                    // 132, 66, 0, 132.
                    byte newC = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - cyan) * (1.0 - k)))), 14);
                    byte newM = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - magenta) * (1.0 - k)))), 14);
                    byte newY = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - yellow) * (1.0 - k)))), 14);
                    byte newK = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - k)))), 14);

                    outData[index++] = newC;
                    outData[index++] = newM;
                    outData[index++] = newY;
                    outData[index++] = newK;
                }

                byteOffset += BYTES_PER_PIXEL;
            }
        }
    }
}
