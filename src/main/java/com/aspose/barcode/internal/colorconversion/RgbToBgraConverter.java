/*
 * Reorders 3-byte RGB pixels into 4-byte BGRA pixels, one row at a time. Source rows advance by
 * sourceLineSize and destination rows by destStride from their offsets, and srcX is not read.
 */
package com.aspose.barcode.internal.colorconversion;

import com.aspose.barcode.internal.pixelconvert4.ColorConverter;

/**
 * Converts RGB color data to BGRA format.
 */
public class RgbToBgraConverter extends ColorConverter {

  @Override
  protected void convertPixels(byte[] sourceData, int srcOffset, int srcX, int width, int height, byte[]
      destData, int destOffset, int destStride) {
    for (int y = 0; y < height; y++) {
      int srcIdx = srcOffset + y * sourceLineSize;
      int dstIdx = destOffset + y * destStride;
      int currentSrc = srcIdx;
      for (int x = 0; x < width; x++) {
        byte r = sourceData[currentSrc++];
        byte g = sourceData[currentSrc++];
        byte b = sourceData[currentSrc++];
        destData[dstIdx++] = b;
        destData[dstIdx++] = g;
        destData[dstIdx++] = r;
        // RGB input has no alpha, so every pixel is written fully opaque.
        destData[dstIdx++] = (byte) 255;
      }
    }
  }
}
