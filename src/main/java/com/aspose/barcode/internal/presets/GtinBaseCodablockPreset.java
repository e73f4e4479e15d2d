/*
 * Extends AspectCodablockPreset with a fixed parenthesised code text and enlarges the image from
 * 202 by 69 to 224 by 91 pixels. The Codablock aspect ratio of 10 is kept.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class GtinBaseCodablockPreset extends AspectCodablockPreset {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setCodeText("(01)12345678901234");
        par.setImageHeight(UnitConverter.of(91.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(224.0f, GraphicsUnit.PIXEL));
    }
}
