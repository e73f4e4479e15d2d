/*
 * Expands one-byte gray pixels into gray-alpha pairs. Each gray byte is copied and its alpha set
 * to 255. Each row reads width bytes from rows sourceLineSize apart and writes 2 * width bytes
 * into rows destStride apart.
 */
package com.aspose.barcode.internal.colorconversion;

import com.aspose.barcode.internal.pixelconvert4.ColorConverter;

/**
 * Converts grayscale color data to grayscale with alpha channel.
 */
public class GrayToGrayAlphaConverter extends ColorConverter {

  @Override
  protected void convertPixels(byte[] sourceData, int srcOffset, int srcX, int width, int height, byte[]
      destData, int destOffset, int destStride) {
    for (int y = 0; y < height; y++) {
      int idx = srcOffset + y * sourceLineSize;
      int destIdx = destOffset + y * destStride;
      for (int x = 0; x < width; x++) {
        destData[destIdx] = sourceData[idx++];
        destData[destIdx + 1] = (byte) 255;
        // The index advances by two per pixel, because the alpha slot at destIdx + 1 was written
        // directly.
        destIdx += 2;
      }
    }
  }
}
