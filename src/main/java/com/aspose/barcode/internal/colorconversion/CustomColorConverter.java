/*
 * Hands the whole conversion to the mapping object held by the base class, once onInitialize has
 * checked that it is present. The mapping receives both color models, the source region and the
 * destination offset; destStride is not passed on.
 */
package com.aspose.barcode.internal.colorconversion;

import com.aspose.barcode.internal.pixelconvert4.ColorConverter;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

/**
 * Converts colors using a custom color mapping function.
 */
public class CustomColorConverter extends ColorConverter {

  @Override
  protected void onInitialize() {
    if (mapping == null) {
      // Throws from onInitialize when no mapping is set, so convertPixels dereferences mapping
      // without its own check.
      throw new ArgumentNullException("customColorConverter");
    }
  }

  @Override
  protected void convertPixels(byte[] sourceData, int srcOffset, int srcX, int width, int height, byte[]
      destData, int destOffset, int destStride) {
    mapping.transform(sourceModel, sourceData, srcOffset, srcX, width, height, targetModel, destData, destOffset);
  }
}
