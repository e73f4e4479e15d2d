/*
 * Produces two modulus-107 checks over character codes, returned as decimal strings joined by ";".
 * The second check appends the first check's value as a character and weights from 1 instead of 2.
 */
package com.aspose.barcode.internal.checksum;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

class Code16kChecksum implements ChecksumCalculator {

    private final String data;

    public Code16kChecksum(String data) {
        this.data = data;
    }

    @Override
    public String checksum() {
        if (this.data == null || "".equals(StringUtil.trim(this.data)))
            return null;

        String check = computeCheck(this.data, true);
        // Example "A": 65*2 = 130, and 130 % 107 = 23. Then "A" plus char 23 gives 65*1 + 23*2 =
        // 111, and 111 % 107 = 4, so the result is "23;4".
        String check2 = computeCheck(StringUtil.concat(this.data, (char) (Int32Utils.parse(check))), false);
        return StringUtil.concat(check, ";", check2);
    }

    private String computeCheck(String data, boolean full) {

        int first = full ? 2 : 1;
        int[] weights = new int[data.length()];
        for (int i = 0; i < weights.length; i++) {
            weights[i] = first + i;
        }

        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            sum = sum + ((data.charAt(i) * weights[i]));
        }
        return Int32Utils.formatInt(sum % 107);
    }

}
