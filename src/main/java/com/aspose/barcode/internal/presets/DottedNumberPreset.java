/*
 * Reuses BarHeightFontPreset's bar height and font, sets a dotted numeric code text, and widens
 * the image from 180 to 268 pixels.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class DottedNumberPreset extends BarHeightFontPreset {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setCodeText("12.34.567890.12345678");
        // Sets the same 144 pixel height the parent already set.
        par.setImageHeight(UnitConverter.of(144.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(268.0f, GraphicsUnit.PIXEL));
    }
}
