/*
 * Keeps all of BarHeightPreset, including its code text, and widens the image from 148 to 226
 * pixels at the same 45 pixel height.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class Wide226Preset extends BarHeightPreset {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.setImageHeight(UnitConverter.of(45f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(226f, GraphicsUnit.PIXEL));
  }
}
