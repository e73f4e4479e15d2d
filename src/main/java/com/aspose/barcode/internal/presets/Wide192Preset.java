/*
 * Keeps Gs1BasePreset's code text and sets a 192 by 80 pixel image; Size158Preset and
 * Wide320Preset follow the same pattern with other sizes.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class Wide192Preset extends Gs1BasePreset {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.setImageHeight(UnitConverter.of(80f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(192f, GraphicsUnit.PIXEL));
  }
}
