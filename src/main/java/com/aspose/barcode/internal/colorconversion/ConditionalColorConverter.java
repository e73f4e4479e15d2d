package com.aspose.barcode.internal.colorconversion;

import com.aspose.barcode.internal.pixelconvert4.ColorConverter;
import com.aspose.barcode.internal.imaging.PixelFormat;

/**
 * Base class for conditional color converters that switch behavior based on pixel format.
 */
public abstract class ConditionalColorConverter extends ColorConverter {

  protected static final int MODE_COUNT = 2;

  /**
   * This flag is set in onInitialize, so it must run before conversion. Until then the standard
   * path is used.
   */
  private boolean useAlternate = false;

  @Override
  protected void convertPixels(byte[] sourceData, int srcOffset, int srcX, int width, int height, byte[]
      destData, int destOffset, int destStride) {
    if (!useAlternate) {
      convertStandard(sourceData, srcOffset, srcX, width, height, destData, destOffset, destStride);
    } else {
      convertAlternate(sourceData, srcOffset, srcX, width, height, destData, destOffset, destStride);
    }
  }

  /**
   * Converts using the standard algorithm.
   */
  protected abstract void convertStandard(byte[] sourceData, int srcOffset, int srcX, int width, int height,
      byte[] destData, int destOffset, int destStride);

  /**
   * Converts using an alternate algorithm for special formats like Rgb16Bpp565.
   */
  protected abstract void convertAlternate(byte[] sourceData, int srcOffset, int srcX, int width, int height,
      byte[] destData, int destOffset, int destStride);

  @Override
  protected void onInitialize() {
    // The alternate path is chosen only when the source format matches Rgb16Bpp565.
    useAlternate = PixelFormat.equivalent(sourceModel, PixelFormat.getRgb16Bpp565());
  }
}
