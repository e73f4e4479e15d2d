/*
 * Subclass of ThreePartComposite that overrides nothing; its one constructor forwards its inputs
 * to the parent unchanged.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.internal.text.TextRenderer;

// composite variant C

public class CompositeVariantC extends ThreePartComposite {

    public CompositeVariantC(BarcodeParameters barcodeParameters, String code, String codeText, CodetextParameters codetextParameters,
                             String codetextAbove, String codetextBelow, CodetextParameters abcdCodetextParams,
                             TextRenderer textRenderer) {
        // The arguments reach the eight-argument parent constructor in the same order; no encode
        // type is passed, unlike the nine-argument form GS1CompositeBarcode uses.
        super(barcodeParameters, code, codeText, codetextParameters, codetextAbove, codetextBelow, abcdCodetextParams, textRenderer);
    }
}
