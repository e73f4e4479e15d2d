/*
 * Turns ordered point sets into polylines for a symbol's edges. simplify keeps only the points
 * that stand out from the chord between kept neighbours, and subdivide fills gaps back in pixel by
 * pixel. buildTrace collects each scan element's start or end points. orderPath then removes
 * repeated pixels, buckets the points by their offset against the box edge, sorts each bucket
 * along the line between the two farthest element centers and chains the buckets into one path.
 * refinePath may then extend that path at both ends. All helpers are static and return new lists
 * rather than editing their input lists.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.arrays.DoubleHelper;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class PolylineSimplifier
{
    /**
     * Keeps the first and last point, then splits index ranges at their farthest point using an
     * explicit stack. Because output is collected by index from isMarker, the order in which
     * ranges are popped does not matter. With fewer than three points there is nothing to drop, so
     * the points are returned in a new list.
     */
    public static List<IntPoint> simplify(final List<IntPoint> allPoints, final double threshold) {
        final List<IntPoint> simplified = new ArrayList<IntPoint>();
        if (allPoints.size() < 3) {
            simplified.addAll(allPoints);
            return simplified;
        }
        final boolean[] isMarker = new boolean[allPoints.size()];
        for (int i = 0; i < isMarker.length; ++i) {
            isMarker[i] = false;
        }
        isMarker[0] = true;
        isMarker[isMarker.length - 1] = true;
        // split each range at its farthest point while that point lies beyond the threshold
        final List<Pair<Integer, Integer>> markers = new ArrayList<Pair<Integer, Integer>>();
        markers.add(new Pair<Integer, Integer>(0, allPoints.size() - 1));
        while (0 < markers.size()) {
            final Pair<Integer, Integer> marker = markers.get(markers.size() - 1);
            markers.remove(markers.size() - 1);
            final Pair<Integer, Double> farthest = findFarthestPoint(marker, allPoints);
            // Stop when the farthest point is a range end or lies within threshold. The end case
            // happens when no interior point beats the first, since ties keep the earliest index.
            // Every split yields two strictly shorter ranges, so the loop ends.
            if (farthest.first.equals(marker.first) || farthest.first.equals(marker.second) || farthest.second <= threshold) {
                continue;
            }
            isMarker[farthest.first] = true;
            markers.add(new Pair<Integer, Integer>(marker.first, farthest.first));
            markers.add(new Pair<Integer, Integer>(farthest.first, marker.second));
        }
        // Emit the kept points in their original index order.
        for (int i = 0; i < isMarker.length; ++i) {
            if (isMarker[i]) {
                simplified.add(allPoints.get(i));
            }
        }
        return simplified;
    }
    
    /**
     * Requires at least one point, because the last one is always appended. Pairs more than 1.7
     * apart are filled with the sampled line between them minus its end, which the next pair adds
     * as its start. The 1.7 cutoff lets neighbours at distance 1 or about 1.414 (diagonal) pass
     * unchanged, while a gap of 2 is filled.
     */
    public static List<IntPoint> subdivide(final List<IntPoint> points) {
        final List<IntPoint> output = new ArrayList<IntPoint>();
        for (int i = 0; i < points.size() - 1; ++i) {
            final IntPoint start = points.get(i).copy();
            final IntPoint end = points.get(i + 1).copy();
            if (1.7 < GeometryUtils.distance(start, end)) {
                final List<IntPoint> pathPoints = LineSampler.linePoints(start, end);
                pathPoints.remove(end);
                output.addAll(pathPoints);
            }
            else {
                output.add(start);
            }
        }
        output.add(points.get(points.size() - 1).copy());
        return output;
    }
    
    /**
     * localAlign 2 traces the right edge from element end points, 1 traces the left edge from
     * start points, and 3 traces both; other values set neither path here. Each trace uses the
     * segment between the two farthest element centers as the ordering axis and the box's matching
     * side as the base edge, so symbol.box must be set for values 1 to 3. With
     * forceShowExactEdges, each path is extended with trace.meanWidth as the threshold.
     */
    public static SplitRegion buildTrace(final ScanSymbol symbol, final int localAlign, final boolean forceShowExactEdges) {
        final SplitRegion trace = new SplitRegion(symbol);
        final List<IntPoint> points = new ArrayList<IntPoint>();
        for (int i = 0; i < symbol.elements.size(); ++i) {
            points.add(symbol.elements.get(i).point.copy());
        }
        final Segment2 bridge = GeometryUtils.diameterPoints(points);
        if (localAlign == 2 || localAlign == 3) {
            final List<IntPoint> pathPoints = new ArrayList<IntPoint>();
            final Segment2 exactPoints = new Segment2(symbol.box.topRight, symbol.box.bottomRight);
            for (int i = 0; i < symbol.elements.size(); ++i) {
                pathPoints.add(symbol.elements.get(i).endPoint.copy());
            }
            trace.rightPoints = orderPath(bridge, exactPoints, pathPoints);
            if (forceShowExactEdges) {
                trace.rightPoints = refinePath(bridge, exactPoints, trace.rightPoints, trace.meanWidth);
            }
        }
        if (localAlign == 1 || localAlign == 3) {
            final List<IntPoint> pathPoints = new ArrayList<IntPoint>();
            final Segment2 exactPoints = new Segment2(symbol.box.topLeft, symbol.box.bottomLeft);
            for (int i = 0; i < symbol.elements.size(); ++i) {
                pathPoints.add(symbol.elements.get(i).startPoint.copy());
            }
            trace.leftPoints = orderPath(bridge, exactPoints, pathPoints);
            if (forceShowExactEdges) {
                trace.leftPoints = refinePath(bridge, exactPoints, trace.leftPoints, trace.meanWidth);
            }
        }
        return trace;
    }
    
    /**
     * Scores every point of the inclusive index range with projectOntoLineRounded against the line
     * through the range's two end points. It returns the original index and value of the largest
     * score; ties keep the earliest. mapping turns a position in the sub-list back into an index,
     * so range (3, 7) with its peak at position 2 gives index 5.
     */
    protected static Pair<Integer, Double> findFarthestPoint(final Pair<Integer, Integer> range, final List<IntPoint> points) {
        final List<Integer> mapping = new ArrayList<Integer>();
        final List<IntPoint> newPts = new ArrayList<IntPoint>();
        for (int i = range.first; i <= range.second; ++i) {
            mapping.add(i);
            newPts.add(points.get(i).copy());
        }
        final List<Double> distances = GeometryUtils.projectOntoLineRounded(newPts, new LineFit(newPts.get(0), newPts.get(newPts.size() - 1)));
        int newPos = mapping.get(0);
        double maxDist = distances.get(0);
        for (int i = 0; i < distances.size(); ++i) {
            if (maxDist < distances.get(i)) {
                newPos = mapping.get(i);
                maxDist = distances.get(i);
            }
        }
        return new Pair<Integer, Double>(newPos, maxDist);
    }
    
    /**
     * Point lists of two or fewer are returned unchanged in a new list. The edge angle and the
     * bridge line steer findBalancedDistantPoints for each end.
     */
    protected static List<IntPoint> refinePath(final Segment2 bridge, final Segment2 edge, final List<IntPoint> points, final double threshold) {
        final List<IntPoint> output = new ArrayList<IntPoint>();
        output.addAll(points);
        if (points.size() <= 2) {
            return output;
        }
        // The neighbourhood radius is five times threshold, clamped to 7..40: threshold 1 gives 7,
        // 4 gives 20 and 10 gives 40.
        final double maxDist = MathUtil.min(MathUtil.max(threshold * 5.0, 7.0), 40.0);
        final LineFit fitA = new LineFit(edge.start, edge.end);
        final LineFit fitB = new LineFit(bridge.start, bridge.end);
        // extend the path at both ends with the nearest end of a segment fitted to the nearby points
        final IntPoint startComparePoint = points.get(0).copy();
        final List<IntPoint> startPoints = new ArrayList<IntPoint>();
        for (int i = 0; i < points.size(); ++i) {
            final IntPoint np = points.get(i).copy();
            // The run stops at the first point beyond the radius, so later points that curve back
            // into range are not collected.
            if (maxDist < GeometryUtils.distance(startComparePoint, np)) {
                break;
            }
            startPoints.add(np);
        }
        final Segment2 startPointsSegment = ExtremePoints.findBalancedDistantPoints(startPoints, fitA.getAngle(), fitB, false);
        final IntPoint nearestPoint = nearestCorner(startPointsSegment, startComparePoint.copy()).copy();
        if (!startComparePoint.equals(nearestPoint)) {
            // Insert a copy, because nearestPoint is overwritten for the end side.
            output.add(0, nearestPoint.copy());
        }
        // startComparePoint is reused to hold the last point for the end side.
        points.get(points.size() - 1).copyTo(startComparePoint);
        final List<IntPoint> endPoints = new ArrayList<IntPoint>();
        for (int i = points.size() - 1; 0 <= i; --i) {
            final IntPoint np = points.get(i).copy();
            if (maxDist < GeometryUtils.distance(startComparePoint, np)) {
                break;
            }
            endPoints.add(np);
        }
        final Segment2 endPointsSegment = ExtremePoints.findBalancedDistantPoints(endPoints, fitA.getAngle(), fitB, false);
        nearestCorner(endPointsSegment, startComparePoint.copy()).copyTo(nearestPoint);
        if (!startComparePoint.equals(nearestPoint)) {
            output.add(nearestPoint.copy());
        }
        return output;
    }
    
    /**
     * On equal distances the segment end is returned.
     */
    protected static IntPoint nearestCorner(final Segment2 pts, final IntPoint to) {
        if (GeometryUtils.distance(pts.start, to) < GeometryUtils.distance(pts.end, to)) {
            return pts.start;
        }
        return pts.end;
    }
    
    /**
     * angleLineExact orders the points inside a bucket, while baseLineExact defines the bucket
     * offsets.
     */
    protected static List<IntPoint> orderPath(final Segment2 angleLineExact, final Segment2 baseLineExact, final List<IntPoint> allPoints) {
        final List<IntPoint> deduped = dedupe(allPoints);
        final List<List<IntPoint>> grouped = groupByDistance(angleLineExact, baseLineExact, deduped);
        return concatenate(grouped);
    }
    
    /**
     * Requires at least one part. The first part keeps its stored order and fixes where the path
     * starts.
     */
    protected static List<IntPoint> concatenate(final List<List<IntPoint>> parts) {
        final List<IntPoint> combined = new ArrayList<IntPoint>();
        IntPoint last = IntPoint.empty.copy();
        final List<IntPoint> firstPart = parts.get(0);
        for (int i = 0; i < firstPart.size(); ++i) {
            combined.add(firstPart.get(i).copy());
            firstPart.get(i).copyTo(last);
        }
        // append each further part in the direction that starts closer to the last point
        for (int i = 1; i < parts.size(); ++i) {
            final List<IntPoint> part = parts.get(i);
            if (1 == part.size()) {
                combined.add(part.get(0).copy());
                part.get(0).copyTo(last);
            }
            else if (GeometryUtils.distance(last, part.get(0)) < GeometryUtils.distance(last, part.get(part.size() - 1))) {
                for (int j = 0; j < part.size(); ++j) {
                    combined.add(part.get(j).copy());
                    part.get(j).copyTo(last);
                }
            }
            else {
                for (int j = part.size() - 1; 0 <= j; --j) {
                    combined.add(part.get(j).copy());
                    part.get(j).copyTo(last);
                }
            }
        }
        return combined;
    }
    
    /**
     * Requires at least one point. Each point gets a projected value against a line with the base
     * edge's angle, passing through a point pointOnLine derives from the base edge. Values are
     * shifted by the minimum and put into buckets, which come out in index order with empty ones
     * skipped; buckets with more than one point are sorted along angleLine. For example, values
     * 10, 11 and 13 give min 10, range 3, four buckets and indices 0, 1 and 3, so bucket 2 is
     * dropped.
     */
    protected static List<List<IntPoint>> groupByDistance(final Segment2 angleLine, final Segment2 baseLine, final List<IntPoint> points) {
        final LineFit fit = new LineFit(baseLine.start, baseLine.end);
        final PointF p = GeometryUtils.pointOnLine(fit, 100.0, GeometryUtils.toFloatPoint(baseLine.start), GeometryUtils.toFloatPoint(baseLine.end), false);
        final List<Double> interpolations = GeometryUtils.projectOntoLineRounded(points, GeometryUtils.lineFromAngle(fit.getAngle(), p));
        double min = interpolations.get(0);
        double max = interpolations.get(0);
        for (int i = 0; i < interpolations.size(); ++i) {
            final double testDist = interpolations.get(i);
            if (testDist < min) {
                min = testDist;
            }
            if (max < testDist) {
                max = testDist;
            }
        }
        final int range = (int)MathUtil.roundUp(max - min);
        final List<IntPoint>[] groups = new List[range + 1];
        for (int j = 0; j < interpolations.size(); ++j) {
            final IntPoint point = points.get(j).copy();
            // Adding 0.5 before the int cast rounds non-negative offsets to the nearest bucket,
            // and the clamp keeps the index within 0..range.
            final int rounded = (int)MathUtil.min(MathUtil.max(interpolations.get(j) - min + 0.5, 0.0), range);
            if (null == groups[rounded]) {
                groups[rounded] = new ArrayList<IntPoint>();
            }
            groups[rounded].add(point);
        }
        final LineFit exactFit = new LineFit(angleLine.start, angleLine.end);
        final List<List<IntPoint>> sortedGroups = new ArrayList<List<IntPoint>>();
        for (int k = 0; k < groups.length; ++k) {
            if (null != groups[k]) {
                if (groups[k].size() > 0) {
                    if (1 == groups[k].size()) {
                        sortedGroups.add(groups[k]);
                    }
                    else {
                        sortedGroups.add(sortAlongLine(exactFit, groups[k]));
                    }
                }
            }
        }
        return sortedGroups;
    }
    
    /**
     * Orders copies of the points by their projected value on edge, ascending.
     */
    protected static List<IntPoint> sortAlongLine(final LineFit edge, final List<IntPoint> points) {
        final List<Double> interpolations = GeometryUtils.projectOntoLineRounded(points, edge);
        final ObjectList<Pair<Double, IntPoint>> pairs = new ObjectList<Pair<Double, IntPoint>>();
        for (int i = 0; i < points.size(); ++i) {
            pairs.add(new Pair<Double, IntPoint>(interpolations.get(i), points.get(i).copy()));
        }
        pairs.sort(new PairComparator());
        final List<IntPoint> sorted = new ArrayList<IntPoint>();
        for (int j = 0; j < points.size(); ++j) {
            sorted.add(pairs.get(j).second.copy());
        }
        return sorted;
    }
    
    /**
     * Keeps the first occurrence of each coordinate, as copies, in input order. A list of zero or
     * one point is returned as is in a new list.
     */
    protected static List<IntPoint> dedupe(final List<IntPoint> points) {
        final List<IntPoint> deduped = new ArrayList<IntPoint>();
        if (points.size() <= 1) {
            deduped.addAll(points);
            return deduped;
        }
        int minX = points.get(0).getX();
        int maxX = points.get(0).getX();
        int minY = points.get(0).getY();
        for (int i = 0; i < points.size(); ++i) {
            final int testX = points.get(i).getX();
            final int testY = points.get(i).getY();
            if (testX < minX) {
                minX = testX;
            }
            if (maxX < testX) {
                maxX = testX;
            }
            if (testY < minY) {
                minY = testY;
            }
        }
        final ByteKeyMap hash = new ByteKeyMap<>();
        // stride exceeds the largest x offset (maxX - minX), so distinct points never share a key.
        // For example, x spanning 10..14 gives stride 9, and a point at x 12 two rows below minY
        // gets key (2 + 1) * 9 + 2 = 29.
        final int stride = maxX - minX + 5;
        for (int j = 0; j < points.size(); ++j) {
            final IntPoint point = points.get(j);
            // one integer key per grid position relative to the minimum corner
            final int key = (point.getY() - minY + 1) * stride + (point.getX() - minX);
            if (!hash.containsKey(key)) {
                hash.put(key, point.copy());
                deduped.add(point.copy());
            }
        }
        return deduped;
    }
    
    /**
     * Orders pairs by their double key only and ignores the point.
     */
    protected static class PairComparator implements Comparator<Pair<Double, IntPoint>>
    {
        @Override
        public int compare(final Pair<Double, IntPoint> a, final Pair<Double, IntPoint> b) {
            return DoubleHelper.compare((double)a.first, (double)b.first);
        }
    }
}
