/*
 * Provides ASCII-only character tests and filters. The single-character digit and letter checks
 * build up whole-string predicates and the keepDigits filters. A null or empty string returns
 * false from every isAll* check and becomes the empty string in keepDigits. Letters outside A–Z
 * and a–z, such as accented ones, never count as letters.
 */
package com.aspose.barcode.internal.barcodeencoding;

import com.aspose.barcode.internal.arrays.StringUtil;

public class CharClassifier {
    public static final String EMPTY = "";

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isLetter(char c) {
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }

    /**
     * Passing true for upper tests A–Z; passing false tests a–z.
     */
    public static boolean isCaseLetter(char c, boolean upper) {
        if (upper) {
            return c >= 'A' && c <= 'Z';
        } else {
            return c >= 'a' && c <= 'z';
        }
    }

    /**
     * Returns the same string when it is already all digits. Otherwise it builds a new string from
     * just the digits, so "12-3A4" gives "1234".
     */
    public static String keepDigits(String data) {
        if (isNullOrEmpty(data)) {
            return EMPTY;
        }
        if (isAllDigits(data)) {
            return data;
        }
        String result = EMPTY;
        for (char c : StringUtil.toCharArray(data)) {
            if (isDigit(c)) {
                result = result + c;
            }
        }
        return result;
    }

    /**
     * Gives the same result as keepDigits(String) for every input string.
     */
    public static String keepDigits(String str, char[] c) {
        if (isNullOrEmpty(str)) {
            return EMPTY;
        }
        if (isAllDigits(str)) {
            return str;
        }
        String result = EMPTY;
        for (char ch : StringUtil.toCharArray(str)) {
            if (isDigit(ch)) {
                result = result + ch;
            }
        }
        return result;
    }

    public static boolean isNullOrEmpty(String str) {
        return (null == str || EMPTY.equals(str));
    }

    public static boolean isAllDigits(String s) {
        if (isNullOrEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty array returns false, matching isAllDigits on an empty string. A null array throws
     * when its length is read.
     */
    public static boolean isAllDigitChars(char[] data) {
        if (data.length == 0) {
            return false;
        }
        for (int i = 0; i < data.length; i++) {
            char c = data[i];
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    public static boolean isAllLetters(String s) {
        if (isNullOrEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!isLetter(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAllCase(String s, boolean upper) {
        if (isNullOrEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!isCaseLetter(s.charAt(i), upper)) {
                return false;
            }
        }
        return true;
    }

    /**
     * With alphanumeric set, only 0–9 and A–Z pass. Otherwise space and $ % * + - . / : are also
     * allowed. Lowercase letters fail in both modes. An empty string returns true, unlike the
     * isAll* checks.
     */
    public static boolean isValidCharset(String str, boolean alphanumeric) {
        for (char c : StringUtil.toCharArray(str)) {
            final boolean c0 = (c >= '0' && c <= '9');
            final boolean c1 = (c >= 'A' && c <= 'Z');
            boolean success = c0 || c1;
            if (alphanumeric && !success) {
                return false;
            }
            if (!alphanumeric) {
                success = success || c == ' ' || c == '$' || c == '%' || c == '*' || c == '+' || c == '-' ||
                        c == '.' || c == '/' || c == ':';
                if (!success) {
                    return false;
                }
            }
        }
        return true;
    }
}
