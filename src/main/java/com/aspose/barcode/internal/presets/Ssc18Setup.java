/*
 * SSCC-18 sample preset. It keeps the base 0.6 mm X-dimension but replaces the base 15 mm bar
 * height with 1.25 inches. It sets a GS1 SSCC element string, a 12-point Arial caption and a 312
 * by 143 pixel image.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.FontUnitFactory;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class Ssc18Setup extends BaseBarcodeSetup {
    @Override
    public void apply(BaseGenerationParameters p) {
        super.apply(p);
        p.getBarcode().setCodeText("(00)00614141234567890");
        // This is set after super.apply, so it wins over the base bar height.
        p.getBarcode().setBarHeight(UnitConverter.of(1.25f, GraphicsUnit.INCH));
        p.getBarcode().getCodeTextParameters().setFont(FontUnitFactory.createFontUnit("Arial", 12f, GraphicsUnit.POINT, 96f, 0));
        p.setImageHeight(UnitConverter.of(143f, GraphicsUnit.PIXEL));
        p.setImageWidth(UnitConverter.of(312f, GraphicsUnit.PIXEL));
    }
}
