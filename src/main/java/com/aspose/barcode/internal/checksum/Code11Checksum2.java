/*
 * Computes a modulus-11 check for strings of digits and hyphens, where a hyphen counts as 10 and a
 * check of 10 is written as "-". Data shorter than 10 characters gets one check character. Longer
 * data gets a second check, computed over the data plus the first check with weights cycling up to
 * 9 instead of 10.
 */
package com.aspose.barcode.internal.checksum;

import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

class Code11Checksum2 implements ChecksumCalculator {

    private final String data;

    public Code11Checksum2(String data) {
        this.data = data;
    }

    @Override
    public String checksum() {
        if (this.data == null || "".equals(StringUtil.trim(this.data)))
            return null;

        String check = computeCheck(this.data, true);
        // Example: "123" is weighted right to left 1, 2, 3, giving 1*3 + 2*2 + 3*1 = 10; 10 % 11 =
        // 10, so the single check is "-".
        if (this.data.length() < 10)
            return check;

        String check2 = computeCheck(StringUtil.concat(this.data, check), false);
        return StringUtil.concat(check, check2);
    }

    private String computeCheck(String data, boolean full) {
        int baseWeight = full ? 10 : 9;
        int[] weights = new int[data.length()];

        // weights run 1..baseWeight, counted from the rightmost character
        for (int i = weights.length - 1; i >= 0; i--) {
            int weight = weights.length - i;
            if (weight == 0) weight = baseWeight;

            while (weight > baseWeight) {
                weight = weight - baseWeight;
            }
            weights[i] = weight;
        }

        int sum = 0;
        for (int i = 0; i < weights.length; i++)
        {
            char ch = data.charAt(i);
            int value;
            if (ch == '-')
                value = 10;
            else
                value = Int32Utils.parse(CharUtils.charToString(ch));
            sum = sum + ((value * weights[i]));
        }

        // Both checks use modulus 11, so either can produce 10 and hence "-".
        int check = sum % 11;
        return check == 10 ? "-" : Int32Utils.formatInt(check);
    }

}
