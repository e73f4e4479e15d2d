/*
 * Starts from Ean13Setup with a different seven-digit code text and a 67 by 95 pixel image. That
 * is the same height as SevenDigitEanPreset and 46 pixels narrower.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class SevenDigitNarrowPreset extends Ean13Setup {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setCodeText("9638507");
        par.setImageHeight(UnitConverter.of(95.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(67.0f, GraphicsUnit.PIXEL));
    }
}
