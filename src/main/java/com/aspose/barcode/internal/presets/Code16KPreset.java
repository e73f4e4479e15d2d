/*
 * Builds on BaseBarcodeSetup by calling super.apply first, so the Code16K aspect ratio, quiet
 * zones and 162 by 61 pixel image set here overwrite anything the parent set.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class Code16KPreset extends BaseBarcodeSetup {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.getBarcode().getCode16K().setAspectRatio(8.0f);
    // The left quiet-zone coefficient, 10, is ten times the right one, 1.
    parameters.getBarcode().getCode16K().setQuietZoneLeftCoef(10);
    parameters.getBarcode().getCode16K().setQuietZoneRightCoef(1);
    parameters.setImageHeight(UnitConverter.of(61f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(162f, GraphicsUnit.PIXEL));
  }
}
