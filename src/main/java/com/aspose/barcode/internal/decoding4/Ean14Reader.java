/*
 * Decodes EAN-14. The symbols extracted by the GTIN base are run through the GS1 element decoder.
 * The result is accepted only if, with parentheses removed, it is 16 characters long and starts
 * with "01".
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.gs1.ElementDecoder;
import com.aspose.barcode.internal.tuples.Pair;

class Ean14Reader extends GtinBase {
    @Override
    public BarcodeDecoder newInstance() {
        return new Ean14Reader();
    }

    @Override
    public BarcodeDecoder.DecodeContext decode(Integer[] plan, BaseDecodeType decodeType, ScanSettings settings) {
        BarcodeDecoder.DecodeContext result = new BarcodeDecoder.DecodeContext(DecodeType.EAN_14, plan);
        BarcodeDecoder.ParseResult actual = extractSymbols(plan, settings);
        if (null == actual) {
            return null;
        }
        result.rawText = actual.checksum;
        // rawText and length are taken from extractSymbols before element decoding, though the
        // later checks can still return null.
        result.length = actual.index;

        Pair decoded = ElementDecoder.decodeWithSeparators(actual.data, new char[]{});
        if (!(Boolean) decoded.second) {
            return null;
        }
        String text = (String) decoded.first;
        // E.g. "(01)12345678901231" becomes "0112345678901231", which has 16 characters and the
        // required prefix.
        String plainText = StringUtil.replace(StringUtil.replace(text, "(", ""), ")", "");
        if (plainText.length() != 16 || !StringUtil.startsWith(plainText, "01")) {
            return null;
        }
        // The returned text keeps its parentheses; only the length and prefix checks used the
        // stripped form.
        result.text = replaceFncChars(true, text);
        return result;
    }
}
