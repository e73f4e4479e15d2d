package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

/**
 * Encodes a PostNet barcode.
 */
public class PostnetGenerator extends BarcodeEncoder {
    private static final String guardPattern = "10";
    private static final String terminator = "1";
    /**
     * Each entry is the bar pattern for digits 0 to 9 in order. The index is the digit value.
     */
    private static final String[] digitPatterns = new String[] {
            "1010.0.0.0", ".0.0.01010", ".0.010.010", ".0.01010.0",
            ".010.0.010", ".010.010.0", ".01010.0.0", "10.0.0.010",
            "10.0.010.0", "10.010.0.0"};

    /**
     * Initializes a new instance of the PostnetGenerator class.
     * @param parameters Recognition parameters.
     */
    public PostnetGenerator(BarcodeParameters2 parameters) {
        super(parameters);
    }

    /**
     * Keeps only the digits of the input string.
     * @param toEncode Input string to encode.
     * @return Processed input.
     */
    @Override
    protected String normalizeData(String toEncode) {
        // Non-digits are dropped. If text is shown, dropping anything is reported as an error.
        String str = EanSupplementEncoder.keepChars(toEncode, EanSupplementEncoder.DIGITS);
        if (!StringUtil.equals(str, toEncode) && getParameters().isShowText())
            throw new BarCodeException(getErrorMessage());
        return str;
    }

    /**
     * Encode a numeric string in a PostNet barcode.
     * @param toEncode A Zip code or Zip + 4 code.
     * @return The encoded bar pattern.
     */
    @Override
    public String encode(String toEncode) {
        toEncode = normalizeData(toEncode);

        String codetext = "";
        int checkValue = 0;

        String retVal = "";
        String encodeString = guardPattern;
        int digitCount = 0;
        for (char digit : StringUtil.toCharArray(toEncode)) {
            codetext = StringUtil.concat(codetext, BitUtil.charToString(digit));
            int digitValue = digit - '0';

            checkValue = checkValue + digitValue;
            encodeString = StringUtil.concat(encodeString, digitPatterns[digitValue]);

            ++digitCount;

            // Only the first 11 digits are encoded, shown, or included in the checksum.
            if (digitCount >= 11) {
                break;
            }
        }

        // The check digit brings the digit sum to a multiple of 10. For example, a sum of 23 gives
        // 7, and a sum of 30 gives 0.
        int check_digit = (10 - (checkValue % 10)) % 10;

        retVal = StringUtil.concat(retVal, encodeString);
        retVal = StringUtil.concat(retVal, digitPatterns[check_digit]);
        retVal = StringUtil.concat(retVal, terminator);

        setChecksumText(StringUtil.concat("", Int32Utils.formatInt(check_digit)));
        setDisplayText(codetext);

        return retVal;
    }
}
