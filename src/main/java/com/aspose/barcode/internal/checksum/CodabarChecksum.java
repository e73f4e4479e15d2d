/*
 * Produces a Codabar check character. The CodabarEncoder symbol indices of the text are summed by
 * the rule the mode selects, and CodabarEncoder.symbolAt turns the resulting number back into a
 * symbol. Null or blank text yields null.
 */
package com.aspose.barcode.internal.checksum;

import com.aspose.barcode.generation.CodabarChecksumMode;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.symbologies.CodabarEncoder;

public class CodabarChecksum implements ChecksumCalculator {
    private final String text;
    private final CodabarChecksumMode checksumMode;

    /**
     * With no mode given, the mod 16 rule applies.
     */
    public CodabarChecksum(String text) {
        this.text = text;
        this.checksumMode = CodabarChecksumMode.MOD_16;
    }

    public CodabarChecksum(String text, CodabarChecksumMode checksumMode) {
        this.text = text;
        this.checksumMode = checksumMode;
    }

    @Override
    public String checksum() {
        if (text != null && !"".equals(StringUtil.trim(text))) {
            int sum;
            if (this.checksumMode == CodabarChecksumMode.MOD_10) {
                sum = mod10Sum(text);
            } else {
                sum = mod16Sum(text);
            }
            return CharUtils.charToString(CodabarEncoder.symbolAt(sum));
        }
        return null;
    }

    private int mod16Sum(String s) {
        int sum = 0;
        for (char c : StringUtil.toCharArray(s)) {
            sum += CodabarEncoder.indexOfSymbol(c);
        }
        // The outer % 16 turns a zero remainder into 0 instead of 16; a sum of 37 gives 16 - 5 =
        // 11.
        return (16 - (sum % 16)) % 16;
    }

    private int mod10Sum(String s) {
        int sum = 0;
        char[] chars = StringUtil.toCharArray(s);
        // Leaves out the first and last characters. Odd positions are doubled and, at 10 or more,
        // reduced by 9, so 7 becomes 14, then 5.
        for (int i = 1; i < chars.length - 1; i++) {
            int temp = CodabarEncoder.indexOfSymbol(chars[i]);
            if (i % 2 != 0) {
                temp *= 2;
                if (temp >= 10) {
                    temp -= 9;
                }
            }
            sum += temp;
        }

        return (10 - (sum % 10)) % 10;
    }
}
