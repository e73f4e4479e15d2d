/*
 * Summarises the lengths of runs sampled along a segment: mean length, mean absolute deviation and
 * maximum deviation, each deviation relative to a mean. Statistics are computed once, in the
 * constructors. Mode 3 uses separate black and white means; any other mode pools all runs. All
 * three results are then turned from sample steps into image distance by a scale taken from the
 * first and last sampled positions.
 */
package com.aspose.barcode.internal.datamatrix2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.drawing3.IntPoint;

import java.util.List;

public class RunStatistics {
    public Segment2 image;
    public List<RunList.BarcodeRecord> runs;
    public int row;
    public int mode;
    public double mean = 0.0d;
    public double deviation = 0.0d;
    public double maxDeviation = 0.0d;
    public double scale = 0.0d;

    public void computeStatistics() {
        // An empty list leaves mean, deviation, maxDeviation and scale at zero.
        if (this.runs.size() < 1) {
            return;
        }
        int sum = 0;
        for (int i = 0; i < this.runs.size(); i++) {
            sum += this.runs.get(i).length;
        }
        this.mean = (double) sum / this.runs.size();
        this.deviation = 0.0d;
        for (int i2 = 0; i2 < this.runs.size(); i2++) {
            double dv = MathUtil.abs(this.mean - this.runs.get(i2).length);
            this.deviation += dv;
            // maxDeviation starts from its field value, which is zero in a new object.
            if (this.maxDeviation < dv) {
                this.maxDeviation = dv;
            }
        }
        this.deviation /= this.runs.size();
        // Both deviations become fractions of the mean. For lengths 4 and 6, the mean is 5, each
        // difference is 1, the deviation is 1/2/5 = 0.2 and maxDeviation is 0.2.
        this.deviation /= this.mean;
        this.maxDeviation /= this.mean;
        int i0 = this.runs.get(0).start;
        int i1 = this.runs.get(this.runs.size() - 1).start + this.runs.get(this.runs.size() - 1).length;
        int i12 = i1 - 1;
        IntPoint[] scanPoints = LineSampler.pointsAtSteps(this.image.start, this.image.end, new int[]{i0, i12});
        // The rate is covered distance per step. For example, the first run starts at 10 and the
        // last starts at 40 with length 5, so i12 = 44 and there are 35 steps. If the two points
        // are 34 apart, the rate is (34+1)/35 = 1.0; a diagonal line gives a larger rate.
        double rate = (GeometryUtils.distance(scanPoints[0], scanPoints[1]) + 1.0d) / ((i12 - i0) + 1);
        this.scale = rate;
        this.mean *= rate;
        this.deviation *= rate;
        this.maxDeviation *= rate;
    }

    private void computeRowStatistics() {
        if (this.runs.size() < 1) {
            return;
        }
        int blackRuns = 0;
        int whiteRuns = 0;
        double sumBlack = 0.0d;
        double sumWhite = 0.0d;
        for (int i = 0; i < this.runs.size(); i++) {
            // A low byte of zero counts as black; any other colour value counts as white.
            if ((this.runs.get(i).color & 255) == 0) {
                sumBlack += this.runs.get(i).length;
                blackRuns++;
            } else {
                sumWhite += this.runs.get(i).length;
                whiteRuns++;
            }
        }
        // A colour with no runs gets a mean of zero, so it adds nothing to the pooled mean and
        // deviation.
        double runMeanBlack = blackRuns > 0 ? sumBlack / blackRuns : 0.0d;
        double runMeanWhite = whiteRuns > 0 ? sumWhite / whiteRuns : 0.0d;
        // Weighting each colour mean by its count gives total length over total runs, the same
        // pooled mean as computeStatistics.
        this.mean = (runMeanBlack * blackRuns + runMeanWhite * whiteRuns) / (blackRuns + whiteRuns);
        double runDeviationBlack = 0.0d;
        double runDeviationWhite = 0.0d;
        for (int i2 = 0; i2 < this.runs.size(); i2++) {
            if ((this.runs.get(i2).color & 255) == 0) {
                // Each run is measured against its own colour's mean. For black runs 4 and 6 (mean
                // 5) and white run 10, the values are 0.2, 0.2 and 0, so deviation = 0.4/3 ≈
                // 0.133.
                double dv = MathUtil.abs(runMeanBlack - this.runs.get(i2).length) / runMeanBlack;
                runDeviationBlack += dv;
                if (this.maxDeviation < dv) {
                    this.maxDeviation = dv;
                }
            } else {
                double dv2 = MathUtil.abs(runMeanWhite - this.runs.get(i2).length) / runMeanWhite;
                runDeviationWhite += dv2;
                if (this.maxDeviation < dv2) {
                    this.maxDeviation = dv2;
                }
            }
        }
        // Summing both colours' deviations over the total count gives the average over all runs.
        this.deviation = (runDeviationBlack + runDeviationWhite) / (blackRuns + whiteRuns);
        int i0 = this.runs.get(0).start;
        int i1 = this.runs.get(this.runs.size() - 1).start + this.runs.get(this.runs.size() - 1).length;
        int i12 = i1 - 1;
        IntPoint[] scanPoints = LineSampler.pointsAtSteps(this.image.start, this.image.end, new int[]{i0, i12});
        double rate = (GeometryUtils.distance(scanPoints[0], scanPoints[1]) + 1.0d) / ((i12 - i0) + 1);
        this.scale = rate;
        this.mean *= rate;
        this.deviation *= rate;
        this.maxDeviation *= rate;
    }

    /**
     * The list is stored as given, not copied, and the statistics are computed immediately.
     */
    public RunStatistics(Segment2 image, List<RunList.BarcodeRecord> runs, int row, int mode) {
        this.image = image;
        this.runs = runs;
        this.row = row;
        this.mode = mode;
        if (this.mode != 3) {
            computeStatistics();
        } else {
            computeRowStatistics();
        }
    }

    public RunStatistics(RunStatistics other) {
        this.image = new Segment2(other.image);
        // The copy does not take over the source's results. It recomputes them from copied image
        // and runs.
        this.runs = RunList.copyRuns(other.runs);
        this.row = other.row;
        this.mode = other.mode;
        if (this.mode != 3) {
            computeStatistics();
        } else {
            computeRowStatistics();
        }
    }
}
