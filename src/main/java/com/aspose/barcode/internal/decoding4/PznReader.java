/*
 * Decodes a PZN by dropping the first and last values, normalizing the rest with the inherited
 * normalizeCode, and accepting only a '-' followed by digits, 8 or 9 characters in all. The last
 * character becomes rawText and everything before it becomes text. When validation is not OFF,
 * matchChecksum over the digits must succeed, and its checksum then replaces rawText.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.CharClassifier;

/**
 * Decoder for Pharmazentralnummer (PZN) barcodes.
 * Extracts the data portion and the optional checksum.
 */
class PznReader extends BasePznDecoder {

    /** Create a new uninitialized instance of this decoder. */
    @Override
    public BarcodeDecoder newInstance() {
        return new PznReader();
    }

    /** Decode a PZN symbol, optionally validating the checksum. */
    @Override
    public BarcodeDecoder.DecodeContext decode(Integer[] values, BaseDecodeType usedTypes, ScanSettings settings) {
        BarcodeDecoder.DecodeContext context = new BarcodeDecoder.DecodeContext(DecodeType.PZN, values);
        // Indices 1 and values.length - 2 bound the range, so the outer values are left out of the
        // data string.
        String dataString = IntegerArrays.rangeToString(values, 1, values.length - 2);
        if (StringUtil.isNullOrEmpty(dataString)) {
            return null;
        }
        String normalized = normalizeCode(dataString);
        if (StringUtil.isNullOrEmpty(normalized)) {
            return null;
        }
        // Total length must be 8 or 9, that is '-' plus seven or eight digits; for example
        // "-1234567" (8 chars) and "-12345678" (9 chars) both pass.
        if ((normalized.length() < 8) || (9 < normalized.length())) {
            return null;
        }
        if ('-' != normalized.charAt(0)) {
            return null;
        }
        String contentOnly = StringUtil.substringFrom(normalized, 1);
        if (!CharClassifier.isAllDigits(contentOnly)) {
            return null;
        }
        // With "-12345678", text becomes "-1234567" and rawText becomes "8".
        context.text = StringUtil.substring(normalized, 0, normalized.length() - 1);
        context.rawText = StringUtil.substringFrom(normalized, normalized.length() - 1);
        if (ChecksumValidation.OFF != settings.checksumValidation) {
            // The checksum is matched over the digits without the '-', and on success only rawText
            // changes; text keeps the '-' and is not replaced by parseResult.data.
            BarcodeDecoder.ParseResult parseResult = matchChecksum(contentOnly, DecodeType.PZN, 1);
            if (null == parseResult) {
                return null;
            }
            context.rawText = parseResult.checksum;
            context.length = 3;
        }
        return context;
    }
}
