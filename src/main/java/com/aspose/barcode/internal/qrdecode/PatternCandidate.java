/*
 * Finds a run of evenly sized bars along a scan segment and measures it. detect draws many
 * segments between points near the two ends of a baseline, samples and thresholds each one by
 * pivot, and turns it into runs. A candidate is built from the first modules runs. Each candidate
 * records the mean run width and the mean and largest absolute deviation, converted to image
 * distance. Candidates are filtered against a target width and against each other, and the one
 * whose mean plus deviation lies closest to the median mean is returned, or null when none
 * survive.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.IntHistogram;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.binarize.ScanLineUtils;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.util.ListUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PatternCandidate {
    
    /**
     * The sampled segment; computeStats maps run positions back onto it.
     */
    public Segment2 range;
    
    /**
     * A copy holding only the first modules runs, which feed the statistics.
     */
    public List<RunList.BarcodeRecord> filtered;
    
    /**
     * The run list as passed in, kept as the same list object; its entry just after the kept runs
     * is the extra comparison run.
     */
    public List<RunList.BarcodeRecord> original;
    
    /**
     * The number of samples taken along the segment.
     */
    public int scale;
    
    /**
     * These stay 0 when there are no runs; otherwise they are in image-distance units after
     * computeStats.
     */
    public double mean = 0;
    
    public double deviation = 0;
    
    public double maxDeviation = 0;
    
    /**
     * Worked example: kept runs 4 and 6 give mean 5 and summed deviation 2. With statsDivisor 2
     * and a next run of 12, the extra term is |10 - 12| / 2 = 1, so deviation becomes 3 / 3 = 1
     * and maxDeviation 1, before rescaling.
     */
    private void computeStats(double statsDivisor) {
        if (filtered.size() < 1)
            return;
        int totalPattern = 0;
        for (int i = 0; i < filtered.size(); ++i) {
            totalPattern += filtered.get(i).length;
        }
        mean = totalPattern / (double)filtered.size();
        deviation = 0;
        for (int i = 0; i < filtered.size(); ++i) {
            double diff = MathUtil.abs(mean - filtered.get(i).length);
            deviation += diff;
            if (maxDeviation < diff)
                maxDeviation = diff;
        }
        int deviationComponentCount = filtered.size();
        if (statsDivisor > 0) {
            // Index filtered.size() is the run just after the kept ones; buildCandidates only
            // builds a candidate with at least modules + 1 runs, so this index exists there.
            double lastRunLength = original.get((filtered.size())).length;
            double diff = MathUtil.abs(mean * statsDivisor - lastRunLength) / statsDivisor;
            deviation += diff;
            ++deviationComponentCount;
            if (maxDeviation < diff)
                maxDeviation = diff;
        }
        deviation /= deviationComponentCount;
        int leftMost = filtered.get(0).start;
        // rightMost is the inclusive last sample of the last kept run.
        int rightMost = filtered.get((filtered.size() - 1)).start + filtered.get((filtered.size() - 1)).length - 1;
        IntPoint[] elements = LineSampler.pointsAtSteps(range.start, range.end, new int[] { leftMost, rightMost });
        // Converts sample counts to image distance: end points 9 pixels apart over a 10-sample
        // span give (9 + 1) / 10 = 1, leaving the values unchanged.
        double scaler = (GeometryUtils.distance(elements[0], elements[1]) + 1) / (rightMost - leftMost + 1);
        mean *= scaler;
        deviation *= scaler;
        maxDeviation *= scaler;
    }
    
    /**
     * The statistics are computed here, so mean and both deviations are ready as soon as the
     * object exists.
     */
    public PatternCandidate(Segment2 range, List<RunList.BarcodeRecord> filtered, int scale, int modules, double statsDivisor) {
        this.range = range;
        this.original = filtered;
        this.filtered = new ArrayList<RunList.BarcodeRecord>(filtered);
        // Removing from index modules onward leaves the copy with its first modules runs.
        ListUtil.removeRange(this.filtered, modules, filtered.size() - modules);
        this.scale = scale;
        computeStats(statsDivisor);
    }
    
    /**
     * Scan lines are spread with directionality 3, and the variance argument serves as the target
     * mean width when filtering.
     */
    public static PatternCandidate detect(Segment baseline, ByteBitmap2 bitmap, byte pivot, boolean trim, int modules, double statsDivisor, double variance) {
        List<PatternCandidate> scored = PatternCandidate.collectCandidates(baseline, bitmap, pivot, trim, 3, modules, statsDivisor);
        scored = PatternCandidate.refineCandidates(scored, variance);
        if (scored.size() <= 0)
            return (PatternCandidate)null;
        
        return PatternCandidate.selectBest(scored);
    }
    
    /**
     * Example: means 2, 3 and 5 give critical 3. A candidate with mean 3 and deviation 0.5 scores
     * 0.5 and beats one with mean 2 and deviation 0, which scores 1. For an even count, size/2
     * picks the upper middle value, and ties keep the earlier candidate.
     */
    private static PatternCandidate selectBest(List<PatternCandidate> scored) {
        if (scored.size() < 1)
            return (PatternCandidate)null;
        List<Double> scores = new ArrayList<Double>(scored.size());
        for (int i = 0; i < scored.size(); ++i) {
            scores.add(scored.get(i).mean);
        }
        scores.sort(Comparator.comparingDouble((Double v) -> v));
        double critical = (double)scores.get((scores.size() / 2));
        PatternCandidate best = scored.get(0);
        double optimal = PatternCandidate.distance(best, critical);
        for (int i = 0; i < scored.size(); ++i) {
            PatternCandidate candidate = scored.get(i);
            double distance = PatternCandidate.distance(candidate, critical);
            if (distance < optimal) {
                optimal = distance;
                best = candidate;
            }
        }
        return best;
    }
    
    private static double distance(PatternCandidate candidate, double target) {
        double distance = 0;
        distance += MathUtil.abs(target - candidate.mean);
        return distance + candidate.deviation;
    }
    
    protected static List<PatternCandidate> refineCandidates(List<PatternCandidate> candidates, double targetMean) {
        List<PatternCandidate> withGoodMean = null;
        List<PatternCandidate> withGoodDeviation = null;
        withGoodMean = PatternCandidate.filterByRatio(candidates, targetMean, 0.3, 1.2);
        withGoodDeviation = PatternCandidate.filterOutliers(withGoodMean);
        return withGoodDeviation;
    }
    
    /**
     * Example for target 5: max is 6 and min is min(max(1.5, 4), 0.9) = 0.9, so means from 0.9 to
     * 6 pass; the 0.9 cap keeps min at 0.9 or lower for every target. When the target is not
     * positive, the mean test is skipped and only the deviation limits apply.
     */
    private static List<PatternCandidate> filterByRatio(List<PatternCandidate> candidates, double targetMean, double minRatio, double maxRatio) {
        final double maxDeviationFactor = 0.7;
        final double maxDeviationFactor2 = 3.0;
        final double minModuleCount = 2;
        List<PatternCandidate> filtered = new ArrayList<PatternCandidate>();
        double max = targetMean * maxRatio;
        double min = MathUtil.min(MathUtil.max(targetMean * minRatio, targetMean - 1), 0.9);
        for (int i = 0; i < candidates.size(); ++i) {
            PatternCandidate candidate = candidates.get(i);
            // Skipping a zero mean also keeps the divisions below from dividing by zero.
            if (0 == candidate.mean)
                continue;
            if (candidate.original.size() < minModuleCount)
                continue;
            boolean hasGoodMean = false;
            if (targetMean > 0)
                hasGoodMean = (!(max < candidate.mean) && !(candidate.mean < min));
            boolean hasGoodDeviation = false;
            double normDeviation = candidate.deviation / candidate.mean;
            hasGoodDeviation = !(maxDeviationFactor < normDeviation);
            double normMaxDeviation = candidate.maxDeviation / candidate.mean;
            hasGoodDeviation = hasGoodDeviation && !(maxDeviationFactor2 < normMaxDeviation);
            if ((targetMean > 0) && !hasGoodMean)
                continue;
            if (hasGoodDeviation)
                filtered.add(candidate);
        }
        return filtered;
    }
    
    /**
     * Candidates are compared with the 0.67 percentile of run counts and of total widths (mean
     * times run count), and with the average rounded mean (at least 1). Each allowed gap is 20% of
     * its reference, capped at 1, 3 and 1.5. With one candidate or none, the input is returned as
     * a new list.
     */
    private static List<PatternCandidate> filterOutliers(List<PatternCandidate> filtersCandidates) {
        List<PatternCandidate> filtered = new ArrayList<PatternCandidate>();
        if (filtersCandidates.size() <= 1) {
            filtered.addAll(filtersCandidates);
            return filtered;
        }
        List<Integer> originalSizes = new ArrayList<Integer>();
        List<Integer> totalSizes = new ArrayList<Integer>();
        double averageMeanWidth = 0;
        for (int i = 0; i < filtersCandidates.size(); ++i) {
            PatternCandidate candidate = filtersCandidates.get(i);
            originalSizes.add(candidate.original.size());
            totalSizes.add((int)MathUtil.round(candidate.mean * candidate.original.size()));
            averageMeanWidth += MathUtil.max(1, (int)(MathUtil.round(candidate.mean)));
        }
        double highestPatternCount = IntHistogram.percentile(originalSizes, 0.67);
        double highestTotalWidth = IntHistogram.percentile(totalSizes, 0.67);
        averageMeanWidth /= filtersCandidates.size();
        final double maxPatternCountRate = 0.2;
        final double maxTotalWidthRate = 0.2;
        final double maxMeanWidthRate = 0.2;
        final double maxPatternDeviation = 1.0;
        final double maxTotalDeviation = 3.0;
        final double maxMeanDeviation = 1.5;
        double maxPatternCountDiffToMode = MathUtil.min(maxPatternDeviation, highestPatternCount * maxPatternCountRate);
        double maxTotalWidthDiffToMode = MathUtil.min(maxTotalDeviation, highestTotalWidth * maxTotalWidthRate);
        double maxMeanWidthDiffToAverage = MathUtil.min(maxMeanDeviation, averageMeanWidth * maxMeanWidthRate);
        for (int i = 0; i < filtersCandidates.size(); ++i) {
            PatternCandidate candidate = filtersCandidates.get(i);
            double totalWidthDiffToMode = MathUtil.abs(candidate.mean * candidate.original.size() - highestTotalWidth);
            // This difference is signed, so only candidates with fewer runs than the percentile
            // are dropped here. Example: a percentile of 10 allows min(1, 2) = 1, so 9 runs pass
            // and 8 fail.
            double patternCountDiffToMode = highestPatternCount - candidate.original.size();
            double meanWidthDiffToAverage = MathUtil.abs(candidate.mean - averageMeanWidth);
            if (maxPatternCountDiffToMode < patternCountDiffToMode)
                continue;
            else if (maxTotalWidthDiffToMode < totalWidthDiffToMode)
                continue;
            else if (maxMeanWidthDiffToAverage < meanWidthDiffToAverage)
                continue;
            else
                filtered.add(candidate);
        }
        return filtered;
    }
    
    /**
     * Every rasterized point near the baseline start is paired with every point near its end, so
     * the number of segments is the product of the two point counts, and each segment gives up to
     * two candidates.
     */
    private static List<PatternCandidate> collectCandidates(Segment baseline, ByteBitmap2 bitmap, byte pivot, boolean trim, double directionality, int modules, double tolerance) {
        LineFit fit = new LineFit(baseline.start, baseline.end);
        // Sample starting line
        Segment startingSegment = GeometryUtils.pointsOnLine(directionality, GeometryUtils.lineFromAngle(fit.getAngle(), baseline.start), baseline.start);
        // Both ends are clamped into the bitmap before rasterizing, so every sampled point lies
        // inside the image.
        List<IntPoint> startLinePoints = LineSampler.linePoints(
                ScanLineUtils.clampPoint(bitmap, GeometryUtils.toIntPoint(startingSegment.start)),
                ScanLineUtils.clampPoint(bitmap, GeometryUtils.toIntPoint(startingSegment.end)));
        // Sample ending line
        Segment endSegment = GeometryUtils.pointsOnLine(directionality, GeometryUtils.lineFromAngle(fit.getAngle(), baseline.end), baseline.end);
        List<IntPoint> endLinePoints = LineSampler.linePoints(
                ScanLineUtils.clampPoint(bitmap, GeometryUtils.toIntPoint(endSegment.start)),
                ScanLineUtils.clampPoint(bitmap, GeometryUtils.toIntPoint(endSegment.end)));
        // Pair every start point with every end point
        List<PatternCandidate> candidates = new ArrayList<PatternCandidate>();
        for (int j = 0; j < startLinePoints.size(); ++j) {
            for (int i = 0; i < endLinePoints.size(); ++i) {
                // Create segment
                Segment2 perpendicular = new Segment2(startLinePoints.get(j), endLinePoints.get(i));
                // Add to set
                candidates.addAll(PatternCandidate.buildCandidates(perpendicular, bitmap, pivot, trim, modules, tolerance));
            }
        }
        return candidates;
    }
    
    /**
     * A candidate needs at least modules + 1 runs after the first run is dropped, because
     * computeStats reads the run following the kept ones. When trim is set, a second candidate is
     * built from the collapsed runs on the same segment.
     */
    private static List<PatternCandidate> buildCandidates(Segment2 segment, ByteBitmap2 bitmap, byte pivot, boolean trim, int modules, double tolerance) {
        List<PatternCandidate> candidates = new ArrayList<PatternCandidate>();
        // Sample the line
        ByteBitmap2 sample = LineSampler.sampleLine(bitmap, segment.start, segment.end, (byte)0xFF);
        sample = Binarizer.applyGlobalThreshold(sample, pivot);
        // Convert to bar codes
        List<RunList.BarcodeRecord> barcodes = RunList.fromBytes(sample.data);
        if (barcodes.size() < 2)
            return candidates;
        // Drop the first run
        barcodes.remove(0);
        if (barcodes.size() == 0)
            return candidates;
        // Convert to "BW" pairs
        List<RunList.BarcodeRecord> uniform = RunList.copyRuns(barcodes);
        // Collect candidates
        if (uniform.size() >= (2 + modules - 1))
            candidates.add(new PatternCandidate(new Segment2(segment), uniform, sample.data.length, modules, tolerance));
        if (trim) {
            uniform = RunList.collapse(barcodes, 1, true);
            if (uniform.size() >= (2 + modules - 1))
                candidates.add(new PatternCandidate(new Segment2(segment), uniform, sample.data.length, modules, tolerance));
        }
        return candidates;
    }
}
