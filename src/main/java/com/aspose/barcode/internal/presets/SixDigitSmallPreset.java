/*
 * Applies BarHeightPreset and sets a six-digit code text and a 118 by 45 pixel image.
 * SmallPixelPreset has the same height but is 158 pixels wide and sets no text.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class SixDigitSmallPreset extends BarHeightPreset {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setCodeText("012345");
        par.setImageHeight(UnitConverter.of(45.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(118.0f, GraphicsUnit.PIXEL));
    }
}
