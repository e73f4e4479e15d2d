/*
 * Applies Gs1ElementsPreset, then sets the code text to a fixed parenthesised sample and the image
 * to 268 by 144 pixels.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class GtinFourteenPreset extends Gs1ElementsPreset {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        // This text differs from GtinBasePreset's only in the last digit.
        par.getBarcode().setCodeText("(01)12345678901231");
        par.setImageHeight(UnitConverter.of(144.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(268.0f, GraphicsUnit.PIXEL));
    }
}
