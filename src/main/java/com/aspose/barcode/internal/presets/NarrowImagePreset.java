/*
 * Applies BaseBarcodeSetup and sets a 218 by 80 pixel image. Several sibling presets use the same
 * 80 pixel height and differ only in width.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class NarrowImagePreset extends BaseBarcodeSetup {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.setImageHeight(UnitConverter.of(80.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(218.0f, GraphicsUnit.PIXEL));
    }
}
