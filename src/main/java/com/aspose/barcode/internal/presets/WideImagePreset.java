/*
 * Applies Gs1BasePreset and then sets only the image size, 320 by 150 pixels. Everything else
 * stays as the parent left it.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class WideImagePreset extends Gs1BasePreset {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.setImageHeight(UnitConverter.of(150.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(320.0f, GraphicsUnit.PIXEL));
    }
}
