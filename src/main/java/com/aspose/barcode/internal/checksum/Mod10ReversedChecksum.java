/*
 * Computes a decimal check digit with weights 3 and 1 alternating from the rightmost character,
 * which gets 3. The text is reversed first, so the even positions carry weight 3. Null or blank
 * text yields null.
 */
package com.aspose.barcode.internal.checksum;

import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

class Mod10ReversedChecksum implements ChecksumCalculator {

    private final String text;

    public Mod10ReversedChecksum(String text) {
        this.text = text;
    }

    @Override
    public String checksum() {
        if (text != null && !"".equals(StringUtil.trim(text))) {
            return this.reversedWeightedSum(text);
        }

        return null;
    }

    private String reversedWeightedSum(String s) {
        int temp;
        int sum1 = 0;
        int sum2 = 0;
        char[] chars = StringUtil.toCharArray(s);
        for (int i = 0; i < chars.length / 2; i++) {
            temp = chars[i];
            chars[i] = chars[chars.length - i - 1];
            chars[chars.length - i - 1] = (char) temp;
        }
        String s2 = "";
        for (char item : chars) {
            s2 += item;
        }
        for (int i = 0; i < s2.length(); i++) {
            if ((i % 2) == 0) {
                sum1 = sum1 + Int32Utils.parse(CharUtils.charToString(s2.charAt(i)));
            } else {
                sum2 = sum2 + Int32Utils.parse(CharUtils.charToString(s2.charAt(i)));
            }
        }
        // For "12345", reversed to "54321": sum1 = 5 + 3 + 1 = 9 and sum2 = 4 + 2 = 6, so 27 + 6 =
        // 33 and the digit is 7. The outer % 10 turns a zero remainder into 0.
        return Int32Utils.formatInt((10 - ((3 * sum1 + sum2) % 10)) % 10);
    }
}
