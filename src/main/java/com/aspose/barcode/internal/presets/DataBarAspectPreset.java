/*
 * Starts from UpcaCouponSetup, then sets a DataBar aspect ratio of 34, two rows and a 113 by 95
 * pixel image.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class DataBarAspectPreset extends UpcaCouponSetup {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        // All four values are set after super.apply, so they take effect over the parent's setup.
        par.getBarcode().getDataBar().setAspectRatio(34.0f);
        par.setImageHeight(UnitConverter.of(95.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(113.0f, GraphicsUnit.PIXEL));
        par.getBarcode().getDataBar().setRows(2);
    }
}
