/*
 * Keeps BaseBarcodeSetup's values and sets a tall image, 200 pixels wide by 600 high, with a
 * fourteen-character code text; ShortCodeTextPreset has the same shape but an eleven-character
 * text.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class LongCodeTextPreset extends BaseBarcodeSetup {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.setImageHeight(UnitConverter.of(600.0f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(200.0f, GraphicsUnit.PIXEL));
    parameters.getBarcode().setCodeText("+A99912345675P");
  }
}
