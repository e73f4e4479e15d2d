package com.aspose.barcode.internal.datamatrix2;

import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.BitSampler;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.binarization.SegmentSampler;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry2.ShortPoint;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Static geometric and pixel-statistics helpers.
 */
public class ScanGeometry {

    /**
     * Connects two paths at their nearest endpoints.
     * Joins path2 to path1 by finding the closest pair of endpoints.
     */
    public static Path connect(Path path1, Path path2, boolean projectEnds) {
        List<ShortPoint> points1 = path1.points;
        List<ShortPoint> points2 = new ArrayList<ShortPoint>();
        points2.addAll(path2.points);
        // Stays null only if no case matches, which cannot happen because minIndex is always 0..3.
        Segment segment = null;
        // Calculate distances between all pairs of endpoints
        double distances[] = {
                GeometryUtils.distance(path1.segment.start, path2.segment.start),
                GeometryUtils.distance(path1.segment.start, path2.segment.end),
                GeometryUtils.distance(path1.segment.end, path2.segment.start),
                GeometryUtils.distance(path1.segment.end, path2.segment.end)
        };
        // Find minimum distance
        int minIndex = 0;
        double min = distances[0];
        // Strict less-than keeps the first index on ties, so equal distances resolve to the lowest
        // case (start-start before the others).
        for (int i = 0; i < distances.length; i++) {
            if (distances[i] < min) {
                min = distances[i];
                minIndex = i;
            }
        }
        // Build points list based on minimum distance
        java.util.List<ShortPoint> res = new ArrayList<ShortPoint>(points1.size() + points2.size());
        // Index = 2*(path1 endpoint: start 0, end 1) + (path2 endpoint: start 0, end 1). Each case
        // orders the points so the two nearest endpoints meet in the middle, and the new segment
        // spans the two remaining far endpoints.
        switch (minIndex) {
            case 0:
                segment = new Segment(path2.segment.end, path1.segment.end);
                // Reversed so path2 ends at its start, next to path1's start; reversing the copy
                // leaves path2.points untouched.
                Collections.reverse(points2);
                res.addAll(points2);
                res.addAll(points1);
                break;
            case 1:
                segment = new Segment(path2.segment.start, path1.segment.end);
                res.addAll(points2);
                res.addAll(points1);
                break;
            case 2:
                segment = new Segment(path1.segment.start, path2.segment.end);
                res.addAll(points1);
                res.addAll(points2);
                break;
            case 3:
                segment = new Segment(path1.segment.start, path2.segment.start);
                res.addAll(points1);
                Collections.reverse(points2);
                res.addAll(points2);
                break;
            default:
                break;
        }
        // With projection, the segment ends lie on path1's line rather than at the raw endpoints,
        // so path2's offset from that line does not tilt the joined segment. Requires res to be
        // non-empty.
        if (projectEnds) {
            // Project the first and last combined points onto the first path's line
            LineFit line = new LineFit(path1.segment.start, path1.segment.end);
            PointF start = GeometryUtils.projectPoint(res.get(0).toSize(), line);
            PointF end = GeometryUtils.projectPoint(res.get(res.size() - 1).toSize(), line);
            segment = new Segment(start, end);
        }
        return new Path(segment, res);
    }

    /**
     * Builds a segment by projecting the first and last points onto the segment's line.
     */
    public static Segment toSegment(Segment segment, List<ShortPoint> points) {
        return toSegment(new LineFit(segment.start, segment.end), points);
    }

    /**
     * Builds a segment by projecting the first and last points onto the line.
     */
    public static Segment toSegment(LineFit line, List<ShortPoint> points) {
        // Only the first and last points are used; the list must hold at least one point,
        // otherwise get(0) throws.
        PointF start = GeometryUtils.projectPoint(points.get(0).toSize(), line);
        PointF end = GeometryUtils.projectPoint(points.get(points.size() - 1).toSize(), line);
        return new Segment(start, end);
    }

    /**
     * Computes the midpoint of two points (simple average).
     */
    public static PointF midpoint(PointF point1, PointF point2) {
        return centroid(new PointF[]{point1, point2});
    }

