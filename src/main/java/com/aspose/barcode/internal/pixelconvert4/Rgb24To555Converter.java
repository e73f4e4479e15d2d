/*
 * Packs 3-byte pixels, read as red, green and blue, into 16-bit words with red in bits 0–4, green
 * in 5–9 and blue in 10–14, written low byte first.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

/**
 * 24位RGB到15位RGB转换器
 */

public class Rgb24To555Converter extends ColorConverter {
    private static final int MAX_COMPONENT_VALUE = 31;
    private static final int BYTES_PER_PIXEL = 3;

    @Override
    protected void convertPixels(byte[] image, int offset, int startX, int width, int height, byte[] outData, int
            destOffset, int destStride) {
        for (int h = 0; h < height; h++) {
            int baseOffset = offset + sourceLineSize * h;
            int index = h * destStride + destOffset;
            for (int w = 0; w < width; w++) {
                int j = w * BYTES_PER_PIXEL + baseOffset;
                byte red = image[j++];
                byte green = image[j++];
                byte blue = image[j];
                // Each channel is divided by 255/31, rounded by adding 0.5 and masked to five
                // bits. Red 128 becomes 16, so the pixel 128, 0, 0 yields the bytes 0x10, 0x00.
                int column = 0x1f & BitUtil.toInt((red & 0xff) / 8.225806451612904 + 0.5, 14);
                column |= (0x1f & BitUtil.toInt((green & 0xff) / 8.225806451612904 + 0.5, 14)) << 5;
                column |= (0x1f & BitUtil.toInt((blue & 0xff) / 8.225806451612904 + 0.5, 14)) << 10;
                outData[index++] = (byte) (column & 0xff);
                outData[index++] = (byte) ((column & 0xff00) >> 8);
            }
        }
    }
}
