/*
 * Starts from Ean13Setup and sets a seven-digit code text and a 113 by 95 pixel image.
 * SevenDigitTallPreset uses the same text with a smaller image.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class SevenDigitEanPreset extends Ean13Setup {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setCodeText("0123456");
        par.setImageHeight(UnitConverter.of(95.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(113.0f, GraphicsUnit.PIXEL));
    }
}
