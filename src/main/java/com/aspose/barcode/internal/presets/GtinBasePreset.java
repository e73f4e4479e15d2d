/*
 * Abstract, so it is used only through subclasses. It applies ParameterDefaults and then sets a
 * fixed parenthesised code text.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;

abstract class GtinBasePreset extends ParameterDefaults {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setCodeText("(01)12345678901234");
    }
}
