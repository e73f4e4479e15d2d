/*
 * Converts 16-bit little-endian 5-5-5 pixels into two output bytes each: a luminance value
 * followed by a constant 0xff.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

/**
 * 15位RGB到8位灰度转换器
 */

public class Rgb555ToGray8Converter extends ColorConverter {
    /**
     * 每个像素使用的字节
     */
    private static final int bytesPerPixel = 2;

    @Override
    protected void convertPixels(byte[] image, int offset, int startX, int width, int height, byte[] outData, int outDataOffset, int destStride) {
        for (int h = 0; h < height; h++) {
            int baseOffset = offset + sourceLineSize * h;
            int index = h * destStride + outDataOffset;

            int index2 = 0;
            for (int w = 0; w < width; w++) {
                int index3 = baseOffset + index2;
                int rgb = ((image[index3] & 0xff) | (((int) image[index3 + 1] & 0xff) << 8));
                // Each field is expanded to 0–255 by multiplying by 255/31 and adding 0.5; red
                // comes from bits 10–14.
                byte r = BitUtil.toByte(Double.valueOf(8.225806451612904 * ((rgb & 0x7c00) >> (5 + 5)) + 0.5), 14);
                byte g = BitUtil.toByte(Double.valueOf(8.225806451612904 * ((rgb & 0x03e0) >> 5) + 0.5), 14);
                byte b = BitUtil.toByte(Double.valueOf(8.225806451612904 * ((rgb & 0x001f)) + 0.5), 14);
                // The weights 0.2126, 0.7152 and 0.0722 sum to 1, so equal channels keep their
                // level. The word 0x4210 expands to about 132 in each channel and gives a gray of
                // about 132.
                outData[index++] = BitUtil.toByte(Double.valueOf(0.2126 * (r & 0xff) + 0.7152 * (g & 0xff) + 0.0722 * (b & 0xff)), 14);
                outData[index++] = (byte) 0xff;
                index2 += bytesPerPixel;
            }
        }
    }
}
