/*
 * Checks and decodes UPC-A patterns. decode and isValid both normalize the values, require exactly
 * twelve, reject patterns with large digits and build a digit string.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;

class UpcaDecoder extends BaseDecoder2 {
    @Override
    public BarcodeDecoder newInstance() {
        return new UpcaDecoder();
    }

    @Override
    public BarcodeDecoder.DecodeContext decode(Integer[] pattern, BaseDecodeType decodeType, ScanSettings scanSettings) {
        pattern = normalizeValues(pattern);
        if (pattern.length != 12) {
            return null;
        }

        BarcodeDecoder.DecodeContext symbol = new BarcodeDecoder.DecodeContext(DecodeType.UPCA, pattern);

        if (hasLargeDigits(pattern)) {
            return null;
        }

        String digits = toDigitString(pattern);
        if (StringUtil.isNullOrEmpty(digits)) {
            return null;
        }

        if (ChecksumValidation.OFF != scanSettings.checksumValidation) {
            BarcodeDecoder.ParseResult parseResult = matchChecksum(digits, DecodeType.UPCA, 1);
            if (null == parseResult) {
                return null;
            }

            symbol.rawText = parseResult.checksum;
            digits = parseResult.data;
            symbol.length = 2;
        }

        symbol.text = digits;
        return symbol;
    }

    @Override
    public boolean isValid(Integer[] pattern) {
        pattern = normalizeValues(pattern);
        if (pattern.length != 12) {
            return false;
        }

        if (hasLargeDigits(pattern)) {
            return false;
        }

        String digits = toDigitString(pattern);
        if (StringUtil.isNullOrEmpty(digits)) {
            return false;
        }

        BarcodeDecoder.ParseResult parseResult = matchChecksum(digits, DecodeType.UPCA, 1);
        return null != parseResult;
    }
}
