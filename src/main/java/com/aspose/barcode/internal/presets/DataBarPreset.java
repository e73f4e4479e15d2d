/*
 * Takes the code text and base values from Gs1BasePreset, then sets a DataBar aspect ratio of 34
 * and a 204 by 165 pixel image, replacing any size set earlier in the chain.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class DataBarPreset extends Gs1BasePreset {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.getBarcode().getDataBar().setAspectRatio(34.0f);
    parameters.setImageHeight(UnitConverter.of(165f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(204f, GraphicsUnit.PIXEL));
  }
}
