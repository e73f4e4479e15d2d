/*
 * Decodes two- and five-digit supplement symbols. Each plan entry is reduced modulo 100; its tens
 * part picks a parity letter and its units part the digit. The parity pattern, looked up in
 * parityTable, fixes the expected check value. Two-digit values are checked as value mod 4, and
 * five-digit ones by a 3/9 weighted digit sum mod 10; the checks run unless validation is OFF.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.util.AttributeNameTable;

class SupplementReader extends BarcodeDecoder {
    /**
     * Position in this table is what matters: indices 0 to 3 serve the two-digit decoder and 4 to
     * 13 the five-digit one.
     */
    private static final AttributeNameTable parityTable = new AttributeNameTable("LL", "", "", "GG", "", "", "", "", "", "", "", "", "", "");

    @Override
    public BarcodeDecoder newInstance() {
        return new SupplementReader();
    }

    @Override
    public BarcodeDecoder.DecodeContext decode(Integer[] plan, BaseDecodeType decodeType, ScanSettings settings) {
        // E.g. an entry of 117 becomes 17.
        Integer[] modulo = toModulo100(plan);
        BarcodeDecoder.DecodeContext result = new BarcodeDecoder.DecodeContext(DecodeType.SUPPLEMENT, modulo);
        BarcodeDecoder.ParseResult actual = null;
        // Only two or five entries are decoded; other lengths return null.
        switch (modulo.length) {
            case 2:
                actual = decodeAddOn2(modulo, settings.checksumValidation);
                break;
            case 5:
                actual = decodeAddOn5(modulo, settings.checksumValidation);
                break;
            default:
                return null;
        }

        if (null == actual) {
            return null;
        }
        // rawText is always empty; the parity-derived check value in actual.checksum is not passed
        // on.
        result.rawText = "";
        result.text = actual.data;
        if (ChecksumValidation.OFF != settings.checksumValidation) {
            result.length = 2;
        }
        return result;
    }

    protected BarcodeDecoder.ParseResult decodeAddOn2(Integer[] plan, ChecksumValidation validation) {
        if (plan.length != 2) {
            return null;
        }

        BarcodeDecoder.ParseResult result = new BarcodeDecoder.ParseResult();
        StringBuilder digitbuf = new StringBuilder();
        StringBuilder algobuf = new StringBuilder();
        for (int i = 0; i < plan.length; i++) {
            // Entries below 10 count as 'L' and others as 'G'; {12, 13} gives the pattern "GG" and
            // the digits "23".
            if (plan[i] < 10) {
                algobuf.append('L');
            } else {
                algobuf.append('G');
            }
            digitbuf.append(Int32Utils.formatInt(plan[i]%10));
        }

        String algo = algobuf.toString();
        String digits = digitbuf.toString();
        int chk;
        // Table index 0 to 3 becomes the expected remainder; any other pattern is rejected even
        // with validation off.
        switch (parityTable.indexOf(algo)) {
            case 0:
                chk = 0;
                break;
            case 1:
                chk = 1;
                break;
            case 2:
                chk = 2;
                break;
            case 3:
                chk = 3;
                break;
            default:
                return null;
        }

        int value=0;
        try {
            value = ObjectConverter.toInt32(digits);
        } catch (RuntimeException ex) {
            return null;
        }

        // E.g. "GG" has index 3 and 23 % 4 = 3, so it passes; "LL" with 35 gives 35 % 4 = 3
        // against 0 and fails.
        if (ChecksumValidation.OFF != validation && value % 4 != chk) {
            return null;
        }

        result.data = digits;
        result.checksum = Int32Utils.formatInt(chk);
        return result;
    }

    protected BarcodeDecoder.ParseResult decodeAddOn5(Integer[] plan, ChecksumValidation validation) {
        if (plan.length != 5) {
            return null;
        }

        BarcodeDecoder.ParseResult result = new BarcodeDecoder.ParseResult();
        StringBuilder digitbuf = new StringBuilder();
        StringBuilder algobuf = new StringBuilder();
        for (int i = 0; i < plan.length; i++) {
            if (plan[i] < 10) {
                algobuf.append('L');
            } else {
                algobuf.append('G');
            }
            digitbuf.append(Int32Utils.formatInt(plan[i]%10));
        }

        String algo = algobuf.toString();
        String digits = digitbuf.toString();
        int chk = 0;
        // Indices 4 to 13 give a check value of index minus 4. An unmatched pattern is rejected
        // only when validating; otherwise chk stays 0.
        switch (parityTable.indexOf(algo)) {
            case 4:
                chk = 0;
                break;
            case 5:
                chk = 1;
                break;
            case 6:
                chk = 2;
                break;
            case 7:
                chk = 3;
                break;
            case 8:
                chk = 4;
                break;
            case 9:
                chk = 5;
                break;
            case 10:
                chk = 6;
                break;
            case 11:
                chk = 7;
                break;
            case 12:
                chk = 8;
                break;
            case 13:
                chk = 9;
                break;
            default:
                if (ChecksumValidation.OFF != validation) {
                    return null;
                }
                break;
        }

        if (ChecksumValidation.OFF != validation) {
            int sum = 0;
            for (int i = 0; i < digits.length(); i++) {
                // The weight is 3 at even positions and 9 at odd ones; "12345" sums 3+18+9+36+15 =
                // 81, so chk must be 1.
                sum += ((short)digits.charAt(i) - 48) * (3 + (i % 2) * 3 * 2);
            }
            if (sum % 10 != chk) {
                return null;
            }
        }

        result.data = digits;
        result.checksum = Int32Utils.formatInt(chk);
        return result;
    }

    /**
     * Reduces each entry to its last two decimal digits in a new array, leaving the input
     * untouched.
     */
    protected Integer[] toModulo100(Integer[] plan) {
        Integer[] modulo = new Integer[plan.length];
        for (int i = 0; i < plan.length; i++) {
            modulo[i] = plan[i]%100;
        }
        return modulo;
    }
}
