/*
 * Applies BaseBarcodeSetup and sets only a 244 by 80 pixel image. Its width falls between
 * PixelSizePreset's 230 and NarrowPixelPreset's 254.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class WidePixelPreset extends BaseBarcodeSetup {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.setImageHeight(UnitConverter.of(80.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(244.0f, GraphicsUnit.PIXEL));
    }
}
