/*
 * Builds on BarHeightFontPreset, then replaces its code text with a string of two bracketed
 * elements and sets a 378 by 144 pixel image.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class Gs1ElementsPreset extends BarHeightFontPreset {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.getBarcode().setCodeText("(01)95012345678903(3103)000123");
    parameters.setImageHeight(UnitConverter.of(144.0f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(378.0f, GraphicsUnit.PIXEL));
  }
}
