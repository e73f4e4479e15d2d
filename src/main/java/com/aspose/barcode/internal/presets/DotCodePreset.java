/*
 * Adds a full DotCode configuration on top of ParameterDefaults. Structured-append id and count,
 * row count and column count are all -1. It also sets automatic encode mode, ECI value 26, no
 * reader initialization, a 4 mm X-dimension, 12 point Arial text and a 285 by 225 pixel image.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.DotCodeEncodeMode;
import com.aspose.barcode.generation.FontUnitFactory;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class DotCodePreset extends ParameterDefaults {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        // Both the id and the count get -1 here, while MaxiCodePreset uses 0 for the id.
        par.getBarcode().getDotCode().setStructuredAppendModeBarcodeId(-1);
        par.getBarcode().getDotCode().setStructuredAppendModeBarcodesCount(-1);
        par.getBarcode().getDotCode().setEncodeMode(DotCodeEncodeMode.AUTO);
        par.getBarcode().getDotCode().setECIEncoding(26);
        par.getBarcode().getDotCode().setReaderInitialization(false);
        par.getBarcode().getDotCode().setRows(-1);
        par.getBarcode().getDotCode().setColumns(-1);
        par.getBarcode().setXDimension(UnitConverter.of(4.0f, GraphicsUnit.MILLIMETER));
        par.getBarcode().getCodeTextParameters().setFont(FontUnitFactory.createFontUnit("Arial", 12.0f, GraphicsUnit.POINT, 96.0f, 0));
        par.setImageHeight(UnitConverter.of(225.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(285.0f, GraphicsUnit.PIXEL));
    }
}
