/*
 * Keeps BaseBarcodeSetup's values and sets only a 384 by 80 pixel image, the widest of these
 * presets at that 80 pixel height.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class Wide384Preset extends BaseBarcodeSetup {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.setImageHeight(UnitConverter.of(80f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(384f, GraphicsUnit.PIXEL));
  }
}
