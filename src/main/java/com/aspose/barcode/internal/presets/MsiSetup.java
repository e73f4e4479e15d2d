/*
 * MSI sample preset: it takes the base 15 mm bar height and 0.6 mm X-dimension from
 * BaseBarcodeSetup, then sets a fixed image of 254 by 80 pixels.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class MsiSetup extends BaseBarcodeSetup {
    @Override
    public void apply(BaseGenerationParameters p) {
        super.apply(p);
        p.setImageHeight(UnitConverter.of(80f, GraphicsUnit.PIXEL));
        p.setImageWidth(UnitConverter.of(254f, GraphicsUnit.PIXEL));
    }
}
