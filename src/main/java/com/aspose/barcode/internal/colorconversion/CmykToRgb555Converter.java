/*
 * Reads 4-byte pixels and derives 8-bit red, green and blue from them. It packs these into a
 * 16-bit 5-5-5 value and writes it as two bytes per pixel. The source position is recomputed from
 * x for each pixel rather than advanced, and srcX is not read.
 */
package com.aspose.barcode.internal.colorconversion;

import com.aspose.barcode.internal.pixelconvert4.ColorConverter;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Converts CMYK color data to RGB format with 5-bit channels (Rgb555).
 */
public class CmykToRgb555Converter extends ColorConverter {

  private static final int MAX_5BIT = 31;
  private static final int BYTES_PER_PIXEL = 4;

  @Override
  protected void convertPixels(byte[] sourceData, int srcOffset, int srcX, int width, int height, byte[]
      destData, int destOffset, int destStride) {
    for (int y = 0; y < height; y++) {
      int srcIdx = srcOffset + y * sourceLineSize;
      int dstIdx = destOffset + y * destStride;
      for (int x = 0; x < width; x++) {
        int p = x * BYTES_PER_PIXEL + srcIdx;
        // Each stored byte is inverted to a fraction, so 1 - cyan is just C/255. Red below is then
        // 255 * (C/255) * (K/255) for stored bytes C and K. Example: C = 255 and K = 128 give red
        // of about 128.
        double cyan = 1.0 - ((sourceData[p++] & 0xFF) / 255.0);
        double magenta = 1.0 - ((sourceData[p++] & 0xFF) / 255.0);
        double yellow = 1.0 - ((sourceData[p++] & 0xFF) / 255.0);
        double black = 1.0 - ((sourceData[p] & 0xFF) / 255.0);
        // The clamp to 0..255 keeps the product inside byte range before BitUtil.toByte converts
        // it.
        byte red = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, (255.0 * (1.0 - cyan) * (1.0 - black))))),
            14);
        byte green = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, (255.0 * (1.0 - magenta) * (1.0 - black))))),
            14);
        byte blue = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, (255.0 * (1.0 - yellow) * (1.0 - black))))),
            14);
        // Scale each 8-bit channel down to 5 bits (255 / 31)
        int pixel15 = (MAX_5BIT & BitUtil.toInt((blue & 0xFF) / 8.225806451612904 + 0.5, 14))
            | ((MAX_5BIT & BitUtil.toInt((green & 0xFF) / 8.225806451612904 + 0.5, 14)) << 5)
            | ((MAX_5BIT & BitUtil.toInt((red & 0xFF) / 8.225806451612904 + 0.5, 14)) << 10);
        // Blue takes bits 0-4, green bits 5-9 and red bits 10-14. Each field is the channel
        // divided by 255/31, offset by 0.5, passed through BitUtil.toInt and masked to 5 bits. The
        // low byte is written first.
        destData[dstIdx++] = (byte) (pixel15 & 0xFF);
        // Masking with 0xFF00 before the shift keeps bits 8-15. Bit 15 is always 0, because the
        // highest field ends at bit 14.
        destData[dstIdx++] = (byte) ((pixel15 & 0xFF00) >> 8);
      }
    }
  }
}
