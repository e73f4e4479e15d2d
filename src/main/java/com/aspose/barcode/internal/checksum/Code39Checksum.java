/*
 * Computes a mod 43 check character. Each character gets a value (digits 0-9, letters 10-35, the
 * seven symbols 36-42), the values are summed, and the remainder is mapped back to a character.
 * Null or blank text yields null.
 */
package com.aspose.barcode.internal.checksum;

public class Code39Checksum implements ChecksumCalculator {

    private final String text;

    public Code39Checksum(String text) {
        this.text = text;
    }

    @Override
    public String checksum() {
        if (text != null && !text.trim().isEmpty()) {
            return this.code39Sum(text);
        }

        return null;
    }

    private String code39Sum(String s) {
        String plus = "+";
        String text = s;
        // Each lowercase letter, with all its repeats, becomes "+" followed by its uppercase form.
        // The string grows while it is scanned, but the inserted characters are not lowercase, so
        // no letter is replaced twice: "a" becomes "+A".
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            if (Character.isLowerCase(c)) {
                text = text.replace(new String(new char[]{c}),
                        plus + new String(new char[]{c}).toUpperCase());
            }
        }
        String numbers = "0123456789";
        String uppercase = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String lowercase = "abcdefghijklmnopqrstuvwxyz";
        String symbols = "-. $/+%";
        int sum = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            // A character found in none of the lists adds nothing to the sum.
            if (numbers.indexOf(c) > -1) {
                sum = sum + numbers.indexOf(c);
            } else if (uppercase.indexOf(c) > -1) {
                // Letters count from 10, so "A1" sums to 11 and yields "B".
                sum = sum + (((int) c - (int) 'A') + (numbers.length()));
            } else if (lowercase.indexOf(c) > -1) {
                sum = sum + (((int) c - (int) 'a') + (numbers.length()));
            } else if (symbols.indexOf(c) > -1) {
                sum = sum + (symbols.indexOf(c) + numbers.length() + uppercase.length());
            }
        }
        // "+A" sums to 41 + 10 = 51, so the remainder is 8 and the check character is "8".
        // Remainders of 36 to 42 select from the symbol list.
        int val = sum % 43;

        if (val < 10) {
            return String.valueOf((char) ((int) '0' + val));
        } else if (val < 36) {
            return String.valueOf((char) ((int) 'A' + (val - 10)));
        } else {
            return String.valueOf(symbols.charAt(val - 36));
        }
    }
}
