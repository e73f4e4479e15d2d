/*
 * Sets up an EAN-13 sample: a twelve-digit code text, 22.85 mm bars at a 0.33 mm X-dimension, an
 * 8-point Arial caption font and a 104 by 95 pixel image. IsmnSetup extends it and replaces the
 * code text.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.FontUnitFactory;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class Ean13Setup implements SampleSetup {
    @Override
    public void apply(BaseGenerationParameters p) {
        p.getBarcode().setCodeText("590123412345");
        p.getBarcode().setBarHeight(UnitConverter.of(22.85f, GraphicsUnit.MILLIMETER));
        p.getBarcode().setXDimension(UnitConverter.of(0.33f, GraphicsUnit.MILLIMETER));
        p.getBarcode().getCodeTextParameters().setFont(FontUnitFactory.createFontUnit("Arial", 8f, GraphicsUnit.POINT, 96f, 0));
        p.setImageHeight(UnitConverter.of(95f, GraphicsUnit.PIXEL));
        p.setImageWidth(UnitConverter.of(104f, GraphicsUnit.PIXEL));
    }
}
