/*
 * Computes a modulus-43 check character for HIBC LIC data. It sums each character's value in a
 * 43-character set (digits 0-9, letters 10-35, then seven symbols 36-42) and maps the remainder
 * back through the same table. It returns null as soon as one character falls outside the set, and
 * empty data yields "0".
 */
package com.aspose.barcode.internal.checksum;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.CharUtils;

public class HibcLicChecksum implements ChecksumCalculator {

    private final String data;

    public HibcLicChecksum(String data) {
        this.data = data;
    }

    @Override
    public String checksum() {
        int sum = 0;
        for (int i = 0; i < data.length(); i++) {
            int value = valueOfChar(data.charAt(i));
            if (value < 0)
                return null;
            sum += value;
        }
        // Summing values of 0..42 keeps sum % 43 within 0..42, the range symbolFor covers. "A1"
        // gives 10 + 1 = 11, which maps to 'B'.
        return CharUtils.charToString(symbolFor(sum % 43));
    }

    private char symbolFor(int i) {
        if (i >= 0 && i <= 9)
            return (char) ('0' + i);
        else if (i >= 10 && i <= 35)
            return (char) ('A' + i - 10);
        else if (i == 36)
            return '-';
        else if (i == 37)
            return '.';
        else if (i == 38)
            return ' ';
        else if (i == 39)
            return '$';
        else if (i == 40)
            return '/';
        else if (i == 41)
            return '+';
        else if (i == 42)
            return '%';
        throw new BarCodeException("Invalid symbol. Only numbers, capital letters and '-', '.', ' ', '$', '/', '+', '%' symbols are allowed in HIBC LIC.");
    }

    /**
     * -1 marks a character outside the set, which checksum answers by returning null.
     */
    private int valueOfChar(char c) {
        if (c >= '0' && c <= '9')
            return c - '0';
        else if (c >= 'A' && c <= 'Z')
            return c - 'A' + 10;
        else if (c == '-')
            return 36;
        else if (c == '.')
            return 37;
        else if (c == ' ')
            return 38;
        else if (c == '$')
            return 39;
        else if (c == '/')
            return 40;
        else if (c == '+')
            return 41;
        else if (c == '%')
            return 42;
        return -1;
    }

}
