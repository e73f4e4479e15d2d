/*
 * Computes a decimal check digit with weights 3 and 1 alternating leftward from the last
 * character, which always gets 3. The result is the complement of the weighted sum modulo 10. Null
 * or blank text yields null.
 */
package com.aspose.barcode.internal.checksum;

import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

class Mod10Weight31Checksum implements ChecksumCalculator {

    private final String text;

    public Mod10Weight31Checksum(String text) {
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
        // The weights are filled from the right, so their pattern depends on the length: "123"
        // gets weights 3, 1, 3, sums to 14 and yields "6".
        for (int i = weights.length - 1; i >= 0; i--) {
            if (i == weights.length - 1) {
                weights[i] = 3;
            } else {
                weights[i] = weights[i + 1] == 3 ? 1 : 3;
            }
        }
        for (int i = 0; i < s.length(); i++) {
            sum += Int32Utils.parse(CharUtils.charToString(s.charAt(i))) * weights[i];
        }
        int val = sum % 10;
        return (val == 0 ? "0" : Int32Utils.formatInt(10 - val));
    }
}
