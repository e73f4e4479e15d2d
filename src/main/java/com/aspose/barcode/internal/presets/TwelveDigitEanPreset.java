/*
 * Starts from Ean13Setup with a twelve-digit code text and a 104 by 95 pixel image.
 * TwelveDigitSupplementPreset differs only in the third digit of the text.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class TwelveDigitEanPreset extends Ean13Setup {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setCodeText("978012345678");
        par.setImageHeight(UnitConverter.of(95.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(104.0f, GraphicsUnit.PIXEL));
    }
}
