/*
 * Over ParameterDefaults, sets a small 100 by 100 pixel image and a long slash-separated code
 * text; SquareLotTextPreset has the same shape with a different text.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class SquareEuTextPreset extends ParameterDefaults {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.setImageHeight(UnitConverter.of(100f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(100f, GraphicsUnit.PIXEL));
    parameters.getBarcode().setCodeText("+/EU720060FF0/O523201/Z34H159/M9842431340V");
  }
}
