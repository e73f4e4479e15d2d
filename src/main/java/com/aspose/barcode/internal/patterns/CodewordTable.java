/*
 * Holds a fixed table of 113 pattern strings made of 0 and 1 characters, together with a reverse
 * map from each string to its array position. Class initialization fills the array first and then
 * builds the map from it, so a lookup in patternIndex returns the byte index of a pattern in
 * patterns. clusterStarts is a separate fixed list of four ints that nothing shown here reads.
 */
package com.aspose.barcode.internal.patterns;

import com.aspose.barcode.internal.collections.ByteKeyMap;

public class CodewordTable {
    /**
     * The array size must match the number of entries that initPatterns assigns. Any slot left
     * unset stays null and would be added to the map as a null key.
     */
    public static String[] patterns = new String[113];
    public static int[] clusterStarts = new int[]{0, 3, 7, 17};
    /**
     * Built once from patterns during class initialization. Later changes to the public patterns
     * array are not reflected here.
     */
    public static ByteKeyMap<String, Byte> patternIndex = new ByteKeyMap<String, Byte>();

    static {
        // Field initializers run in textual order before this block, so both the array and the map
        // exist when it runs. Filling the patterns must come before the loop, or every key would
        // be null.
        CodewordTable.initPatterns();
        for (int i = 0; i < CodewordTable.patterns.length; ++i) {
            // Indices run from 0 to 112, which all fit in a signed byte whose maximum is 127. A
            // table larger than 128 entries would wrap to negative bytes.
            CodewordTable.patternIndex.add(CodewordTable.patterns[i], (byte) i);
        }
    }

