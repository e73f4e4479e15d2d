/*
 * Builds on BarHeightWidePreset with an eleven-digit code text. The height stays at 144 pixels and
 * the width grows from 198 to 234.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class ElevenDigitPreset extends BarHeightWidePreset {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        // ThirteenDigitPreset overwrites this text after it calls super.apply.
        par.getBarcode().setCodeText("01234567890");
        par.setImageHeight(UnitConverter.of(144.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(234.0f, GraphicsUnit.PIXEL));
    }
}
