/*
 * Computes a check digit from the first eight characters, weighted 8, 6, 4, 2, 3, 5, 9, 7, modulo
 * 11.
 */
package com.aspose.barcode.internal.checksum;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

class Mod11Checksum implements ChecksumCalculator {

    private final String text;

    public Mod11Checksum(String text) {
        this.text = text;
    }

    @Override
    public String checksum() {
        if (text != null && !"".equals(StringUtil.trim(text))) {
            return this.mod11Sum(text);
        }
        return null;
    }

    private String mod11Sum(String s) {
        String text = s;
        int[] weights = new int[]{8, 6, 4, 2, 3, 5, 9,
                7};
        int sum11 = 0;
        // Text shorter than eight characters makes charAt throw; characters beyond the eighth are
        // ignored.
        for (int i = 0; i < weights.length; i++) {
            sum11 += ((int) text.charAt(i) - 48) * weights[i];
        }
        // A remainder r gives 11 - r; 10 becomes 0, and 11 (r = 0) becomes 5. For "12345678" the
        // sum is 204, r = 6, and the check digit is "5".
        sum11 = 11 - (sum11 - sum11 / 11 * 11);
        if (sum11 == 10) {
            sum11 = 0;
        }
        if (sum11 == 11) {
            sum11 = 5;
        }

        return Int32Utils.formatInt(sum11);
    }
}
