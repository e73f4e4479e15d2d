/*
 * Encodes GS1 input as Data Matrix. The constructor fixes the macro, encode mode and ECC type
 * after the parent is built. encode parses the GS1 text with separator 0x101, stores the readable
 * text as prefix data and passes only the parsed data on, with padding disabled.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.generation.DataMatrixEccType;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.generation.MacroCharacter;
import com.aspose.barcode.internal.gs1.Gs1Parser;
import com.aspose.barcode.internal.gs1.ParseResult;
import com.aspose.barcode.internal.parameters.DataMatrixParameters2;

public class Gs1DataMatrixGenerator extends DataMatrixEncoder {

    public Gs1DataMatrixGenerator(DataMatrixParameters2 barcodeParameters2) {
        super(barcodeParameters2);
        // These are set after super, so they replace whatever the parameters gave: no macro, ASCII
        // mode and ECC 200.
        macroCharacter = MacroCharacter.NONE;
        encodeMode = DataMatrixEncodeMode.ASCII;
        eccType = DataMatrixEccType.ECC_200;
    }

    @Override
    public String encode(String text) {
        ParseResult parseResult = Gs1Parser.toDisplayResult(
                text, (char) 0x101, "Wrong format of GS1 DataMatrix input string");
        setPrefixData(parseResult.getText());
        enablePadding = false;
        return super.encode(parseResult.getData());
    }
}
