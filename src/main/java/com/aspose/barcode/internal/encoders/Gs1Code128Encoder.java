/*
 * Parses GS1 Code128 input with Gs1Parser, keeps the human-readable form as the display text, and
 * passes the extracted data to the Code128 encoder.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.gs1.Gs1Parser;
import com.aspose.barcode.internal.gs1.ParseResult;
import com.aspose.barcode.internal.parameters.Code128Parameters2;

public class Gs1Code128Encoder extends Code128Encoder {
    /**
     * Separator character passed to the parser; it is used to build the data string.
     */
    private static final char gs1Separator = 207; // 'Ï'

    public Gs1Code128Encoder(Code128Parameters2 settings) {
        super(settings);
    }

    @Override
    public String encode(String codetext) {
        ParseResult gs1Parts = Gs1Parser.toDisplayResult(codetext, gs1Separator, "Wrong format of GS1 Code128 input string");

        // The text is set before encoding, so the display shows the parsed GS1 form rather than
        // the raw input.
        setText(gs1Parts.getText());
        return super.encode(gs1Parts.getData());
    }
}
