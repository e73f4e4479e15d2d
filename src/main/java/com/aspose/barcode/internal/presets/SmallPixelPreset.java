/*
 * Applies BarHeightPreset and then sets only the image size, 158 by 45 pixels, leaving the code
 * text untouched.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class SmallPixelPreset extends BarHeightPreset {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.setImageHeight(UnitConverter.of(45.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(158.0f, GraphicsUnit.PIXEL));
    }
}
