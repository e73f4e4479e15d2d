/*
 * UPC-A GS1 Code 128 coupon preset: after SevenDigitEanPreset it sets coupon code text, a
 * supplement space and a 113 by 95 pixel image.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class UpcaCouponSetup extends SevenDigitEanPreset {
    @Override
    public void apply(BaseGenerationParameters p) {
        super.apply(p);
        p.getBarcode().setCodeText("514141100906(8102)03");
        // The gap is computed after super.apply because it reads whatever X-dimension is set at
        // that point; with 0.33 mm, for example, 6 modules give 1.98 mm.
        int moduleCount = 6;
        // supplement gap is a fixed number of X-dimensions
        p.getBarcode().getCoupon().setSupplementSpace(UnitConverter.of(p.getBarcode().getXDimension().getMillimeters() * moduleCount, GraphicsUnit.MILLIMETER));
        p.setImageHeight(UnitConverter.of(95f, GraphicsUnit.PIXEL));
        p.setImageWidth(UnitConverter.of(113f, GraphicsUnit.PIXEL));
    }
}
