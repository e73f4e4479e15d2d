/*
 * Applies BaseBarcodeSetup with the same six-digit code text as SixDigitSmallPreset, in a 320 by
 * 80 pixel image.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class SixDigitWidePreset extends BaseBarcodeSetup {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setCodeText("012345");
        par.setImageHeight(UnitConverter.of(80.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(320.0f, GraphicsUnit.PIXEL));
    }
}