    /**
     * Computes the centroid (average position) of multiple points.
     */
    public static PointF centroid(PointF[] points) {
        // An empty array returns PointF.Empty instead of dividing by zero.
        if (points.length <= 0) {
            return PointF.Empty;
        }
        double totalX = 0d;
        double totalY = 0d;
        int i = 0;
        while (i < points.length) {
            totalX += points[i].getX();
            totalY += points[i].getY();
            i += 1;
        }
        totalX /= points.length;
        totalY /= points.length;
        // Sums are kept in double and cast to float only once at the end, so rounding does not
        // build up over many points.
        return new PointF((float) totalX, (float) totalY);
    }

    /**
     * Finds which endpoint is closest to the given point.
     */
    public static PointF nearestEnd(PointF point, Segment segment) {
        // On equal distances the end is returned, because the comparison is strict.
        return GeometryUtils.distance(point, segment.start) < GeometryUtils.distance(point, segment.end)
                ? segment.start.copy() : segment.end.copy();
    }

    /**
     * Finds which endpoint is closest to the given point.
     */
    public static IntPoint nearestEnd(IntPoint point, Segment2 segment) {
        return GeometryUtils.distance(point, segment.start) < GeometryUtils.distance(point, segment.end)
                ? segment.start.copy() : segment.end.copy();
    }

    /**
     * Finds which endpoint is farthest from the given point.
     */
    public static PointF farthestEnd(PointF point, Segment segment) {
        double start = GeometryUtils.distance(point, segment.start);
        // Returns start only when end is strictly nearer; on a tie the end is returned.
        return GeometryUtils.distance(point, segment.end) < start
                ? segment.start.copy() : segment.end.copy();
    }

    /**
     * Finds which endpoint is farthest from the given point.
     */
    public static IntPoint farthestEnd(IntPoint point, Segment2 segment) {
        double start = GeometryUtils.distance(point, segment.start);
        return GeometryUtils.distance(point, segment.end) < start
                ? segment.start.copy() : segment.end.copy();
    }

    /**
     * Samples a line and counts black vs white pixels using a threshold.
     */
    public static Pair<Integer, Integer> countBits(IntPoint point1, IntPoint point2,
                                                   ByteBitmap2 bitmap, byte backValue, byte foreValue) {
        // Sample pixels along the line and threshold them to binary values
        byte[] samples = Binarizer.applyGlobalThreshold(
                LineSampler.sampleLine(bitmap, point1, point2, backValue), foreValue).data;
        // Count black and white pixels
        int blackCount = 0;
        int whiteCount = 0;
        int i = 0;
        while (i < samples.length) {
            // After thresholding, a zero byte counts as black and any nonzero byte as white. The
            // mask treats the byte as unsigned 0..255.
            if (0 == (samples[i] & 255)) {
                blackCount += 1;
            } else {
                whiteCount += 1;
            }
            i += 1;
        }
        return new Pair<Integer, Integer>(blackCount, whiteCount);
    }

    /**
     * Samples a line and counts black vs white pixels.
     */
    public static Pair<Integer, Integer> countBits(IntPoint point1, IntPoint point2,
                                                   ByteBitmap2 bitmap) {
        // Sample pixels along the line (no threshold)
        byte[] samples = LineSampler.sampleLine(bitmap, point1, point2, (byte) -1).data;
        // Count black and white pixels
        int blackCount = 0;
        int whiteCount = 0;
        int i = 0;
        while (i < samples.length) {
            if (0 == (samples[i] & 255)) {
                blackCount += 1;
            } else {
                whiteCount += 1;
            }
            i += 1;
        }
        return new Pair<Integer, Integer>(blackCount, whiteCount);
    }

    /**
     * Computes recommended contrast from detection state.
     * Uses default parameters: factor 0.5, maxImprovement 30.
     */
    public static byte computeContrast(DetectionState state, ByteBitmap2 bitmap) {
        // Raw List array creation gives an unchecked generic array; element order does not matter,
        // because all groups are pooled.
        return computeContrast(new List[]{state.horizontal.points, state.vertical.points},
                bitmap, 0.5, 30);
    }

    /**
     * Computes recommended contrast from detection state with custom parameters.
     */
    public static byte computeContrast(DetectionState state, ByteBitmap2 bitmap,
                                       double factor, int maxImprovement) {
        return computeContrast(new List[]{state.horizontal.points, state.vertical.points},
                bitmap, factor, maxImprovement);
    }

