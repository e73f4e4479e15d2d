package com.aspose.barcode.internal.symbols;

/**
 * Data codeword capacities of the square ECC 200 DataMatrix symbols, 10x10 to 144x144, in
 * ascending order, then of the rectangular ones, 8x18 to 16x48.
 */
public final class SymbolTable {
    /**
     * Indexes 0 to 23 hold the 24 square sizes and 24 to 29 the 6 rectangular ones; for example,
     * index 24 is 8x18 with 5 codewords.
     */
    public static final int[] dataCapacities = {3, 5, 8, 12, 18, 22, 30, 36, 44, 62, 86, 114, 144, 174, 204, 280,
            368, 456, 576, 696, 816, 1050, 1304, 1558, 5, 10, 16, 22, 32, 49};

    private SymbolTable() {
    }
}
