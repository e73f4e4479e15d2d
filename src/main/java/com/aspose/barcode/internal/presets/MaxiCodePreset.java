/*
 * Adds a MaxiCode configuration on top of ParameterDefaults: a 5 mm X-dimension, aspect ratio 1,
 * mode 4, structured-append id 0 and count -1. It also sets 12 point Arial code text with a 10
 * pixel text space, and a 579 by 639 pixel image that is taller than it is wide.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.FontUnitFactory;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class MaxiCodePreset extends ParameterDefaults {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setXDimension(UnitConverter.of(5.0f, GraphicsUnit.MILLIMETER));
        par.getBarcode().getMaxiCode().setAspectRatio(1.0f);
        par.getBarcode().getMaxiCode().setMode(4);
        par.getBarcode().getMaxiCode().setStructuredAppendModeBarcodeId(0);
        par.getBarcode().getMaxiCode().setStructuredAppendModeBarcodesCount(-1);
        par.getBarcode().getCodeTextParameters().setFont(FontUnitFactory.createFontUnit("Arial", 12.0f, GraphicsUnit.POINT, 96.0f, 0));
        // Sets the pixel value on the space object that getSpace returns, rather than assigning a
        // new unit.
        par.getBarcode().getCodeTextParameters().getSpace().setPixels(10.0f);
        par.setImageHeight(UnitConverter.of(639.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(579.0f, GraphicsUnit.PIXEL));
    }
}
