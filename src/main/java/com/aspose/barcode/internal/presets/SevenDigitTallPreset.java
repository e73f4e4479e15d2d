/*
 * Uses the same code text as SevenDigitEanPreset on top of Ean13Setup, but with a 67 by 93 pixel
 * image: 46 pixels narrower and 2 pixels shorter.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class SevenDigitTallPreset extends Ean13Setup {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setCodeText("0123456");
        par.setImageHeight(UnitConverter.of(93.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(67.0f, GraphicsUnit.PIXEL));
    }
}
