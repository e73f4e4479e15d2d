/*
 * Takes the Pdf417AspectPreset settings, which plain MicroPDF417 uses as is, and only replaces the
 * code text with a GS1 element string.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;

public class MicroPdfGs1Setup extends Pdf417AspectPreset {
    @Override
    public void apply(BaseGenerationParameters p) {
        super.apply(p);
        p.getBarcode().setCodeText("(01)12345678901231");
    }
}
