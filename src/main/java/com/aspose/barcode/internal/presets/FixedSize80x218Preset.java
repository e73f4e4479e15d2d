/*
 * Keeps BaseBarcodeSetup's values and only fixes the image at 80 pixels high by 218 wide; the name
 * gives height, then width.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class FixedSize80x218Preset extends BaseBarcodeSetup {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.setImageHeight(UnitConverter.of(80.0f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(218.0f, GraphicsUnit.PIXEL));
  }
}
