/*
 * Holds a blockCount × maxLevel table of floating-point distortion costs, with one row per pixel
 * slot and one column per level. Levels are mapped to columns through MathUtils.predecessor.
 * setValue stores entries normalised by computedMax, and getValuesFor reads one entry per slot
 * along a path of chosen levels. discretize converts the table to integers, which TrellisOptimizer
 * adds up along candidate paths.
 */
package com.aspose.barcode.internal.quantization;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.exceptions3.IndexOutOfRangeException;
import com.aspose.barcode.internal.util.MathUtils;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xmp.XmpEncodingException;

/**
 * Accumulates weighted distortion costs for candidate quantization values
 * of each pixel in a block. Used to convert continuous error estimates
 * into an integer grid for trellis-based optimisation.
 */
class DistortionMatrix {
    private final int blockCount;
    private final int maxLevel;
    /**
     * Rows are pixel slots and columns are levels; every row has maxLevel entries.
     */
    private double[][] values;

    public DistortionMatrix(int blockCount, int maxLevel) {
        setValues(new double[blockCount][]);
        for (int i = 0; i < blockCount; i++) {
            getValues()[i] = new double[maxLevel];
        }
        this.blockCount = blockCount;
        this.maxLevel = maxLevel;
    }

    public final double[][] getValues() {
        return values;
    }

    private void setValues(double[][] value) {
        values = value;
    }

    public final double getMax() {
        double mx = 0;
        // The maximum starts at 0, so a table with only negative entries reports 0. The column
        // count is taken from row 0 because all rows share the same length.
        for (int i = 0; i < SystemArray.wrap(getValues(), 1, true).getLength(0); i++) {
            for (int j = 0; j < getValues()[0].length; j++) {
                if (getValues()[i][j] > mx) {
                    mx = getValues()[i][j];
                }
            }
        }
        return mx;
    }

    public final double getSum() {
        double total = 0;
        for (int i = 0; i < SystemArray.wrap(getValues(), 1, true).getLength(0); i++) {
            for (int j = 0; j < getValues()[0].length; j++) {
                total += getValues()[i][j];
            }
        }
        return total;
    }

    public final void setValue(int pixelIndex, int quantizationValue, double val, int computedMax) {
        if (pixelIndex > blockCount) {
            throw new IndexOutOfRangeException("Pixel number exceeds block size");
        }

        if (quantizationValue > maxLevel) {
            throw new IndexOutOfRangeException("Quantization value exceeds configured maximum");
        }

        // The stored value is val / computedMax; val 30 with computedMax 60 stores 0.5. A
        // computedMax of 0 stores infinity or NaN.
        getValues()[pixelIndex][MathUtils.predecessor(quantizationValue)] = val / computedMax;
    }

    /**
     * Weighted squared difference between a value and its reconstruction
     * on the grid of step {@code weight}.
     */
    public final double computeError(double sourceVal, int totalSum, int halfUp, int weight) {
        // totalSum / (weight << 1) is integer division, so the reconstruction snaps to a multiple
        // of weight. With totalSum 7 and weight 2, 7/4 = 1 gives 2; source 2.6 then gives gap 0.6,
        // and halfUp 3 yields 3·0.36 = 1.08.
        double gap = sourceVal - weight * (totalSum / (weight << 1));
        return halfUp * gap * gap;
    }

    /**
     * Looks up the distortion of each pixel's level; out-of-range entries stay zero.
     */
    public final double[] getValuesFor(int[] pixelIndices) {
        double[] costs = new double[pixelIndices.length];
        for (int i = 0; i < pixelIndices.length; i++) {
            // Element i is looked up in row i; positions beyond blockCount or maxLevel keep 0 in
            // the result.
            int slot = MathUtils.predecessor(pixelIndices[i]);
            if (i < blockCount && slot < maxLevel) {
                costs[i] = getValues()[i][slot];
            }
        }
        return costs;
    }

    /**
     * Converts the floating-point distortion estimates into integer grid values
     * by scaling with successively smaller factors until all values convert
     * to non-negative integers.
     */
    public final int[][] discretize() {
        int[][] grid = new int[blockCount][];
        for (int i = 0; i < blockCount; i++) {
            grid[i] = new int[maxLevel];
        }

        // Factors 5000, 4000, 3000, 2000, 1000 and 0 are tried in turn, and the first one that
        // converts every cell to a non-negative value is used; 0 is replaced by 1 in
        // tryDiscretize.
        for (int factor = 5000; factor >= 0; factor -= 1000) {
            // Wrapping grid in a one-element array lets the helper write into the same rows that
            // are returned. Cells left over from a failed attempt are overwritten, because a
            // successful attempt writes every cell.
            boolean ok = tryDiscretize(new int[][][]{grid}, factor);

            if (ok) {
                return grid;
            }
        }

        // Reached only when every factor produces a negative converted cell.
        throw new XmpEncodingException("Distortions discretization error");
    }

    private boolean tryDiscretize(int[][][] gridContainer, int factor) {
        int effectiveFactor = factor == 0 ? factor + 1 : factor;

        for (int p = 0; p < blockCount; p++) {
            for (int c = 0; c < maxLevel; c++) {
                // Each cost is scaled before rounding; 0.5 with factor 5000 becomes 2500.
                int converted = BitUtil.roundToScale(getValues()[p][c] * effectiveFactor, 14);
                if (converted >= 0) {
                    gridContainer[0][p][c] = converted;
                } else {
                    return false;
                }
            }
        }

        return true;
    }
}
