/*
 * Renders a barcode with BaseBarcode's behaviour unchanged; it only forwards its constructor
 * arguments and leaves the symbology to the base class.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.internal.text.TextRenderer;

public class SimpleBarcode extends BaseBarcode {
    public SimpleBarcode(BarcodeParameters barcodeParameters, String text, String barcodeText, CodetextParameters codetextParameters, TextRenderer textRenderer)
    {
        super(barcodeParameters, text, barcodeText, codetextParameters, textRenderer);
    }
}
