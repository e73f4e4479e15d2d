/*
 * Copies raw pixel bytes without changing their format. When source and destination rows have
 * equal sizes and the region spans from byte 0 to lastDestByte over several rows, a single bulk
 * copy covers every row. Otherwise each row is copied on its own, using the byte span derived from
 * srcX and width.
 */
package com.aspose.barcode.internal.colorconversion;

import com.aspose.barcode.internal.arrays.ArrayCopy;
import com.aspose.barcode.internal.pixelconvert4.ColorConverter;

/**
 * Scans and copies scan line data efficiently.
 */
public final class ScanLine extends ColorConverter {

  private boolean sameLineSize;

  @Override
  protected void onInitialize() {
    // Computed once at initialization; convertPixels uses it to decide whether the single bulk
    // copy applies.
    sameLineSize = destLineSize == sourceLineSize;
  }

  @Override
  protected void convertPixels(byte[] sourceData, int srcOffset, int srcX, int width, int height, byte[]
      destData, int destOffset, int destStride) {
    // The byte range is found in bits. Example: srcX 4 and width 10 at 1 bit per pixel give
    // firstByte 0 and lastByte (4 + 10 - 1) / 8 = 1.
    int lastByte = (srcX + width * sourceBitsPerPixel - 1) / 8;
    int firstByte = srcX / 8;
    boolean optimize = sameLineSize && height > 1 && firstByte == 0 && lastByte == lastDestByte;

    if (optimize) {
      // One copy of destStride * height bytes replaces the per-row loop.
      ArrayCopy.copy(sourceData, srcOffset, destData, destOffset, destStride * height);
    } else {
      int size = lastByte - firstByte + 1;
      int pos = srcOffset;
      for (int i = 0; i < height; ++i) {
        // Each row copies only the bytes the region touches. The source position moves by
        // sourceLineSize and the destination by destStride.
        ArrayCopy.copy(sourceData, pos, destData, i * destStride + destOffset, size);
        pos += sourceLineSize;
      }
    }
  }
}
