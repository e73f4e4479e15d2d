/*
 * Goes through ElevenDigitPreset and BarHeightWidePreset, then replaces the eleven-digit text with
 * a thirteen-digit one and widens the image from 234 to 270 pixels.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class ThirteenDigitPreset extends ElevenDigitPreset {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setCodeText("0123456789012");
        par.setImageHeight(UnitConverter.of(144.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(270.0f, GraphicsUnit.PIXEL));
    }
}
