/*
 * Computes a decimal check digit with weights 4 and 9 alternating from the first character, which
 * gets 4. The result is the complement of the weighted sum modulo 10; null or blank text yields
 * null.
 */
package com.aspose.barcode.internal.checksum;

import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

class Mod10Weight49Checksum implements ChecksumCalculator {

    private final String text;

    public Mod10Weight49Checksum(String text) {
        this.text = text;
    }

    @Override
    public String checksum() {
        if (text != null && !"".equals(StringUtil.trim(text))) {
            return this.weightedSum(text);
        }
        return null;
    }

    private String weightedSum(String s) {
        int sum = 0;
        int[] weights = new int[s.length()];
        for (int i = 0; i < weights.length; i++) {
            // For "12": 1×4 + 2×9 = 22, the remainder is 2, and the check digit is "8".
            weights[i] = (i % 2 == 0) ? 4 : 9;
        }
        for (int i = 0; i < s.length(); i++) {
            sum += Int32Utils.parse(CharUtils.charToString(s.charAt(i))) * weights[i];
        }
        int val = sum % 10;
        return (val == 0 ? "0" : Int32Utils.formatInt(10 - val));
    }
}
