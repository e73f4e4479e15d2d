/*
 * Reads ISMN codes on top of the EAN-13 reader. The normalized values must number 12 and yield a
 * 13-digit string beginning with "979". When checksum validation is not off, the check digit must
 * also match.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;

class IsmnReader extends Ean13Reader {
    @Override
    public BarcodeDecoder newInstance() {
        return new IsmnReader();
    }

    @Override
    public BarcodeDecoder.DecodeContext decode(Integer[] plan, BaseDecodeType decodeType, ScanSettings settings) {
        Integer[] tmp = normalizeValues(plan);
        if (tmp.length != 12) {
            return null;
        }
        
        // The context holds the normalized values, not the raw plan.
        BarcodeDecoder.DecodeContext result = new BarcodeDecoder.DecodeContext(DecodeType.ISMN, tmp);
        String digits = buildDigitString(tmp);
        if (StringUtil.isNullOrEmpty(digits)) {
            return null;
        }

        if (digits.length() != 13) {
            return null;
        }
        
        if (!StringUtil.startsWith(digits, "979")) {
            return null;
        }
        
        if (ChecksumValidation.OFF != settings.checksumValidation) {
            BarcodeDecoder.ParseResult actual = matchChecksum(digits, DecodeType.ISMN, 1);
            if (null == actual) {
                return null;
            }
            result.rawText = actual.checksum;
            digits = actual.data;
            // With validation off, rawText and length keep their defaults and the text is all 13
            // digits as read.
            result.length = 2;
        }
        result.text = digits;
        return result;
    }
}
