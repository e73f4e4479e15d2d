/*
 * Filters barcode candidates and scan segments in stages: static predicates test geometry, scores
 * and run contrast, and list helpers keep whatever passes them. Most list helpers return a new
 * list; `filterBySpan`, `refineCandidates*`, `refineShapes` and `dropSparseOutliers` can return
 * the input itself, and `limitCandidates` sorts and truncates it in place.
 * `refineCandidatesWithFlag` runs `ParallelRegionFilter`, which accepts candidates with enough
 * edge span and sends those that only pass the density check through `ParallelAngleFilter`,
 * comparing each rotation with an angle estimated from bitmap gradients. `refineShapes` does the
 * same with the squareness test. The `scanCandidates*` methods hand a copy of the list to
 * `ParallelCandidateScan`, which picks one of three `ScanSearch` predicates by strategy and
 * direction mode; workers fill local lists and merge them under `range.lock`.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.AngleEstimator;
import com.aspose.barcode.internal.binarization.ExtremePoints;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.binarization.SegmentSampler;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CandidateFilter {

    /**
     * Scales moduleWidth/barHeight by the expected ratio and measures how far moduleWidth lies
     * from that. It returns true only when this distance exceeds both the absolute tolerance and
     * the relative tolerance (distance divided by the scaled ratio). Example: moduleWidth 4,
     * barHeight 2, expected 1 gives ratio 2 and distance 2 (relative 1). With tolerance 0.5 and
     * absoluteTolerance 1 the result is true.
     */
    public static boolean isWithinAspect(BarcodeCandidate bc, double expectedDimensionRatio, double tolerance, double absoluteTolerance) {
        double ratio = bc.moduleWidth / bc.barHeight;
        ratio = expectedDimensionRatio * ratio;
        double distance = MathUtil.abs(bc.moduleWidth - ratio);
        return (absoluteTolerance < distance) && (tolerance < (distance / ratio));
    }

    /**
     * Postal types pass with as few as 3 elements. Other candidates need at least `fo.minSegments`
     * elements and at least 1.5 × barHeight elements. Example: barHeight 4 with the default
     * minSegments of 4 requires 6 elements.
     */
    public static boolean isValidCandidate(BarcodeCandidate bc, FilterOptions fo) {
        if (DecodeType.isPostal(bc.type) && (3 <= bc.elements.size()))
            return true;
        return (fo.minSegments <= bc.elements.size()) && !(bc.elements.size() < (bc.barHeight * 1.5));
    }

    /**
     * The divisor must be nonzero, because the remainder is taken before the emptiness test. An
     * empty list or a size that is not a multiple of the divisor returns false.
     */
    public static boolean isConsistentGroup(int divisor, List<BarcodeCandidate> candidates) {
        if ((0 != (candidates.size() % divisor)) || (0 >= candidates.size()))
            return false;
        double totalWidth = 0;
        List<IntPoint> points = new ArrayList<>();
        for (int i = 0; i < candidates.size(); i++) {
            totalWidth += candidates.get(i).moduleWidth;
            points.add((candidates.get(i).startPoint.start).copy());
            points.add((candidates.get(i).startPoint.end).copy());
            points.add((candidates.get(i).endPoint.start).copy());
            points.add((candidates.get(i).endPoint.end).copy());
        }
        ExtremePoints ep = new ExtremePoints(points);
        Bounds rc = ep.toRect();
        // Diagonal of the bounding box of every candidate's four corner points.
        double imageDiagonal = MathUtil.sqrt((double) rc.width() * rc.width() + (double) rc.height() * rc.height());
        // Example: a 30×40 box has diagonal 50; with a first module width of 2 the threshold is
        // min(100, 60) = 60, so the summed module widths must exceed 60.
        double threshold = MathUtil.min(imageDiagonal * 2.0, imageDiagonal + candidates.get(0).moduleWidth * 5.0);
        return threshold < totalWidth;
    }

    /**
     * Keeps the candidates that pass `isValidCandidate`, in input order, in a new list.
     */
    public static List<BarcodeCandidate> filterValid(List<BarcodeCandidate> candidates, FilterOptions options) {
        List<BarcodeCandidate> result = new ArrayList();
        for (int i = 0; i < candidates.size(); i++) {
            BarcodeCandidate current = candidates.get(i);
            if (isValidCandidate(current, options))
                result.add(current);
        }
        return result;
    }

    /**
     * Keeps segments whose score is at least `minScore`.
     */
    public static List<ScanSegment> keepAboveThreshold(List<ScanSegment> segments, float minScore) {
        List<ScanSegment> result = new ArrayList();
        for (int i = 0; i < segments.size(); i++) {
            ScanSegment current = segments.get(i);
            if (!(current.score < minScore))
                result.add(current);
        }
        return result;
    }

    /**
     * Drops a segment only when it is both short (length/moduleSize below `maxRatio`) and weak
     * (score below `minScore`). Either condition alone keeps it. Example: ratio 3, maxRatio 5,
     * score 0.2, minScore 0.5 is dropped; the same ratio with score 0.6 stays.
     */
    public static List<ScanSegment> keepByRatio(List<ScanSegment> segments,
                                                float maxRatio, float minScore) {
        List<ScanSegment> result = new ArrayList();
        for (int i = 0; i < segments.size(); i++) {
            ScanSegment current = segments.get(i);
            if (!(((current.length / current.moduleSize) < maxRatio) && (current.score < minScore)))
                result.add(current);
        }
        return result;
    }

    /**
     * Drops a segment only when its length/moduleSize exceeds `maxRatio` and its score also
     * exceeds `maxScore`.
     */
    public static List<ScanSegment> filterMaxRatio(List<ScanSegment> segments, float maxRatio, float maxScore) {
        List<ScanSegment> result = new ArrayList();
        for (int i = 0; i < segments.size(); i++) {
            ScanSegment current = segments.get(i);
            if (!(((current.length / current.moduleSize) > maxRatio) && (current.score > maxScore)))
                result.add(current);
        }
        return result;
    }

    /**
     * The comparison uses `barHeight`. A candidate is removed only when it is below `minWidth` and
     * also scores below `minScore`.
     */
    public static List<BarcodeCandidate> filterByWidth(List<BarcodeCandidate> candidates, float minWidth, float minScore) {
        List<BarcodeCandidate> result = new ArrayList();

        for (int i = 0; i < candidates.size(); i++) {
            BarcodeCandidate current = candidates.get(i);
            if (!((current.barHeight < minWidth) && (current.score < minScore)))
                result.add(current);
        }
        return result;
    }

    /**
     * The support width is the shorter of the start edge and the end edge. The required width is
     * the smaller of the absolute span and the relative span times barHeight. Example:
     * minAbsoluteSpan 20, minEdgeLength 3 and barHeight 5 give min(20, 15) = 15, so both edges
     * must be at least 15 long.
     */
    public static boolean hasMatchingSpan(BarcodeCandidate candidate, float minEdgeLength, float minAbsoluteSpan) {
        double leadingEdge = GeometryUtils.distance(candidate.startPoint.start, candidate.startPoint.end);
        double trailingEdge = GeometryUtils.distance(candidate.endPoint.start, candidate.endPoint.end);
        double supportWidth = MathUtil.min(leadingEdge, trailingEdge);
        return (MathUtil.min(minAbsoluteSpan, (minEdgeLength * candidate.barHeight)) <= supportWidth);
    }

    /**
     * Takes the longer of the two side edges (start corner to start corner, end corner to end
     * corner) and the shorter of the start and end edges. It passes while the short edge stays
     * under twice the long one. Example: sides 10 and 12 allow cross edges shorter than 24.
     */
    public static boolean isSquarish(BarcodeCandidate candidate) {
        double leadingEdge = GeometryUtils.distance(candidate.startPoint.start, candidate.endPoint.start);
        double trailingEdge = GeometryUtils.distance(candidate.startPoint.end, candidate.endPoint.end);
        double longestEdge = MathUtil.max(leadingEdge, trailingEdge);

        double leadingEdge2 = GeometryUtils.distance(candidate.startPoint.start, candidate.startPoint.end);
        double trailingEdge2 = GeometryUtils.distance(candidate.endPoint.start, candidate.endPoint.end);
        double shortestEdge = MathUtil.min(leadingEdge2, trailingEdge2);

        return (shortestEdge < (longestEdge * 2.0));
    }

    /**
     * When both spans are zero, the same list instance is returned unfiltered.
     */
    public static List<BarcodeCandidate> filterBySpan(List<BarcodeCandidate> candidates, float minRelativeSpan, float minAbsoluteSpan) {
        if ((0 == minRelativeSpan) && (0 == minAbsoluteSpan))
            return candidates;
        List<BarcodeCandidate> result = new ArrayList();
        for (int i = 0; i < candidates.size(); i++) {
            if (hasMatchingSpan(candidates.get(i), minRelativeSpan, minAbsoluteSpan))
                result.add(candidates.get(i));
        }
        return result;
    }

    /**
     * Same as `refineCandidatesWithFlag` with the angle check enabled.
     */
    public static List<BarcodeCandidate> refineCandidates(ByteBitmap2 bitmap, List<BarcodeCandidate> candidates, float minCoverage, ScanSettings settings) {
        return refineCandidatesWithFlag(bitmap, candidates, minCoverage, settings, true);
    }

    /**
     * A zero coverage or `skipValidation` returns the input list itself. Otherwise the result is a
     * new list whose order depends on how the loop ranges merge, not on input order.
     */
    public static List<BarcodeCandidate> refineCandidatesWithFlag(ByteBitmap2 bitmap, List<BarcodeCandidate> candidates, float minCoverage, ScanSettings settings, boolean checkAngle) {
        if (0 == minCoverage)
            return candidates;
        if (settings.skipValidation)
            return candidates;
        return new ParallelRegionFilter(candidates, bitmap, minCoverage, checkAngle, settings.progressChecker).collectRegions();
    }

    /**
     * Candidates that pass `isSquarish` are then checked for orientation by `ParallelAngleFilter`.
     */
    public static List<BarcodeCandidate> refineShapes(ByteBitmap2 bitmap, List<BarcodeCandidate> candidates, ScanSettings settings) {
        if (settings.skipValidation)
            return candidates;
        return new ParallelShapeFilter(candidates, bitmap, true, settings.progressChecker).collectShapes();
    }

    /**
     * Rejects candidates whose corner quadrangle is under 200 in area, or whose first element's
     * direction differs from the perpendicular of `rotation` by more than 0.8976 rad. It then
     * projects the four corners onto a line at `rotation` through the first corner and requires
     * their extent to be at least barHeight × minCoverage. The candidate must have at least one
     * element. Example: barHeight 10 and minCoverage 3 require an extent of 30.
     */
    private static boolean passesDensityCheck(BarcodeCandidate candidate, float minCoverage) {
        Quadrangle qd = new Quadrangle(candidate.startPoint.start, candidate.startPoint.end, candidate.endPoint.end, candidate.endPoint.start);
        double qa = GeometryUtils.area(qd);
        if (qa < 200)
            return false;

        // Elements are expected to run across the rotation direction, so their angle is compared
        // against rotation plus a quarter turn.
        double angle1 = candidate.rotation + Math.PI / 2;
        LineFit lf = new LineFit(candidate.elements.get(0).startPoint, candidate.elements.get(0).endPoint);
        double angle2 = lf.getAngle();

        if (GeometryUtils.angleDifference(angle1, angle2) > 0.8975979010256552)
            return false;

        LineFit ls = GeometryUtils.lineFromAngleSafe(candidate.rotation, candidate.startPoint.start);

        Segment ln = GeometryUtils.extentOnLine(
                ls,
                new IntPoint[]{
                        candidate.startPoint.start, candidate.startPoint.end,
                        candidate.endPoint.start, candidate.endPoint.end
                }
        );

        double lineLen = GeometryUtils.segmentLength(ln);
        double min = candidate.barHeight * minCoverage;
        return min <= lineLen;
    }

    /**
     * Keeps candidates with a score of at least `minScore`; equal scores stay.
     */
    public static List<BarcodeCandidate> keepByConfidence(List<BarcodeCandidate> candidates, float minScore) {
        List<BarcodeCandidate> result = new ArrayList();
        for (int i = 0; i < candidates.size(); i++) {
            BarcodeCandidate current = candidates.get(i);
            if (minScore <= current.score)
                result.add(current);
        }
        return result;
    }

    /**
     * The minimum threshold is max(radius × barHeight, 150) minus 1. Example: radius 20 and
     * barHeight 10 give 200 − 1 = 199; radius 5 gives 150 − 1 = 149. The margin passed on is dim ×
     * barHeight + 1, so dim 0 still yields 1.
     */
    public static boolean matchesScanRange(BarcodeCandidate candidate, ByteBitmap2 bitmap, boolean forward, int radius, int dim) {
        float minThreshold = 150.0F;
        minThreshold = MathUtil.max(radius * candidate.barHeight, minThreshold);
        minThreshold = minThreshold - 1;
        int estimatedElements = ModuleCalculator.estimateModuleCountFor(20 * 2, candidate);

        return ScanSearch.checkMidpoint(
                candidate, bitmap,
                forward,
                (dim * candidate.barHeight) + 1,
                minThreshold,
                0.74F, estimatedElements
        );
    }

    /**
     * Both thresholds are floored at 150 and have nothing subtracted. Example: min 2, max 10 and
     * barHeight 30 give 150 (from 60) and 300.
     */
    public static boolean matchesRangeWithGradient(BarcodeCandidate candidate, ByteBitmap2 bitmap, boolean forward, int min, int max, int dim) {
        float minThreshold = 150.0F;

        minThreshold = MathUtil.max(min * candidate.barHeight, minThreshold);
        float maxThreshold = MathUtil.max(max * candidate.barHeight, 150.0F);

        int estimatedElements = ModuleCalculator.estimateModuleCountFor(20 * 2, candidate);
        return ScanSearch.isValidScan(
                candidate, bitmap,
                forward,
                (dim * candidate.barHeight) + 1,
                minThreshold, maxThreshold,
                estimatedElements
        );
    }

    /**
     * Computes the same values as `matchesRangeWithGradient` but delegates to
     * `ScanSearch.isValidPattern`.
     */
    public static boolean matchesRangeAlternate(BarcodeCandidate candidate, ByteBitmap2 bitmap, boolean forward, int min, int max, int dim) {
        float minThreshold = 150.0F;
        minThreshold = MathUtil.max(min * candidate.barHeight, minThreshold);
        float maxThreshold = MathUtil.max(max * candidate.barHeight, 150.0F);
        int estimatedElements = ModuleCalculator.estimateModuleCountFor(20 * 2, candidate);
        return ScanSearch.isValidPattern(
                candidate, bitmap,
                forward,
                (dim * candidate.barHeight) + 1,
                minThreshold, maxThreshold,
                estimatedElements
        );
    }

    /**
     * Uses `radius` as the minimum bound with strategy 0, so every candidate goes through
     * `matchesScanRange`. The token is polled with true before and after the scan.
     */
    public static List<BarcodeCandidate> scanCandidates(List<BarcodeCandidate> candidates, ByteBitmap2 bitmap, int mode, int radius, int dim, Cancelable cancelToken) {
        cancelToken.isCancelled(true);
        List<BarcodeCandidate> result = new ParallelCandidateScan(candidates, bitmap, radius, 0, dim, mode, 0, cancelToken).runFilter();
        cancelToken.isCancelled(true);
        return result;
    }

    public static List<BarcodeCandidate> scanCandidatesRange(List<BarcodeCandidate> candidates, ByteBitmap2 bitmap, int min, int max, int dim, int mode, int strategy, Cancelable cancelToken) {
        cancelToken.isCancelled(true);
        List<BarcodeCandidate> ret = new ParallelCandidateScan(candidates, bitmap, min, max, dim, mode, strategy, cancelToken).runFilter();
        cancelToken.isCancelled(true);
        return ret;
    }

    /**
     * Passes a dim of 0, so the scan margin becomes 1 for every candidate.
     */
    public static List<BarcodeCandidate> scanCandidatesShort(List<BarcodeCandidate> candidates, ByteBitmap2 bitmap, int min, int max, int mode, int strategy, Cancelable cancelToken) {
        return scanCandidatesRange(candidates, bitmap, min, max, 0, mode, strategy, cancelToken);
    }

    /**
     * The cap is 150 by default, 200 for LOW quality and 35 for HIGH. When the list is longer than
     * the cap, the input list is sorted in place by corner area × score, largest first, and cut to
     * the cap through its sublist view, so it must be mutable. Example: 180 candidates at default
     * quality leave the 150 best. A list exactly at the cap is still sorted.
     */
    public static List<BarcodeCandidate> limitCandidates(List<BarcodeCandidate> candidates, ScanSettings settings) {
        int limit = 150;
        switch (settings.barcodeQuality) {
            case LOW:
                limit = 200;
                break;
            case HIGH:
                limit = 35;
                break;
        }

        if (limit > candidates.size())
            return candidates;

        Comparator comparer = (a, b) -> {
            double k1 = computeArea((BarcodeCandidate) a) * ((BarcodeCandidate) a).score;
            double k2 = computeArea((BarcodeCandidate) b) * ((BarcodeCandidate) b).score;
            // The negated sign orders candidates from the highest product to the lowest.
            return -MathUtil.sign(k1 - k2);
        };

        candidates.sort(comparer);

        List<BarcodeCandidate> truncated = candidates.subList(limit, candidates.size());
        truncated.clear();
        return candidates;
    }

    /**
     * Removes candidates with barHeight ≥ 10 and score > 0.9 and keeps all others.
     * `skipValidation` returns the input list itself.
     */
    public static List<BarcodeCandidate> dropSparseOutliers(List<BarcodeCandidate> candidates, ScanSettings settings) {
        if (settings.skipValidation)
            return candidates;
        List<BarcodeCandidate> ret = new ArrayList();
        for (int i = 0; i < candidates.size(); i++) {
            if ((candidates.get(i).barHeight >= 10) && (candidates.get(i).score > 0.9)) {
            } else {
                ret.add(candidates.get(i));
            }
        }
        return ret;
    }

    /**
     * The corners are listed in boundary order (start-start, end-start, end-end, start-end) so the
     * quadrilateral does not self-cross.
     */
    private static double computeArea(BarcodeCandidate candidate) {
        Quadrilateral quad = new Quadrilateral(candidate.startPoint.start, candidate.endPoint.start, candidate.endPoint.end, candidate.startPoint.end);
        return GeometryUtils.quadrilateralArea(quad);
    }

    /**
     * Returns true at once when the segment starts at run 0. Otherwise it walks runs away from
     * `firstBar` (backward when `isValid` is false, forward when true), summing white (color low
     * byte 0) and black lengths. The walk stops once the total reaches the segment's horizontal
     * extent in modules times `max`. The white share (when `seg.valid` is true) or the black share
     * must reach `ratio`.
     */
    public static boolean hasEnoughContrast(ScanSegment seg, List<RunList.BarcodeRecord> codes, boolean isValid, float max, float ratio) {
        if (0 == seg.firstBar)
            return true;

        float maxLength = ((float) MathUtil.abs(seg.startPoint.getX() - seg.endPoint.getX()) / seg.moduleSize) * max;

        int whiteLength = 0;
        int blackLength = 0;

        if (!isValid) {
            for (int i = seg.firstBar - 1; (0 <= i) && !(maxLength <= (whiteLength + blackLength)); i--)
                if (0 == (codes.get(i).color & 0xFF))
                    whiteLength += codes.get(i).length;
                else
                    blackLength += codes.get(i).length;
        } else {
            for (int i = seg.firstBar + 1; (i < codes.size()) && !(maxLength <= (whiteLength + blackLength)); i++)
                if (0 == (codes.get(i).color & 0xFF))
                    whiteLength += codes.get(i).length;
                else
                    blackLength += codes.get(i).length;
        }

        if (0 < whiteLength + blackLength) {
            // Example: 6 white and 2 black pixels with `seg.valid` true give 0.75, which fails a
            // ratio of 0.8. If no run was read, the segment passes.
            float score = (seg.valid) ? ((float) whiteLength / (whiteLength + blackLength)) : ((float) blackLength / (whiteLength + blackLength));
            if (score < ratio)
                return false;
        }
        return true;
    }

    /**
     * Keeps segments whose `startIndex` has the same remainder as `value`. Example: value 7 and
     * modulo 3 give target 1, keeping indices 1, 4, 7 and so on. A negative startIndex yields a
     * negative remainder and never matches a positive target. `modulo` must be nonzero.
     */
    public static List<ScanSegment> filterByModulo(List<ScanSegment> segments, int value, int modulo) {
        List<ScanSegment> result = new ArrayList();
        int target = value % modulo;
        for (int i = 0; i < segments.size(); i++) {
            ScanSegment current = segments.get(i);
            if (target == current.startIndex % modulo)
                result.add(current);
        }
        return result;
    }

    /**
     * Keeps the first of each group of matching candidates in input order. Kept candidates are
     * grouped by `code`, so each candidate is compared only with earlier kept ones sharing its
     * code. Checking a candidate sorts the element lists of both candidates in place.
     */
    public static List<BarcodeCandidate> removeDuplicates(List<BarcodeCandidate> candidates) {
        List<BarcodeCandidate> result = new ArrayList<>();
        Map<Integer, List<BarcodeCandidate>> byCode = new HashMap<>();
        for (int i = 0; i < candidates.size(); i++) {
            BarcodeCandidate current = candidates.get(i);
            if (!isDuplicate(byCode, current)) {
                result.add(current);
                List<BarcodeCandidate> group = byCode.get(current.code);
                if (group == null) {
                    group = new ArrayList<>();
                    byCode.put(current.code, group);
                }
                group.add(current);
            }
        }
        return result;
    }

    /**
     * Two candidates match when type, code and element count agree and their sorted segments share
     * the same end point objects.
     */
    static protected boolean isDuplicate(Map<Integer, List<BarcodeCandidate>> dictionary, BarcodeCandidate candidate) {
        List<BarcodeCandidate> group = dictionary.get(candidate.code);
        if (group == null)
            return false;
        for (int i = 0; i < group.size(); i++) {
            BarcodeCandidate member = group.get(i);
            if (!((member.type == candidate.type) && (member.code == candidate.code) && (member.elements.size() == candidate.elements.size())))
                continue;
            if (sameSegments(member.elements, candidate.elements))
                return true;
        }
        return false;
    }

    /**
     * Both lists are sorted in place by end point x and then y, so the candidates' element order
     * changes as a side effect. End points are then compared by reference, so equal coordinates
     * held in different objects do not match.
     */
    private static boolean sameSegments(List<ScanSegment> elements, List<ScanSegment> others) {
        if (elements.size() != others.size())
            return false;
        elements.sort((a, b) -> {
            if (a.endPoint.getX() != b.endPoint.getX())
                return MathUtil.sign(a.endPoint.getX() - b.endPoint.getX());
            return MathUtil.sign(a.endPoint.getY() - b.endPoint.getY());
        });
        others.sort(new Comparator<ScanSegment>() {
            public int compare(ScanSegment a, ScanSegment b) {
                if (a.endPoint.getX() != b.endPoint.getX())
                    return MathUtil.sign(a.endPoint.getX() - b.endPoint.getX());
                return MathUtil.sign(a.endPoint.getY() - b.endPoint.getY());
            }
        });
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).endPoint != others.get(i).endPoint)
                return false;
        }
        return true;
    }

    /**
     * Widens the scale-based band by the margins: the low bound never exceeds base − maxMargin and
     * the high bound is never below base + maxMargin. Example: base 10, scales 0.5 and 1.5,
     * margins 2 and 4 give min(max(5, 8), 6) = 6 and max(min(15, 12), 14) = 14.
     */
    public static List<ScanSegment> selectInBand(
            List<ScanSegment> segments, float rangeSize, float baseModuleSize,
            float bottomScale, float topScale, float minMargin, float maxMargin
    ) {

        float minValue = MathUtil.min(
                MathUtil.max(baseModuleSize * bottomScale, baseModuleSize - minMargin),
                baseModuleSize - maxMargin
        );

        float maxValue = MathUtil.max(
                MathUtil.min(baseModuleSize * topScale, baseModuleSize + minMargin),
                baseModuleSize + maxMargin
        );

        return selectByScaledRatio(segments, rangeSize, minValue, maxValue);
    }

    /**
     * Narrows the scale window to at most 2 below and 3 above the base, applied to raw segment
     * length. Example: base 10 with scales 0.5 and 1.5 gives [max(5, 8), min(15, 13)] = [8, 13].
     */
    public static List<ScanSegment> selectByRatioWindow(List<ScanSegment> segments, float baseModuleSize, float bottomScale, float topScale) {
        return selectByLength(
                segments,
                MathUtil.max(baseModuleSize * bottomScale, baseModuleSize - 2),
                MathUtil.min(baseModuleSize * topScale, baseModuleSize + 3)
        );
    }

    /**
     * Keeps segments whose length/moduleSize × factor lies in [min, max], both ends inclusive.
     */
    public static List<ScanSegment> selectByScaledRatio(List<ScanSegment> candidates, float factor, float min, float max) {
        List<ScanSegment> result = new ArrayList();
        for (int i = 0; i < candidates.size(); i++) {
            ScanSegment current = candidates.get(i);
            float computedFactor = current.length / current.moduleSize;
            computedFactor = computedFactor * factor;
            if (computedFactor < min) continue;
            if (max < computedFactor) continue;
            result.add(current);
        }
        return result;
    }

    /**
     * Keeps segments whose length lies in [min, max], both ends inclusive.
     */
    public static List<ScanSegment> selectByLength(List<ScanSegment> candidates, float min, float max) {
        List<ScanSegment> result = new ArrayList();
        for (int i = 0; i < candidates.size(); i++) {
            ScanSegment current = candidates.get(i);
            if (current.length < min) continue;
            if (max < current.length) continue;
            result.add(current);
        }
        return result;
    }

    /**
     * The angle of each candidate comes from its end edge when that edge is longer than `epsilon`,
     * and otherwise from `rotation`. Previous frames are kept when their angle is within a quarter
     * turn of the current frame's angle.
     */
    static List<BarcodeCandidate> filterByAngle(BarcodeCandidate currentFrame, List<BarcodeCandidate> previousFrames, double epsilon) {
        double lineAngle;
        if (GeometryUtils.distance(currentFrame.endPoint.start, currentFrame.endPoint.end) > epsilon) {
            LineFit lf = new LineFit(currentFrame.endPoint.start, currentFrame.endPoint.end);
            lineAngle = lf.getAngle();
        } else
            lineAngle = currentFrame.rotation;
        double lineAngle2;
        List<BarcodeCandidate> result = new ArrayList();
        for (int i = 0; i < previousFrames.size(); i++) {
            if (GeometryUtils.distance(previousFrames.get(i).endPoint.start, previousFrames.get(i).endPoint.end) > epsilon) {
                LineFit lf = new LineFit(previousFrames.get(i).endPoint.start, previousFrames.get(i).endPoint.end);
                lineAngle2 = lf.getAngle();
            } else
                lineAngle2 = previousFrames.get(i).rotation;

            if (GeometryUtils.angleDifference(lineAngle2, lineAngle) < 0.25 * Math.PI)
                result.add(previousFrames.get(i));
        }
        return result;
    }

    /**
     * Drops only candidates that are tiny (barHeight ≤ 1), high scoring (≥ 0.9) and have at most 3
     * elements.
     */
    static List<BarcodeCandidate> keepNonTiny(List<BarcodeCandidate> candidates) {
        List<BarcodeCandidate> ret = new ArrayList();
        for (int i = 0; i < candidates.size(); i++) {
            if ((candidates.get(i).barHeight <= 1) && (candidates.get(i).score >= 0.9) && (candidates.get(i).elements.size() <= 3)) {
            } else {
                ret.add(candidates.get(i));
            }
        }
        return ret;
    }

    /**
     * Default element minimum read by `isValidCandidate`.
     */
    static class FilterOptions {
        public int minSegments = 4;
    }

    /**
     * Each registered name maps to the same value as its int constant.
     */
    static final class WhiteMode extends EnumBase {
        public static final int WHITE_STRICTLY = 0;
        public static final int WHITE_OR_GRADIENT = 1;
        public static final int WHITE_WITH_GRADIENT = 2;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(WhiteMode.class, Integer.class) {
                {
                    this.addConstant("WhiteStrictly", 0x0L);
                    this.addConstant("WhiteOrGradient", 0x1L);
                    this.addConstant("WhiteWithGradient", 0x2L);
                }
            });
        }

        private WhiteMode() {
        }
    }

    public static final class ScanDirection extends EnumBase {
        public static final int NONE = 0;
        public static final int ANY = 1;
        public static final int FORWARD = 2;
        public static final int BACKWARD = 3;
        public static final int BOTH = 4;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(ScanDirection.class, Integer.class) {
                {
                    this.addConstant("None", 0x0L);
                    this.addConstant("Any", 0x1L);
                    this.addConstant("Forward", 0x2L);
                    this.addConstant("Backward", 0x3L);
                    this.addConstant("Both", 0x4L);
                }
            });
        }

        private ScanDirection() {
        }
    }

    /**
     * Keeps candidates whose rotation agrees with the dominant gradient direction measured inside
     * their corner area.
     */
    private static class ParallelAngleFilter implements LoopBody {
        private List<BarcodeCandidate> candidates;
        private ByteBitmap2 context;
        private Cancelable cancelToken;

        private List<BarcodeCandidate> result;

        public ParallelAngleFilter(List<BarcodeCandidate> candidates, ByteBitmap2 gradient, Cancelable cancelToken) {
            this.candidates = candidates;
            this.context = gradient;
            this.cancelToken = cancelToken;
        }

        /**
         * A null bitmap yields an empty list, so no candidate passes.
         */
        public final List<BarcodeCandidate> collectAngled() {
            result = new ArrayList<BarcodeCandidate>();
            if (context == null)
                return result;
            ParallelLoop.INSTANCE.invoke(candidates.size(), this);
            return result;
        }

        @Override
        public final void run(LoopRange range) {
            List<BarcodeCandidate> localGood = new ArrayList<BarcodeCandidate>();
            // When cancellation is seen the loop stops early, but the candidates already accepted
            // are still merged.
            for (int i = range.start; (i < candidates.size()) && !cancelToken.isCancelled(false); i += range.step) {
                BarcodeCandidate currentFrame = candidates.get(i);
                LineFit extremes = GeometryUtils.lineFromAngleSafe(
                        currentFrame.rotation,
                        currentFrame.startPoint.start
                );

                LineFit extremesBase = GeometryUtils.lineFromAngleSafe(
                        currentFrame.rotation,
                        currentFrame.endPoint.start
                );

                // The two extents on parallel lines through the start and end corners form
                // opposite sides; 30 sampled segments are taken between them.
                Segment ln = GeometryUtils.extentOnLine(
                        extremes,
                        new IntPoint[]{
                                currentFrame.startPoint.start, currentFrame.startPoint.end,
                                currentFrame.endPoint.start, currentFrame.endPoint.end
                        }
                );

                Segment br = GeometryUtils.extentOnLine(
                        extremesBase,
                        new IntPoint[]{
                                currentFrame.startPoint.start, currentFrame.startPoint.end,
                                currentFrame.endPoint.start, currentFrame.endPoint.end
                        }
                );

                List<Segment2> segments = SegmentSampler.samplePairs(
                        new Segment2(ln),
                        new Segment2(br),
                        30
                );

                if (0 < segments.size()) {
                    // Four gradient moments are accumulated over every sampled line before one
                    // angle is estimated.
                    float[] momentums = new float[4];

                    // gradient moments along every sampled line across the candidate
                    for (int j = 0; j < segments.size(); j++) {
                        List<IntPoint> points = LineSampler.linePoints(segments.get(j).start, segments.get(j).end);
                        AngleEstimator.accumulateGradients(points, this.context, momentums);
                    }

                    double angle = AngleEstimator.estimateAngle(momentums);
                    angle = -AngleEstimator.principalAngle(angle);

                    // A candidate with no sampled segments never reaches this test and is dropped.
                    if (GeometryUtils.angleDifference(currentFrame.rotation, angle) < 0.3141592653589793)
                        localGood.add(currentFrame);
                }
            }

            // The shared result list is only appended under the loop's lock.
            synchronized (range.lock) {
                this.result.addAll(localGood);
            }
        }
    }

    /**
     * Span-passing candidates go straight to `result`; density-passing ones collect in `passed`
     * and must also pass the angle filter when `checkAngle` is set.
     */
    private static class ParallelRegionFilter implements LoopBody {
        private List<BarcodeCandidate> candidates;
        private ByteBitmap2 context;
        private float threshold;
        private boolean checkAngle;
        private List<BarcodeCandidate> passed;
        private Cancelable cancelToken;
        private List<BarcodeCandidate> result;

        public ParallelRegionFilter(List<BarcodeCandidate> candidates, ByteBitmap2 gradient, float threshold, boolean checkAngle, Cancelable cancelToken) {
            this.candidates = candidates;
            this.context = gradient;
            this.checkAngle = checkAngle;
            this.threshold = threshold;
            this.cancelToken = cancelToken;
        }

        public final List<BarcodeCandidate> collectRegions() {
            // Both lists are recreated on each call before the parallel loop fills them.
            result = new ArrayList<BarcodeCandidate>();
            passed = new ArrayList<BarcodeCandidate>();
            ParallelLoop.INSTANCE.invoke(candidates.size(), this);

            if (this.checkAngle == true) {
                ParallelAngleFilter af = new ParallelAngleFilter(passed, context, cancelToken);
                result.addAll(af.collectAngled());
            } else
                result.addAll(passed);

            return result;
        }

        @Override
        public final void run(LoopRange range) {
            List<BarcodeCandidate> localGood = new ArrayList<BarcodeCandidate>();
            List<BarcodeCandidate> localPassed = new ArrayList<BarcodeCandidate>();

            for (int i = range.start; (i < candidates.size()) && !cancelToken.isCancelled(false); i += range.step) {
                BarcodeCandidate currentFrame = candidates.get(i);
                // Missing corners are computed first, because every geometric test below reads
                // them.
                if (currentFrame.startPoint == null)
                    CandidateCorners.refine(currentFrame, context, 0);

                // A candidate is tested for density only when the span test fails.
                if (hasMatchingSpan(currentFrame, threshold, 0))
                    localGood.add(currentFrame);
                else if (passesDensityCheck(currentFrame, threshold))
                    localPassed.add(currentFrame);
            }

            synchronized (range.lock) {
                this.result.addAll(localGood);
                this.passed.addAll(localPassed);
            }
        }
    }

    private static class ParallelShapeFilter implements LoopBody {
        private List<BarcodeCandidate> candidates;
        private ByteBitmap2 context;
        private boolean checkAngle;
        private List<BarcodeCandidate> matched;
        private Cancelable cancelToken;

        private List<BarcodeCandidate> result;

        public ParallelShapeFilter(List<BarcodeCandidate> candidates, ByteBitmap2 gradient, boolean checkAngle, Cancelable cancelToken) {
            this.candidates = candidates;
            this.context = gradient;
            this.checkAngle = checkAngle;
            this.cancelToken = cancelToken;
        }

        /**
         * Squarish candidates collect in `matched` and are angle-filtered when `checkAngle` is
         * set.
         */
        public final List<BarcodeCandidate> collectShapes() {
            result = new ArrayList<BarcodeCandidate>();
            matched = new ArrayList<BarcodeCandidate>();
            ParallelLoop.INSTANCE.invoke(candidates.size(), this);

            if (this.checkAngle == true) {
                ParallelAngleFilter af = new ParallelAngleFilter(matched, context, cancelToken);
                result.addAll(af.collectAngled());
            } else
                result.addAll(matched);

            return result;
        }

        @Override
        public final void run(LoopRange range) {
            List<BarcodeCandidate> localGood = new ArrayList<BarcodeCandidate>();
            List<BarcodeCandidate> localMatched = new ArrayList<BarcodeCandidate>();

            for (int i = range.start; (i < candidates.size()) && !cancelToken.isCancelled(false); i += range.step) {
                BarcodeCandidate currentFrame = candidates.get(i);
                if (currentFrame.startPoint == null)
                    CandidateCorners.refine(currentFrame, context, 0);

                if (isSquarish(currentFrame))
                    localMatched.add(currentFrame);
            }

            synchronized (range.lock) {
                this.result.addAll(localGood);
                this.matched.addAll(localMatched);
            }
        }
    }

    /**
     * Works on its own copy of the candidate list, so the caller's list is not read or changed
     * during the loop.
     */
    protected static class ParallelCandidateScan implements LoopBody {
        protected List<BarcodeCandidate> candidates;
        protected ByteBitmap2 context;
        protected int minBound;
        protected int maxBound;
        protected int margin;
        protected int mode = 0;
        protected int strategy = 0;
        protected Cancelable cancelToken;

        public List<BarcodeCandidate> accepted = new ArrayList<>();

        public ParallelCandidateScan(List<BarcodeCandidate> candidates, ByteBitmap2 context, int min, int max, int dim, int mode, int strategy, Cancelable cancelToken) {
            this.candidates = new ArrayList<BarcodeCandidate>();
            this.candidates.addAll(candidates);
            this.context = context;
            this.minBound = min;
            this.maxBound = max;
            this.margin = dim;
            this.mode = mode;
            this.strategy = strategy;
            this.cancelToken = cancelToken;
        }

        /**
         * An empty input gives an empty list. Mode 0 returns the unfiltered internal copy.
         */
        public List<BarcodeCandidate> runFilter() {
            this.cancelToken.isCancelled(true);
            this.accepted = new ArrayList<>();

            if (this.candidates.size() <= 0)
                return this.accepted;

            if (this.mode == 0)
                return candidates;

            int count = this.candidateCount();
            ParallelLoop.INSTANCE.invoke(count, this);

            this.cancelToken.isCancelled(true);
            return this.accepted;
        }

        /**
         * Loop size handed to `ParallelLoop`; subclasses can override it.
         */
        protected int candidateCount() {
            return this.candidates.size();
        }

        @Override
        public void run(LoopRange range) {
            // Mode 1 tries both directions and mode 2 only forward; any other nonzero mode scans
            // backward only.
            boolean useForward = this.mode == 2;
            boolean useEither = this.mode == 1;

            List<BarcodeCandidate> list = new ArrayList<>();
            for (int i = range.start; i < this.candidates.size(); i += range.step) {
                // On cancellation this range returns without merging anything it accepted.
                if (this.cancelToken.isCancelled(true)) {
                    return;
                } else {
                    BarcodeCandidate currentCandidate = this.candidates.get(i);
                    if (currentCandidate.startPoint == null)
                        CandidateCorners.refine(currentCandidate, this.context, 0);
                    boolean condition = false;
                    // Strategy 1 uses the gradient range check and strategy 2 the pattern check;
                    // any other value uses `matchesScanRange` with `minBound` as its radius, and
                    // ignores `maxBound`.
                    switch (this.strategy) {
                        case 1:
                            if (useEither) {
                                condition = CandidateFilter.matchesRangeWithGradient(currentCandidate, this.context, true, this.minBound, this.maxBound, this.margin) ||
                                        CandidateFilter.matchesRangeWithGradient(currentCandidate, this.context, false, this.minBound, this.maxBound, this.margin);
                            } else
                                condition = CandidateFilter.matchesRangeWithGradient(currentCandidate, this.context, useForward, this.minBound, this.maxBound, this.margin);
                            break;

                        case 2:
                            if (useEither) {
                                condition = CandidateFilter.matchesRangeAlternate(currentCandidate, this.context, true, this.minBound, this.maxBound, this.margin) || CandidateFilter.matchesRangeAlternate(currentCandidate, this.context, false, this.minBound, this.maxBound, this.margin);
                            } else
                                condition = CandidateFilter.matchesRangeAlternate(currentCandidate, this.context, useForward, this.minBound, this.maxBound, this.margin);
                            break;

                        default:
                            if (useEither) {
                                condition = CandidateFilter.matchesScanRange(currentCandidate, this.context, true, this.minBound, this.margin) || CandidateFilter.matchesScanRange(currentCandidate, this.context, false, this.minBound, this.margin);
                            } else
                                condition = CandidateFilter.matchesScanRange(currentCandidate, this.context, useForward, this.minBound, this.margin);
                            break;
                    }

                    if (condition)
                        list.add(currentCandidate);
                }
            }

            // A cancellation seen after the loop also discards this range's accepted candidates.
            if (this.cancelToken.isCancelled(true))
                return;
            else {
                synchronized (range.lock) {
                    this.accepted.addAll(list);
                }
            }
        }
    }
}
