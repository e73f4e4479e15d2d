/*
 * Holds the constant tables for QR Code, Micro QR and rMQR symbols, and turns a symbology, version
 * and error level into a QrSpec. The static block fills the two lookups that need code. getSpec
 * picks the table rows for the symbology, and the QrSpec constructor splits the codewords into
 * blocks and works out the usable data bits. Versions count from 1 and read per-version arrays at
 * version - 1; tables indexed by version directly keep index 0 for Auto.
 */
package com.aspose.barcode.internal.qrsegment;

import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.internal.decoding.ModuleTables;

import java.util.Arrays;

/**
 * Symbol tables of QR Code (ISO/IEC 18004), Micro QR Code and rMQR (ISO/IEC 23941). Tables by mode
 * are indexed by EncodingMode value (Auto, Numeric, AlphaNumeric, Bytes, Kanji).
 */
class QrTables {
    static final int[] candidateMasks = {0, 1, 2, 3, 4, 5, 6, 7};
    // Micro QR masks 00..11 are the QR masks 1, 4, 6 and 7; rMQR has the one mask 4.
    static final int[] microQrTemplate = {1, 4, 6, 7};
    static final int[] rectMicroQrTemplate = {4};

    static final int[] kanjiRangeOne = {0x8140, 0x9FFC};
    static final int[] kanjiRangeTwo = {0xE040, 0xEBBF};
    /**
     * Maps a character code below 128 to its alphanumeric value, which is its position in the
     * string filled in below, e.g. '0' → 0, 'A' → 10, ' ' → 36, ':' → 44. Every other code holds
     * -1, and a code of 128 or more falls outside the array, so it must be ruled out before
     * lookup.
     */
    static final int[] ALPHANUMERIC_TABLE = new int[128];

    /**
     * Each non-Auto mode is a single set bit: Numeric 1, AlphaNumeric 2, Bytes 4, Kanji 8.
     */
    static final int[] qrModeIndicators = {0, 1, 2, 4, 8};
    static final int[][] qrCharCountBits = {{0, 0, 0, 0, 0}, {0, 10, 9, 8, 8}, {0, 12, 11, 16, 10}, {0, 14, 13, 16, 12}};

    // Micro QR, indexed by version M1..M4 (0 is Auto).
    static final int[] modeIndicators = {0, 0, 1, 2, 3};
    static final int[] modeIndicatorLengths = {0, 0, 1, 2, 3};
    /**
     * Terminator width is 2 * version + 1 bits, 3 for M1 up to 9 for M4.
     */
    static final int[] terminatorLengths = {0, 3, 5, 7, 9};
    /**
     * Indexed [version][mode], where -1 marks a mode the version cannot hold. M1 has only Numeric,
     * with a 3-bit count, M2 adds AlphaNumeric, and M3 and M4 take all four modes.
     */
    static final int[][] charCountBitLengths = {{-1, -1, -1, -1, -1}, {-1, 3, -1, -1, -1}, {-1, 4, 3, -1, -1}, {-1, 5, 4, 4, 3}, {-1, 6, 5, 5, 4}};
    private static final int[] microTotalCodewords = {5, 10, 17, 24};
    /**
     * One entry per allowed error level value, so M1 accepts only level 0 and M4 three levels;
     * getSpec returns an empty spec for a level past the end of the row.
     */
    private static final int[][] microDataCodewords = {{3}, {5, 4}, {11, 9}, {16, 14, 10}};

