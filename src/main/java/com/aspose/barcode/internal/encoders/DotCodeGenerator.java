/*
 * Prepares GS1 input for DotCode: the text is parsed into readable text and encodable data, with
 * SEPARATOR_CHAR as the field separator. The parent encoder then receives only the data, with its
 * own GS1 flag cleared.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.gs1.Gs1Parser;
import com.aspose.barcode.internal.gs1.ParseResult;
import com.aspose.barcode.internal.parameters.DotCodeParameters2;

public class DotCodeGenerator extends DotCodeEncoder {

    private static final char SEPARATOR_CHAR = 256;

    public DotCodeGenerator(DotCodeParameters2 barcodeParameters) {
        super(barcodeParameters);
    }

    @Override
    public String encode(String text) {
        ParseResult parseResult = Gs1Parser.toDisplayResult(
                text,
                SEPARATOR_CHAR,
                "Wrong format of GS1 DotCode input string");
        // The first character of the parsed data is dropped before it is handed on; the readable
        // text is stored untouched.
        parseResult.setData(StringUtil.substringFrom(parseResult.getData(),1));
        setText(parseResult.getText());
        gs1Enabled = false;
        return super.encode(parseResult.getData());
    }
}
