/*
 * Matches TwelveDigitEanPreset, Ean13Setup with a 104 by 95 pixel image, except that the code text
 * starts with 977 instead of 978.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class TwelveDigitSupplementPreset extends Ean13Setup {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setCodeText("977012345678");
        par.setImageHeight(UnitConverter.of(95.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(104.0f, GraphicsUnit.PIXEL));
    }
}
