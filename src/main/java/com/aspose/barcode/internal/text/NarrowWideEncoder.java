/*
 * Encodes a string of n and w symbols as digits, choosing between two symbol sets by whether the
 * position is even or odd.
 */
package com.aspose.barcode.internal.text;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

public class NarrowWideEncoder {
    public static final char SEQ_ONE = '1';
    public static final char SEQ_ZERO = '0';
    public static final char DECIMAL_POINT = '.';
    public static final char SEQ_TWO = '2';
    public static final char STAR = '*';
    public static final char SEQ_THREE = '3';
    public static final char NEW_LINE = '\n';
    public static final char MODE_M = 'M';
    public static final char MODE_F = 'F';
    public static final char MODE_A = 'A';
    public static final char MODE_T = 'T';
    public static final char MODE_D = 'D';
    public static final char CARET = '^';
    public static final char COMMA = ',';
    public static final char COLON = ':';
    public static final char SEMICOLON = ';';
    public static final char AT_SIGN = '@';
    public static final char MODE_V = 'v';
    public static final char PIPE = '|';

    /**
     * Even positions, starting at 0, map n to 1 and w to 2; odd positions map n to 0 and w to *.
     * For example, "nwwn" gives "1*20". Any other character, including uppercase N or W, throws
     * BarCodeException, and an empty input returns an empty string.
     */
    public static String encodeNarrowWide(String value) {
        StringBuilder builder = new StringBuilder();
        boolean insertStart = true;

            for(int i = 0; i < value.length(); ++i) {
            char c = value.charAt(i);
            if (insertStart) {
                if (c == 'n') {
                    builder.appendChar('1');
                } else {
                    if (c != 'w') {
                        throw new BarCodeException("Invalid NW Sequence.Please Report.");
                    }

                    builder.appendChar('2');
                }
            } else if (c == 'n') {
                builder.appendChar('0');
            } else {
                if (c != 'w') {
                    throw new BarCodeException("Invalid NW Sequence.Please Report.");
                }

                builder.appendChar('*');
            }

            // Flipping after each character ties the symbol set to position parity alone, so a
            // returned string has the same length as its input.
            insertStart = !insertStart;
        }

        return builder.toString();
    }
}
