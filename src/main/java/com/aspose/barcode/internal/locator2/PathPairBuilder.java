/*
 * Traces two families of lines across a convex hull over a bitmap: one family at the given angle
 * and one at that angle plus a right angle. The pair is returned only if every line of one family
 * has an intersection with every line of the other. buildPathPair sizes each walk from the
 * region's half-diagonals, and traceHalf walks outward from the region origin in both directions
 * through walkContour. Each step cuts a chord with the hull (probe), refines it against runs of
 * value 0 sampled from the bitmap (refinePoint, filterCandidates, findChordMidpoint), and moves on
 * to the next ray with nextPoint. The cancellation token is checked between stages.
 */
package com.aspose.barcode.internal.locator2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarize.ScanLineUtils;
import com.aspose.barcode.internal.binarization.ConvexHull;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.tuples.Candidate;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.util.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PathPairBuilder {
    public static Pair<List<LineFit>, List<LineFit>> buildPathPair(ByteBitmap2 original, ScanRegion region, double angle, ConvexHull tracer, Cancelable cancellationToken) {
        return buildPathPair(original, region, angle, tracer, cancellationToken, false);
    }

    /**
     * Returns null when there is no hull, when either half fails to trace, or when some pair of
     * lines from the two halves has no intersection.
     */
    public static Pair<List<LineFit>, List<LineFit>> buildPathPair(ByteBitmap2 original, ScanRegion region, double angle, ConvexHull tracer, Cancelable cancellationToken, boolean shouldSnapToGrid) {
        if (tracer == null) {
            return null;
        }

        // Law of cosines for a parallelogram with sides length1 and length2 at this angle. For
        // example, 3 and 4 at pi/3 give half-diagonals sqrt(37)/2 ≈ 3.04 and sqrt(13)/2 ≈ 1.80; at
        // pi/2 both are 2.5.
        double maxDistance = region.angle2 - region.angle1;
        double halfRegionDiagonal1 = MathUtil.sqrt(
                region.length1 * region.length1 + region.length2 * region.length2 +
                        2 * region.length2 * region.length1 * MathUtil.cos(maxDistance)
        ) / 2.0;
        double halfRegionDiagonal2 = MathUtil.sqrt(
                region.length1 * region.length1 + region.length2 * region.length2 -
                        2 * region.length2 * region.length1 * MathUtil.cos(maxDistance)
        ) / 2.0;

        cancellationToken.isCancelled(true);
        // The two halves swap the half-diagonals: each one uses one as its step and the other as
        // its chord threshold.
        List<LineFit> leftPath = traceHalf(original, tracer, region, angle, halfRegionDiagonal2, halfRegionDiagonal1, cancellationToken, shouldSnapToGrid);
        cancellationToken.isCancelled(true);
        List<LineFit> rightPath = traceHalf(original, tracer, region, angle + Math.PI / 2.0, halfRegionDiagonal1, halfRegionDiagonal2, cancellationToken, shouldSnapToGrid);

        if (leftPath == null || rightPath == null) {
            return null;
        }

        cancellationToken.isCancelled(true);
        // Parallel lines would leave gaps in the grid, so a single missing intersection rejects
        // the whole result.
        if (!allIntersect(leftPath, rightPath)) {
            return null;
        }

        return new Pair<>(leftPath, rightPath);
    }

    private static List<LineFit> traceHalf(ByteBitmap2 original, ConvexHull tracer, ScanRegion region, double rayAngle, double traceCount, double maxTraceCount, Cancelable cancellationToken) {
        return traceHalf(original, tracer, region, rayAngle, traceCount, maxTraceCount, cancellationToken, false);
    }

    /**
     * Both walks start from the same ray through the origin with no previous chord, so they both
     * produce the same first ray.
     */
    private static List<LineFit> traceHalf(ByteBitmap2 original, ConvexHull tracer, ScanRegion region, double rayAngle, double traceCount, double maxTraceCount, Cancelable cancellationToken, boolean shouldSnapToGrid) {
        List<LineFit> result = new ArrayList<>();
        double maxP1mP2 = 10000.0;

        LineFit startRay = GeometryUtils.lineFromAngleSafe(rayAngle, region.origin);
        // A point 10000 units along the start ray serves only as a far reference point that tells
        // nextPoint which way is forward and which is backward.
        PointF startPos = GeometryUtils.pointsOnLine(maxP1mP2, GeometryUtils.normalizeAngle(startRay.getAngle()), IntPoint.toPointF(region.origin)).start;

        cancellationToken.isCancelled(true);
        List<LineFit> part1 = walkContour(original, rayAngle, region.origin, startPos, true, tracer, traceCount, maxTraceCount, shouldSnapToGrid, cancellationToken);
        // walkContour never returns an empty list, so in practice this only guards against null.
        if (part1 == null || part1.size() == 0) {
            return null;
        }

        // After reversing, the first walk runs from its far end toward the origin. Its last entry
        // is the origin ray, which part2 supplies again, so it is dropped to keep it from
        // appearing twice.
        Collections.reverse(part1);
        part1.remove(part1.size() - 1);
        result.addAll(part1);

        cancellationToken.isCancelled(true);
        List<LineFit> part2 = walkContour(original, rayAngle, region.origin, startPos, false, tracer, traceCount, maxTraceCount, shouldSnapToGrid, cancellationToken);
        if (part2 == null) {
            return null;
        }

        result.addAll(part2);

        return result;
    }

    /**
     * Checks every left/right combination, so the cost is left.size() times right.size(). It
     * returns false on the first pair for which intersectLines gives null.
     */
    private static boolean allIntersect(List<LineFit> left, List<LineFit> right) {
        for (int i = 0; i < left.size(); i++) {
            for (int j = 0; j < right.size(); j++) {
                if (GeometryUtils.intersectLines(left.get(i), right.get(j)) == null) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Appends up to 200 refined rays, walking one way from origin. Each ray's chord must be long
     * enough for probe, and successive rays may turn only slightly. One failed refinement is
     * bridged by reusing the current ray; a second failure in a row ends the walk.
     */
    private static List<LineFit> walkContour(ByteBitmap2 original, double rayAngle, IntPoint origin,
                                             PointF startRefPoint, boolean reverseDirection,
                                             ConvexHull outerPoints, double traceCount,
                                             double maxTraceCount, boolean shouldSnapToGrid, Cancelable token) {
        List<LineFit> result = new ArrayList<>();
        int maxPathLength = 200;
        boolean flagMissingOneHalf = false;
        double startRayAngle = rayAngle;
        double prevRayLength = 0.0;
        LineFit currentRay = GeometryUtils.lineFromAngleSafe(rayAngle, origin);
        while (true) {
            if (result.size() >= maxPathLength) {
                break;
            }

            token.isCancelled(true);

            // prevRayLength is 0 on the first pass, so only the absolute length limit in probe
            // applies then.
            Segment rayIntersection = probe(original, currentRay, outerPoints, traceCount, maxTraceCount, prevRayLength);
            if (rayIntersection == null) {
                break;
            }

            // The candidate window around each chord end is traceCount/6, which refinePoint raises
            // to at least 10 pixels.
            LineFit newRay = refinePoint(original, rayIntersection, traceCount / 6.0, maxTraceCount, token);
            if (newRay == null) {
                if (flagMissingOneHalf) {
                    break;
                }

                flagMissingOneHalf = true;
                newRay = currentRay;
            } else {
                flagMissingOneHalf = false;
            }

            // Если граница не гладкая
            if (GeometryUtils.angleDifference(startRayAngle, newRay.getAngle()) > 0.2243994752564138) {
                // The limit equals pi/14, about 12.9 degrees, measured between the previous
                // accepted ray and the new one.
                break;
            }

            // The chord is re-cut along the refined ray, so the stored length and the next step's
            // midpoint follow the refined line rather than the probe ray.
            rayIntersection = probe(original, newRay, outerPoints, traceCount, maxTraceCount, prevRayLength);
            if (rayIntersection == null) {
                break;
            }

            startRayAngle = newRay.getAngle();
            prevRayLength = GeometryUtils.distance(rayIntersection.start, rayIntersection.end);
            currentRay = nextPoint(rayAngle, newRay, shouldSnapToGrid, rayIntersection, traceCount, startRefPoint, reverseDirection);
            result.add(newRay);
        }
        if (result.size() == 0) {
            return null;
        }

        // the last entry only repeats the previous ray
        if (flagMissingOneHalf == true) {
            result.remove(result.size() - 1);
        }

        return result;
    }

    /**
     * With snapping on, every ray in this walk keeps angle 0 or pi/2, whichever is nearer
     * rayAngle. Otherwise it follows the refined ray's angle. The next ray passes through a point
     * traceCount away from the chord midpoint; pointOnLine uses startRefPoint and reverseDirection
     * to choose the side.
     */
    private static LineFit nextPoint(double rayAngle, LineFit newRay, boolean shouldSnapToGrid, Segment rayIntersection, double traceCount, PointF startRefPoint, boolean reverseDirection) {
        double fixedAngle = shouldSnapToGrid ?
                (GeometryUtils.angleDifference(rayAngle, 0) < GeometryUtils.angleDifference(rayAngle, Math.PI / 2.0)) ? 0.0 : Math.PI / 2.0
                : newRay.getAngle();

        PointF currentRayCenter = GeometryUtils.midpoint(rayIntersection.start, rayIntersection.end);
        LineFit baseRay = GeometryUtils.lineFromAngle(fixedAngle, currentRayCenter);
        PointF newRayPoint = GeometryUtils.pointOnLine(baseRay, traceCount, currentRayCenter, startRefPoint, reverseDirection);

        return GeometryUtils.lineFromAngleSafe(fixedAngle, newRayPoint);

    }

    /**
     * Scores every line between pixels sampled around the two chord ends and picks the best pair.
     * It then tries to fit a line through midpoints of runs of value 0 along that pair; if that
     * fails, it falls back to the pair itself. Returns null only when no pair has any run of value
     * 0.
     */
    private static LineFit refinePoint(ByteBitmap2 original, Segment initValue, double traceCount, double maxTraceCount, Cancelable token) {
        double rayAngle = new LineFit(initValue.start, initValue.end).getAngle();

        // Line sampling
        double verticalStep = MathUtil.max(traceCount, 10);
        // Both pixel lists lie along the chord's own direction, centred on its endpoints.
        List<IntPoint> rayPoints = sampleCurve(rayAngle, initValue.start.copy(), verticalStep);
        List<IntPoint> rayPoints2 = sampleCurve(rayAngle, initValue.end.copy(), verticalStep);

        // Find all candidates
        List<Candidate<Double, Double, Integer, Integer, Integer>> candidates =
                collectCandidates(original, rayPoints, rayPoints2, maxTraceCount, token);

        if (candidates.size() == 0) {
            return null;
        }

        // filterCandidates sorts and trims the list in place. Because the list is non-empty here,
        // at least one candidate survives.
        var resultCandidates = filterCandidates(candidates);

        // choose the closest
        int resultIndex = selectClosest(resultCandidates);

        LineFit line = findChordMidpoint(
                original,
                rayPoints.get((int) resultCandidates.get(resultIndex).indexA).copy(),
                rayPoints2.get((int) resultCandidates.get(resultIndex).indexB).copy(),
                maxTraceCount);
        if (line != null) {
            return line;
        }
        // Fallback: the raw line between the chosen sample points.
        return new LineFit(rayPoints.get((int) resultCandidates.get(resultIndex).indexA),
                rayPoints2.get((int) resultCandidates.get(resultIndex).indexB));
    }

    /**
     * Each run of value 0 along the chosen line is measured from its centre out to a sample of
     * 0xFF on both sides, and the midpoint of those two boundaries is recorded. Runs that reach no
     * 0xFF on either side are skipped. A line needs two midpoints, so fewer yields null.
     */
    private static LineFit findChordMidpoint(ByteBitmap2 original, IntPoint start1, IntPoint end1, double verticalStep) {
        List<RunList.BarcodeRecord> runs = RunList.fromBytes(LineSampler.sampleLine(original, start1, end1, (byte) 0xff).data);
        double rayAngle = GeometryUtils.normalizeAngle(new LineFit(start1, end1).getAngle());
        List<PointF> midpoints = new ArrayList<>();
        for (int i = 0; i < runs.size(); i++) {
            if ((runs.get(i).color & 0xff) != 0) {
                continue;
            }

            IntPoint linePoint = LineSampler.pointAtStep(start1, end1, runs.get(i).start + runs.get(i).length / 2);
            Segment newLine = GeometryUtils.pointsOnLine(verticalStep, rayAngle, IntPoint.toPointF(linePoint));
            IntPoint intersect1 = findBoundaryPoint(original, linePoint, GeometryUtils.toIntPoint(newLine.start));
            if (intersect1.isEmpty()) {
                continue;
            }

            IntPoint intersect2 = findBoundaryPoint(original, linePoint, GeometryUtils.toIntPoint(newLine.end));
            if (intersect2.isEmpty()) {
                continue;
            }
            midpoints.add(GeometryUtils.midpoint(intersect1, intersect2));
        }
        if (midpoints.size() > 1) {
            return shortestPair(midpoints);
        }

        return null;
    }

    /**
     * Returns the last pixel before the first sample of 0xFF on the way from start1 to end1, or
     * IntPoint.empty if no such sample exists.
     */
    private static IntPoint findBoundaryPoint(ByteBitmap2 original, IntPoint start1, IntPoint end1) {
        byte[] data = LineSampler.sampleLine(original, start1, end1, (byte) 0xff).data;
        for (int i = 0; i < data.length; i++) {
            if ((data[i] & 0xff) != 0xFF) {
                continue;
            }

            return LineSampler.pointAtStep(start1, end1, i - 1);
        }

        return IntPoint.empty;
    }

    /**
     * Tries each pair of midpoints as a line and keeps the one whose summed
     * projectOntoLineRounded2 values over all midpoints are smallest. Ties keep the earlier pair,
     * and null is returned only if no sum is below Integer.MAX_VALUE.
     */
    private static LineFit shortestPair(List<PointF> midpoints) {
        double minDistance = Integer.MAX_VALUE;
        LineFit best = null;
        for (int i = 0; i < midpoints.size(); i++)
            for (int j = i + 1; j < midpoints.size(); j++) {
                LineFit line = new LineFit(midpoints.get(i), midpoints.get(j));
                List<Double> dists = GeometryUtils.projectOntoLineRounded2(midpoints, line);
                double resultDist = 0;
                for (int k = 0; k < dists.size(); k++) {
                    resultDist += dists.get(k);
                }
                if (resultDist < minDistance) {
                    minDistance = resultDist;
                    best = line;
                }
            }
        return best;
    }

    /**
     * Averages the two sample indices with integer division, then picks the candidate nearest that
     * average. For example, pairs (2,5) and (3,6) give a centre of (2,5), so the first one wins.
     */
    private static int selectClosest(List<Candidate<Double, Double, Integer, Integer, Integer>> resultCandidates) {
        int midx = 0;
        int midy = 0;
        for (int i = 0; i < resultCandidates.size(); i++) {
            midx += resultCandidates.get(i).indexA;
            midy += resultCandidates.get(i).indexB;
        }
        midx /= resultCandidates.size();
        midy /= resultCandidates.size();
        int resultIndex = 0;
        for (int i = 1; i < resultCandidates.size(); i++) {
            if (isCloser(midx, midy, resultCandidates.get(i), resultCandidates.get(resultIndex))) {
                resultIndex = i;
            }
        }
        return resultIndex;
    }

    /**
     * Compares squared distances to the index centre; on a tie, the lower variance wins. A full
     * tie returns false, so the earlier candidate is kept.
     */
    private static boolean isCloser(int midX, int midY,
                                    Candidate<Double, Double, Integer, Integer, Integer> right,
                                    Candidate<Double, Double, Integer, Integer, Integer> left) {
        double rightDist = MathUtil.pow(midX - right.indexA, 2) + MathUtil.pow(midY - right.indexB, 2);
        double leftDist = MathUtil.pow(midX - left.indexA, 2) + MathUtil.pow(midY - left.indexB, 2);

        if (rightDist < leftDist) {
            return true;
        }
        if (rightDist > leftDist) {
            return false;
        }

        var rightValue = right.variance;
        var leftValue = left.variance;
        if (rightValue < leftValue) {
            return true;
        }
        if (rightValue > leftValue) {
            return false;
        }

        rightValue = right.variance;
        leftValue = left.variance;
        if (rightValue > leftValue) {
            return true;
        }
        if (rightValue < leftValue) {
            return false;
        }

        return false;
    }

    /**
     * Keeps only the leading group of candidates: lowest variance, then highest mean, then highest count.
     */
    private static List<Candidate<Double, Double, Integer, Integer, Integer>>  filterCandidates(
            List<Candidate<Double, Double, Integer, Integer, Integer>> candidates) {

        // Sorts by ascending variance so the most regular run patterns come first.
        candidates.sort((t1, t2) -> MathUtil.signum(t1.variance - t2.variance));

        // cut the list after the first large jump in variance
        int j = 0;
        // The walk continues while the next variance is less than 1.15 times the current one, or
        // while the current variance is exactly 0. For example, 1.0, 1.1, 1.4 keeps the first two,
        // because 1.4/1.1 ≈ 1.27.
        while (j < candidates.size() - 1) {
            if (!((candidates.get(j).variance == 0 && candidates.get(j).variance < 0.5) ||
                (candidates.get(j + 1).variance / candidates.get(j).variance) < 1.15)) {
                break;
            }

            j++;
        }

        if (j < candidates.size() - 1) {
            ListUtil.removeRange(candidates, j + 1, (candidates.size()) - j - 1);
        }

        // Sorts by descending mean, then keeps the entries until one ratio mean[j]/mean[j+1]
        // reaches 1.1. For example, 20, 19, 15 keeps 20 and 19.
        candidates.sort((lhs, rhs) -> MathUtil.signum(rhs.mean - lhs.mean));

        // cut the list after the first large drop in mean
        j = 0;
        while (j < candidates.size() - 1) {
            if (!((candidates.get(j).mean / candidates.get(j + 1).mean) < 1.1)) {
                break;
            }

            j++;
        }
        if (j < candidates.size() - 1) {
            ListUtil.removeRange(candidates, j + 1, (candidates.size()) - j - 1);
        }

        // Sorts by descending count; only the entries equal to the first one survive.
        candidates.sort((lhs, rhs) -> MathUtil.sign(rhs.count - lhs.count));

        // keep only the candidates sharing the highest count
        j = 0;
        while (j < candidates.size() - 1) {
            if (!candidates.get(j).count.equals(candidates.get(j + 1).count)) {
                break;
            }

            j++;
        }
        if (j < candidates.size() - 1) {
            ListUtil.removeRange(candidates, j + 1, (candidates.size()) - j - 1);
        }
        return candidates;
    }

    /**
     * For every pair of pixels (i from the first list, k from the second), samples the bitmap line
     * between them and records the variance, mean and count of its runs of value 0, together with
     * i and k. Pairs with an end outside the bitmap, or with no run of value 0, are skipped. The
     * cost is the product of the two list sizes.
     */
    private static List<Candidate<Double, Double, Integer, Integer, Integer>> collectCandidates(ByteBitmap2 original, List<IntPoint> rayPoints, List<IntPoint> rayPoints2, double maxP1mP2, Cancelable token) {
        List<Candidate<Double, Double, Integer, Integer, Integer>> candidates = new ArrayList<>();
        for (int i = 0; i < rayPoints.size(); i++) {
            token.isCancelled(true);

            for (int k = 0; k < rayPoints2.size(); k++) {
                // both endpoints must lie inside the bitmap
                if (!ScanLineUtils.isInside(original, rayPoints.get(i)) || !ScanLineUtils.isInside(original, rayPoints2.get(k))) {
                    continue;
                }

                List<RunList.BarcodeRecord> line = RunList.fromBytes(
                        LineSampler.sampleLine(original, rayPoints.get(i), rayPoints2.get(k), (byte) 0xff).data);
                double mean = meanVisible(line);

                int count = countVisible(line);
                // A negative mean is meanVisible's signal that no run of value 0 exists.
                if (mean < 0) {
                    continue;
                }

                // Reached only when at least one run of value 0 exists, so varianceOfVisible never
                // divides by zero here.
                double variance = varianceOfVisible(line, mean);
                candidates.add(new Candidate<>(variance, mean, count, i, k));
            }
        }

        return candidates;
    }

    private static int countVisible(List<RunList.BarcodeRecord> line) {
        int count = 0;
        for (int j = 0; j < line.size(); j++) {
            if ((line.get(j).color & 0xff) == 0) {
                count++;
            }
        }

        return count;
    }

    /**
     * Population variance of the lengths of the runs of value 0: it divides by the number of such
     * runs, not by that number minus one.
     */
    private static double varianceOfVisible(List<RunList.BarcodeRecord> line, double mean) {
        double variance = 0.0;
        int count = 0;
        for (int j = 0; j < line.size(); j++) {
            if ((line.get(j).color & 0xff) != 0) {
                continue;
            }

            variance += MathUtil.pow(line.get(j).length - mean, 2);
            count++;
        }

        return variance / count;
    }

    private static double meanVisible(List<RunList.BarcodeRecord> line) {
        double mean = 0.0;
        int count = 0;
        for (int j = 0; j < line.size(); j++) {
            if ((line.get(j).color & 0xff) != 0) {
                continue;
            }

            mean += line.get(j).length;
            count++;
        }
        // -1 marks a line that has no run of value 0; collectCandidates relies on this value.
        if (count == 0) {
            return -1.0;
        }

        return mean / count;
    }

    /**
     * Returns the chord cut by the hull, or null if there is none, if either end falls outside the
     * bitmap, or if the chord is too short. For example, with maxTraceCount 10 and a previous
     * chord of 100, any chord shorter than 20 is rejected (19 from the first test, 20 from the
     * second).
     */
    private static Segment probe(ByteBitmap2 original, LineFit newLine, ConvexHull outerPoints, double r, double maxTraceCount, double oldDist) {
        Segment result = outerPoints.intersectLine(newLine);
        if (result == null) {
            return null;
        }

        if (!ScanLineUtils.isInside(original, GeometryUtils.toIntPoint(result.start)) ||
                !ScanLineUtils.isInside(original, GeometryUtils.toIntPoint(result.end))) {
            return null;
        }

        double q = GeometryUtils.distance(result.start, result.end);
        if (q < maxTraceCount * 1.9 || q < oldDist * 0.2) {
            return null;
        }

        return result;
    }

    /**
     * Lists integer pixels along a segment through center at rayAngle, with its extent set by
     * verticalStep through pointsOnLine.
     */
    private static List<IntPoint> sampleCurve(double rayAngle, PointF center, double verticalStep) {
        LineFit scanline = GeometryUtils.lineFromAngle(rayAngle, center);
        Segment newScanline = GeometryUtils.pointsOnLine(verticalStep, scanline, center);
        PointF start = newScanline.start.copy();
        PointF end = newScanline.end.copy();
        return LineSampler.linePoints(GeometryUtils.toIntPoint(start), GeometryUtils.toIntPoint(end));
    }
}
