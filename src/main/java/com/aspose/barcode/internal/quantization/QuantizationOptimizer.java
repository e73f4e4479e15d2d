/*
 * Builds per-component quantization tables from block statistics. The statistics must first be fed
 * through accumulate. Each component then gets a rate matrix and a distortion matrix over the
 * candidate range that BlockStatistics.computeBounds gives for each position. TrellisOptimizer
 * picks one value per position within the budget computeScaledLevel. All methods share the lazily
 * created histograms set and the DrawingSettings. The build methods return null, isReady throws,
 * and verify returns a message while nothing has been accumulated. Most runtime failures are
 * rethrown as XmpFormatException with a prefix naming the stage.
 */
package com.aspose.barcode.internal.quantization;

import com.aspose.barcode.internal.collections.KeyValuePair;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.model.DrawingSettings;
import com.aspose.barcode.internal.util.MathUtils;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xmp.XmpEncodingException;
import com.aspose.barcode.internal.xmp.XmpException;
import com.aspose.barcode.internal.xmp.XmpFormatException;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.util.Iterator;

public class QuantizationOptimizer {
    /**
     * Supplies every parameter read here: the component count (getScale), the inputs to
     * computeBounds (getKind, getLimit, getDepth), getLevel for rates, the budget
     * computeScaledLevel, and getSpacing and getThreshold for verification.
     */
    private final DrawingSettings imageStatistics;
    /**
     * Stays null until the first accumulate call. The build methods return null and isReady throws
     * while it is null.
     */
    private ComponentBlockSet histograms;

    public QuantizationOptimizer(DrawingSettings imageStatistics) {
        this.imageStatistics = imageStatistics;
    }

    public static QuantizationOptimizer create() {
        return new QuantizationOptimizer(new DrawingSettings());
    }

    /**
     * Keeps the caller's settings instance; create supplies a default one instead.
     */
    public static QuantizationOptimizer wrap(DrawingSettings imageStatistics) {
        return new QuantizationOptimizer(imageStatistics);
    }

    public final void accumulate(int componentIndex, double[][] values) {
        // Sized once, on first use, with 64 positions and getScale components. Later accumulate
        // calls reuse this set and do not resize it.
        if (this.histograms == null) {
            this.histograms = new ComponentBlockSet(64, this.imageStatistics.getScale());
        }

        this.histograms.setComponentValues(componentIndex, values);
    }

    public final void accumulate(int componentIndex, double[] values) {
        if (this.histograms == null) {
            this.histograms = new ComponentBlockSet(64, this.imageStatistics.getScale());
        }

        this.histograms.setComponentValues(componentIndex, values);
    }

    public final void accumulate(int componentIndex, int[] values) {
        if (this.histograms == null) {
            this.histograms = new ComponentBlockSet(64, this.imageStatistics.getScale());
        }

        this.histograms.setComponentValues(componentIndex, values);
    }

    public final boolean isReady() {
        if (this.histograms != null) {
            return this.histograms.allComponentsUniform();
        } else {
            throw new XmpException("Statistics isn't ready");
        }
    }

    /**
     * targetSum and maxLevel stay stored in the shared statistics, so later calls to
     * buildQuantizationTables and the matrix builders use them too. buildRatesMatrix requires each
     * quantized histogram to total exactly targetSum.
     */
    public final ComponentSnapshot buildQuantizationTablesForRange(int targetSum, int maxLevel) {
        if (this.histograms == null) {
            return null;
        } else {
            try {
                this.histograms.setTargetSum(targetSum);
                this.histograms.setMaxLevel(maxLevel);
                return this.buildQuantizationTables();
            } catch (RuntimeException e) {
                throw new XmpFormatException(StringUtil.concat(new String[]{"Error gathering image statistics : ", e.getMessage()}));
            }
        }
    }

