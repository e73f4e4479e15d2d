/*
 * Converts a sequence of 'n' and 'w' marks into digit form, where each output character depends on
 * the mark and on whether its position is even or odd.
 */
package com.aspose.barcode;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

public class NarrowWideEncoder {

    public static final char CHAR_1 = '1';
    public static final char CHAR_0 = '0';

    public static final char CHAR_DOT = '.';
    public static final char CHAR_2 = '2';
    public static final char CHAR_STAR = '*';
    public static final char CHAR_3 = '3';

    public static final char CHAR_NEWLINE = '\n';
    public static final char CHAR_S = 'S';

    public static final char CHAR_M = 'M';
    public static final char CHAR_F = 'F';
    public static final char CHAR_A = 'A';
    public static final char CHAR_T = 'T';
    public static final char CHAR_D = 'D';
    public static final char CHAR_CARET = '^';

    public static final char CHAR_COMMA = ',';
    public static final char CHAR_COLON = ':';
    public static final char CHAR_SEMICOLON = ';';
    public static final char CHAR_AT = '@';
    public static final char CHAR_V = 'v';

    /**
     * Even positions (0, 2, ...) become '1' for n and '2' for w, and odd positions become '0' for
     * n and '*' for w; e.g. "nwwn" gives "1*20". Empty input returns an empty string, and any
     * other character throws.
     */
    public static String encodeNarrowWide(String nwSequence) {
        final StringBuilder encodedNarrowWide = new StringBuilder();
        boolean isNarrow = true;
        for (int nwInd = 0; nwInd < nwSequence.length(); nwInd++) {
            char nwChar = nwSequence.charAt(nwInd);
            if (isNarrow) {
                if (nwChar == 'n') {
                    encodedNarrowWide.append(CHAR_1);
                } else if (nwChar == 'w') {
                    encodedNarrowWide.append(CHAR_2);
                } else {
                    throw new BarCodeException("Invalid NW Sequence." + "Please Report.");
                }

            } else {
                if (nwChar == 'n') {
                    encodedNarrowWide.append(CHAR_0);
                } else if (nwChar == 'w') {
                    encodedNarrowWide.append(CHAR_STAR);
                } else {
                    throw new BarCodeException("Invalid NW Sequence." + "Please Report.");
                }
            }
            // The flag flips after every character whatever was read, so it tracks position parity
            // rather than the mark itself.
            isNarrow = !isNarrow;
        }
        return encodedNarrowWide.toString();
    }
}
