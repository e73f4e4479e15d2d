/*
 * DataBar Stacked Omnidirectional preset: after the Gs1BasePreset settings it sets the DataBar
 * aspect ratio to 33 and an image of 100 by 148 pixels, taller than wide.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class StackedOmniDataBarSetup extends Gs1BasePreset {
    @Override
    public void apply(BaseGenerationParameters p) {
        super.apply(p);
        p.getBarcode().getDataBar().setAspectRatio(33f);
        p.setImageHeight(UnitConverter.of(148f, GraphicsUnit.PIXEL));
        p.setImageWidth(UnitConverter.of(100f, GraphicsUnit.PIXEL));
    }
}
