package com.aspose.barcode.internal.binarization;

import java.util.List;

/**
 * Counts differing entries between bit sequences.
 */
public class DistanceUtil {
    /** Number of positions where the two patterns differ; the shorter length bounds the count. */
    public static int hammingDistance(byte[] a, byte[] b) {
        int count = 0;
        // Entries past the shorter array's end are not counted as differences.
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            if (a[i] != b[i]) {
                count++;
            }
        }
        return count;
    }

    /** Number of differing entries among the first count entries of both lists. */
    public static int countDifferences(List<Byte> a, List<Byte> b, int count) {
        int result = 0;
        // count must not exceed either list's size, or get throws IndexOutOfBoundsException.
        for (int i = 0; i < count; i++) {
            // Compares unboxed values; == on two Byte objects would compare references.
            if (a.get(i).byteValue() != b.get(i).byteValue()) {
                result++;
            }
        }
        return result;
    }
}
