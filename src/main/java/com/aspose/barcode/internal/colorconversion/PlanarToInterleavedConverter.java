package com.aspose.barcode.internal.colorconversion;

import com.aspose.barcode.internal.pixelconvert4.ColorConverter;
import com.aspose.barcode.internal.drawing3.Bounds;

/**
 * Converts planar format data to interleaved format.
 */
public class PlanarToInterleavedConverter extends ColorConverter {

  @Override
  protected void convertPixels(byte[] sourceData, int srcOffset, int srcX, int width, int height, byte[]
      destData, int destOffset, int destStride) {
    // Only planar input is converted; interleaved input is left untouched.
  }

  @Override
  protected void gatherPlanes(Bounds bounds, byte[][] sourcePlanes, int srcOffset, int srcX, int width, int
      height, byte[] destData, int destOffset, int destStride, int sourceLineSize) {
    // Writing starts at destOffset and each row starts destStride bytes after the previous one. Rows are
    // iterated from bounds.getTop() up to bounds.getBottom(), which are used as absolute row indices.
    int dstIdx;
    int channelCount = sourceModel.getChannelCount();
    for (int y = bounds.getTop(); y < bounds.getBottom(); y++) {
      dstIdx = destOffset + (y - bounds.getTop()) * destStride;
      int rowOffset = y * sourceLineSize;
      for (int x = bounds.getLeft(); x < bounds.getRight(); x++) {
        for (int ch = 0; ch < channelCount; ch++) {
          // One sample is taken from each plane, in plane order, so plane k becomes byte k of each
          // output pixel.
          destData[dstIdx++] = sourcePlanes[ch][rowOffset + x];
        }
      }
    }
  }
}
