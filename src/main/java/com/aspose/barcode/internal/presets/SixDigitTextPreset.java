/*
 * Keeps all of ItfBorderPreset's bar, border and font settings but sets a six-digit code text. It
 * narrows the image from 620 to 332 pixels and keeps the 166 pixel height.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class SixDigitTextPreset extends ItfBorderPreset {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setCodeText("123456");
        par.setImageHeight(UnitConverter.of(166.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(332.0f, GraphicsUnit.PIXEL));
    }
}
