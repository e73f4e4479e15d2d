/*
 * Has the same shape as SquareEuTextPreset: ParameterDefaults first, then a 100 pixel square image
 * and a slash-separated code text, set last so it replaces any text the parent chose.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class SquareLotTextPreset extends ParameterDefaults {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.setImageHeight(UnitConverter.of(100f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(100f, GraphicsUnit.PIXEL));
    parameters.getBarcode().setCodeText("+A99912345/$$1022LOT123/Q500N");
  }
}
