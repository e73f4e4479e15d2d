/*
 * Reuses the DotCodePreset settings and then replaces only the code text with a GS1 element string
 * in parenthesized form.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;

class Gs1DotCodeSetup extends DotCodePreset {
    @Override
    public void apply(BaseGenerationParameters p) {
        super.apply(p);
        p.getBarcode().setCodeText("(01)95012345678903(3103)000123");
    }
}