    public final ComponentSnapshot buildQuantizationTables() {
        if (this.histograms == null) {
            return null;
        } else {
            try {
                ComponentSnapshot qt = new ComponentSnapshot(this.imageStatistics.getScale());

                // Builds one table per component index from 0 to getScale()-1. A failure in any
                // component aborts the whole build.
                for (int ch = 0; ch < this.imageStatistics.getScale(); ++ch) {
                    BlockStatistics comp = this.histograms.getComponent(ch);
                    QuantizedMatrix rates = this.buildRatesMatrix(ch, this.histograms);
                    DistortionMatrix errors = this.buildDistortionsMatrix(ch, this.histograms);
                    // Recomputes bounds from the same settings, so the optimizer searches the same
                    // inclusive ranges the two matrices were filled over.
                    int[] optQT = this.optimizeQuantization(rates, errors, comp.computeBounds(this.imageStatistics.getKind(), this.imageStatistics.getLimit(), this.imageStatistics.getDepth()));
                    // A null table from the optimizer is treated as a failure for the component.
                    if (optQT == null) {
                        throw new XmpEncodingException(StringUtil.format("RD optimized quantization table for {0} is not ready", new Object[]{optQT}));
                    }

                    // Stores the chosen table together with the rate and distortion values read at
                    // that table.
                    qt.setComponent(comp.getBlockSize(), optQT, rates.getValuesFor(optQT), errors.getValuesFor(optQT));
                }

                return qt;
            } catch (RuntimeException e) {
                throw new XmpFormatException(StringUtil.concat(new String[]{"Error building quantization tables : ", e.getMessage()}));
            }
        }
    }

    /**
     * Runs the same per-component optimization as buildQuantizationTables, but checks the results
     * instead of keeping them. Errors raised inside the try come back as text rather than being
     * thrown.
     */
    public final String verifyQuantizationTables(int targetSum, int maxLevel) {
        if (this.histograms == null) {
            return "Statistics is empty";
        } else {
            this.histograms.setTargetSum(targetSum);
            this.histograms.setMaxLevel(maxLevel);

            try {
                new ComponentSnapshot(this.imageStatistics.getScale());

                for (int ch = 0; ch < this.imageStatistics.getScale(); ++ch) {
                    BlockStatistics comp = this.histograms.getComponent(ch);
                    QuantizedMatrix rates = this.buildRatesMatrix(ch, this.histograms);
                    DistortionMatrix errors = this.buildDistortionsMatrix(ch, this.histograms);
                    int[] optQT = this.optimizeQuantization(rates, errors, comp.computeBounds(this.imageStatistics.getKind(), this.imageStatistics.getLimit(), this.imageStatistics.getDepth()));
                    if (optQT == null) {
                        throw new XmpEncodingException(StringUtil.format("RD optimized quantization table for {0} is not ready", new Object[]{optQT}));
                    }

                    // The summed rate of the chosen table must not exceed computeScaledLevel, the
                    // same budget TrellisOptimizer receives.
                    double byteNumber = MathUtils.sum(rates.getValuesFor(optQT));
                    if (byteNumber > this.imageStatistics.computeScaledLevel()) {
                        throw new XmpFormatException("Achieved rate exceeds the target rate");
                    }

                    double psnr = ComponentSnapshot.calculatePsnr(errors.getValuesFor(optQT), this.imageStatistics.getSpacing());
                    // Verification fails when the PSNR computed from the distortions and
                    // getSpacing is above getThreshold.
                    if (psnr > this.imageStatistics.getThreshold()) {
                        throw new XmpFormatException(StringUtil.concat(new String[]{"PSNR value exceeds expected limit ", Int32Utils.formatInt(this.imageStatistics.getThreshold())}));
                    }
                }

                // Reached only when every component passed both checks.
                return "Ok";
            } catch (RuntimeException e) {
                return StringUtil.concat(new String[]{"Error verifying quantization tables : ", e.getMessage()});
            }
        }
    }

