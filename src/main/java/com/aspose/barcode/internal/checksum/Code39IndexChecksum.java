package com.aspose.barcode.internal.checksum;

import com.aspose.barcode.internal.arrays.StringUtil;

class Code39IndexChecksum implements ChecksumCalculator {

    private final String text;

    public Code39IndexChecksum(String text) {
        this.text = text;
    }

    @Override
    public String checksum() {
        if (text != null && !"".equals(StringUtil.trim(text))) {
            return this.indexSum(text);
        }

        return null;
    }

    /**
     * Characters outside the alphabet have index -1, which lowers the sum; a negative sum wraps
     * round to a position within the alphabet.
     */
    private String indexSum(String s) {
        String symbols = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";
        int sum = 0;
        for (int i = 0; i < s.length(); i++) {
            sum += StringUtil.indexOf("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%", s.charAt(i));
        }
        // Returns the single symbol at sum mod 43; for example a sum of 47 gives index 4, "4".
        return (StringUtil.substring("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%", ((sum % 43) + 43) % 43, 1));
    }
}
