/*
 * Encodes an 8- or 9-digit Code 32 number as a six-character base-32 key drawn from a fixed
 * 32-character alphabet, then renders that key with the inherited Code 39 encoder. Input is
 * validated first, including the check digit when nine digits are given. The display text is "A",
 * then the first eight digits, then the first character of the label.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.CharClassifier;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;
import com.aspose.barcode.internal.util.BitUtil;

public class Code32Encoder extends Code39Encoder2 {
    public Code32Encoder(BarcodeParameters2 settings) {
        super(settings);
    }

    @Override
    public String encode(String codetext) {
        validateInput(codetext);

        String checksum;
        String text = codetext;
        // With eight digits the checksum is computed and appended, so the parsed number always
        // covers nine digits when a calculator and checksum are available.
        if (text.length() == 8) {
            ChecksumCalculator calculator = new ChecksumFactory().createEncode(getSettings().getEncodeType(), text);
            if (calculator != null) {
                checksum = calculator.checksum();
                if (checksum != null) {
                    setChecksum(checksum);
                    text = StringUtil.concat2(text, checksum);
                }
            }
        } else {
            // The ninth digit has already been verified by validateInput, so it is stored as the
            // checksum unchanged.
            checksum = CharUtils.charToString(text.charAt(8));
            setChecksum(checksum);
        }

        int number = Int32Utils.parse(text);
        int[] digits = new int[6];
        // 33554432 is 32^5, so the loop peels off six base-32 digits, most significant into
        // digits[5]; 32^6 exceeds 999999999, so any nine-digit number fits. For example, number
        // 33554432 gives digits[5]=1 and the rest 0.
        int order = 33554432;
        for (int i = 5; i >= 0; i--) {
            digits[i] = number / order;
            number %= order;
            order /= 32;
        }

        String allowed = "0123456789BCDFGHJKLMNPQRSTUVWXYZ";
        String key = "";
        // Reads digits from index 5 down to 0, so the key is most significant first; the example
        // above becomes "100000".
        for (int i = 5; i >= 0; i--) {
            key = StringUtil.concat2(key, BitUtil.toString(allowed.charAt(digits[i])));
        }

        String pattern = super.encode(key);
        String supplement = StringUtil.concatAllObjects("A", StringUtil.substring(codetext, 0, 8), BitUtil.toString(getLabel().charAt(0)));
        setText(supplement);

        return pattern;
    }

    private void validateInput(String codetext) {
        if (codetext.length() != 8 && codetext.length() != 9) {
            throw new BarCodeException("Incorrect codetext for Code32 symbology. Input string must consist of 8 or 9 (with checksum) digits.");
        }
        if (!CharClassifier.isAllDigits(codetext)) {
            throw new BarCodeException("Incorrect codetext for Code32 symbology. Input string must consist of 8 or 9 (with checksum) digits.");
        }
        if (codetext.length() == 9) {
            // The CODE_32 type is used here regardless of the settings' encode type, and only the
            // first character of the computed checksum is compared with the ninth digit.
            ChecksumCalculator calculator = new ChecksumFactory().createEncode(EncodeTypes.CODE_32, StringUtil.substring(codetext, 0, 8));
            if (calculator.checksum().charAt(0) != codetext.charAt(8)) {
                throw new BarCodeException(StringUtil.concatAllObjects("Incorrect check digit for Code32. Correct check digit is ", BitUtil.toString(calculator.checksum().charAt(0)), "."));
            }
        }
    }
}
