/*
 * Keeps all of Digits10Preset's setup and replaces only the code text with a fixed sample string,
 * including its trailing spaces.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;

public class CompositeTextPreset extends Digits10Preset {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().setCodeText("1100000000000XY11     ");
    }
}
