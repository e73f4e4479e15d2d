/*
 * Expands 8-bit gray samples into 16-bit words that hold the same 5-bit level in bits 0–4, 5–9 and
 * 10–14, written low byte first; bit 15 stays zero.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

/**
 * 8位灰度像素转换为15位RGB像素
 */

public class Gray8To15Converter extends ColorConverter {
    private static final int MAX_COMPONENT_VALUE = 31;
    private static final int BYTES_PER_PIXEL = 2;

    @Override
    protected void convertPixels(byte[] image, int offset, int startX, int width, int height, byte[] outData, int
            destOffset, int destStride) {
        for (int h = 0; h < height; h++) {
            int baseOffset = offset + sourceLineSize * h;
            int index = h * destStride + destOffset;
            for (int w = 0; w < width; w++) {
                byte gray = image[baseOffset];
                // Dividing by 255/31 and adding 0.5 maps 0–255 onto 0–31. Gray 128 gives 16, so
                // the word is 0x4210, stored as 0x10 then 0x42.
                int rgb = 0x1f & BitUtil.toInt((gray & 0xff) / 8.225806451612904 + 0.5, 14);
                rgb |= (0x1f & BitUtil.toInt((gray & 0xff) / 8.225806451612904 + 0.5, 14)) << 5;
                rgb |= (0x1f & BitUtil.toInt((gray & 0xff) / 8.225806451612904 + 0.5, 14)) << 10;
                outData[index++] = (byte) (rgb & 0xff);
                outData[index++] = (byte) ((rgb & 0xff00) >> 8);
                // Source pixels lie two bytes apart, and only the first byte of each is read.
                baseOffset += BYTES_PER_PIXEL;
            }
        }
    }
}
