package com.aspose.barcode.internal.tables;

/**
 * CCITT fax code lookup tables, indexed by the next bits of a strip read least significant bit
 * first. Each entry is three ints: tag, code length in bits, run length.
 */
public final class FaxCodeTables {
    /**
     * Tags 7 and 9 for white and 8 and 10 for black are TagType's terminating and makeup values.
     */
    private static final int[] whiteCodes = build(LookupData.codeEntriesB, 12, 7, 9);
    private static final int[] blackCodes = build(LookupData.codeEntriesC, 13, 8, 10);

    private FaxCodeTables() {
    }

    public static int[] getModeCodes() {
        return LookupData.codeWordsA;
    }

    public static int[] getWhiteCodes() {
        return whiteCodes;
    }

    public static int[] getBlackCodes() {
        return blackCodes;
    }

    /**
     * codes holds (length, code, run) triples with the code written most significant bit first;
     * run -1 marks EOL (tag 12) and -2 an invalid code (tag 0). Runs below 64 terminate, runs up to
     * 1728 are makeup codes, and longer ones are the extended makeup codes (tag 11).
     */
    private static int[] build(int[] codes, int bits, int terminatingTag, int makeupTag) {
        // Three ints per index for all 2^bits patterns. Patterns no code matches stay tag 0 and
        // length 0, which is Invalid.
        int[] table = new int[3 << bits];
        for (int i = 0; i < codes.length; i += 3) {
            int length = codes[i];
            int code = codes[i + 1];
            int run = codes[i + 2];
            // Makeup runs are multiples of 64 up to 1728, so the bound 1792 catches them all and
            // sends longer runs to tag 11.
            int tag = run == -1 ? 12 : run < 0 ? 0 : run < 64 ? terminatingTag : run < 1792 ? makeupTag : 11;
            // The code is reversed to suit least-significant-bit-first reading. Example: code 0111
            // of length 4 becomes 1110.
            int reversed = 0;
            for (int b = 0; b < length; b++) {
                reversed |= ((code >> b) & 1) << (length - 1 - b);
            }
            // Fills every index whose low length bits hold the code, whatever the higher bits are.
            // With 12 bits and length 4, that is 256 entries.
            for (int index = reversed; index < (1 << bits); index += 1 << length) {
                table[index * 3] = tag;
                table[index * 3 + 1] = length;
                table[index * 3 + 2] = run;
            }
        }
        return table;
    }
}
