package com.aspose.barcode.internal.datamatrix3;

/**
 * Encapsulates possible sizes of datamatrix symbol with dimensions in modules.
 */
public class SymbolSize {
    /**
     * Width in modules.
     */
    public int width;
    /**
     * Height in modules.
     */
    public int height;

    /**
     * Only odd square sides from 9 to 49 in steps of 2 are supported; an index into this array
     * identifies a size everywhere in this class.
     */
    private static int[] sizes = new int[]{  // Square sizes 9x9 - 49x49
            9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31, 33, 35, 37, 39, 41, 43, 45, 47, 49
    };

    /**
     * Creates instance from sizes array
     *
     * @param index Index of element in sizes
     */
    protected SymbolSize(int index) {
        // Width and height are always equal because only square sizes are listed; an index outside
        // 0..20 throws ArrayIndexOutOfBoundsException.
        this.width = sizes[index];
        this.height = sizes[index];
    }

    /**
     * Finds applicable sizes.
     *
     * @param width
     *            The width.
     * @param height
     *            The height.
     * @return The size of symbol matrix.
     */
    public static SymbolSize ofSize(int width, int height) {
        // Non-square requests never match, so a 10x12 request returns null, as does any side not
        // in the table, such as 10.
        if (width != height) {
            return null;
        }
        for (int i = 0, j = sizes.length; i < j; ++i) {
            if (width == sizes[i]) {
                return new SymbolSize(i);
            }
        }

        return null;
    }

    /**
     * Finds nearest symbol size for specified (width, height)
     *
     * @param width
     *            The width.
     * @param height
     *            The height.
     * @param tolerance
     *            Allowable error
     * @return The nearest size and its distance
     */
    public static com.aspose.barcode.internal.tuples.Pair<SymbolSize, Double> findNearest(double width, double height, double tolerance) {
        // Stays null when no size lies within tolerance, in which case null is returned.
        com.aspose.barcode.internal.tuples.Pair<Integer, Double> res = null;

        // 1. Find nearest in linear sizes and distance.
        for (int i = 0, j = sizes.length; i < j; ++i) {
            com.aspose.barcode.internal.tuples.Pair<Integer, Double> curr = measureDistance(width, height, i, tolerance);
            if (null != curr) {
                if (null == res) {
                    res = curr;
                }

                // Strict comparison keeps the earlier, smaller size on equal distance; for width
                // 10 and height 10 both 9 and 11 are about 1.414 away, and 9 wins.
                if (curr.second < res.second) {
                    res = curr;
                }
            }
        }

        // 2. Return found nearest

        if (null == res) {
            return null;
        }
        Integer key = res.first;
        return new com.aspose.barcode.internal.tuples.Pair<>(new SymbolSize(key), res.second);
    }

    /**
     * Find candidates suitable for (width, height) sorted by distance.
     *
     * @param width
     *            The width.
     * @param height
     *            The height.
     * @param tolerance
     *            Allowable error
     * @return Suitable sizes sorted by distance; may be empty
     */
    public static com.aspose.barcode.internal.collections.ObjectList<com.aspose.barcode.internal.tuples.Pair<SymbolSize, Double>> findCandidates(double width, double height, double tolerance) {
        com.aspose.barcode.internal.collections.ObjectList<com.aspose.barcode.internal.tuples.Pair<SymbolSize, Double>> res = new com.aspose.barcode.internal.collections.ObjectList<com.aspose.barcode.internal.tuples.Pair<SymbolSize, Double>>();

        for (int i = 0, j = sizes.length; i < j; ++i) {
            com.aspose.barcode.internal.tuples.Pair<Integer, Double> curr = measureDistance(width, height, i, tolerance);
            if (null != curr) {
                res.add(new com.aspose.barcode.internal.tuples.Pair<SymbolSize, Double>(new SymbolSize(curr.first), curr.second));
            }
        }

        // The sort runs on distance only; for tolerance 1 and size 10x10 the result holds 9 and
        // 11, both at about 1.414.
        res.sort(new DistanceComparator());
        return res;
    }

    /**
     * Helper. Measures distance to suppied size
     *
     * @param i
     *            Size index
     * @param width
     *            Required width
     * @param height
     *            Required height
     * @param tolerance
     *            Allowable error
     * @return Measured distance to specified size
     */
    private static com.aspose.barcode.internal.tuples.Pair<Integer, Double> measureDistance(double width, double height, int i, double tolerance) {

        double h = sizes[i];

        // The same square side is compared against both requested dimensions, so h and sizes[i]
        // are the same value.
        double dw = Math.abs(width - sizes[i]);
        double dh = Math.abs(height - h);

        // Step 1. Check tolerance
        if (tolerance < Math.max(dw, dh)) {
            return null;
        }

        // Step 2. Return measured distance

        double dist = Math.sqrt(dw * dw + dh * dh);

        return new com.aspose.barcode.internal.tuples.Pair<>(i, dist);
    }

    /**
     * Raw Comparator; every element passed in must be a Pair whose item2 is a Double, or the cast
     * in compare throws.
     */
    private static class DistanceComparator implements java.util.Comparator {
        public int compareDistance(com.aspose.barcode.internal.tuples.Pair<SymbolSize, Double> lhs, com.aspose.barcode.internal.tuples.Pair<SymbolSize, Double> rhs) {
            return lhs.second.compareTo(rhs.second);
        }

        @Override
        public int compare(Object p1, Object p2) {
            return compareDistance((com.aspose.barcode.internal.tuples.Pair<SymbolSize, Double>) p1, (com.aspose.barcode.internal.tuples.Pair<SymbolSize, Double>) p2);
        }
    }

}
