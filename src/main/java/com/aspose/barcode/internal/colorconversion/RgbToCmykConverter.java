/*
 * Converts 3-byte RGB pixels to 4-byte CMYK. Each channel is inverted to a 0..1 ink amount, the
 * smallest amount becomes black, and the other inks are rescaled against what black leaves. Rows
 * are walked with sourceLineSize and destStride, and srcX is not read.
 */
package com.aspose.barcode.internal.colorconversion;

import com.aspose.barcode.internal.pixelconvert4.ColorConverter;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Converts RGB color data to CMYK format.
 */
public class RgbToCmykConverter extends ColorConverter {

  @Override
  protected void convertPixels(byte[] sourceData, int srcOffset, int srcX, int width, int height, byte[]
      destData, int destOffset, int destStride) {
    sourceModel.getChannelCount();
    for (int y = 0; y < height; y++) {
      int srcIdx = srcOffset + y * sourceLineSize;
      int dstIdx = destOffset + y * destStride;
      for (int x = 0; x < width; x++) {
        double c = 1.0 - ((sourceData[srcIdx++] & 0xFF) / 255.0);
        double m = 1.0 - ((sourceData[srcIdx++] & 0xFF) / 255.0);
        double yy = 1.0 - ((sourceData[srcIdx++] & 0xFF) / 255.0);
        // k is the minimum of c, m and yy, capped at 1.0. Example: RGB (255, 128, 0) gives c 0.0,
        // m about 0.498 and yy 1.0, so k = 0.0.
        double k = MathUtil.min(MathUtil.min(MathUtil.min(1.0, c), m), yy);
        double cyan;
        double magenta;
        double yellow;
        // Near pure black, the division by 1 - k would approach zero, so the colored inks are set
        // to 0 instead. RGB (0, 0, 0) thus gives C = M = Y = 0 and K = 255.
        if (MathUtil.abs(k - 1.0) < 0.001) {
          cyan = 0.0;
          magenta = 0.0;
          yellow = 0.0;
        } else {
          // Example: RGB (128, 128, 64) gives c about 0.498, yy about 0.749 and k about 0.498.
          // That makes cyan 0 and yellow (0.749 - 0.498) / 0.502, about 0.5.
          cyan = (c - k) / (1.0 - k);
          magenta = (m - k) / (1.0 - k);
          yellow = (yy - k) / (1.0 - k);
        }
        // Each fraction is scaled to 0..255 and clamped before BitUtil.toByte; the bytes are
        // written in C, M, Y, K order.
        destData[dstIdx++] = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * cyan))), 14);
        destData[dstIdx++] = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * magenta))), 14);
        destData[dstIdx++] = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * yellow))), 14);
        destData[dstIdx++] = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * k))), 14);
      }
    }
  }
}
