/*
 * Applies BaseBarcodeSetup and then sets only the image size, 254 by 80 pixels. NarrowImagePreset
 * uses the same height with a width of 218.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class NarrowPixelPreset extends BaseBarcodeSetup {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.setImageHeight(UnitConverter.of(80.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(254.0f, GraphicsUnit.PIXEL));
    }
}
