/*
 * Applies BaseBarcodeSetup and sets a seventeen-character code text, a letter followed by sixteen
 * digits, in a 640 by 80 pixel image.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class SeventeenDigitPreset extends BaseBarcodeSetup {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setCodeText("I1234567890123456");
        par.setImageHeight(UnitConverter.of(80.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(640.0f, GraphicsUnit.PIXEL));
    }
}
