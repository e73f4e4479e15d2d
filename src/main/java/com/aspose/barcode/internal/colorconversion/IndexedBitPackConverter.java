/*
 * Re-packs indexed pixels. Each source byte goes through lookupTable, is shifted into place, and
 * is ORed into currentByte. currentByte is flushed to the destination once pixelsPerByte source
 * bytes have been merged. Because currentByte is instance state, a partial byte carries over
 * between rows and calls unless the end-of-row write clears it.
 */
package com.aspose.barcode.internal.colorconversion;

import com.aspose.barcode.internal.pixelconvert4.IndexedPackConverter;

/**
 * Converts indexed color data with bit packing.
 */
public class IndexedBitPackConverter extends IndexedPackConverter {
  
  private byte currentByte;
  
  @Override
  protected void convertPixels(byte[] sourceData, int srcOffset, int srcX, int width, int height, byte[]
      destData, int destOffset, int destStride) {
    // Index of the last source byte the region covers, counted in bits from srcX. Example: srcX 0,
    // width 10 and 2 bits per pixel give (0 + 20 - 1) / 8 = 2, so three bytes per row.
    int lastSourceByte = (srcX + width * sourceBitsPerPixel - 1) / 8;
    int sourceBytesPerRow = lastSourceByte - srcX / 8 + 1;
    // Example: 8 source bits and 2 destination bits per pixel give pixelsPerByte 4 and shiftStep
    // 2, so successive table outputs are shifted right by 0, 2, 4 and 6 bits.
    int pixelsPerByte = sourceBitsPerPixel / destBitsPerPixel;
    int srcBitsInDestByte = pixelsPerByte * 8;
    int shiftStep = 8 / pixelsPerByte;
    // Starting slot within the first destination byte. Example: srcX 16 with srcBitsInDestByte 32
    // gives 16 % 32 / 8 = 2.
    int k = srcX % srcBitsInDestByte / 8;
    boolean isLastRow = lastSourceByte == (dimensions.getRight() * sourceBitsPerPixel - 1) / 8;
    
    for (int y = 0; y < height; y++) {
      int srcIdx = srcOffset + y * sourceLineSize;
      int dstIdx = destOffset + y * destStride;
      int dstShift = k;
      
      for (int x = 0; x < sourceBytesPerRow; x++) {
        byte srcPixelByte = sourceData[srcIdx++];
        byte shiftedByte = (byte) ((lookupTable[srcPixelByte & 0xFF] & 0xFF) >> shiftStep * dstShift);
        currentByte = (byte) (currentByte & 0xFF | shiftedByte & 0xFF);
        dstShift++;
        
        if (dstShift == pixelsPerByte) {
          dstShift = 0;
          destData[dstIdx++] = currentByte;
          currentByte = 0;
        }
      }
      
      // A partly filled byte is written at row end only when isLastRow holds; otherwise
      // currentByte carries into the next row.
      if (isLastRow && dstShift > 0) {
        destData[dstIdx] = currentByte;
        currentByte = 0;
      }
    }
  }
}
