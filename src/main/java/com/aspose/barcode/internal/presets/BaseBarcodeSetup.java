/*
 * Abstract base preset that gives subclasses a 15 mm bar height and a 0.6 mm X-dimension. Its
 * subclasses here call super.apply first and then add an image size or other settings on top.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

abstract class BaseBarcodeSetup implements SampleSetup {
    @Override
    public void apply(BaseGenerationParameters p) {
        p.getBarcode().setBarHeight(UnitConverter.of(15f, GraphicsUnit.MILLIMETER));
        p.getBarcode().setXDimension(UnitConverter.of(0.6f, GraphicsUnit.MILLIMETER));
    }
}
