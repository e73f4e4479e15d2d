/*
 * Decodes a code-word sequence as GS1-128. extractSymbols parses the symbols, and rawText and
 * length come from its checksum and index fields. The data is then split into GS1 element strings,
 * and FNC characters are replaced. A parse failure, an element decode failure or empty text yields
 * null.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.gs1.ElementDecoder;
import com.aspose.barcode.internal.tuples.Pair;

/// <summary>
/// GS-128 Decoder
/// </summary>
class Gs1Code128Decoder extends GtinBase {

    @Override
    public BarcodeDecoder newInstance() {
        return new Gs1Code128Decoder();
    }

    @Override
    public BarcodeDecoder.DecodeContext decode(Integer[] codes, BaseDecodeType types, ScanSettings options) {
        BarcodeDecoder.DecodeContext ctx = new BarcodeDecoder.DecodeContext(DecodeType.GS_1_CODE_128, codes);
        BarcodeDecoder.ParseResult result = extractSymbols(codes, options);
        if (null == result) {
            return null;
        }
        ctx.rawText = result.checksum;
        ctx.length = result.index;
        Pair<String, Boolean> pair = ElementDecoder.decodeWithSeparators(result.data, new char[]{});
        // pair.second reports whether element decoding succeeded.
        if (!pair.second || StringUtil.isNullOrEmpty(pair.first)) {
            return null;
        }
        ctx.text = replaceFncChars(true, pair.first);
        return ctx;
    }
}
