/*
 * Runs Ssc18Setup's apply first, then overwrites its code text with the same string Gs1BasePreset
 * uses and sets a 268 by 143 pixel image.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class Gs1Wide268Preset extends Ssc18Setup {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.getBarcode().setCodeText("(01)1234567890123");
    parameters.setImageHeight(UnitConverter.of(143f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(268f, GraphicsUnit.PIXEL));
  }
}
