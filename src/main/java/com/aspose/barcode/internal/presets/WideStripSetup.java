/*
 * Code 39 sample preset: base 15 mm bars at a 0.6 mm X-dimension, then a fixed image of 384 by 80
 * pixels.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class WideStripSetup extends BaseBarcodeSetup {
    @Override
    public void apply(BaseGenerationParameters p) {
        super.apply(p);
        p.setImageHeight(UnitConverter.of(80f, GraphicsUnit.PIXEL));
        p.setImageWidth(UnitConverter.of(384f, GraphicsUnit.PIXEL));
    }
}
