/*
 * Turns each 4-byte BGRX pixel into a gray byte followed by an alpha byte, skipping the fourth
 * source byte. Rows are located from the offsets using sourceLineSize and destStride, and srcX is
 * not read.
 */
package com.aspose.barcode.internal.colorconversion;

import com.aspose.barcode.internal.pixelconvert4.ColorConverter;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Converts BGRX color data to grayscale with alpha channel.
 */
public class BgrxToGrayscaleAlphaConverter extends ColorConverter {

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
        srcIdx++; // Skip padding
        double luminance = 0.2126 * (r & 0xFF) + 0.7152 * (g & 0xFF) + 0.0722 * (b & 0xFF);
        destData[dstIdx++] = BitUtil.toByte(Double.valueOf(luminance), 14);
        // The X byte is never read, so every output alpha is 255.
        destData[dstIdx++] = (byte) 255;
      }
    }
  }
}
