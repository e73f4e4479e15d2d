/*
 * Reuses BarHeightPreset's millimetre bar height and X dimension, then swaps in a ten-digit code
 * text and widens the image from 148 to 182 pixels; the 45 pixel height repeats the parent's.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class Digits10Preset extends BarHeightPreset {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.getBarcode().setCodeText("0123456789");
    parameters.setImageHeight(UnitConverter.of(45f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(182f, GraphicsUnit.PIXEL));
  }
}
