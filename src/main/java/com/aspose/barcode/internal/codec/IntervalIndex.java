/*
 * Splits the range up to a total into fixed-width intervals whose last one ends at the total, and
 * maps a value to the interval holding it. The constructor builds the boundary array once;
 * findIndex binary-searches it.
 */
package com.aspose.barcode.internal.codec;

public class IntervalIndex {
    private final int[] boundaries;

    /**
     * Boundaries are 0, offset, 2*offset and so on, with the last replaced by total: total 10,
     * intervals 3, offset 4 gives [0, 4, 8, 10].
     */
    public IntervalIndex(int total, int intervals, int offset) {
        int[] result = new int[intervals + 1];
        for (int i = 0; i < result.length - 1; i++) {
            result[i + 1] = result[i] + offset;
        }

        result[result.length - 1] = total;
        boundaries = result;
    }

    public final int size() {
        return boundaries.length;
    }

    public final int getBoundary(int index) {
        return boundaries[index];
    }

    // Binary search for the interval that contains the value
    public final int findIndex(int value) {
        int high = boundaries.length;
        int low = 0;

        // Returns the index of the last boundary not above value. With [0, 4, 8, 10], value 9
        // gives 2, 4 gives 1, 10 or more gives 3, and anything below 0 gives 0.
        while (high - low > 1) {
            int mid = (high + low) >> 1;

            if (value == boundaries[mid]) {
                low = mid;
                break;
            } else if (value < boundaries[mid]) {
                high = mid;
            } else {
                low = mid;
            }
        }

        return low;
    }
}
