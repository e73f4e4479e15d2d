/*
 * Configures a one-dimensional sample from scratch. It implements SampleSetup directly, so nothing
 * runs before these setters, and subclasses calling super.apply start from exactly these values.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class BarHeightPreset implements SampleSetup {
  @Override
  public void apply(BaseGenerationParameters baseGenerationParameters) {
    baseGenerationParameters.getBarcode().setCodeText("1139546554");
    // Bar geometry is given in millimetres while the image size below is in pixels.
    baseGenerationParameters.getBarcode().setBarHeight(UnitConverter.of(5.8f, GraphicsUnit.MILLIMETER));
    baseGenerationParameters.getBarcode().setXDimension(UnitConverter.of(0.6f, GraphicsUnit.MILLIMETER));
    baseGenerationParameters.setImageWidth(UnitConverter.of(148f, GraphicsUnit.PIXEL));
    baseGenerationParameters.setImageHeight(UnitConverter.of(45f, GraphicsUnit.PIXEL));
  }
}
