/*
 * Turns GS1 input into Codablock F by parsing it with Gs1Parser and a separator character, showing
 * the parsed text as the display text, and handing the parsed data to the Codablock F encoder.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.gs1.Gs1Parser;
import com.aspose.barcode.internal.gs1.ParseResult;
import com.aspose.barcode.internal.symbologies.CodablockFEncoder;
import com.aspose.barcode.internal.parameters.Code128RangeParameters;

public class Gs1CodablockFEncoder extends CodablockFEncoder {
    /**
     * The char value 0xCF is passed to the GS1 parser as the separator.
     */
    private static final char separatorChar = 0xCF;

    public Gs1CodablockFEncoder(Code128RangeParameters codeParameters) {
        super(codeParameters);
    }

    /**
     * Parses the GS1 input and encodes its data as Codablock F.
     */
    @Override
    public String encode(String code) {
        ParseResult parseRes = Gs1Parser.toDisplayResult(code, separatorChar,
                "Wrong format of GS1 Codablock F input string");

        setDisplayText(parseRes.getText());

        return super.encode(parseRes.getData());
    }
}
