/*
 * Measures and classifies matrix-code candidates in a grayscale ByteBitmap2. detectRegion scores
 * two directions of a quadrangle: for each it samples many scan lines between anchor points on two
 * edges, turns each line into run statistics (candidatesFromSegment), filters them (keepPlausible,
 * then removeOutliers), picks the lowest-cost one and converts its runs into a module count and
 * module size. classify instead warps short strips along the two sides of a DetectionState,
 * thresholds them and compares how well the cells match two alternating phases to choose an
 * EccScheme. isValid applies a simpler width and run-count test to a single segment.
 */
package com.aspose.barcode.internal.datamatrix2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.ComplexBitmap;
import com.aspose.barcode.internal.binarize.BlockBinarizer;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.IntHistogram;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.RunList.BarcodeRecord;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.binarization.Warper;
import com.aspose.barcode.internal.datamatrix.ScanParameters;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.arrays.Triple;
import com.aspose.barcode.internal.blocksampling.ScaleParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Detector
{
    /**
     * Returns null as soon as either direction fails a check. The first scoreCandidate call places
     * anchors on the bottomRight→bottomLeft and topLeft→topRight edges with scaleY as target
     * width; the second uses topLeft→bottomLeft and bottomRight→topRight with scaleX. Each call
     * yields (module count, module size).
     */
    public static ScaleParams detectRegion(ByteBitmap2 image, Quadrangle edges, double scaleX, double scaleY, ScanParameters par, int eccScheme)
    {
        if (edges == null)
            return null;

        Pair<Integer, Double> pr = scoreCandidate(edges.bottomRight.asPointF(), edges.bottomLeft.asPointF(), edges.topLeft.asPointF(), edges.topRight.asPointF(), image, scaleY, scaleX, true, eccScheme, par);

        if (pr == null)
            return null;
        // Module size must be at least par.xDimension; the upper bound par.scale is not applied to
        // the Industrial scheme.
        if ((double)pr.second < par.xDimension)
            return null;
        if (eccScheme != EccScheme.Industrial && (double)pr.second > par.scale)
            return null;

        Pair<Integer, Double> pr2 = scoreCandidate(edges.topLeft.asPointF(), edges.bottomLeft.asPointF(), edges.bottomRight.asPointF(), edges.topRight.asPointF(), image, scaleX, scaleY, true, eccScheme, par);

        if (pr2 == null)
            return null;
        if ((double)pr2.second < par.xDimension)
            return null;
        if (eccScheme != EccScheme.Industrial && (double)pr2.second > par.scale)
            return null;

        // Rejects when the two module sizes differ by more than the factor par.sampling in either
        // direction; e.g. with sampling 1.5, sizes 4 and 6.5 fail because 6.5 / 4 = 1.625.
        if ((double)pr2.second / (double)pr.second > par.sampling || (double)pr.second / (double)pr2.second > par.sampling)
            return null;

        // Values from the second call (pr2) come first in both the size pair and the count pair.
        return new ScaleParams((double)pr2.second, (double)pr.second, pr2.first.intValue(), pr.first);
    }

    //region Validation

    public static boolean isValid(ByteBitmap2 image, Segment2 seg, double expectedWidth, int gaps)
    {
        // Samples the segment with reverse on and mode 1 (ECC200 trimming), and returns true at
        // the first candidate that passes every test below.
        List<com.aspose.barcode.internal.datamatrix2.RunStatistics> candidates = candidatesFromSegment(seg, image, true, 1);
        // Width window: maxW = max(1.3w, w + 1), minW = max(min(0.3w, w − 1), 0.9); e.g. w = 4
        // gives 1.2..5.2 and w = 1 gives 0.9..2.
        double maxW = expectedWidth * 1.3, minW = expectedWidth * 0.3;
        maxW = MathUtil.max(maxW, expectedWidth + 1);
        minW = MathUtil.min(minW, expectedWidth - 1);
        maxW = MathUtil.max(maxW, expectedWidth);
        minW = MathUtil.max(minW, 0.9);

        // The allowed run-count error grows with gaps: gaps = 20 gives 2.6, so 18 to 22 runs pass.
        double maxDev = MathUtil.max(1, 0.13 * gaps);
        for (int i = 0; i < candidates.size(); i++) {
            RunStatistics runs = candidates.get(i);
            if ((maxW < runs.mean) || (runs.mean < minW))
                continue;

            // Unlike keepPlausible, deviations here are taken relative to the mean.
            double maxDevRatio = runs.deviation / runs.mean;
            double maxDevRatio2 = runs.maxDeviation / runs.mean;

            if (maxDevRatio2 > 1.9)
                continue;
            if (maxDevRatio > 0.51)
                continue;
            if (maxDev < MathUtil.abs((double)runs.runs.size() - gaps))
                continue;

            return true;
        }
        return false;
    }

    //endregion

    //region Classification

    public static int classify(DetectionState state, ByteBitmap2 image)
    {
        Pair<Double, Double> likelihoods = estimateDimensions(state, image);
        double max = MathUtil.max(likelihoods.first, likelihoods.second);
        double difference = MathUtil.abs(likelihoods.first - likelihoods.second);

        // The two averages from estimateDimensions sum to 1 (each cell adds w to one and 1 − w to
        // the other), so Unknown is returned only when both lie strictly between 0.45 and 0.55,
        // and the difference test then always holds.
        if (max < 0.55 && difference < 0.35)
            return EccScheme.Unknown;

        // A tie goes to ECC200.
        return likelihoods.second <= likelihoods.first ? EccScheme.ECC200 : EccScheme.ECC0140;
    }

    private static Pair<Double, Double> estimateDimensions(DetectionState state, ByteBitmap2 bmp)
    {
        double likelihoodA = 1, likelihoodB = 1;
        int expectedModules = 5;
        int shiftY = 1;
        int scheme = 3;

        // One threshold, computed over the points of both paths, is used for both strips.
        byte thr = ScanGeometry.computeContrast(new List[] { state.horizontal.points, state.vertical.points }, bmp);

        // Sampling works on copies, so the state's own points are not passed to the geometry
        // helpers.
        PointF origin = state.corner.copy(), a = PointF.EMPTY.copy(), b = PointF.EMPTY.copy();
        state.left.copyTo(a);
        state.right.copyTo(b);

        // First strip runs from corner along the direction of left, three cells long.
        double[] bitProbs = sampleBits(origin, a, b, state.scaleX, state.scaleY, scheme, bmp, thr, expectedModules, shiftY);
        // The second strip swaps both the directions and the scale factors, so it runs along the
        // other side.
        state.right.copyTo(a);
        state.left.copyTo(b);
        double[] bitProbs2 = sampleBits(origin, a, b, state.scaleY, state.scaleX, scheme, bmp, thr, expectedModules, shiftY);
        double xx = 0, yy = 0;
        int n = 0;

        Triple<Double, Double, Integer> sums = sumParity(0, bitProbs);
        Triple<Double, Double, Integer> sums2 = sumParity(0, bitProbs2);
        xx = sums.first + sums2.first;
        yy = sums.second + sums2.second;
        n = sums.third + sums2.third;

        // Null is returned when neither strip produced a cell.
        if (0 == n)
            return null;

        return new Pair<Double, Double>(xx / n, yy / n);
    }

    protected static double[] sampleBits(PointF origin, PointF a, PointF b, double scaleX, double scaleY, int scheme, ByteBitmap2 bmp, byte thr, int expectedModules, int shiftY)
    {
        // buildGrid outlines a strip scaleX·scheme − 1 long and scaleY − 1 wide, decodeGrid warps
        // it to (scheme·expectedModules) × expectedModules pixels (15×5 for the values
        // estimateDimensions passes), the global threshold binarizes it, and divideIntoBlocks
        // splits it into the cells that readBitRatios measures.
        Quadrilateral quad = buildGrid(origin, a, b, scaleX, scaleY, scheme);
        ByteBitmap2 quadImg = decodeGrid(quad, bmp, 1, scheme, expectedModules, false);
        quadImg = Binarizer.applyGlobalThreshold(quadImg, thr);
        ComplexBitmap details = BlockBinarizer.divideIntoBlocks(1, scheme, expectedModules, quadImg);
        double[] bitProbs = readBitRatios(details, quadImg, shiftY);
        return bitProbs;
    }

    protected static double[] readBitRatios(ComplexBitmap details, ByteBitmap2 quadImg, int shiftY)
    {
        // One ratio per cell of row 0: the first count from countBlackWhite divided by the total,
        // after shrinkRegion with shiftY; a cell with no counted pixels keeps 0.
        double[] bitProbs = new double[details.width];
        for (int i = 0; i < bitProbs.length; i++) {
            Pair<Integer, Integer> pr = BlockBinarizer.countBlackWhite(BlockBinarizer.shrinkRegion(details.getCell(i, 0), quadImg, shiftY), quadImg);
            int t = pr.first + pr.second;
            if (0 != t)
                bitProbs[i] = (double)pr.first / t;
        }
        return bitProbs;
    }

    protected static ByteBitmap2 decodeGrid(Quadrilateral quad, ByteBitmap2 image, int h, int w, int scaleY, boolean invert)
    {
        // Output is w × h modules of scaleY pixels each; e.g. w = 3, h = 1, scaleY = 5 gives 15×5.
        // Both warps get fill value 255, and invert selects warpInclusive over warp.
        int width = w * scaleY, height = h * scaleY;
        ByteBitmap2 res2 = null;
        if (invert)
            res2 = Warper.warpInclusive(image, new Dimension2(width, height), quad, (byte)255);
        else
            res2 = Warper.warp(image, new Dimension2(width, height), quad, (byte)255);
        return res2;
    }

    protected static Quadrilateral buildGrid(PointF origin, PointF a, PointF b, double scaleX, double scaleY, int eccScheme)
    {
        LineFit line = new LineFit(origin, a);
        LineFit line2 = new LineFit(origin, b);
        // Strip lengths: scaleX = 4 with scheme 3 gives 11 along origin→a, and scaleY = 4 gives 3
        // along origin→b; the max keeps them at least scheme − 1 and 0.5.
        double length1 = MathUtil.max(scaleX * eccScheme - 1, eccScheme - 1);
        double length2 = MathUtil.max(scaleY - 1, 0.5);

        PointF a2 = GeometryUtils.pointOnLine(line, length1, origin, a, true);
        PointF b2 = GeometryUtils.pointOnLine(line2, length2, origin, b, true);

        Intersection intersection = GeometryUtils.intersectLines(GeometryUtils.lineFromAngle(line.getAngle(), a2), GeometryUtils.lineFromAngle(line2.getAngle(), b2));
        if (null == intersection)
            return null;
        Quadrilateral quad = new Quadrilateral(origin, a2, intersection.toPointF(), b2);
        return quad;
    }

    protected static Triple<Double, Double, Integer> sumParity(int offset, double[] bitProbs)
    {
        // xx scores the phase where odd cells have high ratios and even cells low ones, yy the
        // opposite; e.g. [0.1, 0.9, 0.2] gives xx = 0.9 + 0.9 + 0.8 = 2.6, yy = 0.4, n = 3. Parity
        // is taken from the absolute index, not from offset.
        int n = 0;
        double xx = 0, yy = 0;
        for (int i = offset; i < bitProbs.length; i++) {
            n++;
            double w = bitProbs[i];
            if (i % 2 == 1) {
                xx += w;
                yy += 1 - w;
            }
            else {
                xx += 1 - w;
                yy += w;
            }
        }
        return new Triple<Double, Double, Integer>(xx, yy, n);
    }

    //endregion

    //region Scoring

    protected static List<RunStatistics> collectCandidates(PointF origin1, PointF end1, PointF origin2, PointF end2, ByteBitmap2 grid, double targetWidth, double scaleX, boolean reverse, int mode)
    {
        // The anchor span scales with module size but is clamped to 3..5 pixels: scaleX = 4 gives
        // 3 for both ends of the span, scaleX = 10 gives 5 and 3.
        double length = MathUtil.min(5, MathUtil.max(3, scaleX * 0.6));
        LineFit line = new LineFit(origin1, end1);
        PointF a = GeometryUtils.pointOnLine(line, length, origin1, end1, false);
        PointF b = GeometryUtils.pointOnLine(line, MathUtil.min(5, MathUtil.max(3, scaleX * 0.3)), origin1, end1, true);
        List<IntPoint> anchors1 = LineSampler.linePoints(GeometryUtils.toIntPoint(a), GeometryUtils.toIntPoint(b));
        LineFit line2 = new LineFit(origin2, end2);
        // Anchors on the second edge are measured from end2 toward origin2, mirroring the first
        // edge, which starts from origin1.
        PointF a2 = GeometryUtils.pointOnLine(line2, length, end2, origin2, false);
        PointF b2 = GeometryUtils.pointOnLine(line2, MathUtil.min(5, MathUtil.max(3, scaleX * 0.3)), end2, origin2, true);
        List<IntPoint> anchors2 = LineSampler.linePoints(GeometryUtils.toIntPoint(a2), GeometryUtils.toIntPoint(b2));

        List<com.aspose.barcode.internal.datamatrix2.RunStatistics> collected = new ArrayList<com.aspose.barcode.internal.datamatrix2.RunStatistics>();
        // Every anchor pair becomes one scan segment, so the work is |anchors1| × |anchors2| line
        // samplings, each adding up to two candidates.
        for (int i = 0; i < anchors1.size(); i++) {
            for (int j = 0; j < anchors2.size(); j++) {
                List<com.aspose.barcode.internal.datamatrix2.RunStatistics> candidates = candidatesFromSegment(new Segment2(anchors1.get(i), anchors2.get(j)), grid, reverse, mode);
                collected.addAll(candidates);
            }
        }
        return collected;
    }

    /**
     * targetWidth is the expected module size used by the filters, and scaleX sets the anchor
     * span. A candidate reaching estimateModules has at least six runs after keepPlausible, so the
     * empty-list null there is not hit and includeBorder gets a pair.
     */
    protected static Pair<Integer, Double> scoreCandidate(PointF origin1, PointF end1, PointF origin2, PointF end2, ByteBitmap2 grid, double targetWidth, double scaleX, boolean reverse, int mode, ScanParameters par)
    {
        List<RunStatistics> candidates = collectCandidates(origin1, end1, origin2, end2, grid, targetWidth, scaleX, reverse, mode);
        candidates = filterCandidates(candidates, targetWidth, par);
        if (candidates.size() <= 0)
            return null;

        RunStatistics mostSuccessful = bestCandidate(candidates);
        if (null == mostSuccessful)
            return null;

        // With 1.8, a run counts as several modules once it is longer than 1.8 means (or mean + 1,
        // whichever is larger).
        Pair<Integer, Double> pr = estimateModules(mostSuccessful, 1.8);
        if (mode == EccScheme.Industrial)
            pr = includeBorder(pr);

        return pr;
    }

    //endregion

    //region Retrieval

    // Adds the two border modules and recomputes the module size
    private static Pair<Integer, Double> includeBorder(Pair<Integer, Double> pr)
    {
        int size = pr.first + 2;
        // Keeps the total length unchanged: 10 modules of 2.0 become 12 modules of 20 / 12 ≈ 1.67.
        double pitch = pr.second * pr.first / size;
        return new Pair<Integer, Double>(Integer.valueOf(size), pitch);
    }

    protected static RunStatistics bestCandidate(List<RunStatistics> candidates)
    {
        if (candidates.size() < 1)
            return null;

        List<Double> means = new ArrayList<Double>(candidates.size());
        for (int i = 0; i < candidates.size(); i++) {
            RunStatistics candidate = candidates.get(i);
            means.add(candidate.mean);
        }
        Collections.sort(means);
        double mean = means.get(means.size() / 2);

        // Chooses the lowest candidateCost; on ties the earliest candidate wins because the
        // comparison is strict.
        RunStatistics maxCandidate = candidates.get(0);
        double minCost = candidateCost(maxCandidate);
        for (int i = 0; i < candidates.size(); i++) {
            RunStatistics candidate = candidates.get(i);
            double cost = candidateCost(candidate);
            if (cost < minCost) {
                minCost = cost;
                maxCandidate = candidate;
            }
        }
        return maxCandidate;
    }

    protected static double candidateCost(RunStatistics candidate)
    {
        // w is the share of the scan length (row·scale) that the runs cover, with both parts
        // floored at 0.1; e.g. mean 3, 10 runs and row·scale 40 give w = 0.75, and deviations 0.5
        // + 1.0 then give cost 2.0. Steadier runs over more of the line cost less.
        double ws = candidate.mean * candidate.runs.size();
        double lengthScore = MathUtil.max(0.1, ws);
        double pixelCoverage = candidate.row * candidate.scale;
        double w = lengthScore / MathUtil.max(0.1, pixelCoverage);
        return (candidate.maxDeviation + candidate.deviation) / w;
    }

    protected static double costAt(RunStatistics candidate, double mean)
    {
        double ws = candidate.mean * candidate.runs.size();
        double lengthScore = MathUtil.max(0.1, ws);
        double pixelCoverage = candidate.row * candidate.scale;
        double w = lengthScore / MathUtil.max(0.1, pixelCoverage);
        // Same as candidateCost, plus |mean − candidate.mean| in the numerator, which penalizes a
        // candidate whose run width strays from the given reference mean.
        return (candidate.maxDeviation + candidate.deviation + MathUtil.abs(mean - candidate.mean)) / w;
    }

    protected static Pair<Integer, Double> estimateModules(RunStatistics candidate, double yM)
    {
        if (candidate.runs.size() <= 0)
            return null;

        // The span runs from the start of the first run to the last pixel of the last run, in
        // sample steps.
        int n1 = candidate.runs.get(0).start;
        BarcodeRecord last = candidate.runs.get(candidate.runs.size() - 1);
        int n2 = last.start + last.length - 1;

        // Step indices are mapped back to image points, so pitch is the Euclidean length per step
        // and diagonal scans are not undercounted.
        IntPoint[] points = LineSampler.pointsAtSteps(candidate.image.start, candidate.image.end, new int[] { n1, n2 });
        double length = GeometryUtils.distance(points[0], points[1]) + 1;
        double pitch = length / (n2 - n1 + 1);

        // Runs longer than overSize count as round(size / mean) modules, at least one; e.g. mean 3
        // and yM 1.8 give overSize 5.4, so a 9-pixel run counts 3 and a 5-pixel run counts 1.
        double overSize = MathUtil.max(candidate.mean * yM, candidate.mean + 1);
        int n = 0;
        for (int i = 0; i < candidate.runs.size(); i++) {
            BarcodeRecord run = candidate.runs.get(i);
            double size = run.length * pitch;
            if (overSize < size) {
                int nMods = (int)MathUtil.round(size / candidate.mean);
                n += MathUtil.maxInt(1, nMods);
            }
            else
                n++;
        }
        // Module size is the measured span divided by the module total.
        double size = length / n;
        return new Pair<Integer, Double>(n, size);
    }

    //endregion

    //region Candidate Extraction

    protected static List<RunStatistics> filterCandidates(List<RunStatistics> candidates, double yX, ScanParameters par)
    {
        // Order matters: removeOutliers computes its percentiles and average only over what
        // keepPlausible kept.
        candidates = keepPlausible(candidates, yX, par);
        candidates = removeOutliers(candidates);
        return candidates;
    }

    /**
     * Keeps candidates whose runs fit a module width near yX and the limits in par; when yX ≤ 0
     * the width and first-run checks are skipped.
     */
    protected static List<RunStatistics> keepPlausible(List<RunStatistics> candidates, double yX, ScanParameters par)
    {
        List<RunStatistics> plausible = new ArrayList<RunStatistics>();
        // Width window: yM = max(yX·scanSpacing, yX + 2), yN = max(min(yX·edgeThreshold, yX − 1),
        // 0.9).
        double yM = yX * par.scanSpacing, yN = yX * par.edgeThreshold;
        yM = MathUtil.max(yM, yX + 2);
        yN = MathUtil.min(yN, yX - 1);
        yN = MathUtil.max(yN, 0.9);

        for (int i = 0; i < candidates.size(); i++) {
            RunStatistics run = candidates.get(i);
            if (run.runs.size() < 6)
                continue;
            if (0 == run.mean)
                continue;
            if (run.runs.size() < par.sizeLimit)
                continue;

            if (yX > 0 && yM < run.mean)
                continue;
            if (yX > 0 && run.mean < yN)
                continue;
            // Deviations are compared as absolute values, not divided by the mean.
            double maxDevRatio = run.deviation;
            double maxDevRatio2 = run.maxDeviation;
            if (par.ratioLimit < maxDevRatio)
                continue;
            if (par.maxRatio < maxDevRatio2)
                continue;

            double length = run.row * run.scale;
            // The runs must cover at least fillRatio of row·scale.
            if (run.mean * run.runs.size() < par.fillRatio * length)
                continue;
            // Rejects lines whose first run starts more than yX (in scale units) from the start of
            // the scan.
            double maxSize = run.runs.get(0).start * run.scale;
            if (yX > 0 && yX < maxSize)
                continue;

            plausible.add(run);
        }
        return plausible;
    }

    /**
     * Keeps candidates that agree with the bulk: total width within max(3, 0.2·w1) of the
     * 67th-percentile width w1, mean within max(1.6, 0.2·avg) of the average rounded mean, and run
     * count checked against the 67th-percentile count n1. Zero or one candidate is returned in a
     * new list unchanged.
     */
    protected static List<RunStatistics> removeOutliers(List<RunStatistics> candidates)
    {
        List<RunStatistics> cleared = new ArrayList<RunStatistics>();
        if (candidates.size() <= 1) {
            cleared.addAll(candidates);
            return cleared;
        }
        List<Integer> sizes = new ArrayList<Integer>();
        List<Integer> weights = new ArrayList<Integer>();
        double avgSize = 0;
        for (int i = 0; i < candidates.size(); i++) {
            RunStatistics run = candidates.get(i);
            sizes.add(run.runs.size());
            weights.add((int)MathUtil.round(run.mean * run.runs.size()));
            avgSize += MathUtil.maxInt(1, (int)MathUtil.round(run.mean));
        }
        double n1 = IntHistogram.percentile(sizes, 0.67);
        double w1 = IntHistogram.percentile(weights, 0.67);
        avgSize /= candidates.size();
        double yM = MathUtil.max(1, n1 * 0.2);
        double yN = MathUtil.max(3, w1 * 0.2);
        double yO = MathUtil.max(1.6, avgSize * 0.2);
        for (int i = 0; i < candidates.size(); i++) {
            RunStatistics run = candidates.get(i);
            double space = MathUtil.abs(run.mean * run.runs.size() - w1);
            // One-sided: a candidate with more runs than n1 passes this test; e.g. n1 = 20 allows
            // 16 or more runs.
            double maxSize = n1 - run.runs.size();
            double window = MathUtil.abs(run.mean - avgSize);
            if (yM < maxSize || yN < space || yO < window)
                continue;

            cleared.add(run);
        }
        return cleared;
    }

    /**
     * Samples the image along seg into a line of bytes, splits it into runs and returns zero, one
     * or, with reverse, two RunStatistics.
     */
    protected static List<RunStatistics> candidatesFromSegment(Segment2 seg, ByteBitmap2 image, boolean reverse, int mode)
    {
        List<RunStatistics> candidates = new ArrayList<RunStatistics>();

        // image now holds the sampled line, so image.data.length is the number of samples used in
        // the length limits below.
        image = LineSampler.sampleLine(image, seg.start, seg.end, (byte)255);
        List<BarcodeRecord> captured = RunList.fromBytes(image.data);

        if (captured.size() < 6)
            return candidates;

        // A leading non-zero run longer than 1/8 of the line rejects the segment, and a shorter
        // one is dropped; e.g. 80 samples allow up to 10.
        if (0 != captured.get(0).color) {
            if (captured.get(0).length > image.data.length / 8) {
                return candidates;
            }
            captured.remove(0);
        }

        // A trailing zero run over the same limit also rejects the segment, but a shorter one is
        // kept here.
        if (0 == captured.get(captured.size() - 1).color) {
            if (captured.get(captured.size() - 1).length > image.data.length / 8) {
                return candidates;
            }
        }

        // Checked again because removing the leading run can leave only five.
        if (captured.size() < 6)
            return candidates;

        List<BarcodeRecord> candidate = RunList.copyRuns(captured);
        trimBoundary(candidate, mode);
        candidates.add(new RunStatistics(new Segment2(seg), candidate, image.data.length, mode));
        if (reverse) {
            List<BarcodeRecord> candidate2 = RunList.collapse(captured, 1, true);
            if (candidate2.size() < 6)
                return candidates;
            trimBoundary(candidate2, mode);
            candidates.add(new RunStatistics(new Segment2(seg), candidate2, image.data.length, mode));
        }
        return candidates;
    }

    /**
     * Drops boundary runs by scheme; Unknown and any other value leave the list as it is.
     */
    protected static void trimBoundary(List<BarcodeRecord> candidate, int ecc)
    {
        if (candidate.size() < 1)
            return;

        switch (ecc) {
        case EccScheme.ECC200:
            // Masking with 0xff compares the color as an unsigned 0–255 value.
            if (0 == (candidate.get(candidate.size() - 1).color & 0xff)) {
                candidate.remove(candidate.size() - 1);
            }
            break;
        case EccScheme.ECC0140:
            if (0 != (candidate.get(candidate.size() - 1).color & 0xff)) {
                candidate.remove(candidate.size() - 1);
            }
            break;
        case EccScheme.Industrial:
            // Removes the first run, then the last run if its color is not 255, then the last run
            // again, so two or three runs go; callers pass at least six runs, so the list never
            // empties.
            candidate.remove(0);
            if (255 != (candidate.get(candidate.size() - 1).color & 0xff))
                candidate.remove(candidate.size() - 1);

            candidate.remove(candidate.size() - 1);
            break;
        }
    }

    //endregion
}
