/*
 * Computes a decimal check digit. The digits are weighted 2, 1, 2, ... from the left, the decimal
 * digits of each product are summed, and the result is the complement of that sum modulo 10. Null
 * or blank text yields null.
 */
package com.aspose.barcode.internal.checksum;

import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

class LuhnChecksum implements ChecksumCalculator {

    private final String text;

    public LuhnChecksum(String text) {
        this.text = text;
    }

    @Override
    public String checksum() {
        if (text != null && !"".equals(StringUtil.trim(text))) {
            return this.luhnSum(text);
        }
        return null;
    }

    private String luhnSum(String s) {
        int sum = 0;
        int[] weights = new int[s.length()];
        for (int i = 0; i < weights.length; i++) {
            weights[i] = (i % 2 == 0) ? 2 : 1;
        }
        int multipliedSum = 0;
        for (int i = 0; i < s.length(); i++) {
            multipliedSum = Int32Utils.parse(CharUtils.charToString(s.charAt(i))) * weights[i];

            // A product of 10 or more adds its digits: 7 × 2 = 14 adds 5. So "79" sums to 5 + 9 =
            // 14, and the check digit is "6".
            if (multipliedSum >= 10) {
                char[] chars = StringUtil.toCharArray(Int32Utils.formatInt(multipliedSum));
                for (char c : chars) {
                    // Subtracting 48, the code of '0', turns a digit character into its value.
                    sum += (int) c - 48;
                }
            } else {
                sum += multipliedSum;
            }
        }
        int val = sum % 10;
        return (val == 0 ? "0" : Int32Utils.formatInt(10 - val));
    }
}
