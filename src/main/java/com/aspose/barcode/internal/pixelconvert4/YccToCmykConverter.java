/*
 * Converts Y, Cb, Cr pixels, either interleaved three-byte or planar, into four output bytes each
 * by splitting inverted RGB into colour and key parts. Algebraically each output byte undoes that
 * split: the first three come back as red, green and blue clamped to 0–255, and the fourth is the
 * largest of them, also clamped. When k is within 0.001 of 1, all four bytes come out near zero.
 * The planar path takes RGB from the inherited range and chroma tables, while the interleaved path
 * computes it in floating point.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.drawing3.Bounds;

/**
 * 将 YCC 图像转换为 CMYK 图像
 */

public class YccToCmykConverter extends YCbCrConverter {
    /**
     * Each source pixel is three bytes (Y, Cb, Cr) and each output pixel is four bytes (C, M, Y,
     * K). Each row reads width pixels from offset plus the row times sourceLineSize and writes from
     * destOffset plus the row times destStride.
     */
    @Override
    protected void convertPixels(byte[] image, int offset, int startX, int width, int height, byte[] outData, int
            destOffset, int destStride) {
        for (int row = 0; row < height; row++) {
            int index = destOffset + row * destStride;
            for (int i = offset + row * sourceLineSize, end = i + width * 3; i < end; i += 3) {
                short y = (short) (image[i] & 0xff);
                short cb = (short) (image[i + 1] & 0xff);
                short cr = (short) (image[i + 2] & 0xff);
                // These are the JPEG-style YCbCr-to-RGB equations with chroma centred on 128.
                // Nothing is clamped here, so r, g and b may fall outside 0–255 until the final
                // clamps.
                float r = (float) (y + 1.402 * (cr - 128));
                float g = (float) (y - 0.34414 * (cb - 128) - 0.71414 * (cr - 128));
                float b = (float) (y + 1.772 * (cb - 128));
                float red = 1.0F - r / 255.0F;
                float green = 1.0F - g / 255.0F;
                float blue = 1.0F - b / 255.0F;
                // k, the smallest of 1 and the inverted channels, comes near 1 only when every
                // channel is at or below about 0.26. In that case the branch sets c, m and yellow
                // to zero, which avoids dividing by 1 − k.
                float k = MathUtil.min(MathUtil.min(MathUtil.min(1.0F, red), green), blue);
                float c;
                float m;
                float yellow;
                if (MathUtil.abs(k - 1.0F) < 0.001) {
                    c = m = yellow = 0.0F;
                } else {
                    c = (red - k) / (1.0F - k);
                    m = (green - k) / (1.0F - k);
                    yellow = (blue - k) / (1.0F - k);
                }
                // 255·(1 − c)·(1 − k) reduces to r, clamped. For Y = 100 and Cb = Cr = 128, r = g
                // = b = 100, k is about 0.608 and c = m = yellow = 0, so all four bytes come out
                // as 100.
                byte cyan = BitUtil.toByte(Float.valueOf(MathUtil.max(0.0F,
                        MathUtil.min(255.0F, 255.0F * (1.0F - c) * (1.0F - k)))), 13);
                byte magenta = BitUtil.toByte(Float.valueOf(MathUtil.max(0.0F,
                        MathUtil.min(255.0F, 255.0F * (1.0F - m) * (1.0F - k)))), 13);
                byte j = BitUtil.toByte(Float.valueOf(MathUtil.max(0.0F,
                        MathUtil.min(255.0F, 255.0F * (1.0F - yellow) * (1.0F - k)))), 13);
                byte black = BitUtil.toByte(Float.valueOf(MathUtil.max(0.0F,
                        MathUtil.min(255.0F, 255.0F * (1.0F - k)))), 13);
                outData[index++] = cyan;
                outData[index++] = magenta;
                outData[index++] = j;
                outData[index++] = black;
            }
        }
    }

    /**
     * The planar variant reads Y, Cb and Cr from three separate planes. Only the area given by
     * region is processed, and each row is written from destOffset plus the row times destStride.
     */
    @Override
    protected void gatherPlanes(Bounds region, byte[][] plane, int offset, int startX, int width, int height, byte[
            ] outData, int destOffset, int destStride, int planeStride) {
        // wStride moves lineOffset from the right edge of one region row to the left edge of the
        // next plane row.
        int wStride = planeStride - region.getWidth();
        int lineOffset = offset + region.getLeft();
        int rangeOffset = scratchBuffer.getRowIndex();
        byte[] rangeTable = scratchBuffer.getRowBytes();
        byte[] yPlane = plane[0];
        byte[] cbPlane = plane[1];
        byte[] crPlane = plane[2];
        for (int h = 0; h < region.getHeight(); h++) {
            int index = destOffset + h * destStride;
            for (int w = region.getLeft(); w < region.getRight(); w++) {
                byte Y = yPlane[lineOffset];
                byte Cb = cbPlane[lineOffset];
                byte Cr = crPlane[lineOffset];
                int yvv = (Y & 0xff) + rangeOffset;
                byte red = rangeTable[yvv + crToRed[Cr & 0xff]];
                // Here + binds before >>, so the two green chroma terms are added and then shifted
                // right by 16.
                byte green = rangeTable[yvv + (cbToGreen[Cb & 0xff] + crToGreen[Cr & 0xff] >> 16)];
                byte blue = rangeTable[yvv + cbToBlue[Cb & 0xff]];
                float cyan = 1.0F - (red & 0xff) / 255.0F;
                float magenta = 1.0F - (green & 0xff) / 255.0F;
                float j = 1.0F - (blue & 0xff) / 255.0F;
                float k = MathUtil.min(MathUtil.min(MathUtil.min(1.0F, cyan), magenta), j);
                float c, m1, yellow;
                if (MathUtil.abs(k - 1.0F) < 0.001) {
                    c = m1 = yellow = 0.0F;
                } else {
                    c = (cyan - k) / (1.0F - k);
                    m1 = (magenta - k) / (1.0F - k);
                    yellow = (j - k) / (1.0F - k);
                }
                // Inverting c, m1, yellow and k here lets each output below be written as 255
                // times a product of factors, clamped to 0–255.
                c = 1.0F - c;
                m1 = 1.0F - m1;
                yellow = 1.0F - yellow;
                k = 1.0F - k;
                outData[index++] = BitUtil.toByte(Float.valueOf(MathUtil.max(0.0F,
                        MathUtil.min(255.0F, 255.0F * c * k))), 13);
                outData[index++] = BitUtil.toByte(Float.valueOf(MathUtil.max(0.0F,
                        MathUtil.min(255.0F, 255.0F * m1 * k))), 13);
                outData[index++] = BitUtil.toByte(Float.valueOf(MathUtil.max(0.0F,
                        MathUtil.min(255.0F, 255.0F * yellow * k))), 13);
                outData[index++] = BitUtil.toByte(Float.valueOf(MathUtil.max(0.0F,
                        MathUtil.min(255.0F, 255.0F * k))), 13);
                ++lineOffset;
            }
            lineOffset += wStride;
        }
    }
}
