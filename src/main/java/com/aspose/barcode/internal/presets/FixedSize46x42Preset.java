/*
 * Keeps everything GtinBasePreset applies and only pins the image size; the class name lists
 * height first, matching 46 pixels high by 42 wide.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class FixedSize46x42Preset extends GtinBasePreset {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.setImageHeight(UnitConverter.of(46.0f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(42.0f, GraphicsUnit.PIXEL));
  }
}
