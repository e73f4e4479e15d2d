/*
 * Counts differing bits between two ints and differing positions between two byte arrays.
 */
package com.aspose.barcode.internal.qrdecode;

/**
 * Hamming distances between bit patterns.
 */
final class BitDistance {
    private BitDistance() {
    }

    static int distance(int a, int b) {
        return Integer.bitCount(a ^ b);
    }

    /**
     * Compares only a's length, so b must be no shorter.
     */
    static int countDifferences(byte[] a, byte[] b) {
        int count = 0;
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                count++;
            }
        }
        return count;
    }
}
