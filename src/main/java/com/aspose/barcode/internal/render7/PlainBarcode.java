/*
 * Renders a barcode through BaseBarcode and adds no behaviour of its own. One constructor leaves
 * the symbology to the base class, and the other passes it explicitly.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.internal.text.TextRenderer;

public class PlainBarcode extends BaseBarcode {
    public PlainBarcode(BarcodeParameters barcodeParameters, String text, String barcodeText, CodetextParameters codetextParameters, TextRenderer textRenderer) {
        super(barcodeParameters, text, barcodeText, codetextParameters, textRenderer);
    }

    /**
     * Forwards an explicit symbology to the matching base constructor.
     */
    public PlainBarcode(BarcodeParameters barcodeParameters, String text, String barcodeText, CodetextParameters codetextParameters, TextRenderer textRenderer, BaseEncodeType symbology) {
        super(barcodeParameters, text, barcodeText, codetextParameters, textRenderer, symbology);
    }
}
