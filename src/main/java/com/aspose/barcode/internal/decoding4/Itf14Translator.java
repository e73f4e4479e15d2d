/*
 * Turns a seven-value extents array into ITF-14 text, with an optional check-digit test. decode
 * returns null for any other length or when toDigitString yields null or empty text. With checksum
 * validation enabled, it also returns null when matchChecksum fails. On success under validation,
 * the context's raw text holds the checksum and its text holds the data part; with validation OFF,
 * the full digit string is returned unchecked.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;

class Itf14Translator extends BaseItfReader {
    @Override
    public BarcodeDecoder newInstance() {
        return new Itf14Translator();
    }

    @Override
    public DecodeContext decode(Integer[] extents, BaseDecodeType baseDecodeType, ScanSettings settings) {
        if (7 != extents.length) {
            return null;
        }
        DecodeContext context = new DecodeContext(DecodeType.ITF_14, extents);
        String code14Text = toDigitString(extents);
        if ( StringUtil.isNullOrEmpty( code14Text ) ) {
            return null;
        }
        if (settings.checksumValidation != ChecksumValidation.OFF) {
            ParseResult parseResult = matchChecksum(code14Text, DecodeType.ITF_14, 1);
            if (null == parseResult) {
                return null;
            }
            context.length = 3;
            context.rawText = parseResult.checksum;
            code14Text = parseResult.data;
        }
        context.text = code14Text;
        return context;
    }
}
