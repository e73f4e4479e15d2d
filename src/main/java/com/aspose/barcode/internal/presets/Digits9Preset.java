/*
 * Extends BarHeightWidePreset rather than BarHeightPreset, keeping whatever that parent set, then
 * applies a nine-digit code text and a 198 by 144 pixel image on top.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class Digits9Preset extends BarHeightWidePreset {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.getBarcode().setCodeText("012345678");
    parameters.setImageHeight(UnitConverter.of(144f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(198f, GraphicsUnit.PIXEL));
  }
}
