/*
 * Computes a single mod-10 check digit for a digit string. It doubles every other digit starting
 * from the rightmost, reduces doubled values of 10 or more by 9, and returns how far the total is
 * from the next multiple of 10.
 */
package com.aspose.barcode.internal.checksum;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;

class MsiChecksum implements ChecksumCalculator {

    private final String data;

    public MsiChecksum(String data) {
        this.data = data;
    }

    @Override
    public String checksum() {
        if (this.data == null || "".equals(StringUtil.trim(this.data)))
            return null;

        return computeCheck(this.data);
    }

    private String computeCheck(String data) {
        char[] dataDigits = StringUtil.toCharArray(data);
        // Reversal puts the rightmost digit at index 0, the first doubled position. Reassigning
        // the parameter leaves the field untouched.
        SystemArray.reverse(SystemArray.wrap(dataDigits));
        data = StringUtil.fromChars(dataDigits);

        int oddSum = 0;
        int evenSum = 0;
        for (int i = 0; i < data.length(); i++) {
            if ((i % 2 == 0)) {
                int temp = ((2 * (data.charAt(i) - '0')));
                if (temp >= 10) {
                    temp -= 9;
                }

                evenSum = (evenSum + temp);
            } else {
                // odd position
                oddSum = oddSum + (data.charAt(i) - '0');
            } // end if
        } // end for
        int sum = oddSum + evenSum;
        // The zero case is separate so a total such as 20 yields "0" instead of "10". "12"
        // reversed to "21" gives 4 + 1 = 5, so the check is "5".
        return sum % 10 == 0 ? "0" : Int32Utils.formatInt(10 - (sum % 10));
    }

}
