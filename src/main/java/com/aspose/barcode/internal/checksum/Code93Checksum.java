/*
 * Computes the two Code 93 check characters for text written with the plain digits, letters and
 * seven symbols, plus the shift tokens "($)", "(%)", "(/)" and "(+)". computeCheck parses the text
 * into values 0..46 and weights them from the right, cycling up to 20 for the first check and 15
 * for the second. It takes the sum mod 47 and maps that back to a character or token. The second
 * check runs over the data with the first check appended, and it can parse that appended check
 * because checks come back in the same token form the parser accepts.
 */
package com.aspose.barcode.internal.checksum;

import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.util.AttributeNameTable;

class Code93Checksum implements ChecksumCalculator {

    private final String data;

    /**
     * Index order must match the switch below: positions 0 to 3 select codes 43 to 46.
     */
    private static final AttributeNameTable SHIFT_CODES = new AttributeNameTable("($)", "(%)", "(/)", "(+)");

    public Code93Checksum(String data) {
        this.data = data;
    }

    @Override
    public String checksum() {
        if (this.data == null || "".equals(StringUtil.trim(this.data)))
            return null;

        String check = computeCheck(this.data, true);
        String check2 = this.computeCheck(StringUtil.concat(this.data, check), false);
        return StringUtil.concat(check, check2);
    }

    private String computeCheck(String data, boolean full) {
        String digits = "0123456789";
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String symbols = "-. $/+%";
        String shiftDollar = "($)";
        String shiftPercent = "(%)";
        String shiftSlash = "(/)";
        String shiftPlus = "(+)";
        // Declared final so they are constant expressions, which the case labels of the switch at
        // the end require.
        final int codeDollar = 43;
        final int codePercent = 44;
        final int codeSlash = 45;
        final int codePlus = 46;
        int maxWeight = full ? 20 : 15;
        ObjectList<Integer> values = new ObjectList<Integer>();
        String rest = data;
        // Every branch must shorten rest; a character matching no branch and not '(' is rejected.
        while (rest.length() > 0) {
            char aChar = rest.charAt(0);
            if (StringUtil.indexOfComparison(digits, CharUtils.charToString(aChar), (short) 4) > -1) {
                values.add(StringUtil.indexOf(digits, aChar));
                rest = StringUtil.remove(rest, 0, 1);
            } else if (StringUtil.indexOfComparison(alphabet, CharUtils.charToString(aChar), (short) 4) > -1) {
                values.add(aChar - 'A' + digits.length());
                rest = StringUtil.remove(rest, 0, 1);
            } else if (StringUtil.indexOfComparison(symbols, CharUtils.charToString(aChar), (short) 4) > -1) {
                // Symbols take values 36 to 42 in the order of the symbols string, so '-' is 36, '
                // ' is 38 and '%' is 42.
                values.add(StringUtil.indexOf(symbols, aChar) + 36);
                rest = StringUtil.remove(rest, 0, 1);
            } else if ('(' == aChar) {
                // A shift token is three characters long, so three are taken here and three are
                // removed after the match.
                String shift = StringUtil.substring(rest, 0, 3);
                int code;
                switch (SHIFT_CODES.indexOf(shift)) {
                    case 0:
                        code = codeDollar;
                        break;
                    case 1:
                        code = codePercent;
                        break;
                    case 2:
                        code = codeSlash;
                        break;
                    case 3:
                        code = codePlus;
                        break;
                    default:
                        throw new ArgumentException("Code93 - incorrect character in checksum calculation.");
                }
                values.add(code);
                rest = StringUtil.remove(rest, 0, 3);
            } else {
                throw new ArgumentException("Code93 - incorrect character in checksum calculation.");
            }
        }

        // weights run 1..maxWeight, counted from the rightmost character
        int[] weights = new int[values.size()];
        for (int i = weights.length - 1; i >= 0; i--) {
            int weight = weights.length - i;
            if (weight == 0) weight = maxWeight;

            while (weight > maxWeight) {
                weight = weight - maxWeight;
            }
            weights[i] = weight;
        }

        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            sum = sum + ((values.get(i) * weights[i]));
        }
        // Example: "AB" gives values 10 and 11 with weights 2 and 1, sum 31, check 'V'. The second
        // pass over "ABV" gives 30 + 22 + 31 = 83, and 83 % 47 = 36, so the result is "V-".
        int check = sum % 47;

        if (check < 10) {
            return CharUtils.charToString((char) ('0' + check));
        } else if (check < 36) {
            return CharUtils.charToString((char) ('A' + check - 10));
        } else if (check < 43) {
            return CharUtils.charToString(symbols.charAt(check - 36));
        }
        // check is below 47, so only 43 to 46 reach this switch. Those come back as
        // three-character tokens, so a single check is one or three characters long.
        switch (check) {
            case codeDollar:
                return shiftDollar;
            case codePercent:
                return shiftPercent;
            case codeSlash:
                return shiftSlash;
            case codePlus:
                return shiftPlus;
            default:
                throw new ArgumentException("Code93 - incorrect character in checksum calculation.");
        }
    }

}