    // rMQR, indexed by version R7x43..R17x139 (0 is Auto).
    static final int[] rectMicroQrModeIndicators = {0, 1, 2, 3, 4};
    static final int[][] rectMicroQrCharCountBits = new int[33][];
    private static final int[][] RECT_COUNT_BITS = {
            {4, 5, 6, 7, 7, 5, 6, 7, 7, 8, 4, 6, 7, 7, 8, 8, 5, 6, 7, 7, 8, 8, 7, 7, 8, 8, 9, 7, 8, 8, 8, 9},
            {3, 5, 5, 6, 6, 5, 5, 6, 6, 7, 4, 5, 6, 6, 7, 7, 5, 6, 6, 7, 7, 8, 6, 7, 7, 7, 8, 6, 7, 7, 8, 8},
            {3, 4, 5, 5, 6, 4, 5, 5, 6, 6, 3, 5, 5, 6, 6, 7, 4, 5, 6, 6, 7, 7, 6, 6, 7, 7, 7, 6, 6, 7, 7, 8},
            {2, 3, 4, 5, 5, 3, 4, 5, 5, 6, 2, 4, 5, 5, 6, 6, 3, 5, 5, 6, 6, 7, 5, 5, 6, 6, 7, 5, 6, 6, 6, 7}};
    /**
     * rMQR version v is RECT_HEIGHTS[v - 1] modules tall and RECT_WIDTHS[v - 1] wide, so version 1
     * is 7 x 43 and version 32 is 17 x 139.
     */
    private static final int[] RECT_HEIGHTS = {7, 7, 7, 7, 7, 9, 9, 9, 9, 9, 11, 11, 11, 11, 11, 11, 13, 13, 13, 13, 13, 13, 15, 15, 15, 15, 15, 17, 17, 17, 17, 17};
    private static final int[] RECT_WIDTHS = {43, 59, 77, 99, 139, 43, 59, 77, 99, 139, 27, 43, 59, 77, 99, 139, 27, 43, 59, 77, 99, 139, 43, 59, 77, 99, 139, 43, 59, 77, 99, 139};
    private static final int[] RECT_TOTAL_CODEWORDS = {13, 21, 32, 44, 68, 21, 33, 49, 66, 99, 15, 31, 47, 67, 89, 132, 21, 41, 60, 85, 113, 166, 51, 74, 103, 136, 199, 61, 88, 122, 160, 232};
    // Data codewords and blocks of the levels M and H.
    private static final int[][] RECT_DATA_CODEWORDS = {
            {6, 12, 20, 28, 44, 12, 21, 31, 42, 63, 7, 19, 31, 43, 57, 84, 12, 27, 38, 53, 73, 106, 33, 48, 67, 88, 127, 39, 56, 78, 100, 152},
            {3, 7, 10, 14, 24, 7, 11, 17, 22, 33, 5, 11, 15, 23, 29, 42, 7, 13, 20, 29, 35, 54, 15, 26, 31, 48, 69, 21, 28, 38, 56, 76}};
    private static final int[][] RECT_BLOCKS = {
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 2, 2, 1, 1, 1, 2, 2, 3, 1, 1, 2, 2, 3, 1, 2, 2, 3, 4},
            {1, 1, 1, 1, 2, 1, 1, 2, 2, 3, 1, 1, 2, 2, 2, 3, 1, 1, 2, 2, 3, 4, 2, 2, 3, 4, 5, 2, 2, 3, 4, 6}};
    // Alignment column centres of the widths 27, 43, 59, 77, 99 and 139.
    static final int[][] alignmentPositions = {{}, {21}, {19, 39}, {25, 51}, {23, 49, 75}, {27, 55, 83, 111}};
    static final int[][] alignmentPattern = {{1, 1, 1}, {1, 0, 1}, {1, 1, 1}};

    static final int[][] FINDER_PATTERN = {
            {1, 1, 1, 1, 1, 1, 1}, {1, 0, 0, 0, 0, 0, 1}, {1, 0, 1, 1, 1, 0, 1}, {1, 0, 1, 1, 1, 0, 1},
            {1, 0, 1, 1, 1, 0, 1}, {1, 0, 0, 0, 0, 0, 1}, {1, 1, 1, 1, 1, 1, 1}};
    static final int[][] ALIGNMENT_PATTERN = {{1, 1, 1, 1, 1}, {1, 0, 0, 0, 1}, {1, 0, 1, 0, 1}, {1, 0, 0, 0, 1}, {1, 1, 1, 1, 1}};
    static final int[][] HORIZONTAL_SEPARATOR = {{0, 0, 0, 0, 0, 0, 0, 0}};
    static final int[][] VERTICAL_SEPARATOR = {{0}, {0}, {0}, {0}, {0}, {0}, {0}};
    /**
     * The same array as ModuleTables.alignmentPatterns, not a copy, so a change through either
     * name shows through both.
     */
    static final int[][] ALIGNMENT_POSITIONS = ModuleTables.alignmentPatterns;
    // {x, y} of format bits 0 to 14 beside the top-left finder.
    static final int[][] FORMAT_INFO_POSITIONS = {{8, 0}, {8, 1}, {8, 2}, {8, 3}, {8, 4}, {8, 5}, {8, 7}, {8, 8}, {7, 8}, {5, 8}, {4, 8}, {3, 8}, {2, 8}, {1, 8}, {0, 8}};
    static final int[][] dataPlacementOrder = {{8, 1}, {8, 2}, {8, 3}, {8, 4}, {8, 5}, {8, 6}, {8, 7}, {8, 8}, {7, 8}, {6, 8}, {5, 8}, {4, 8}, {3, 8}, {2, 8}, {1, 8}};

    static {
        // Filled first so characters outside the set read as -1 rather than 0, which would clash
        // with '0'.
        Arrays.fill(ALPHANUMERIC_TABLE, -1);
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:";
        for (int i = 0; i < chars.length(); i++) {
            ALPHANUMERIC_TABLE[chars.charAt(i)] = i;
        }
        // Row 0 stands for Auto and has no widths. Rows 1 to 32 start with 0 for the Auto mode and
        // take column v - 1 of each mode row, e.g. version 1 gives {0, 4, 3, 3, 2}.
        rectMicroQrCharCountBits[0] = new int[5];
        for (int v = 1; v <= 32; v++) {
            rectMicroQrCharCountBits[v] = new int[]{0, RECT_COUNT_BITS[0][v - 1], RECT_COUNT_BITS[1][v - 1], RECT_COUNT_BITS[2][v - 1], RECT_COUNT_BITS[3][v - 1]};
        }
    }

    /**
     * Size and block structure of one symbol; a version outside the symbology's range gives a spec
     * with no capacity.
     */
    static class QrSpec {
        int version;
        QRErrorLevel errorLevel;
        int dimension;
        int height;
        int ecCodeSize;
        int blockNum1;
        int dataCodeWordNum1;
        int blockNum2;
        int dataCodeWordNum2;
        private int dataBits;

        QrSpec(int version, QRErrorLevel errorLevel, int width, int height, int total, int data, int blocks, int shortBits) {
            this.version = version;
            this.errorLevel = errorLevel;
            this.dimension = width;
            this.height = height;
            // Example, rMQR version 10 at level M: total 99, data 63 and blocks 2 give ecCodeSize
            // 18, blockNum2 1, blockNum1 1, dataCodeWordNum1 31 and dataCodeWordNum2 32, so 31 +
            // 32 = 63 data codewords and 49 + 50 = 99 in all. blocks must be at least 1, which is
            // why empty specs pass 1.
            this.ecCodeSize = (total - data) / blocks;
            this.blockNum2 = total % blocks;
            this.blockNum1 = blocks - blockNum2;
            this.dataCodeWordNum1 = total / blocks - ecCodeSize;
            this.dataCodeWordNum2 = dataCodeWordNum1 + 1;
            // shortBits drops the unused half of a final codeword: Micro QR M1 with 3 data
            // codewords holds 3 * 8 - 4 = 20 bits.
            this.dataBits = data * 8 - shortBits;
        }

        int getDataCapacity() {
            return dataBits;
        }
    }

    static class QrSpecFactory {
        private static final QrSpecFactory instance = new QrSpecFactory();

        static QrSpecFactory getInstance() {
            return instance;
        }

        QrSpec getSpec(BaseEncodeType type, int version, QRErrorLevel errorLevel) {
            int level = errorLevel.getValue();
            if (EncodeTypes.MICRO_QR.equals(type)) {
                // The version is range-checked before it indexes microDataCodewords; the empty
                // spec has a capacity of 0.
                if (version < 1 || version > 4 || level >= microDataCodewords[version - 1].length) {
                    return new QrSpec(version, errorLevel, 0, 0, 0, 0, 1, 0);
                }
                // Micro QR is square, 11 modules for M1 up to 17 for M4, and the odd versions M1
                // and M3 lose 4 bits of their last data codeword.
                int size = 2 * version + 9;
                return new QrSpec(version, errorLevel, size, size, microTotalCodewords[version - 1],
                        microDataCodewords[version - 1][level], 1, version % 2 == 1 ? 4 : 0);
            }
            if (EncodeTypes.RECT_MICRO_QR.equals(type)) {
                // Only two rows exist: LEVEL_H picks row 1, and every other level uses the level M
                // row.
                int hLevel = errorLevel == QRErrorLevel.LEVEL_H ? 1 : 0;
                if (version < 1 || version > 32) {
                    return new QrSpec(version, errorLevel, 0, 0, 0, 0, 1, 0);
                }
                return new QrSpec(version, errorLevel, RECT_WIDTHS[version - 1], RECT_HEIGHTS[version - 1], RECT_TOTAL_CODEWORDS[version - 1],
                        RECT_DATA_CODEWORDS[hLevel][version - 1], RECT_BLOCKS[hLevel][version - 1], 0);
            }
            // Regular QR reads ModuleTables at version - 1. Data codewords are the total less the
            // level's error correction codewords, and the blocks are the sum of both groups.
            if (version < 1 || version > 40) {
                return new QrSpec(version, errorLevel, 0, 0, 0, 0, 1, 0);
            }
            int total = ModuleTables.totalCodewords[version - 1];
            int blocks = ModuleTables.group1Blocks[version - 1][level] + ModuleTables.group2Blocks[version - 1][level];
            return new QrSpec(version, errorLevel, ModuleTables.sizes[version - 1], ModuleTables.sizes[version - 1], total,
                    total - ModuleTables.ecCodewords[version - 1][level], blocks, 0);
        }
    }
}
