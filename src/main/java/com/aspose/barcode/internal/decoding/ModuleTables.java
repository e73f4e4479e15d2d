/*
 * Builds, once at class load, the lookup tables a QR Code and rMQR decoder reads: symbol sizes,
 * alignment centres, codeword counts, block splits, and the BCH-coded format and version words.
 * The QR tables are derived from two error-correction tables and a closed-form module count. The
 * rMQR tables are derived from fixed totals, data counts and block counts. Every public array is
 * filled by the static initializer, so callers only read them and never need to initialize
 * anything.
 */
package com.aspose.barcode.internal.decoding;

/**
 * QR Code (model 2) tables for versions 1 to 40, built from the symbol rules of ISO/IEC 18004.
 * Error-correction tables are indexed [version - 1][level] with the levels L, M, Q, H.
 */
public final class ModuleTables {
    /**
     * The position of each character is its value in alphanumeric mode, so decoding a value is a
     * plain array index.
     */
    public static final char[] alphanumericChars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".toCharArray();

    /** Modules per side: 21 for version 1, four more for each version. */
    public static final int[] sizes = new int[40];
    /** Alignment pattern centre coordinates; each row is padded with -1. */
    public static final int[][] alignmentPatterns = new int[40][7];
    /** All codewords a symbol holds: data and error correction. */
    public static final int[] totalCodewords = new int[40];
    /** Error-correction codewords of all blocks. */
    public static final int[][] ecCodewords = new int[40][4];
    /** Count of the shorter blocks, then of the blocks one data codeword longer. */
    public static final int[][] group1Blocks = new int[40][4];
    /**
     * A symbol holds group1 blocks first, then group2 blocks.
     */
    public static final int[][] group2Blocks = new int[40][4];
    /** {masked 15-bit format word, 5 data bits: level bits then mask}, for all 32 data values. */
    public static final int[][] formatInfoCodes = new int[32][2];
    /** 18-bit version words of versions 7 to 40: the version above a 12-bit BCH remainder. */
    public static final int[] versionInfoCodes = new int[34];

    // rMQR (ISO/IEC 23941) tables, indexed by version R7x43..R17x139 as 0..31; levels are M, H.
    public static final int[] rectWidths = {43, 59, 77, 99, 139, 43, 59, 77, 99, 139, 27, 43, 59, 77, 99, 139, 27, 43, 59, 77, 99, 139, 43, 59, 77, 99, 139, 43, 59, 77, 99, 139};
    /**
     * Entry i pairs with rectWidths[i]; both give R-height-x-width.
     */
    public static final int[] rectHeights = {7, 7, 7, 7, 7, 9, 9, 9, 9, 9, 11, 11, 11, 11, 11, 11, 13, 13, 13, 13, 13, 13, 15, 15, 15, 15, 15, 17, 17, 17, 17, 17};
    /**
     * For each rMQR version, all codewords: data plus error correction.
     */
    public static final int[] rectTotalCodewords = {13, 21, 32, 44, 68, 21, 33, 49, 66, 99, 15, 31, 47, 67, 89, 132, 21, 41, 60, 85, 113, 166, 51, 74, 103, 136, 199, 61, 88, 122, 160, 232};
    /** Alignment column centres of the widths 27, 43, 59, 77, 99 and 139. */
    public static final int[][] rectAlignmentColumns = {{}, {21}, {19, 39}, {25, 51}, {23, 49, 75}, {27, 55, 83, 111}};
    /**
     * Derived from rectTotalCodewords and RECT_DATA_CODEWORDS, indexed [version][level].
     */
    public static final int[][] rectEccPerBlock = new int[32][2];
    public static final int[][] rectGroup1Blocks = new int[32][2];
    public static final int[][] rectGroup2Blocks = new int[32][2];
    /** {masked 18-bit rMQR format word beside the finder, 6 data bits: level bit then version}. */
    public static final int[][] FORMAT_PATTERNS = new int[64][2];

