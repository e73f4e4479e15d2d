package com.aspose.barcode.internal.jpeg7;

/**
 * Maps a coefficient's position in JPEG zigzag order to its index in the natural (row-major) 8x8
 * block.
 */
public final class ZigZagOrder {
    /**
     * ORDER[k] is the natural index of zigzag coefficient k; ORDER[2] is 8, row 1 column 0.
     */
    public static final int[] ORDER = {
        0, 1, 8, 16, 9, 2, 3, 10, 17, 24, 32, 25, 18, 11, 4, 5,
        12, 19, 26, 33, 40, 48, 41, 34, 27, 20, 13, 6, 7, 14, 21, 28,
        35, 42, 49, 56, 57, 50, 43, 36, 29, 22, 15, 23, 30, 37, 44, 51,
        58, 59, 52, 45, 38, 31, 39, 46, 53, 60, 61, 54, 47, 55, 62, 63};

    private ZigZagOrder() {
    }

    /**
     * Returns the shared array, so a write changes the order for every caller.
     */
    public static int[] getOrder() {
        return ORDER;
    }
}
