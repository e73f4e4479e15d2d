/*
 * Counts samples for one slot in a map from quantized value to count, where each sample is doubled
 * and rounded, and tracks the smallest and largest quantized values. BlockStatistics feeds it
 * through addValue, reads computeLimit and passThrough to build bounds, and sums the map's counts
 * for its checks. quantizeHistogram and getShiftedValues build coarser or rescaled views without
 * changing the histogram.
 */
package com.aspose.barcode.internal.quantization;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.KeyValuePair;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

/**
 * Histogram of quantized sample values for a single pixel within a block.
 * Supports incremental sample recording and bound estimation.
 */
class PixelHistogram {
    /**
     * min and max start at the opposite extremes, so the first value sets both; before any value
     * arrives, computeLimit sees Integer.MAX_VALUE and Integer.MIN_VALUE.
     */
    private int min;
    private int max;
    private ByteKeyMap<Integer, Integer> histogram;
    /**
     * Slot 0 gets a different cap in computeLimit.
     */
    private int pixelIndex;

    public PixelHistogram(int number) {
        setHistogram(new ByteKeyMap<Integer, Integer>());
        setPixelIndex(number);
        this.min = Integer.MAX_VALUE;
        this.max = Integer.MIN_VALUE;
    }

    public final ByteKeyMap<Integer, Integer> getHistogram() {
        return histogram;
    }

    private void setHistogram(ByteKeyMap<Integer, Integer> value) {
        histogram = value;
    }

    public final int getPixelIndex() {
        return pixelIndex;
    }

    private void setPixelIndex(int value) {
        pixelIndex = value;
    }

    /**
     * Quantizes an incoming value and increments its bin count.
     */
    public final int addValue(double raw) {
        int quantized = quantize(raw);

        // A known key is incremented and a new key is inserted with 1; samples 1.5 and 1.5 leave
        // key 3 with count 2.
        if (getHistogram().containsKey(quantized)) {
            getHistogram().set(quantized, getHistogram().get(quantized) + 1);
        } else {
            getHistogram().add(quantized, 1);
        }

        if (max < quantized) {
            max = quantized;
        }

        if (min > quantized) {
            min = quantized;
        }

        return quantized;
    }

    /**
     * Re-buckets the histogram into coarser bins of width {@code 2 * shift}.
     */
    public final ByteKeyMap<Integer, Integer> quantizeHistogram(int shift) {
        ByteKeyMap<Integer, Integer> coarse = new ByteKeyMap<Integer, Integer>();
        Iterator entries = getHistogram().entries();

        try {
            while (entries.hasNext()) {
                final KeyValuePair<Integer, Integer> entry =
                        (KeyValuePair<Integer, Integer>) entries.next();
                // Integer division truncates toward zero, so with shift 2 the keys −3..3 all land
                // in bin 0 and the keys 4..7 in bin 1. A shift of 0 divides by zero.
                int idx = entry.getKey() / (shift << 1);
                if (coarse.containsKey(idx)) {
                    coarse.set(idx, coarse.get(idx) + entry.getValue());
                } else {
                    coarse.add(idx, entry.getValue());
                }
            }
        } finally {
            if (BitUtil.isInstanceOf(entries, CloseableIterator.class))
                ((CloseableIterator) entries).close();
        }

        return coarse;
    }

    /**
     * Maps each histogram key back to half its value, offset away from zero by {@code shift}.
     */
    public final ObjectList<Double> getShiftedValues(double shift) {
        ObjectList<Double> projected = new ObjectList<Double>();
        Iterator entries = getHistogram().entries();

        try {
            while (entries.hasNext()) {
                final KeyValuePair<Integer, Integer> entry =
                        (KeyValuePair<Integer, Integer>) entries.next();
                // Dividing by 2.0 undoes the doubling, and shift moves the result away from zero;
                // with shift 0.25, key 3 gives 1.75 and key −3 gives −1.75.
                projected.add(entry.getKey() / 2.0 + (entry.getKey() >= 0 ? shift : -shift));
            }
        } finally {
            if (BitUtil.isInstanceOf(entries, CloseableIterator.class))
                ((CloseableIterator) entries).close();
        }

        return projected;
    }

    /**
     * Returns the upper level limit, capped by the range of the observed data.
     */
    public final int computeLimit(int quantizeUpTo, int deltaUpTo) {
        // For slot 0, deltaUpTo replaces quantizeUpTo as the cap when it is the smaller of the
        // two.
        int lowerBound = (getPixelIndex() == 0 && quantizeUpTo > deltaUpTo) ? deltaUpTo : quantizeUpTo;
        // The data-based estimate starts from MathUtil.ceilLog2(max), grows by |min| when min is
        // negative, and a result of 0 becomes 1. The smaller of the estimate and the cap is
        // returned; if ceilLog2 gives 4 and min is −3, the estimate is 7, so a cap of 5 returns 5.
        int estimate = MathUtil.ceilLog2(max);

        if (min < 0) {
            estimate -= min;
        }

        if (estimate == 0) {
            estimate = estimate + 1;
        }

        return lowerBound > estimate ? estimate : lowerBound;
    }

    /**
     * Identity mapping.
     */
    public final int passThrough(int val) {
        return val;
    }

    /**
     * Converts floating-point sample to half-integer scaled integer.
     */
    private int quantize(double src) {
        // Both branches equal 2·src; doubling before rounding turns half-unit samples into
        // integers, so 1.5 becomes 3 and −0.5 becomes −1.
        return BitUtil.roundToScale(src >= 0 ? 2.0 * src : -2.0 * (-src), 14);
    }
}
