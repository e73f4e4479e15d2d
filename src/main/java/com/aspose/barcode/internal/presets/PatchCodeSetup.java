/*
 * Patch code sample preset that uses no base class. It sets a bar height of 2 inches, an
 * X-dimension of 0.08 inch, a wide-to-narrow ratio of 2.5, a 12-point Arial caption and an image
 * of 88 by 202 pixels.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.FontUnitFactory;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class PatchCodeSetup implements SampleSetup {
    @Override
    public void apply(BaseGenerationParameters p) {
        p.getBarcode().setBarHeight(UnitConverter.of(2f, GraphicsUnit.INCH));
        p.getBarcode().setXDimension(UnitConverter.of(0.08f, GraphicsUnit.INCH));
        // The ratio scales wide elements against the 0.08 inch narrow one, so 2.5 gives wide
        // elements of 0.2 inch.
        p.getBarcode().setWideNarrowRatio(2.5f);
        p.getBarcode().setCodeText("Patch I");
        p.getBarcode().getCodeTextParameters().setFont(FontUnitFactory.createFontUnit("Arial", 12f, GraphicsUnit.POINT, 96f, 0));
        p.setImageHeight(UnitConverter.of(202f, GraphicsUnit.PIXEL));
        p.setImageWidth(UnitConverter.of(88f, GraphicsUnit.PIXEL));
    }
}