    /**
     * Computes maximum luminance from detection state.
     */
    public static byte maxLuminance(DetectionState state, ByteBitmap2 bitmap) {
        return maxLuminance(new List[]{state.horizontal.points, state.vertical.points}, bitmap);
    }

    /**
     * Computes recommended contrast based on edge pixel statistics.
     * Default parameters: factor 0.5, maxImprovement 30.
     */
    public static byte computeContrast(List<ShortPoint>[] edgeGroups, ByteBitmap2 bitmap) {
        return computeContrast(edgeGroups, bitmap, 0.5, 30);
    }

    /**
     * Computes recommended contrast based on edge pixel statistics with custom parameters.
     */
    public static byte computeContrast(List<ShortPoint>[] edgeGroups, ByteBitmap2 bitmap,
                                       double factor, int maxImprovement) {
        byte pixels[] = bitmap.data;
        int maxValue = 0;
        int totalPixels = 0;
        float sum = 0f;
        int i = 0;
        // Calculate statistics over all edge pixels
        while (i < edgeGroups.length) {
            List<ShortPoint> edgeGroup = edgeGroups[i];
            totalPixels += edgeGroup.size();
            int j = 0;
            while (j < edgeGroup.size()) {
                // Row-major index y*width+x; points must lie inside the bitmap, as there is no
                // bounds check.
                int pixelIdx = edgeGroup.get(j).yCoord * bitmap.width + edgeGroup.get(j).xCoord;
                int pixelValue = pixels[pixelIdx] & 255;
                sum += pixelValue;
                if (maxValue < pixelValue) {
                    maxValue = pixelValue;
                }
                j += 1;
            }
            i += 1;
        }
        // Calculate mean
        float mean = sum / MathUtil.max(totalPixels, 1);
        // Calculate standard deviation
        double sumSquaredDiffs = 0;
        i = 0;
        while (i < edgeGroups.length) {
            List<ShortPoint> edgeGroup = edgeGroups[i];
            int j = 0;
            while (j < edgeGroup.size()) {
                int pixelIdx = edgeGroup.get(j).yCoord * bitmap.width + edgeGroup.get(j).xCoord;
                int pixelValue = pixels[pixelIdx] & 255;
                double diff = (double) pixelValue - mean;
                sumSquaredDiffs += diff * diff;
                j += 1;
            }
            i += 1;
        }
        // Return contrast recommendation
        return (byte) (MathUtil.max(0, MathUtil.min(maxValue + 1 +
                MathUtil.min(maxImprovement, (int) MathUtil.ceil(MathUtil.sqrt(sumSquaredDiffs / MathUtil.max(totalPixels, 1)) * factor)), 255)) & 255);
    }

    /**
     * Estimates the quality of a pattern with default factor.
     */
    public static byte estimateQuality(Pattern2 pattern, ByteBitmap2 bitmap) {
        return estimateQuality(pattern, bitmap, 0.9f);
    }

    /**
     * Estimates the quality of a pattern as the scaled average of samples
     * taken from its quadrangle, clamped to 0..255.
     */
    public static byte estimateQuality(Pattern2 pattern, ByteBitmap2 bitmap, float factor) {
        // Adding 0.5 before the int cast rounds non-negative averages to the nearest value.
        // Example: factor 0.9, average 200: 180.5 truncates to 180.
        return (byte) (MathUtil.min(255,
                MathUtil.max(0, (int) (factor * BitSampler.average(BitSampler.sampleQuadrangle(bitmap, toQuad(pattern))) + 0.5))) & 255);
    }

    /**
     * Converts a Pattern to a Quadrangle for sampling.
     */
    public static Quadrangle toQuad(Pattern2 pattern) {
        IntPoint point = computeCenter(pattern);
        // The corner order is end, computed fourth corner, center, start, so the sampled
        // quadrangle goes around the pattern without crossing itself.
        return new Quadrangle(pattern.endRuns, point, pattern.centerRuns, pattern.startRuns);
    }

