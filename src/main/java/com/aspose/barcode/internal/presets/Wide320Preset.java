/*
 * Keeps Gs1BasePreset's code text and base values and sets a 320 by 150 pixel image, which
 * replaces any earlier size because it runs after super.apply.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class Wide320Preset extends Gs1BasePreset {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.setImageHeight(UnitConverter.of(150f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(320f, GraphicsUnit.PIXEL));
  }
}
