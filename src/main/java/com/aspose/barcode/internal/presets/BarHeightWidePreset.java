/*
 * Matches BarHeightFontPreset in bar height, font and 144 pixel height, but sets a 198 pixel wide
 * image. ElevenDigitPreset builds on it, and ThirteenDigitPreset builds on ElevenDigitPreset.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.FontUnitFactory;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class BarHeightWidePreset extends BaseBarcodeSetup {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setBarHeight(UnitConverter.of(32.0f, GraphicsUnit.MILLIMETER));
        par.getBarcode().getCodeTextParameters().setFont(FontUnitFactory.createFontUnit("Arial", 12.0f, GraphicsUnit.POINT, 96.0f, 0));
        par.setImageHeight(UnitConverter.of(144.0f, GraphicsUnit.PIXEL));
        // This is the only value that differs from BarHeightFontPreset: 198 pixels instead of 180.
        par.setImageWidth(UnitConverter.of(198.0f, GraphicsUnit.PIXEL));
    }
}