    /**
     * Computes the fourth corner of a pattern by intersecting lines parallel to its edges.
     */
    public static IntPoint computeCenter(Pattern2 pattern) {
        LineFit startToEnd = new LineFit(pattern.startRuns, pattern.endRuns);
        LineFit startToCenter = new LineFit(pattern.startRuns, pattern.centerRuns);
        // The line through end parallel to start-center and the line through center parallel to
        // start-end meet at the corner opposite start, completing a parallelogram.
        LineFit line1 = GeometryUtils.lineFromAngleSafe(startToCenter.getAngle(), pattern.endRuns);
        LineFit line2 = GeometryUtils.lineFromAngleSafe(startToEnd.getAngle(), pattern.centerRuns);
        Intersection intersection = GeometryUtils.intersectLines(line1, line2);
        // Parallel lines (degenerate pattern) give no intersection; start is returned so that
        // callers still get a point.
        if (null == intersection) {
            return pattern.startRuns;
        }
        return intersection.toIntPoint();
    }

    /**
     * Computes maximum luminance from edge pixels.
     */
    public static byte maxLuminance(List<ShortPoint>[] edgeGroups, ByteBitmap2 bitmap) {
        int maxValue = 0;
        byte pixels[] = bitmap.data;
        int i = 0;
        while (i < edgeGroups.length) {
            List<ShortPoint> edgeGroup = edgeGroups[i];
            int j = 0;
            while (j < edgeGroup.size()) {
                int pixelIdx = edgeGroup.get(j).yCoord * bitmap.width + edgeGroup.get(j).xCoord;
                int pixelValue = pixels[pixelIdx] & 255 & 255;
                // The +1 matches the maxValue+1 used in computeContrast; a pixel of 255 becomes
                // 256 and is clamped back to 255 below.
                pixelValue += 1;
                if (maxValue < pixelValue) {
                    maxValue = pixelValue;
                }
                j += 1;
            }
            i += 1;
        }
        // With no edge pixels, maxValue stays 0 and the result is 0.
        return (byte) (MathUtil.max(0, MathUtil.min(maxValue, 255)) & 255);
    }

    /**
     * Samples scan lines across the data matrix area.
     */
    public static List<Segment2> sampleScanLines(Quadrangle quad, int scanDiff) {
        // Scan lines run between the side first-fourth and the side second-third; scanDiff is
        // handed to SegmentSampler unchanged.
        return SegmentSampler.samplePairs(new Segment2(quad.topLeft, quad.bottomLeft),
                new Segment2(quad.topRight, quad.bottomRight), scanDiff);
    }

    /**
     * Refines a path's segment by snapping to a reference line.
     */
    public static Path refineChain(List<com.aspose.barcode.internal.binarization.Pattern2> patterns, Path ignored1, Path path,
                                   PointF adjacent, PointF diagonal) {
        // Works on a copy built from path, so the caller's path keeps its segment; the second Path
        // argument is never read.
        Path result = new Path(path);
        ObjectList<PointF> candidates = new ObjectList<PointF>();
        // The adjacent point is also a candidate target, and every candidate is also scored
        // against each line, so the chosen line fits the whole set.
        candidates.add(adjacent.copy());
        int i = 0;
        while (i < patterns.size()) {
            candidates.add(IntPoint.toPointF(patterns.get(i).segment.start));
            candidates.add(IntPoint.toPointF(patterns.get(i).segment.end));
            i += 1;
        }
        // The start value is Integer.MAX_VALUE. If every total is NaN or not below it, best stays
        // null and the projection below receives null.
        double minTotal = Integer.MAX_VALUE;
        LineFit best = null;
        // Test each candidate line and find the one that minimizes total distance
        Iterator<PointF> candidateIterator = candidates.iterator();
        while (candidateIterator.hasNext()) {
            PointF point = candidateIterator.next();
            // Each candidate line passes through the diagonal point, so only its direction varies;
            // the total of the per-candidate values from projectOntoLineRounded2 picks the
            // direction.
            LineFit line = new LineFit(diagonal, point);
            List<Double> distances = GeometryUtils.projectOntoLineRounded2(candidates, line);
            double totalDistance = 0d;
            for (Double dist : distances) {
                totalDistance += dist;
            }
            // Strict less-than keeps the earliest candidate on ties, so the adjacent point wins
            // equal totals.
            if (totalDistance < minTotal) {
                minTotal = totalDistance;
                best = line;
            }
        }
        // Project the path endpoints onto the best line
        PointF start = GeometryUtils.projectPoint(path.segment.start, best);
        PointF end = GeometryUtils.projectPoint(path.segment.end, best);
        result.segment = new Segment(start, end);
        return result;
    }
}
