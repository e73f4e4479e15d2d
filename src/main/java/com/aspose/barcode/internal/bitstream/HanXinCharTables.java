package com.aspose.barcode.internal.bitstream;

import com.aspose.barcode.internal.tuples.Pair;

/**
 * Character tables of the Han Xin text and URI modes. Only text subset 1 (digits, then capital
 * and small letters) is known here; the subset 2 and URI symbol tables are not held, so their
 * characters are left to the other modes.
 */
class HanXinCharTables
{
    /**
     * Empty, so any lookup into it finds nothing.
     */
    static final String[] SYMBOL_TABLE = new String[0];

    /** The 6-bit text value of the char and its subset flag, or -1 and 0 when not held. */
    static Pair<Integer, Integer> charInfo(char ch)
    {
        // Values run from 0 to 61 and fit in 6 bits: '7' gives 7, 'C' gives 12, 'c' gives 38.
        if (ch >= '0' && ch <= '9')
            return new Pair<Integer, Integer>(ch - '0', HanXinEncoder.ModeFlags.TEXT_MODE1);
        if (ch >= 'A' && ch <= 'Z')
            return new Pair<Integer, Integer>(ch - 'A' + 10, HanXinEncoder.ModeFlags.TEXT_MODE1);
        if (ch >= 'a' && ch <= 'z')
            return new Pair<Integer, Integer>(ch - 'a' + 36, HanXinEncoder.ModeFlags.TEXT_MODE1);
        // Any other char, including spaces and punctuation, is reported as -1 with flag 0.
        return new Pair<Integer, Integer>(-1, 0);
    }

    /** Whether both chars are hexadecimal digits, as after a '%' of a URI escape. */
    static boolean countRank(String text)
    {
        // Checks every char of the string, whatever its length. An empty string returns true.
        for (int i = 0; i < text.length(); i++)
            if ("0123456789ABCDEFabcdef".indexOf(text.charAt(i)) < 0)
                return false;
        return true;
    }
}
