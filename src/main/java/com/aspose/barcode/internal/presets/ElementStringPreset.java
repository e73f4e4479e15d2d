/*
 * Keeps all of AztecSetup's configuration and replaces only the code text with a fixed
 * parenthesised sample.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;

class ElementStringPreset extends AztecSetup {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setCodeText("(01)95012345678903(3103)000123");
    }
}
