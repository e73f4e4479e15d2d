/*
 * Converts 3-byte YCbCr pixels to 4-byte RGBA with alpha 255. Chroma offset tables are added to
 * the Y value, and the result indexes a byte row in scratchBuffer. Rows step by sourceLineSize and
 * destStride, and srcX is not read.
 */
package com.aspose.barcode.internal.colorconversion;

import com.aspose.barcode.internal.pixelconvert4.YCbCrConverter;
import com.aspose.barcode.internal.jpeg7.IntMath;

/**
 * Converts YCbCr color data to RGBA format.
 */
public class YCbCrToRgbaConverter extends YCbCrConverter {

  @Override
  protected void convertPixels(byte[] sourceData, int srcOffset, int srcX, int width, int height, byte[]
      destData, int destOffset, int destStride) {
    int offset = scratchBuffer.getRowIndex();
    byte[] buffer = scratchBuffer.getRowBytes();
    for (int y = 0; y < height; y++) {
      int sourceIdx = srcOffset + y * sourceLineSize;
      int destIdx = destOffset + y * destStride;
      for (int x = 0; x < width; x++) {
        byte y0 = sourceData[sourceIdx++];
        byte cb = sourceData[sourceIdx++];
        byte cr = sourceData[sourceIdx++];
        destData[destIdx++] = buffer[offset + (y0 & 0xFF) + crToRed[cr & 0xFF]];
        // The two green contributions are summed first and then shifted right by 16 with
        // IntMath.shiftRight, giving an offset that is added to Y.
        destData[destIdx++] = buffer[offset + (y0 & 0xFF) + IntMath.shiftRight(cbToGreen[cb & 0xFF] + crToGreen[cr & 0xFF], 16)];
        destData[destIdx++] = buffer[offset + (y0 & 0xFF) + cbToBlue[cb & 0xFF]];
        // Red is written first here, so pixels come out as R, G, B, A.
        destData[destIdx++] = (byte) 255;
      }
    }
  }
}
