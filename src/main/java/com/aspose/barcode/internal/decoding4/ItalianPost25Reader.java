/*
 * Decodes Italian Post 2 of 5 from exactly six plan entries using the ITF base's digit conversion,
 * and checks the check digit only when validation is explicitly ON.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;

class ItalianPost25Reader extends BaseItfReader {
    @Override
    public BarcodeDecoder newInstance() {
        return new ItalianPost25Reader();
    }

    @Override
    public BarcodeDecoder.DecodeContext decode(Integer[] plan, BaseDecodeType decodeType, ScanSettings settings) {
        if (plan.length != 6) {
            return null;
        }
        BarcodeDecoder.DecodeContext result = new BarcodeDecoder.DecodeContext(DecodeType.ITALIAN_POST_25, plan);
        String digits = toDigitString(plan);
        if (StringUtil.isNullOrEmpty(digits)) {
            return null;
        }

        // Any setting other than ON skips the check, leaving rawText and length untouched and the
        // text as read.
        if (settings.checksumValidation == ChecksumValidation.ON) {
            BarcodeDecoder.ParseResult actual = matchChecksum(digits, DecodeType.ITALIAN_POST_25, 1);
            if (null == actual) {
                return null;
            }

            // length 3 marks a result whose check digit was verified.
            result.length = 3;
            result.rawText = actual.checksum;
            digits = actual.data;
        }
        result.text = digits;
        return result;
    }
}
