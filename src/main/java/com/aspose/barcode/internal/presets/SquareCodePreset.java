/*
 * Applies ParameterDefaults and sets only a 150 by 150 pixel image, the same values as
 * Square150Preset and SquareDefaultPreset.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class SquareCodePreset extends ParameterDefaults {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.setImageHeight(UnitConverter.of(150f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(150f, GraphicsUnit.PIXEL));
  }
}
