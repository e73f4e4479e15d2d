/*
 * Computes a weighted mod-11 check over a digit string, with weights counting up from 1, or from 2
 * when the data has exactly six digits.
 */
package com.aspose.barcode.internal.checksum;

import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

class PznChecksum implements ChecksumCalculator {

    private final String data;

    public PznChecksum(String data) {
        this.data = data;
    }

    @Override
    public String checksum() {
        if (this.data == null || "".equals(StringUtil.trim(this.data)))
            return null;

        return computeCheck(this.data);
    }

    private String computeCheck(String data) {
        int sum = 0;
        int factor = 1;
        if (6 == data.length())
            factor = 2;

        for (int i = 0; i < data.length(); i++) {
            sum = sum + ((Int32Utils.parse(CharUtils.charToString(data.charAt(i))) * ((i + factor))));
        }

        // Example "123456" (weights start at 2): 2 + 6 + 12 + 20 + 30 + 42 = 112, and 112 % 11 =
        // 2, so "2". A remainder of 10 comes back as the two characters "10".
        return Int32Utils.formatInt(sum % 11);
    }

}
