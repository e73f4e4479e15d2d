/*
 * Follows the same pattern as Digits10Preset on BarHeightPreset: keeps its bar geometry, replaces
 * the code text with twenty digits and widens the image to 258 pixels at the parent's 45 pixel
 * height.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class Digits20Preset extends BarHeightPreset {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.getBarcode().setCodeText("01234567094987654321");
    parameters.setImageHeight(UnitConverter.of(45f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(258f, GraphicsUnit.PIXEL));
  }
}
