package com.aspose.barcode.internal.sampling;

/**
 * Table of evenly spaced segment boundaries; the last boundary is set to the total extent.
 */
public class SegmentTable {
    private final int[] boundaries;

    /**
     * Boundaries run 0, spacing, 2*spacing and so on, and the last one is overwritten with extent;
     * for example extent 100, 3 divisions and spacing 30 give 0, 30, 60, 100.
     */
    public SegmentTable(int extent, int divisionCount, int spacing) {
        int count = divisionCount;

        // Create structure with count + 1 elements and fill the array
        boundaries = new int[count + 1];
        for (int i = 0; i < count; i++) {
            boundaries[i + 1] = boundaries[i] + spacing;
        }
        boundaries[boundaries.length - 1] = extent;
    }

    /**
     * This counts boundaries, so the value is one more than the number of divisions.
     */
    public int getSegmentCount() {
        return boundaries.length;
    }

    public int getSegment(int index) {
        return boundaries[index];
    }

    /**
     * Finds the segment index where the given value falls.
     */
    public int findSegment(int value) {
        int hi = boundaries.length;
        int lo = 0;
        while (hi - lo > 1) {
            int mid = (hi + lo) >> 1;
            if (value == boundaries[mid]) {
                lo = mid;
                break;
            }
            if (value < boundaries[mid]) {
                hi = mid;
            } else {
                lo = mid;
            }
        }
        return lo;
    }

}
