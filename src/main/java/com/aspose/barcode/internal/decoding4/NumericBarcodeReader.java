/*
 * Shared base for numeric symbologies. Plan entries become decimal digits, and buildResult uses
 * the settings and the forced flag to decide whether a failed checksum rejects the read or only
 * affects the reported length.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

abstract class NumericBarcodeReader extends BarcodeDecoder {
    protected BarcodeDecoder.DecodeContext buildResult(Integer[] plan, ScanSettings settings, SingleDecodeType decodeType, boolean forcedValidation) {
        BarcodeDecoder.DecodeContext result = new BarcodeDecoder.DecodeContext(decodeType, plan);
        String digits = toDigitString(plan);
        if (StringUtil.isNullOrEmpty(digits)) {
            return null;
        }

        // && binds tighter than ||: ON always validates, OFF never does, and any other setting
        // validates only when forcedValidation is true.
        if (settings.checksumValidation != ChecksumValidation.OFF && forcedValidation || settings.checksumValidation == ChecksumValidation.ON) {
            BarcodeDecoder.ParseResult actual = matchChecksum(digits, decodeType, 1);
            if (null == actual) {
                return null;
            }

            result.rawText = actual.checksum;
            result.length = 3;
            digits = actual.data;
        } else {
            // the checksum is only checked here, the digits are kept as read
            if (1 < digits.length()) {
                // All-zero strings such as "0000" skip the probe.
                if (countChar(digits, '0') < digits.length()) {
                    if (null != matchChecksum(digits, decodeType, 1)) {
                        // A successful probe only raises length to 3.
                        result.length = 3;
                    }
                }
            }
        }
        result.text = digits;
        return result;
    }

    protected int countChar(String data, char sym) {
        int acc = 0;
        for (int i = 0; i < data.length(); i++) {
            if (data.charAt(i) == sym) {
                acc++;
            }
        }
        return acc;
    }

    protected String toDigitString(Integer[] plan) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plan.length; i++) {
            // Keeps the last decimal digit of each entry: {13, 7, 20} gives "370".
            sb.append(Int32Utils.formatInt(plan[i]%10));
        }
        return sb.toString();
    }
}
