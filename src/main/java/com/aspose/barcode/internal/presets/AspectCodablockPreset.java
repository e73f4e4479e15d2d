/*
 * Applies BaseBarcodeSetup first, then sets a Codablock aspect ratio of 10 and a 202 by 69 pixel
 * image.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class AspectCodablockPreset extends BaseBarcodeSetup {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        // This runs after super.apply, so the ratio takes effect over the base setup.
        par.getBarcode().getCodablock().setAspectRatio(10.0f);
        par.setImageHeight(UnitConverter.of(69.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(202.0f, GraphicsUnit.PIXEL));
    }
}
