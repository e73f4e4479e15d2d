/*
 * Computes a modulus-103 check, returned as one character whose code is the remainder, not as a
 * digit string.
 */
package com.aspose.barcode.internal.checksum;

import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.StringUtil;

class Code128Checksum implements ChecksumCalculator {

    private final String data;

    public Code128Checksum(String data) {
        this.data = data;
    }

    @Override
    public String checksum() {
        if (this.data == null || "".equals(StringUtil.trim(this.data)))
            return null;

        return computeCheck(this.data);
    }

    private String computeCheck(String data) {
        int[] weights = new int[data.length()];
        for (int i = 0; i < weights.length; i++) {
            // Index 0 and index 1 both get weight 1, then the weight equals the index. "AB" gives
            // 65*1 + 66*1 = 131, and 131 % 103 = 28, so the result is the char with code 28.
            weights[i] = i == 0 ? i + 1 : i;
        }

        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            sum = sum + ((data.charAt(i) * weights[i]));
        }

        return CharUtils.charToString((char) (sum % 103));
    }

}
