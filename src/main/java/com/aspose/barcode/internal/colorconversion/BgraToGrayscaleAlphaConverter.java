/*
 * Turns each 4-byte BGRA pixel into a 2-byte gray-plus-alpha pair, one row at a time. Source rows
 * start sourceLineSize bytes apart and destination rows start destStride bytes apart, each counted
 * from its offset. The srcX argument is not read.
 */
package com.aspose.barcode.internal.colorconversion;

import com.aspose.barcode.internal.pixelconvert4.ColorConverter;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Converts BGRA color data to grayscale with alpha.
 */
public class BgraToGrayscaleAlphaConverter extends ColorConverter {

  @Override
  protected void convertPixels(byte[] sourceData, int srcOffset, int srcX, int width, int height, byte[]
      destData, int destOffset, int destStride) {
    for (int y = 0; y < height; y++) {
      int srcIdx = srcOffset + y * sourceLineSize;
      int dstIdx = destOffset + y * destStride;
      for (int x = 0; x < width; x++) {
        byte b = sourceData[srcIdx++];
        byte g = sourceData[srcIdx++];
        byte r = sourceData[srcIdx++];
        byte a = sourceData[srcIdx++];
        // Calculate luminance
        double luminance = 0.2126 * (r & 0xFF) + 0.7152 * (g & 0xFF) + 0.0722 * (b & 0xFF);
        // The three weights add up to 1.0, so the luminance stays within 0 to 255; white (255,
        // 255, 255) gives 255, and BitUtil.toByte then turns it into the gray byte.
        destData[dstIdx++] = BitUtil.toByte(Double.valueOf(luminance), 14);
        // Alpha is copied unchanged, so transparency passes straight through.
        destData[dstIdx++] = a;
      }
    }
  }
}
