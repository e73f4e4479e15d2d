/*
 * Starts from ParameterDefaults and sets the PDF417 options: aspect ratio 3, linking and reader
 * initialization both off, on a 172 by 101 pixel image.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class Pdf417Preset extends ParameterDefaults {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.getBarcode().getPdf417().setAspectRatio(3.0f);
    parameters.setImageHeight(UnitConverter.of(101f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(172f, GraphicsUnit.PIXEL));
    // Setting both flags here means the result does not depend on whatever values the parent left
    // for them.
    parameters.getBarcode().getPdf417().setLinked(false);
    parameters.getBarcode().getPdf417().setReaderInitialization(false);
  }
}
