/*
 * Applies the same DataMatrix option set as DataMatrixAutoPreset but builds on GtinBasePreset, so
 * it inherits that parent's values, and uses a 32 by 35 pixel image and ECI value 3 instead of 26.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.DataMatrixVersion;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class DataMatrixEciPreset extends GtinBasePreset {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    // A height of 35 and width of 32 make the image slightly taller than wide, unlike the auto
    // preset's 150 pixel square.
    parameters.setImageHeight(UnitConverter.of(35f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(32f, GraphicsUnit.PIXEL));
    parameters.getBarcode().getDataMatrix().setVersion(DataMatrixVersion.AUTO);
    parameters.getBarcode().getDataMatrix().setStructuredAppendBarcodeId(0);
    parameters.getBarcode().getDataMatrix().setStructuredAppendBarcodesCount(0);
    parameters.getBarcode().getDataMatrix().setStructuredAppendFileId(0);
    parameters.getBarcode().getDataMatrix().setECIEncoding(3);
    parameters.getBarcode().getDataMatrix().setReaderProgramming(false);
  }
}
