/*
 * Builds on BaseBarcodeSetup with a 32 mm bar height, 12 point Arial code text and a 180 by 144
 * pixel image. DottedNumberPreset and LongDigitPreset extend it and set the size again.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.FontUnitFactory;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class BarHeightFontPreset extends BaseBarcodeSetup {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setBarHeight(UnitConverter.of(32.0f, GraphicsUnit.MILLIMETER));
        // Each preset here that sets a font passes these same five arguments to the factory.
        par.getBarcode().getCodeTextParameters().setFont(FontUnitFactory.createFontUnit("Arial", 12.0f, GraphicsUnit.POINT, 96.0f, 0));
        par.setImageHeight(UnitConverter.of(144.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(180.0f, GraphicsUnit.PIXEL));
    }
}
