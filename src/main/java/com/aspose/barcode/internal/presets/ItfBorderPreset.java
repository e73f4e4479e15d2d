/*
 * Implements SampleSetup directly and calls no parent, so any setting it does not touch keeps
 * whatever value par already held. It sets the code text, a 32 mm bar height, a 1.02 mm
 * X-dimension, a 4.8 mm ITF border, 12 point Arial and a 620 by 166 pixel image.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.FontUnitFactory;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class ItfBorderPreset implements SampleSetup {
    @Override
    public void apply(BaseGenerationParameters par) {
        par.getBarcode().setCodeText("9876543210921");
        par.getBarcode().setBarHeight(UnitConverter.of(32.0f, GraphicsUnit.MILLIMETER));
        par.getBarcode().setXDimension(UnitConverter.of(1.02f, GraphicsUnit.MILLIMETER));
        par.getBarcode().getITF().setBorderThickness(UnitConverter.of(4.8f, GraphicsUnit.MILLIMETER));
        par.getBarcode().getCodeTextParameters().setFont(FontUnitFactory.createFontUnit("Arial", 12.0f, GraphicsUnit.POINT, 96.0f, 0));
        par.setImageHeight(UnitConverter.of(166.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(620.0f, GraphicsUnit.PIXEL));
    }
}
