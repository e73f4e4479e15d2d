/*
 * Applies BaseBarcodeSetup and then sets only the image size, 230 by 80 pixels, keeping every
 * other base setting.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class PixelSizePreset extends BaseBarcodeSetup {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.setImageHeight(UnitConverter.of(80.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(230.0f, GraphicsUnit.PIXEL));
    }
}
