/*
 * Starts from ParameterDefaults and then fixes a 150 by 150 pixel image and the DataMatrix
 * options: automatic version, all structured-append fields zero, ECI value 26 and reader
 * programming off.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.DataMatrixVersion;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class DataMatrixAutoPreset extends ParameterDefaults {
  @Override
  public void apply(BaseGenerationParameters parameters) {
    super.apply(parameters);
    parameters.setImageHeight(UnitConverter.of(150f, GraphicsUnit.PIXEL));
    parameters.setImageWidth(UnitConverter.of(150f, GraphicsUnit.PIXEL));
    parameters.getBarcode().getDataMatrix().setVersion(DataMatrixVersion.AUTO);
    // The three structured-append fields are zeroed together; DataMatrixEciPreset sets the same
    // trio the same way.
    parameters.getBarcode().getDataMatrix().setStructuredAppendBarcodeId(0);
    parameters.getBarcode().getDataMatrix().setStructuredAppendBarcodesCount(0);
    parameters.getBarcode().getDataMatrix().setStructuredAppendFileId(0);
    parameters.getBarcode().getDataMatrix().setECIEncoding(26);
    parameters.getBarcode().getDataMatrix().setReaderProgramming(false);
  }
}
