/*
 * Turns the decoded values of a Code 11 symbol into text and, unless checksum validation is OFF,
 * checks and strips its trailing check characters. decode converts a slice of the source that
 * starts at index 1 into a string through toDigitString. It then passes that string to
 * validateChecksum, which splits off one or two check characters, recomputes them with the CODE_11
 * calculator from ChecksumFactory and returns null on any mismatch. When that happens, decode
 * rejects the whole symbol.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

class Code11Type extends BarcodeDecoder {
    @Override
    public BarcodeDecoder newInstance() {
        return new Code11Type();
    }

    /**
     * Each value is reduced modulo 100 before the test, so 107 gives "7" while 10 or 110 give '-';
     * an empty array gives an empty string, which decode rejects.
     */
    protected String toDigitString(Integer[] source) {
        StringBuilder sb = new StringBuilder();
        // values below 10 (mod 100) are digits, anything else is the dash character
        for (int i = 0; i < source.length; i++) {
            int cc = source[i] % 100;

            if (cc < 10) {
                sb.append(Int32Utils.formatInt(cc));
            } else {
                sb.append('-');
            }
        }

        return sb.toString();
    }

    /**
     * Returns null when no calculator or checksum is produced or when it differs from the trailing
     * characters; on success data holds the code without them and checksum holds the computed
     * value.
     */
    protected ParseResult validateChecksum(String code) {

        String checksum;
        String checkWeight;

        ParseResult rs = new ParseResult();

        // codes of 12 or more characters carry two check digits
        boolean digit = false;
        // With 12 or more characters the last two are check characters, e.g. "12345678901-5" (13)
        // splits into 11 data characters and "-5"; "1234" splits into "123" and "4".
        if (code.length() >= 12) {
            digit = true;

            checkWeight = StringUtil.substring(code, code.length() - 2, 2);
        } else {
            checkWeight = StringUtil.substring(code, code.length() - 1, 1);
        }


        String tempCode = digit ? StringUtil.substring(code, 0, code.length() - 2) : StringUtil.substring(code, 0, code.length() - 1);

        ChecksumCalculator cc = new ChecksumFactory().createDecode(DecodeType.CODE_11, tempCode);
        if (cc != null) {
            checksum = cc.checksum();
            // With a single check character only the first character of the computed checksum is
            // compared, so a two-character result still matches a one-character suffix.
            if (null != checksum && !digit) {
                checksum = StringUtil.substring(checksum, 0, 1);
            }
        } else {
            checksum = null;
        }

        // StringUtil.equals is an exact string comparison; any difference rejects the code.
        if (null == checksum
            || !StringUtil.equals(checksum, checkWeight)) {
            return null;
        }

        rs.checksum = checksum;
        rs.data = tempCode;

        return rs;
    }

    @Override
    public BarcodeDecoder.DecodeContext decode(Integer[] source, BaseDecodeType decodeHints, ScanSettings settings) {
        DecodeContext rs = new DecodeContext(DecodeType.CODE_11, source);

        // Index 0 of the source is skipped, so only the inner values become characters.
        String code = toDigitString(IntegerArrays.subArray(source, 1, source.length - 2));
        if (StringUtil.isNullOrEmpty(code)) return null;
        // With validation OFF the text keeps any check characters and rawText stays unset.
        if (ChecksumValidation.OFF != settings.checksumValidation) {
            ParseResult result = validateChecksum(code);
            if (null == result) return null;
            // rawText receives only the check characters, not the full symbol text.
            rs.rawText = result.checksum;
            rs.length = 3;
            code = result.data;
        }

        rs.text = code;

        return rs;
    }
}
