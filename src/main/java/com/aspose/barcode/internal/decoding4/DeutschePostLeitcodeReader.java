/*
 * Turns a seven-value ITF read into Deutsche Post Leitcode text: the values become a digit string
 * through the inherited toDigitString, and unless checksum validation is OFF, matchChecksum splits
 * off a checksum and only its data part is kept as text.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Decodes Deutsche Post Leitcode.
 * Accepts exactly seven values and optionally validates the checksum.
 */
class DeutschePostLeitcodeReader extends BaseItfReader {

    /** Creates a new uninitialized Deutsche Post Leitcode reader. */
    @Override
    public BarcodeDecoder newInstance() {
        return new DeutschePostLeitcodeReader();
    }

    /** Decodes the structured values into barcode text. */
    @Override
    public DecodeContext decode(Integer[] values, BaseDecodeType decodeTypes, ScanSettings scanSettings) {
        // Any count other than seven is rejected before a context is even built.
        if (values.length != 7) {
            return null;
        }
        DecodeContext context = new DecodeContext(DecodeType.DEUTSCHE_POST_LEITCODE, values);
        String structuredText = toDigitString(values);
        if (StringUtil.isNullOrEmpty(structuredText)) {
            return null;
        }
        // Every setting except OFF, not only ON, runs validation, and a null ParseResult drops the
        // whole read.
        if (scanSettings.checksumValidation != ChecksumValidation.OFF) {
            ParseResult parseResult = matchChecksum(structuredText, DecodeType.DEUTSCHE_POST_LEITCODE,
                    1);
            if (null == parseResult) {
                return null;
            }
            // Length is set to 3 only on the validated path; otherwise it keeps whatever the
            // DecodeContext constructor gave it.
            context.length = 3;
            context.rawText = parseResult.checksum;
            structuredText = parseResult.data;
        }
        context.text = structuredText;
        return context;
    }
}
