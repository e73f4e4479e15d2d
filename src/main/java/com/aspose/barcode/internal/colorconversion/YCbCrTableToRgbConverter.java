/*
 * Converts 4-byte YCbCr pixels, skipping the fourth byte, to 3-byte RGB using lookupTable from the
 * base converter. Each output channel is the sum of three table entries, one per input component.
 * The sum, shifted right by 16 and cast, becomes the output byte.
 */
package com.aspose.barcode.internal.colorconversion;

import com.aspose.barcode.internal.pixelconvert4.YCbCrTableConverter;

/**
 * Converts YCbCr table data to RGB format.
 */
public class YCbCrTableToRgbConverter extends YCbCrTableConverter {

  @Override
  protected void convertPixels(byte[] sourceData, int srcOffset, int srcX, int width, int height, byte[]
      destData, int destOffset, int destStride) {
    for (int y = 0; y < height; y++) {
      int srcIdx = srcOffset + y * sourceLineSize;
      int dstIdx = destOffset + y * destStride;
      int currentSrc = srcIdx;
      for (int x = 0; x < width; x++) {
        byte y0 = sourceData[currentSrc++];
        byte cb = sourceData[currentSrc++];
        byte cr = sourceData[currentSrc++];
        currentSrc++; // Skip padding
        // lookupTable is read in segments of 256 entries, each chosen by adding a multiple of 256
        // to the component byte; red uses the first three segments.
        int red = lookupTable[(y0 & 0xFF) + 0] + lookupTable[(cb & 0xFF) + 256] + lookupTable[(cr & 0xFF) + 512];
        // Shifting right by 16 and casting to byte keeps bits 16 to 23 of the summed entries.
        destData[dstIdx++] = (byte) (red >> 16);
        int green = lookupTable[(y0 & 0xFF) + 768] + lookupTable[(cb & 0xFF) + 1024] +
                       lookupTable[(cr & 0xFF) + 1280];
        destData[dstIdx++] = (byte) (green >> 16);
        int blue = lookupTable[(y0 & 0xFF) + 1280] + lookupTable[(cb & 0xFF) + 1536] +
                      lookupTable[(cr & 0xFF) + 1792];
        destData[dstIdx++] = (byte) (blue >> 16);
      }
    }
  }
}
