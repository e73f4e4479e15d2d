package com.aspose.barcode.internal.colorconversion;

import com.aspose.barcode.internal.pixelconvert4.ColorConverter;

/**
 * Converts grayscale color data to grayscale with alpha channel.
 */
public class GrayToGrayAlphaConverter extends ColorConverter {

  @Override
  protected void convertPixels(byte[] sourceData, int srcOffset, int srcX, int width, int height, byte[]
      destData, int destOffset, int destStride) {
    // Writing starts at index 0 and runs over the whole source array, so destOffset, destStride
    // and width are ignored. destData must hold at least twice sourceData.length bytes.
    int destIdx = 0;
    for (int idx = 0; idx < sourceData.length; idx++) {
      destData[destIdx] = sourceData[idx];
      // Every output pixel is marked fully opaque.
      destData[destIdx + 1] = (byte) 255;
      destIdx += 2;
    }
  }
}
