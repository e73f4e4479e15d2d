package com.aspose.barcode.internal.qrdecode;

/**
 * Micro QR Code tables for versions M1 to M4 (ISO/IEC 18004). Per-level tables are indexed
 * [version - 1][level], with the levels L, M, Q a version allows; M1 only detects errors.
 * totalCodewords and dataCodewords count modules (bits), as M1 and M3 end their data with a
 * 4-bit codeword; maxErrors counts codewords.
 */
final class MicroQrTables {
    public static final int[] symbolSizes = {11, 13, 15, 17};
    /**
     * For M1, 36 bits in total and 20 of them data.
     */
    public static final int[] totalCodewords = {36, 80, 132, 192};
    public static final int[][] dataCodewords = {{20}, {40, 32}, {84, 68}, {128, 112, 80}};
    public static final int[][] maxErrors = {{0}, {2, 3}, {2, 4}, {4, 5, 7}};
    /** {masked 15-bit format word, 5 data bits: symbol number then mask}, for all 32 data values. */
    public static final int[][] formatTable = new int[32][2];

    private MicroQrTables() {
    }

    static {
        for (int data = 0; data < 32; data++) {
            // BCH(15,5): the 5 data bits, shifted up 10, are reduced modulo the generator 0x537,
            // leaving a 10-bit remainder.
            int value = data << 10;
            for (int bit = 14; bit >= 10; bit--) {
                if ((value >> bit & 1) != 0) {
                    value ^= 0x537 << (bit - 10);
                }
            }
            // Data on top, remainder below, then XOR with the mask 0x4445. Without the mask, data
            // 0 would give an all-zero word.
            formatTable[data][0] = ((data << 10) | value) ^ 0x4445;
            formatTable[data][1] = data;
        }
    }
}
