/*
 * Holds a blockSize × maxLevel table of integer costs, with one row per slot and one column per
 * level, where levels map to columns through MathUtils.predecessor. setValue stores scaled
 * weighted errors. TrellisOptimizer reads the table as the budget each step uses and calls
 * getValuesFor to total a backtracked path. computeCost looks values up through the inherited
 * getOrCompute, with an extra array memo placed in front.
 */
package com.aspose.barcode.internal.quantization;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.exceptions3.IndexOutOfRangeException;
import com.aspose.barcode.internal.caching.ValueCache;
import com.aspose.barcode.internal.util.MathUtils;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Matrix of integer cost coefficients per pixel and quantization level,
 * with a cache of computed values.
 */
class QuantizedMatrix extends ValueCache {
    private static final int CACHE_SIZE = 5000;

    private final int maxLevel;
    /**
     * Each stored cost is multiplied by scale after being divided by 64.
     */
    private final int scale;
    /**
     * Index 0 holds the samplesPerPixel value the array was created for, and index p+1 holds the
     * cost for position p.
     */
    private double[] cache2;
    private int[][] values;
    private int blockSize;

    public QuantizedMatrix(int blockSize, int maxLevel, int scale) {
        setValues(new int[blockSize][]);
        for (int i = 0; i < blockSize; i++) {
            getValues()[i] = new int[maxLevel];
        }
        setBlockSize(blockSize);
        this.maxLevel = maxLevel;
        this.scale = scale;
    }

    public final int[][] getValues() {
        return values;
    }

    private void setValues(int[][] value) {
        values = value;
    }

    public final int getMax() {
        // The maximum starts at 0, so negative entries never raise it.
        int mx = 0;
        for (int i = 0; i < SystemArray.wrap(getValues(), 1, true).getLength(0); i++) {
            for (int j = 0; j < getValues()[0].length; j++) {
                if (getValues()[i][j] > mx) {
                    mx = getValues()[i][j];
                }
            }
        }
        return mx;
    }

    public final int getSum() {
        // An int sum can overflow for large tables.
        int total = 0;
        for (int i = 0; i < SystemArray.wrap(getValues(), 1, true).getLength(0); i++) {
            for (int j = 0; j < getValues()[0].length; j++) {
                total += getValues()[i][j];
            }
        }
        return total;
    }

    public final int getBlockSize() {
        return blockSize;
    }

    private void setBlockSize(int value) {
        blockSize = value;
    }

    /**
     * Stores the scaled cost for the given block position and level.
     */
    public final void setValue(int positionIndex, int requiredSamples, double weightedError) {
        if (positionIndex > getBlockSize()) {
            throw new IndexOutOfRangeException("Pixel number exceeds block size");
        }

        if (requiredSamples > maxLevel) {
            throw new IndexOutOfRangeException("Quantization value exceeds configured maximum");
        }

        // weightedError 128 with scale 3 gives 128/64·3 = 6.0, which is stored as 6.
        getValues()[positionIndex][MathUtils.predecessor(requiredSamples)] =
                BitUtil.roundToScale(weightedError / 64.0 * scale, 14);
    }

    /**
     * Returns the value for the given position, computing it when missing.
     * The local cache is only used while its first entry matches {@code samplesPerPixel}.
     */
    public final double computeCost(int positionIndex, int samplesPerPixel) {
        // The first call fixes the samplesPerPixel value held in slot 0; later calls with a
        // different value skip the array.
        if (cache2 == null) {
            cache2 = new double[CACHE_SIZE];
            cache2[0] = samplesPerPixel;
        }

        OccurrenceRatio key = new OccurrenceRatio(positionIndex, samplesPerPixel);
        double memoized = 0.0;
        // The array is used only when position+1 fits within its 5000 entries and samplesPerPixel
        // matches the stored value.
        boolean useCache = cache2.length > positionIndex + 1
                && BitUtil.roundToScale(Double.valueOf(cache2[0]), 14) == samplesPerPixel;

        if (useCache) {
            memoized = cache2[positionIndex + 1];
        }

        // 0.0 means nothing is stored yet, so a genuine cost of 0 is recomputed on every call.
        if (memoized == 0.0) {
            memoized = getOrCompute(key);
            if (useCache) {
                cache2[positionIndex + 1] = memoized;
            }
        }

        return memoized;
    }

    /**
     * Retrieves cost coefficients for a sequence of level assignments.
     */
    public final int[] getValuesFor(int[] levelPath) {
        int[] coefficients = new int[levelPath.length];
        for (int i = 0; i < levelPath.length; i++) {
            int offset = MathUtils.predecessor(levelPath[i]);

            // Positions beyond the table keep 0 in the result.
            if (i < getBlockSize() && offset < maxLevel) {
                coefficients[i] = getValues()[i][offset];
            }
        }
        return coefficients;
    }
}
