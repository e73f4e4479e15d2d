package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.gs1.Gs1Parser;
import com.aspose.barcode.internal.gs1.ParseResult;
import com.aspose.barcode.internal.parameters.AztecParameters2;

/**
 * Represents GS1 DataMatrix generator.
 */
public class Gs1DataMatrixGenerator2 extends AztecEncoder
{
    public Gs1DataMatrixGenerator2(AztecParameters2 parameters)
    {
        super(parameters);
    }

    /**
     * Encode codetext using parameter set with utilizing GS1 extension
     * @param toEncode String for encode
     * @return Encoded text
     */
    @Override
    public String encode(String toEncode) {
        final char gs1Separator = '\u0101';
        ParseResult parseResult = Gs1Parser.toDisplayResult(toEncode, gs1Separator, "Wrong format of GS1 DataMatrix input string");

        setDisplayText(parseResult.getText());
        // Automatic encoding is turned off before encoding, and only the parsed data is passed to
        // the encoder. The human-readable text is stored separately as the display text.
        encodingEnabled = false;
        return super.encode(parseResult.getData());
    }
}
