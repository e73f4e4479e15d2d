/*
 * Turns twelve EAN-13 symbol values into a 13-digit string and optionally checks its check digit.
 * buildDigitString restores the leading digit from which left-half symbols use the alternate set,
 * and decode and isValid both pass that string to matchChecksum.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

class Ean13Reader extends BaseDecoder2 {

    @Override
    public BarcodeDecoder newInstance()  {
        return new Ean13Reader();
    }

    @Override
    public BarcodeDecoder.DecodeContext decode(Integer[] digitPatterns, BaseDecodeType type, ScanSettings ss) {
        // Normalized values must number exactly 12, six per half; any other count means no result.
        Integer[] digits = normalizeValues(digitPatterns);
        if (digits.length != 12)
            return null;

        BarcodeDecoder.DecodeContext ctx = new BarcodeDecoder.DecodeContext(DecodeType.EAN_13, digits);
        String ss_EAN13 = buildDigitString(digits);
        if (StringUtil.isNullOrEmpty(ss_EAN13))
            return null;
        if (ss_EAN13.length() != 13)
            return null;

        BarcodeDecoder.ParseResult pr;
        // With validation on, a failed checksum match rejects the scan, and on success the text is
        // taken from the match's data and rawText from its checksum.
        if (ChecksumValidation.OFF != ss.checksumValidation) {
            pr = matchChecksum(ss_EAN13, DecodeType.EAN_13, 1);
            if (null == pr)
                return null;

            ctx.rawText = pr.checksum;
            ss_EAN13 = pr.data;
            ctx.length = 2;
        }
        ctx.text = ss_EAN13;
        return ctx;
    }
    @Override
    public boolean isValid(Integer[] digitPatterns) {
        Integer[] digits = normalizeValues(digitPatterns);
        if (digits.length != 12)
            return false;

        String ss_EAN13 = buildDigitString(digits);
        if (StringUtil.isNullOrEmpty(ss_EAN13))
            return false;
        // Always checks the checksum, whatever validation setting is in use.
        return null != matchChecksum(ss_EAN13, DecodeType.EAN_13, 1);
    }

    protected String buildDigitString(Integer[] digits) {
        if (digits.length != 12)
            return null;

        // Right-half values must be plain digits 0..9; anything higher rejects the string.
        for (int i = 6; i < 12; i++)
            if (9 < digits[i])
                return null;

        // Values above 9 in the left half mark the alternate code set; their positions encode the first digit.
        int oddMask = 0;
        // Position 0 sets bit 5 and position 5 sets bit 0. Example: values above 9 at positions 2,
        // 4 and 5 give 8+2+1 = 11.
        for (int i = 0; i < 6; i++)
            if (9 < digits[i])
                oddMask |= 1 << (5 - i);

        // The mask's index in this table becomes the leading digit, so 11 gives 1 and 0 gives 0; a
        // mask missing from the table returns null.
        final int[] ParityCodes = new int[]{0, 11, 13, 14, 19, 25, 28, 21, 22, 26};

        int firstDigit = -1;
        for (int i = 0; i < ParityCodes.length; ++i) {
            if (oddMask == ParityCodes[i]) {
                firstDigit = i;
                break;
            }
        }
        if (-1 == firstDigit)
            return null;

        StringBuilder sbEan13 = new StringBuilder();
        sbEan13.append(Int32Utils.formatInt(firstDigit));
        for (int i = 0; i < digits.length; i++) {
            int d = digits[i];
            // Values from the alternate set are stored 10 higher, so 13 becomes digit 3.
            if (9 < d)
                d -= 10;
            sbEan13.append(Int32Utils.formatInt(d));
        }

        return sbEan13.toString();
    }

}