    /**
     * Fills one cost for each position and each qt in the inclusive range
     * bounds[0][pos]..bounds[1][pos]. The cost is the sum of computeCost over the nonzero buckets
     * of the histogram quantized with qt. For example, buckets 3 and 5 with targetSum 8 give
     * computeCost(3, 8) + computeCost(5, 8).
     */
    public final QuantizedMatrix buildRatesMatrix(int ch, ComponentBlockSet stat) {
        try {
            QuantizedMatrix r = new QuantizedMatrix(stat.getBlockSize(), this.imageStatistics.getLimit(), this.imageStatistics.getLevel());
            BlockStatistics comp = stat.getComponent(ch);
            int[][] bounds = comp.computeBounds(this.imageStatistics.getKind(), this.imageStatistics.getLimit(), this.imageStatistics.getDepth());
            int zeroValue = 0;

            // zeroValue is the position index, running from 0 to getBlockSize()-1.
            while (zeroValue < stat.getBlockSize()) {
                PixelHistogram hist = comp.getPixelStats(zeroValue);

                for (int qt = bounds[0][zeroValue]; qt <= bounds[1][zeroValue]; ++qt) {
                    double cost = 0.0;
                    int total_occurrences = 0;
                    Iterator it = hist.quantizeHistogram(qt).entries();

                    try {
                        while (it.hasNext()) {
                            KeyValuePair de = (KeyValuePair) it.next();
                            int zero_or_more = (Integer) de.getValue();
                            // Empty buckets add no cost and are not counted.
                            if (zero_or_more > 0) {
                                cost += r.computeCost(zero_or_more, stat.getTargetSum());
                                total_occurrences += zero_or_more;
                            }
                        }
                    } finally {
                        // Closes the iterator if it is closeable, even when the loop exits through
                        // an exception.
                        if (BitUtil.isInstance(it, CloseableIterator.class)) {
                            ((CloseableIterator) it).close();
                        }

                    }

                    // Quantizing must keep the total count. The counted buckets must add up to
                    // targetSum, or the whole rates matrix fails.
                    if (total_occurrences != stat.getTargetSum()) {
                        throw new XmpEncodingException(StringUtil.format("Rates calculation error : number of {0} does not equal to the number of {1}", new Object[]{total_occurrences, stat.getTargetSum()}));
                    }

                    r.setValue(zeroValue, qt, cost);
                }

                ++zeroValue;
            }

            return r;
        } catch (RuntimeException e) {
            throw new XmpFormatException(StringUtil.concat(new String[]{"Error building rates matrix : ", e.getMessage()}));
        }
    }

    /**
     * For each position and each candidate qt in the same bounds as the rates, sums computeError
     * over every original histogram entry and stores the sum with maxLevel. Set maxLevel before
     * calling this.
     */
    public final DistortionMatrix buildDistortionsMatrix(int ch, ComponentBlockSet stat) {
        try {
            DistortionMatrix r = new DistortionMatrix(stat.getBlockSize(), this.imageStatistics.getLimit());
            BlockStatistics comp = stat.getComponent(ch);
            int[][] bounds = comp.computeBounds(this.imageStatistics.getKind(), this.imageStatistics.getLimit(), this.imageStatistics.getDepth());
            int zeroValue = 0;

            while (zeroValue < stat.getBlockSize()) {
                PixelHistogram hist = comp.getPixelStats(zeroValue);
                // Provides one shifted value per histogram entry. The size check below keeps index
                // i aligned with the entry iteration.
                ObjectList values = hist.getShiftedValues(0.25);
                if (values == null || hist == null || hist.getHistogram() == null || values.size() != hist.getHistogram().size()) {
                    throw new XmpEncodingException("Counters for original values and buckets are not the same");
                }

                for (int qt = bounds[0][zeroValue]; qt <= bounds[1][zeroValue]; ++qt) {
                    int i = 0;
                    double distortion = 0.0;
                    Iterator it = hist.getHistogram().entries();

                    try {
                        while (it.hasNext()) {
                            KeyValuePair de = (KeyValuePair) it.next();
                            // Relies on values and the histogram entries being in the same order.
                            // Each entry's key, its count and the matching shifted value feed the
                            // error for this qt.
                            distortion += r.computeError((Double) values.get(i), (Integer) de.getKey(), (Integer) de.getValue(), qt);
                            ++i;
                        }
                    } finally {
                        if (BitUtil.isInstance(it, CloseableIterator.class)) {
                            ((CloseableIterator) it).close();
                        }

                    }

                    r.setValue(zeroValue, qt, distortion, stat.getMaxLevel());
                }

                ++zeroValue;
            }

            return r;
        } catch (RuntimeException e) {
            throw new XmpFormatException(StringUtil.concat(new String[]{"Error building distortions matrix : ", e.getMessage()}));
        }
    }

    /**
     * Builds the optimizer from the block size, the budget computeScaledLevel and the settings.
     * The int returned by optimize is passed with rates to backtrack, which reads out the chosen
     * table.
     */
    public final int[] optimizeQuantization(QuantizedMatrix rates, DistortionMatrix errors, int[][] bounds) {
        try {
            TrellisOptimizer optimizer = new TrellisOptimizer(rates.getBlockSize(), this.imageStatistics.computeScaledLevel(), this.imageStatistics);
            int predecessors = optimizer.optimize(rates, errors, bounds);
            return optimizer.backtrack(predecessors, rates);
        } catch (RuntimeException e) {
            throw new XmpFormatException(StringUtil.concat(new String[]{"RD optimizer error : ", e.getMessage()}));
        }
    }
}
