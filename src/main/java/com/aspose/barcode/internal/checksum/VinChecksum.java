/*
 * Computes a mod 11 check character for text of exactly 17 characters, with "X" standing for 10.
 * Digits count at face value, and letters through a static table filled once when the class loads.
 * Each position is multiplied by a fixed weight and the ninth position is left out. Other lengths,
 * null or blank text yield null.
 */
package com.aspose.barcode.internal.checksum;

import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;

class VinChecksum implements ChecksumCalculator {

    private final String text;
    /**
     * Shared by all instances; the static block fills it and later code only reads it.
     */
    private static ObjectList<VinLetterValue> letterValues;

    static {
        if (letterValues == null) {
            letterValues = new ObjectList<>();
            letterValues.add(new VinLetterValue('A', 1));
            letterValues.add(new VinLetterValue('B', 2));
            letterValues.add(new VinLetterValue('C', 3));
            letterValues.add(new VinLetterValue('D', 4));
            letterValues.add(new VinLetterValue('E', 5));
            letterValues.add(new VinLetterValue('F', 6));
            letterValues.add(new VinLetterValue('G', 7));
            letterValues.add(new VinLetterValue('H', 8));
            // I, O and Q are given 0.
            letterValues.add(new VinLetterValue('I', 0));
            letterValues.add(new VinLetterValue('J', 1));
            letterValues.add(new VinLetterValue('K', 2));
            letterValues.add(new VinLetterValue('L', 3));
            letterValues.add(new VinLetterValue('M', 4));
            letterValues.add(new VinLetterValue('N', 5));
            letterValues.add(new VinLetterValue('O', 0));
            letterValues.add(new VinLetterValue('P', 7));
            letterValues.add(new VinLetterValue('Q', 0));
            letterValues.add(new VinLetterValue('R', 9));
            letterValues.add(new VinLetterValue('S', 2));
            letterValues.add(new VinLetterValue('T', 3));
            letterValues.add(new VinLetterValue('U', 4));
            letterValues.add(new VinLetterValue('V', 5));
            letterValues.add(new VinLetterValue('W', 6));
            letterValues.add(new VinLetterValue('X', 7));
            letterValues.add(new VinLetterValue('Y', 8));
            letterValues.add(new VinLetterValue('Z', 9));
        }
    }

    public VinChecksum(String text) {
        this.text = text;
    }

    @Override
    public String checksum() {
        if (text != null && !"".equals(StringUtil.trim(text))) {
            return this.vinSum(this.text);
        }
        return null;
    }

    private String vinSum(String s) {
        if (s.length() != 17) {
            return null;
        }
        int sum = 0;
        int val;
        // Holds one weight per position. Index 8 holds 0 and the loop also skips it, so the
        // character there never affects the sum.
        int[] weights = new int[] { 8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};
        int checkDigitIndex = 8;
        for (int i = 0; i < s.length(); i++) {
            if (i == checkDigitIndex) {
                continue;
            }

            val = 0;
            if (CharUtils.isDigit(s.charAt(i))) {
                val = ((int) s.charAt(i)) - 48;
            } else {
                // Searches the table in order. A character that CodabarEncoder does not matter
                // here: one that is neither accepted by CharUtils.isDigit nor listed in the table
                // leaves val at 0.
                for (VinLetterValue item : letterValues) {
                    if (item.letter == s.charAt(i)) {
                        val = item.value;
                        break;
                    }
                }
            }

            sum += (val * weights[i]);
        }

        // Seventeen "1"s sum to 89, the total of every weight except index 8; 89 % 11 = 1, so the
        // check character is "1".
        int checkDigit = sum % 11;
        return checkDigit == 10 ? "X" : Int32Utils.formatInt(checkDigit);
    }

    /**
     * Pairs a letter with the value the table lookup returns for it.
     */
    private static class VinLetterValue {
        public char letter;
        public int value;

        public VinLetterValue(char letter, int value) {
            this.letter = letter;
            this.value = value;
        }
    }
}
