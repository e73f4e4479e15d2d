/*
 * Applies BaseBarcodeSetup first, then overrides the code text with eight digits and sets a 256 by
 * 80 pixel image; because these setters run after super.apply, they replace the parent's values.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class Digits8Preset extends BaseBarcodeSetup {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.getBarcode().setCodeText("01234567");
    parameters.setImageHeight(UnitConverter.of(80f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(256f, GraphicsUnit.PIXEL));
  }
}
