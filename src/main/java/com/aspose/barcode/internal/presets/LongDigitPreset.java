/*
 * Reuses BarHeightFontPreset's bar height and font with a long all-digit code text. It widens the
 * image from 180 to 422 pixels and keeps the 144 pixel height.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class LongDigitPreset extends BarHeightFontPreset {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setCodeText("99712345678901234567890103456");
        par.setImageWidth(UnitConverter.of(422.0f, GraphicsUnit.PIXEL));
        par.setImageHeight(UnitConverter.of(144.0f, GraphicsUnit.PIXEL));
    }
}