    // ISO/IEC 18004 table 9: error-correction codewords per block and number of blocks, L, M, Q, H.
    private static final int[][] EC_PER_BLOCK = {
            {7, 10, 15, 20, 26, 18, 20, 24, 30, 18, 20, 24, 26, 30, 22, 24, 28, 30, 28, 28, 28, 28, 30, 30, 26, 28, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30},
            {10, 16, 26, 18, 24, 16, 18, 22, 22, 26, 30, 22, 22, 24, 24, 28, 28, 26, 26, 26, 26, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28},
            {13, 22, 18, 26, 18, 24, 18, 22, 20, 24, 28, 26, 24, 20, 30, 24, 28, 28, 26, 30, 28, 30, 30, 30, 30, 28, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30},
            {17, 28, 22, 16, 22, 28, 26, 26, 24, 28, 24, 28, 22, 24, 24, 30, 28, 28, 26, 28, 30, 24, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30}};
    /**
     * BLOCKS[level][version - 1] is the total block count. Multiplying it by EC_PER_BLOCK gives
     * ecCodewords.
     */
    private static final int[][] BLOCKS = {
            {1, 1, 1, 1, 1, 2, 2, 2, 2, 4, 4, 4, 4, 4, 6, 6, 6, 6, 7, 8, 8, 9, 9, 10, 12, 12, 12, 13, 14, 15, 16, 17, 18, 19, 19, 20, 21, 22, 24, 25},
            {1, 1, 1, 2, 2, 4, 4, 4, 5, 5, 5, 8, 9, 9, 10, 10, 11, 13, 14, 16, 17, 17, 18, 20, 21, 23, 25, 26, 28, 29, 31, 33, 35, 37, 38, 40, 43, 45, 47, 49},
            {1, 1, 2, 2, 4, 4, 6, 6, 8, 8, 8, 10, 12, 16, 12, 17, 16, 18, 21, 20, 23, 23, 25, 27, 29, 34, 34, 35, 38, 40, 43, 45, 48, 51, 53, 56, 59, 62, 65, 68},
            {1, 1, 2, 4, 4, 4, 5, 6, 8, 8, 11, 11, 16, 16, 18, 16, 19, 21, 25, 25, 25, 34, 30, 32, 35, 37, 40, 42, 45, 48, 51, 54, 57, 60, 63, 66, 70, 74, 77, 81}};

