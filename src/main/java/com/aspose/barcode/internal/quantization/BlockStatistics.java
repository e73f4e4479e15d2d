/*
 * Collects, for one colour component, a histogram per slot of a block; each histogram is created
 * on the slot's first sample. computeBounds turns those histograms into lower and upper level
 * bounds per slot, and the two sum checks compare the sample counts held by each histogram.
 * computeBounds, allSumsEqual and hasUniformSums read every slot, so every slot must have received
 * at least one sample first, or a NullPointerException follows.
 */
package com.aspose.barcode.internal.quantization;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.exceptions3.IndexOutOfRangeException;
import com.aspose.barcode.internal.collections.KeyValuePair;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

/**
 * Aggregates per-pixel histograms for one colour component.
 * Provides distortion bounds used during trellis optimisation.
 */
class BlockStatistics {
    /**
     * One histogram per slot; an entry stays null until addSample first writes to that slot.
     */
    private final PixelHistogram[] pixelStats;
    private int blockSize;

    /**
     * count sets how many slots exist; blockSize is only stored and returned by getBlockSize.
     */
    public BlockStatistics(int count, int blockSize) {
        this.pixelStats = new PixelHistogram[count];
        setBlockSize(blockSize);
    }

    public final int getBlockSize() {
        return blockSize;
    }

    private void setBlockSize(int value) {
        blockSize = value;
    }

    /**
     * Records one observation for the given pixel.
     */
    public final void addSample(double value, int pixelIndex) {
        if (pixelIndex > pixelStats.length) {
            throw new IndexOutOfRangeException("Pixel number exceeds block size");
        }
        // The histogram receives its slot index, which PixelHistogram.computeLimit treats
        // differently for slot 0.
        if (pixelStats[pixelIndex] == null) {
            pixelStats[pixelIndex] = new PixelHistogram(pixelIndex);
        }
        pixelStats[pixelIndex].addValue(value);
    }

    public final PixelHistogram getPixelStats(int pixelIndex) {
        if (pixelIndex > pixelStats.length) {
            throw new IndexOutOfRangeException("Pixel number exceeds block size");
        }
        // A slot that has never been sampled is reported with an exception rather than returned as
        // null.
        if (pixelStats[pixelIndex] == null) {
            throw new IndexOutOfRangeException("The statistics for pixel is not ready");
        }
        return pixelStats[pixelIndex];
    }

    /**
     * Returns lower and upper bounds for every pixel slot.
     */
    public final int[][] computeBounds(int lowerThreshold, int upperThreshold, int maxLevel) {
        // Row 0 holds the lower bounds and row 1 the upper bounds, with one column per slot.
        int[][] bounds = new int[2][];
        bounds[0] = new int[pixelStats.length];
        bounds[1] = new int[pixelStats.length];

        for (int i = 0; i < pixelStats.length; i++) {
            // The lower bound is lowerThreshold unchanged, while the upper bound comes from
            // computeLimit and is capped by the slot's observed range.
            bounds[0][i] = pixelStats[i].passThrough(lowerThreshold);
            bounds[1][i] = pixelStats[i].computeLimit(upperThreshold, maxLevel);
            // Raising the upper bound keeps the range from inverting; for example, lower 3 with a
            // limit of 1 becomes the range 3..3, which leaves one allowed level.
            if (bounds[1][i] < bounds[0][i]) {
                bounds[1][i] = bounds[0][i];
            }
        }

        return bounds;
    }

    /**
     * True when every pixel histogram sums to the given total.
     */
    public final boolean allSumsEqual(int expectedTotal) {
        for (PixelHistogram ph : pixelStats) {
            int total = 0;
            // Summing the bin counts gives the number of samples recorded for this slot.
            Iterator entries = ph.getHistogram().entries();
            try {
                while (entries.hasNext()) {
                    final KeyValuePair entry =
                            (KeyValuePair) entries.next();
                    total = total + (Integer) entry.getValue();
                }
            } finally {
                // The finally block closes a closeable iterator even if a cast inside the loop
                // throws.
                if (BitUtil.isInstanceOf(entries, CloseableIterator.class))
                    ((CloseableIterator) entries).close();
            }
            // Returns at the first slot that misses the total; an array with no slots yields true.
            if (total != expectedTotal) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every pixel histogram has the same total.
     */
    public final boolean hasUniformSums() {
        // Zero means no reference total yet, so leading slots with a total of 0 are skipped;
        // totals 0,3,3 give true, while 3,0 give false.
        int consistent = 0;
        for (PixelHistogram ph : pixelStats) {
            int total = 0;
            Iterator entries = ph.getHistogram().entries();
            try {
                while (entries.hasNext()) {
                    final KeyValuePair entry =
                            (KeyValuePair) entries.next();
                    total = total + (Integer) entry.getValue();
                }
            } finally {
                if (BitUtil.isInstanceOf(entries, CloseableIterator.class))
                    ((CloseableIterator) entries).close();
            }
            if (consistent > 0 && consistent != total) {
                return false;
            }
            consistent = total;
        }
        return true;
    }
}
