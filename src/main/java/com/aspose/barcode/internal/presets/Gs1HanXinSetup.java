/*
 * Applies the SquareArialPreset settings, which SampleSetupFactory also uses for plain Han Xin,
 * then swaps in a GS1 element string as the code text.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;

public class Gs1HanXinSetup extends SquareArialPreset {
    @Override
    public void apply(BaseGenerationParameters p) {
        super.apply(p);
        p.getBarcode().setCodeText("(01)03453120000011(17)191125(10)ABCD1234");
    }
}
