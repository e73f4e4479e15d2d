/*
 * Mirrors LongCodeTextPreset over BaseBarcodeSetup with the same 200 by 600 pixel image; only the
 * code text differs, at eleven characters instead of fourteen.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class ShortCodeTextPreset extends BaseBarcodeSetup {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.setImageHeight(UnitConverter.of(600.0f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(200.0f, GraphicsUnit.PIXEL));
    parameters.getBarcode().setCodeText("+/EO5232013");
  }
}
