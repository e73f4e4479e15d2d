/*
 * Maps 3-byte RGB pixels to palette indices and packs several indices into each destination byte,
 * starting at bitShift. currentShift drops by destBitsPerPixel per pixel, and the byte is written
 * when the shift goes negative or the row ends.
 */
package com.aspose.barcode.internal.colorconversion;

import com.aspose.barcode.internal.pixelconvert4.PackedPixelConverter;

/**
 * Converts RGB color data to packed palette format with bit shifting.
 */
public class RgbToPackedPaletteConverter extends PackedPixelConverter {
  
  private byte currentByte;
  
  @Override
  protected void convertPackedWithShift(byte[] sourceData, int srcOffset, int srcX, int width, int height, byte[]
      destData, int destOffset, int destStride, int bitShift) {
    for (int y = 0; y < height; y++) {
      int srcIdx = srcOffset + y * sourceLineSize;
      int dstIdx = destOffset + y * destStride;
      int currentShift = bitShift;
      
      for (int x = 0; x < width; x++) {
        // The first source byte becomes red in an opaque ARGB value used for the palette lookup.
        int rgb = 0xFF000000
            | (sourceData[srcIdx++] & 0xFF) << 16
            | (sourceData[srcIdx++] & 0xFF) << 8
            | (sourceData[srcIdx++] & 0xFF);
        int paletteIdx = palette.lookup(rgb);
        // An index above maxIndex is replaced by the value of options.
        if (paletteIdx > maxIndex) {
          paletteIdx = options;
        }
        currentByte = (byte) (currentByte & 0xFF | (byte) (paletteIdx << currentShift) & 0xFF);
        currentShift -= destBitsPerPixel;
        
        // Example: 2 bits per pixel starting at shift 6 fill slots 6, 4, 2 and 0; the fourth pixel
        // leaves the shift at -2, and the byte is written. The x + 1 == width check writes a
        // partial last byte, so each row ends on a whole byte.
        if (currentShift < 0 || x + 1 == width) {
          currentShift = initialBitShift;
          destData[dstIdx++] = currentByte;
          currentByte = 0;
        }
      }
    }
  }
}
