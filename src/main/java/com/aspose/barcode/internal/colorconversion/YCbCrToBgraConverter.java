/*
 * Converts YCbCr to 4-byte BGRA using lookup tables from the base converter. The per-component
 * offset tables crToRed, cbToGreen, crToGreen and cbToBlue give offsets that are added to the Y
 * value. The result indexes a byte row in scratchBuffer. convertPixels reads 3-byte interleaved
 * pixels, while gatherPlanes reads separate Y, Cb and Cr planes. Both write 0xFF as alpha.
 */
package com.aspose.barcode.internal.colorconversion;

import com.aspose.barcode.internal.pixelconvert4.YCbCrConverter;
import com.aspose.barcode.internal.drawing3.Bounds;

/**
 * Converts YCbCr color data to BGRA format.
 */
public class YCbCrToBgraConverter extends YCbCrConverter {

  @Override
  protected void convertPixels(byte[] sourceData, int srcOffset, int srcX, int width, int height, byte[]
      destData, int destOffset, int destStride) {
    // Base position within scratchBuffer's byte row. Adding Y and a chroma offset to it selects
    // the final output byte.
    int scratchPos = scratchBuffer.getRowIndex();

    for (int y = 0; y < height; y++) {
      int dstIdx = destOffset + y * destStride;
      // i steps 3 bytes per pixel and stops after width pixels, so source pixels have no padding
      // byte.
      for (int i = srcOffset + y * sourceLineSize, end = i + width * 3; i < end; i += 3) {
        byte yVal = sourceData[i];
        byte cbVal = sourceData[i + 1];
        byte crVal = sourceData[i + 2];
        int basePos = scratchPos + (yVal & 0xFF);
        byte red = scratchBuffer.getRowBytes()[basePos + crToRed[crVal & 0xFF]];
        // Because + binds tighter than >>, the two green offsets are summed first and the shift
        // applies to the sum.
        byte green = scratchBuffer.getRowBytes()[basePos + (cbToGreen[cbVal & 0xFF] + crToGreen[crVal & 0xFF] >> 16)];
        byte blue = scratchBuffer.getRowBytes()[basePos + cbToBlue[cbVal & 0xFF]];
        destData[dstIdx++] = blue;
        destData[dstIdx++] = green;
        destData[dstIdx++] = red;
        // -1 as a byte is 0xFF, so alpha is fully opaque.
        destData[dstIdx++] = -1;
      }
    }
  }

  @Override
  protected void gatherPlanes(Bounds planeBounds, byte[][] sourcePlanes, int srcOffset, int srcX, int width, int
      height, byte[] destData, int destOffset, int destStride, int sourceLineSize) {
    // Gap between the end of the bounds in one row and their start in the next. Example: line size
    // 100 and bounds width 80 skip 20.
    int skipBytes = sourceLineSize - planeBounds.getWidth();
    // One running index serves all three planes, so they must share the same layout and line size.
    int planeIdx = srcOffset + planeBounds.getLeft();
    int scratchPos = scratchBuffer.getRowIndex();

    byte[] tableData = scratchBuffer.getRowBytes();
    byte[] yPlane = sourcePlanes[0];
    byte[] cbPlane = sourcePlanes[1];
    byte[] crPlane = sourcePlanes[2];
    for (int y = 0; y < height; y++) {
      int dstIdx = destOffset + y * destStride;
      // The column count comes from planeBounds, not from width.
      for (int x = planeBounds.getLeft(); x < planeBounds.getRight(); x++) {
        byte yVal = yPlane[planeIdx];
        byte cbVal = cbPlane[planeIdx];
        byte crVal = crPlane[planeIdx];
        byte red = tableData[scratchPos + (yVal & 0xFF) + crToRed[crVal & 0xFF]];
        byte green = tableData[scratchPos + (yVal & 0xFF) + (cbToGreen[cbVal & 0xFF] + crToGreen[crVal & 0xFF] >> 16)];
        byte blue = tableData[scratchPos + (yVal & 0xFF) + cbToBlue[cbVal & 0xFF]];
        destData[dstIdx++] = blue;
        destData[dstIdx++] = green;
        destData[dstIdx++] = red;
        destData[dstIdx++] = -1;
        planeIdx++;
      }
      // After a row, planeIdx sits at left + bounds width; adding skipBytes moves it to left in
      // the next row.
      planeIdx += skipBytes;
    }
  }
}
