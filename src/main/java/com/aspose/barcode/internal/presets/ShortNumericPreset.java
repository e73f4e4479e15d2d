/*
 * Implements SampleSetup directly, so it sets everything it needs itself: a six-digit code text, a
 * 6 mm bar height, a 0.5 mm X dimension and a 116 by 46 pixel image.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class ShortNumericPreset implements SampleSetup {

  @Override
  public void apply(BaseGenerationParameters baseGenerationParameters) {
    baseGenerationParameters.getBarcode().setCodeText("123456");
    // Compared with BarHeightPreset, the bars are 6 mm instead of 5.8 mm and the modules 0.5 mm
    // instead of 0.6 mm.
    baseGenerationParameters.getBarcode().setBarHeight(UnitConverter.of(6.0f, GraphicsUnit.MILLIMETER));
    baseGenerationParameters.getBarcode().setXDimension(UnitConverter.of(0.5f, GraphicsUnit.MILLIMETER));
    baseGenerationParameters.setImageHeight(UnitConverter.of(46.0f, GraphicsUnit.PIXEL));
    baseGenerationParameters.setImageWidth(UnitConverter.of(116.0f, GraphicsUnit.PIXEL));
  }
}
