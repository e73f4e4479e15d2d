/*
 * Converts 4- or 5-byte CMYK pixels into 4-byte R, G, B, A pixels row by row. When the source has
 * a fifth byte it is copied as alpha; otherwise alpha is 255.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

public class CmykToRgbConverter extends ColorConverter {
    @Override
    protected void convertPixels(byte[] image, int offset, int startX, int width, int height, byte[] outData, int
            destOffset, int destStride) {
        // 五字节像素带有 Alpha 通道
        boolean isCmykA = sourceModel.getBytesPerPixel() == 5;
        for (int h = 0; h < height; h++) {
            int baseOffset = offset + sourceLineSize * h;
            int index = h * destStride + destOffset;
            for (int w = 0; w < width; w++) {
                int s = w * sourceModel.getBytesPerPixel() + baseOffset;
                // Each stored byte is inverted to an ink amount, so the product 255·(1 − c)·(1 −
                // k) works out to the C byte times the K byte over 255. For example, C = 128 and K
                // = 255 give red 128.
                double c = 1.0 - (image[s++] & 0xff) / 255.0;
                double m = 1.0 - (image[s++] & 0xff) / 255.0;
                double y = 1.0 - (image[s++] & 0xff) / 255.0;
                double k = 1.0 - (image[s++] & 0xff) / 255.0;
                double r = clamp(255.0 * (1.0 - c) * (1.0 - k), 0.0, 255.0);
                double g = clamp(255.0 * (1.0 - m) * (1.0 - k), 0.0, 255.0);
                double b = clamp(255.0 * (1.0 - y) * (1.0 - k), 0.0, 255.0);
                outData[index++] = BitUtil.toByte(Double.valueOf(r), 14);
                outData[index++] = BitUtil.toByte(Double.valueOf(g), 14);
                outData[index++] = BitUtil.toByte(Double.valueOf(b), 14);
                // The signed byte is widened and then narrowed back, so its bit pattern is
                // unchanged.
                int a = isCmykA ? image[s] : 255;
                outData[index++] = (byte) a;
            }
        }
    }

    private static double clamp(double value, double min, double max) {
        return value < min ? min : (value > max ? max : value);
    }
}