    /**
     * Data codewords per rMQR version, row 0 for M and row 1 for H.
     */
    private static final int[][] RECT_DATA_CODEWORDS = {
            {6, 12, 20, 28, 44, 12, 21, 31, 42, 63, 7, 19, 31, 43, 57, 84, 12, 27, 38, 53, 73, 106, 33, 48, 67, 88, 127, 39, 56, 78, 100, 152},
            {3, 7, 10, 14, 24, 7, 11, 17, 22, 33, 5, 11, 15, 23, 29, 42, 7, 13, 20, 29, 35, 54, 15, 26, 31, 48, 69, 21, 28, 38, 56, 76}};
    /**
     * Block counts per rMQR version, row 0 for M and row 1 for H.
     */
    private static final int[][] RECT_BLOCKS = {
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 2, 2, 1, 1, 1, 2, 2, 3, 1, 1, 2, 2, 3, 1, 2, 2, 3, 4},
            {1, 1, 1, 1, 2, 1, 1, 2, 2, 3, 1, 1, 2, 2, 2, 3, 1, 1, 2, 2, 3, 4, 2, 2, 3, 4, 5, 2, 2, 3, 4, 6}};

    private ModuleTables() {
    }

    static {
        for (int v = 1; v <= 40; v++) {
            sizes[v - 1] = 17 + 4 * v;
            // Version 1 has no alignment patterns; for example, versions 2 to 6 have 2 centres per
            // axis and 7 to 13 have 3.
            int align = v == 1 ? 0 : v / 7 + 2;
            java.util.Arrays.fill(alignmentPatterns[v - 1], -1);
            if (align > 0) {
                // Spacing between inner centres, rounded to an even number. For v = 7 it is 35 / 4
                // = 8, times 2 = 16. For v = 32 the formula gives 28, but 26 is used.
                int step = v == 32 ? 26 : (v * 4 + align * 2 + 1) / (align * 2 - 2) * 2;
                alignmentPatterns[v - 1][0] = 6;
                // Fills centres from the last one (size - 7) down to index 1. Index 0 stays 6, and
                // unused slots keep -1. For v = 7 this gives 6, 22, 38.
                for (int i = align - 1, pos = v * 4 + 10; i >= 1; i--, pos -= step) {
                    alignmentPatterns[v - 1][i] = pos;
                }
            }
            // Function patterns: finders with separators and format areas, timing, alignment
            // patterns that do not touch a finder, and the version areas from version 7.
            int modules = (16 * v + 128) * v + 64;
            if (align > 0) {
                // Removes the alignment patterns' modules, less those overlapping timing. For v =
                // 2, one 25-module pattern leaves 384 - 25 = 359 modules.
                modules -= (25 * align - 10) * align - 55;
            }
            if (v >= 7) {
                modules -= 36;
            }
            // Integer division drops the leftover remainder bits. For v = 2, 359 modules give 44
            // codewords with 7 bits unused.
            totalCodewords[v - 1] = modules / 8;
            for (int l = 0; l < 4; l++) {
                int blocks = BLOCKS[l][v - 1];
                ecCodewords[v - 1][l] = EC_PER_BLOCK[l][v - 1] * blocks;
                // The longer blocks absorb the remainder. For v = 5 at Q, 134 codewords over 4
                // blocks give 2 short and 2 long.
                group2Blocks[v - 1][l] = totalCodewords[v - 1] % blocks;
                group1Blocks[v - 1][l] = blocks - group2Blocks[v - 1][l];
            }
        }
        for (int data = 0; data < 32; data++) {
            // Appends a 10-bit BCH remainder to the 5 data bits, then XORs the 15-bit result with
            // the mask.
            formatInfoCodes[data][0] = ((data << 10) | bchRemainder(data << 10, 0x537, 10)) ^ 0x5412;
            formatInfoCodes[data][1] = data;
        }
        for (int v = 0; v < 32; v++) {
            for (int l = 0; l < 2; l++) {
                int blocks = RECT_BLOCKS[l][v];
                // Error correction is spread evenly over the blocks. For R9x139 at M, (99 - 63) /
                // 2 = 18 per block, and 99 % 2 = 1 block is longer.
                rectEccPerBlock[v][l] = (rectTotalCodewords[v] - RECT_DATA_CODEWORDS[l][v]) / blocks;
                rectGroup2Blocks[v][l] = rectTotalCodewords[v] % blocks;
                rectGroup1Blocks[v][l] = blocks - rectGroup2Blocks[v][l];
            }
        }
        for (int data = 0; data < 64; data++) {
            // The 6 data bits sit above a 12-bit remainder, and the 18-bit word is masked by XOR.
            FORMAT_PATTERNS[data][0] = ((data << 12) | bchRemainder(data << 12, 0x1F25, 12)) ^ 0x1FAB2;
            FORMAT_PATTERNS[data][1] = data;
        }
        for (int v = 7; v <= 40; v++) {
            // Unlike format words, version words are not masked. For v = 7 the remainder is 0xC94,
            // giving 0x7C94.
            versionInfoCodes[v - 7] = (v << 12) | bchRemainder(v << 12, 0x1F25, 12);
        }
    }

    // Remainder of the polynomial division of value by the generator of the given degree, over GF(2).
    private static int bchRemainder(int value, int generator, int degree) {
        // Starts at the highest set bit; for value 0 the loop is skipped and 0 is returned. Each
        // set bit at or above degree is cleared by XORing the generator aligned under it.
        for (int bit = 31 - Integer.numberOfLeadingZeros(value); bit >= degree; bit--) {
            if ((value >> bit & 1) != 0) {
                value ^= generator << (bit - degree);
            }
        }
        // Only bits below degree can remain, so the result is the remainder alone.
        return value;
    }
}
