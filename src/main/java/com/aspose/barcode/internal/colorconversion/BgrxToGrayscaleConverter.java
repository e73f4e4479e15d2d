/*
 * Produces one gray byte for each 4-byte BGRX source pixel. Each destination row therefore holds
 * width bytes, while each source row uses 4 * width bytes. Row starts come from sourceLineSize and
 * destStride, and the x argument is not read.
 */
package com.aspose.barcode.internal.colorconversion;

import com.aspose.barcode.internal.pixelconvert4.ColorConverter;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Converts BGRX color data to grayscale format.
 */
public class BgrxToGrayscaleConverter extends ColorConverter {

  @Override
  protected void convertPixels(byte[] sourceData, int sourceOffset, int x, int width, int height, byte[]
      destData, int destOffset, int destStride) {
    for (int y = 0; y < height; y++) {
      int srcIdx = sourceOffset + y * sourceLineSize;
      int dstIdx = destOffset + y * destStride;
      for (int i = 0; i < width; ++i) {
        byte b = sourceData[srcIdx++];
        byte g = sourceData[srcIdx++];
        byte r = sourceData[srcIdx++];
        srcIdx++; // Skip padding
        // The weights sum to 1.0; pure red 255 gives about 54.2 and pure green about 182.4.
        double l = 0.2126 * (r & 0xFF) + 0.7152 * (g & 0xFF) + 0.0722 * (b & 0xFF);
        destData[dstIdx++] = BitUtil.toByte(Double.valueOf(l), 14);
      }
    }
  }
}