    private static void initPatterns() {
        // An entry's index in the array is its value in patternIndex, so reordering or inserting
        // entries changes the byte that every lookup returns.
        CodewordTable.patterns[0] = "101010101";
        CodewordTable.patterns[1] = "010101011";
        CodewordTable.patterns[2] = "010101101";
        CodewordTable.patterns[3] = "010110101";
        CodewordTable.patterns[4] = "011010101";
        CodewordTable.patterns[5] = "101010110";
        CodewordTable.patterns[6] = "101011010";
        CodewordTable.patterns[7] = "101101010";
        CodewordTable.patterns[8] = "110101010";
        CodewordTable.patterns[9] = "010101110";
        CodewordTable.patterns[10] = "010110110";
        CodewordTable.patterns[11] = "010111010";
        CodewordTable.patterns[12] = "011010110";
        CodewordTable.patterns[13] = "011011010";
        CodewordTable.patterns[14] = "011101010";
        CodewordTable.patterns[15] = "100101011";
        CodewordTable.patterns[16] = "100101101";
        CodewordTable.patterns[17] = "100110101";
        CodewordTable.patterns[18] = "101001011";
        CodewordTable.patterns[19] = "101001101";
        CodewordTable.patterns[20] = "101010011";
        CodewordTable.patterns[21] = "101011001";
        CodewordTable.patterns[22] = "101100101";
        CodewordTable.patterns[23] = "101101001";
        CodewordTable.patterns[24] = "110010101";
        CodewordTable.patterns[25] = "110100101";
        CodewordTable.patterns[26] = "110101001";
        CodewordTable.patterns[27] = "001010111";
        CodewordTable.patterns[28] = "001011011";
        CodewordTable.patterns[29] = "001011101";
        CodewordTable.patterns[30] = "001101011";
        CodewordTable.patterns[31] = "001101101";
        CodewordTable.patterns[32] = "001110101";
        CodewordTable.patterns[33] = "010010111";
        CodewordTable.patterns[34] = "010011011";
        CodewordTable.patterns[35] = "010011101";
        CodewordTable.patterns[36] = "010100111";
        CodewordTable.patterns[37] = "010110011";
        CodewordTable.patterns[38] = "010111001";
        CodewordTable.patterns[39] = "011001011";
        CodewordTable.patterns[40] = "011001101";
        CodewordTable.patterns[41] = "011010011";
        CodewordTable.patterns[42] = "011011001";
        CodewordTable.patterns[43] = "011100101";
        CodewordTable.patterns[44] = "011101001";
        CodewordTable.patterns[45] = "100101110";
        CodewordTable.patterns[46] = "100110110";
        CodewordTable.patterns[47] = "100111010";
        CodewordTable.patterns[48] = "101001110";
        CodewordTable.patterns[49] = "101011100";
        CodewordTable.patterns[50] = "101100110";
        // The entries keep the assignment order of their indices, so each patterns[i] line sets
        // exactly slot i.
        CodewordTable.patterns[51] = "101101100";
        CodewordTable.patterns[52] = "101110010";
        CodewordTable.patterns[53] = "101110100";
        CodewordTable.patterns[54] = "110010110";
        CodewordTable.patterns[55] = "110011010";
        CodewordTable.patterns[56] = "110100110";
        CodewordTable.patterns[57] = "110101100";
        CodewordTable.patterns[58] = "110110010";
        CodewordTable.patterns[59] = "110110100";
        CodewordTable.patterns[60] = "111001010";
        CodewordTable.patterns[61] = "111010010";
        CodewordTable.patterns[62] = "111010100";
        CodewordTable.patterns[63] = "001011110";
        CodewordTable.patterns[64] = "001101110";
        CodewordTable.patterns[65] = "001110110";
        CodewordTable.patterns[66] = "001111010";
        CodewordTable.patterns[67] = "010011110";
        CodewordTable.patterns[68] = "010111100";
        CodewordTable.patterns[69] = "011001110";
        CodewordTable.patterns[70] = "011011100";
        CodewordTable.patterns[71] = "011100110";
        CodewordTable.patterns[72] = "011101100";
        CodewordTable.patterns[73] = "011110010";
        CodewordTable.patterns[74] = "011110100";
        CodewordTable.patterns[75] = "100010111";
        CodewordTable.patterns[76] = "100011011";
        CodewordTable.patterns[77] = "100011101";
        CodewordTable.patterns[78] = "100100111";
        CodewordTable.patterns[79] = "100110011";
        CodewordTable.patterns[80] = "100111001";
        CodewordTable.patterns[81] = "101000111";
        CodewordTable.patterns[82] = "101100011";
        CodewordTable.patterns[83] = "101110001";
        CodewordTable.patterns[84] = "110001011";
        CodewordTable.patterns[85] = "110001101";
        CodewordTable.patterns[86] = "110010011";
        CodewordTable.patterns[87] = "110011001";
        CodewordTable.patterns[88] = "110100011";
        CodewordTable.patterns[89] = "110110001";
        CodewordTable.patterns[90] = "111000101";
        CodewordTable.patterns[91] = "111001001";
        CodewordTable.patterns[92] = "111010001";
        // The last twenty entries, from 93 to 112, continue the same sequence, and index 112 is
        // the last slot of the 113-element array.
        CodewordTable.patterns[93] = "000101111";
        CodewordTable.patterns[94] = "000110111";
        CodewordTable.patterns[95] = "000111011";
        CodewordTable.patterns[96] = "000111101";
        CodewordTable.patterns[97] = "001001111";
        CodewordTable.patterns[98] = "001100111";
        CodewordTable.patterns[99] = "001110011";
        CodewordTable.patterns[100] = "001111001";
        CodewordTable.patterns[101] = "010001111";
        CodewordTable.patterns[102] = "011000111";
        CodewordTable.patterns[103] = "011100011";
        CodewordTable.patterns[104] = "011110001";
        CodewordTable.patterns[105] = "100011110";
        CodewordTable.patterns[106] = "100111100";
        CodewordTable.patterns[107] = "101111000";
        CodewordTable.patterns[108] = "110001110";
        CodewordTable.patterns[109] = "110011100";
        CodewordTable.patterns[110] = "110111000";
        CodewordTable.patterns[111] = "111000110";
        CodewordTable.patterns[112] = "111001100";
    }
}
