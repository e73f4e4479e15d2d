/*
 * Inherits the EAN-13 sample and changes only the code text; the image size it sets again is the
 * same 104 by 95 pixels that Ean13Setup already applied.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class IsmnSetup extends Ean13Setup {
    @Override
    public void apply(BaseGenerationParameters p) {
        super.apply(p);
        p.getBarcode().setCodeText("979012345678");
        p.setImageHeight(UnitConverter.of(95f, GraphicsUnit.PIXEL));
        p.setImageWidth(UnitConverter.of(104f, GraphicsUnit.PIXEL));
    }
}
