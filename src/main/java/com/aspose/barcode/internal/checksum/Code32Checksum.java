/*
 * Computes a single mod-10 digit over a digit string, doubling every other digit from the right
 * and reducing doubled values above 9 by 9.
 */
package com.aspose.barcode.internal.checksum;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

/*! \class Code32Checksum
 *
 *  Class implements calculation of Code32 checksum symbol.
 *
 */

class Code32Checksum implements ChecksumCalculator {

    private final String data;

    public Code32Checksum(String data) {
        this.data = data;
    }

    @Override
    public String checksum() {
        if (this.data == null || "".equals(StringUtil.trim(this.data)))
            return null;

        return computeCheck(this.data);
    }

    private String computeCheck(String data) {
        int oddSum = 0;
        int evenSum = 0;

        char[] nums = StringUtil.toCharArray(data);
        // Reverses the char array so index 0 holds the rightmost digit, which is one of the
        // doubled positions.
        for (int i = 0; i < nums.length / 2; i++) {

            char t = nums[i];
            nums[i] = nums[nums.length - i - 1];
            nums[nums.length - i - 1] = t;
        }

        for (int i = 0; i < nums.length; i++) {
            if (i % 2 == 0) {
                int parityEven = (2 * ((nums[i] - '0')));
                evenSum += (parityEven > 9) ? (parityEven - 9) : (parityEven);
            } else {
                oddSum += (((nums[i] - '0'))); // odd parity
            }
        }

        // The sum mod 10 is returned as is, not subtracted from 10. "12" reversed is "21": 2*2 = 4
        // plus 1 = 5, giving "5".
        return Int32Utils.formatInt((evenSum + oddSum) % 10);
    }

}
