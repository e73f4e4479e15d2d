/*
 * Static geometry helpers with no shared state. They compute the centroid and an approximate
 * farthest pair of a point set. They pair points sampled along a quadrangle's left and right edges
 * into segments. They order two segments into a four-corner shape whose sides do not cross, and
 * rebuild a quadrilateral around an axis at a given angle. They also extend a segment along
 * angle-derived lines and slice a candidate list between code matches. The two quadFromSegments
 * overloads depend on nearerEndpoint and isCloserThanSpan, rotatedQuad depends on
 * nearerProjection, and sliceBetween depends on indicesMatching.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Geometry helpers: centroids, farthest point pairs, edge sampling,
 * and quad construction.
 */
class GeometryHelper {

    /**
     * Sums coordinates as ints, divides by the count and rounds with MathUtil.round; an empty list
     * yields a default IntPoint. Example: (0,0), (2,1), (5,4) sum to (7,5), and dividing by 3
     * gives (2.33,1.67), which rounds to (2,2).
     */
    public static IntPoint centroid(List<IntPoint> pts) {
        if (pts.size() <= 0) return new IntPoint();
        int cum_x = 0, cum_y = 0;
        for (int pi = 0; pi < pts.size(); pi++) {
            cum_x += pts.get(pi).getX();
            cum_y += pts.get(pi).getY();
        }
        return new IntPoint((int) MathUtil.round((double) cum_x / pts.size()),
                (int) MathUtil.round((double) cum_y / pts.size()));
    }

    /**
     * Approximates the two most distant points with two sweeps: first the point farthest from the
     * centroid, then the point farthest from that one. Unlike centroid(), the centroid here uses
     * integer division, so it truncates instead of rounding. An empty list returns null. Because
     * the comparison is strict, ties keep the earliest point.
     */
    public static Segment2 diameterPair(List<IntPoint> pts) {
        if (pts.size() <= 0) return null;
        int cum_x = 0, cum_y = 0;
        for (int pi = 0; pi < pts.size(); pi++) {
            cum_x += pts.get(pi).getX();
            cum_y += pts.get(pi).getY();
        }
        IntPoint centroid = new IntPoint(
                cum_x / pts.size(),
                cum_y / pts.size());

        // Starting from a copy of the centroid means a single-point list, or any list whose points
        // all sit on the centroid, yields a zero-length segment.
        IntPoint far1 = centroid.copy();
        double max_d = 0.0d;
        for (int pi = 0; pi < pts.size(); pi++) {
            double d = GeometryUtils.distance(centroid, pts.get(pi));
            if (max_d < d) {
                far1 = pts.get(pi);
                max_d = d;
            }
        }

        IntPoint far2 = far1.copy();
        max_d = 0.0d;
        for (int pi = 0; pi < pts.size(); pi++) {
            double d = GeometryUtils.distance(far1, pts.get(pi));
            if (max_d < d) {
                far2 = pts.get(pi);
                max_d = d;
            }
        }

        return new Segment2(far1, far2);
    }

    /**
     * Rasterizes the left and right edges, then steps through the longer edge every iSamples
     * points and maps each index proportionally onto the shorter edge. iSamples must be positive,
     * or the loop never advances. Example: with 10 left points, 5 right points and iSamples 3,
     * stepNotch is 0.5, so left indices 0, 3, 6 and 9 pair with right indices 0, 2, 3 and 5, and
     * the 5 is clamped to 4.
     */
    public static List<Segment2> sampleQuadEdges(Quadrangle q, int iSamples) {
        List<Segment2> samples = new ArrayList<Segment2>();

        List<IntPoint> leftPts = LineSampler.linePoints(q.topLeft, q.bottomLeft);
        List<IntPoint> rightPts = LineSampler.linePoints(q.topRight, q.bottomRight);

        if (rightPts.size() <= leftPts.size()) {

            double stepNotch = (double) rightPts.size() / (double) leftPts.size();
            for (int pi = 0; pi < leftPts.size(); pi += iSamples){
                int pickStep = (int) (0.5d + pi*stepNotch);
                // Rounding up can reach one past the last index, as with 0.5+9*0.5=5 on a
                // five-point edge.
                if(rightPts.size()<=pickStep) pickStep = rightPts.size() - 1;

                samples.add(
                        new Segment2(leftPts.get(pi), rightPts.get(pickStep)));
            }
        } else {

            double stepNotch = (double) leftPts.size() / (double) rightPts.size();
            for (int pi = 0; pi < rightPts.size(); pi += iSamples){
                int pickStep = (int) (0.5d + pi*stepNotch);
                if(leftPts.size()<=pickStep) pickStep = leftPts.size() - 1;

                samples.add(
                        new Segment2(leftPts.get(pickStep),  rightPts.get(pi)));
            }
        }
        return samples;
    }

    /**
     * Spreads totalSamples segments evenly from top to bottom on both edges, each edge indexed by
     * its own length. cappedSamples is at most each edge's point count, and totalSamples is never
     * below the longer edge's count. Example: 11 left points, 21 right points, scale 2 and
     * iSamples 8 give capped min(6,11)=6, then max(21,min(8,6))=21 segments.
     */
    public static List<Segment2> sampleQuadEdgesScaled(Quadrangle q, int iSamples, double scaleUpFactor) {
        List<Segment2> samples = new ArrayList<Segment2>();

        List<IntPoint> leftPts = LineSampler.linePoints(q.topLeft, q.bottomLeft);
        List<IntPoint> rightPts = LineSampler.linePoints(q.topRight, q.bottomRight);

        int nLeft = leftPts.size();
        int nRight= rightPts.size();

        int cappedSamples = MathUtil.min(
                (int) (1.0d +
                        MathUtil.ceil((nLeft - 1) / scaleUpFactor)
                ),
                (int) (1.0d +
                        MathUtil.ceil((nRight - 1) / scaleUpFactor)
                ));

        int totalSamples = MathUtil.max(
                MathUtil.max(leftPts.size(), rightPts.size()),
                MathUtil.min(iSamples, cappedSamples)
        );

        for (int t = 0; t < totalSamples; ++t) {
            // relative position along both edges, from 0 to 1
            double t_f = (totalSamples == 1) ? 0.0d : ((double) (t)) / ((double) (totalSamples - 1));

            // Because t_f runs from 0 to 1, the rounded indices stay within 0..n-1, with the first
            // and last samples landing exactly on the corners.
            int leftSegPtIdx = (int) MathUtil.round(t_f * (nLeft - 1));
            int rightSegPtIdx = (int) MathUtil.round(t_f * (nRight - 1));

            IntPoint leftPt = leftPts.get(leftSegPtIdx);
            IntPoint rightPt = rightPts.get(rightSegPtIdx);

            samples.add(new Segment2(leftPt, rightPt));
        }
        return samples;
    }

    /**
     * Reverses b1 unless b1.start, the s2 endpoint nearest b1.start, and b1.end are
     * counter-clockwise. It then intersects the lines joining start to start and end to end. If
     * that intersection lies closer to either pair's points than the pair's own span, those joins
     * would cross near the shape, so b2 is reversed. When intersectLines returns null, b2 is kept
     * as given. The corners come out as b1.start, b2.start, b2.end, b1.end.
     */
    public static Quadrilateral quadFromSegments(Segment s1, Segment s2) {
        Quadrilateral quad_candidate = null;
        Segment b1 = new Segment(s1);
        if (false == GeometryUtils.isCounterClockwise(b1.start,
                nearerEndpoint(b1.start, s2), b1.end)) {
            b1.start = s1.end.copy();
            b1.end = s1.start.copy();
        }

        Segment b2 = new Segment(s2);
        Intersection intersection = GeometryUtils.intersectLines(
                new LineFit(b1.start, b2.start),
                new LineFit(b1.end, b2.end));
        if (null != intersection) {
            PointF vertex = intersection.toPointF();
            boolean start_behind_vertex = isCloserThanSpan(b1.start, b2.start, vertex);
            boolean end_behind_vertex = isCloserThanSpan(b1.end, b2.end, vertex);
            if( start_behind_vertex ||
                    end_behind_vertex ){
                b2.start = s2.end.copy();
                b2.end = s2.start.copy();
            }
        }
        quad_candidate = new Quadrilateral(
                b1.start,
                b2.start,
                b2.end,
                b1.end);
        return quad_candidate;
    }

    /**
     * Does the same as the PointF overload, but on IntPoint segments, and the intersection is
     * converted with toIntPoint before the span test.
     */
    public static Quadrangle quadFromSegments(Segment2 s1, Segment2 s2) {
        Quadrangle quad_candidate = null;
        Segment2 b1 = new Segment2(s1);
        if (false == GeometryUtils.isCounterClockwise(b1.start,
                nearerEndpoint(b1.start, s2), b1.end)) {
            b1.start = s1.end.copy();
            b1.end = s1.start.copy();
        }

        Segment2 b2 = new Segment2(s2);
        Intersection intersection = GeometryUtils.intersectLines(
                new LineFit(b1.start, b2.start),
                new LineFit(b1.end, b2.end));
        if (null != intersection) {
            IntPoint vertex = intersection.toIntPoint();
            boolean start_behind_vertex = isCloserThanSpan(b1.start, b2.start, vertex);
            boolean end_behind_vertex = isCloserThanSpan(b1.end, b2.end, vertex);
            if( start_behind_vertex ||
                    end_behind_vertex ){
                b2.start = s2.end.copy();
                b2.end = s2.start.copy();
            }
        }
        quad_candidate = new Quadrangle(
                b1.start,
                b2.start,
                b2.end,
                b1.end);
        return quad_candidate;
    }

    /**
     * Returns true when the vertex is nearer to either point than the two points are to each
     * other. Example: l=(0,0), r=(10,0) and vertex (5,3) give a minimum distance of about 5.83,
     * which is below the span of 10, so the result is true.
     */
    protected static boolean isCloserThanSpan(PointF l_pt, PointF r_pt, PointF vertex){
        double span = GeometryUtils.distance(l_pt, r_pt);
        double a1 = GeometryUtils.distance(l_pt, vertex);
        double b1 = GeometryUtils.distance(r_pt,vertex);
        return MathUtil.min(a1, b1) < span;
    }

    /**
     * Integer-point twin of the PointF test, with the same rule.
     */
    protected static boolean isCloserThanSpan(IntPoint l_pt, IntPoint r_pt, IntPoint vertex){
        double span = GeometryUtils.distance(l_pt, r_pt);
        double a1 = GeometryUtils.distance(l_pt, vertex);
        double b1 = GeometryUtils.distance(r_pt,vertex);

        return MathUtil.min(a1,b1) < span;
    }

    /**
     * Returns a copy of whichever endpoint of s is nearer to pt; a tie picks s.start.
     */
    protected static IntPoint nearerEndpoint(IntPoint pt, Segment2 s) {
        double d1 = GeometryUtils.distance(pt, s.start);
        double d2 = GeometryUtils.distance(pt, s.end);
        IntPoint picked = s.start.copy();
        if (d2 < d1) picked = s.end.copy();
        return picked;
    }

    protected static PointF nearerEndpoint(PointF pt, Segment s) {
        double d1 = GeometryUtils.distance(pt, s.start);
        double d2 = GeometryUtils.distance(pt, s.end);
        PointF picked = s.start.copy();
        if (d2 < d1) picked = s.end.copy();
        return picked;
    }

    /**
     * Draws an axis at angle alpha through the average of the four corners. Each top corner is
     * projected onto that axis, and the projection nearer the centroid is kept; the bottom corners
     * are handled the same way. Those two axis points are then projected onto the original left
     * and right side lines to give the new corners, so the side lines are kept and the top and
     * bottom are recut from the inner projections.
     */
    public static Quadrilateral rotatedQuad(Quadrilateral quad, double alpha) {
        Quadrilateral candidate = new Quadrilateral();

        float c_x = quad.topLeft.getX() + quad.topRight.getX() + quad.bottomRight.getX() + quad.bottomLeft.getX();
        float c_y = quad.topLeft.getY() + quad.topRight.getY() + quad.bottomRight.getY() + quad.bottomLeft.getY();
        PointF centroid = new PointF(c_x/4.0f, c_y/4.0f);
        LineFit centralAxis = GeometryUtils.lineFromAngleSafe(alpha, centroid);
        PointF top_pt = nearerProjection(centralAxis, centroid, quad.topLeft, quad.topRight);
        PointF bot_pt = nearerProjection(centralAxis, centroid, quad.bottomRight, quad.bottomLeft);

        LineFit leftLine = new LineFit(quad.topLeft, quad.bottomLeft);
        LineFit rightLine = new LineFit(quad.topRight, quad.bottomRight);

        candidate.topLeft = GeometryUtils.projectPoint(top_pt, leftLine);
        candidate.topRight = GeometryUtils.projectPoint(top_pt, rightLine);
        candidate.bottomRight = GeometryUtils.projectPoint(bot_pt, rightLine);
        candidate.bottomLeft = GeometryUtils.projectPoint(bot_pt, leftLine);
        return candidate;
    }

    public static Segment extendSegment(Segment2 s1, Segment2 s2, double alpha, float extension1, float extension2, boolean computePerpendicular) {
        Segment ext = null;
        GeometryUtils.distance(s1.start, s1.end);
        PointF mid1 = new PointF(
                (s1.start.getX() + s1.end.getX()) / 2.0f,
                (s1.start.getY() + s1.end.getY()) / 2.0f);

        // This line, at angle alpha through the midpoint of s1, guides the first extension.
        LineFit iniLine = GeometryUtils.lineFromAngleSafe(alpha, mid1);

        // Each endpoint is moved along iniLine by extension1, with mid1 passed as the reference
        // point. When extension1 is not positive, ext stays an unmodified copy of s1 and is not
        // moved onto iniLine.
        if (0.0f < extension1) {
            ext = new Segment(s1);
            ext.start = GeometryUtils.pointOnLine(iniLine, extension1, ext.start, mid1, false);
            ext.end = GeometryUtils.pointOnLine(iniLine, extension1, ext.end, mid1, false);
        } else ext = new Segment(s1);

        Segment ext1 = new Segment(ext);
        // further extension along lines parallel to the first one
        if (0.0f < extension2) {
            PointF mid2 = new PointF(
                    (s2.start.getX() + s2.end.getX()) / 2.0f,
                    (s2.start.getY() + s2.end.getY()) / 2.0f);

            LineFit extLine_1 = GeometryUtils.lineFromAngle(iniLine.getAngle(), ext.start);
            LineFit extLine_2 = GeometryUtils.lineFromAngle(iniLine.getAngle(), ext.end);

            PointF seamPt_1 = ext.start;
            PointF seamPt_2 = ext.end;

            ext1.start = GeometryUtils.pointOnLine(extLine_1, extension2, seamPt_1, mid2, !computePerpendicular);
            ext1.end = GeometryUtils.pointOnLine(extLine_2, extension2, seamPt_2, mid2, !computePerpendicular);
        }

        return ext1;
    }

    /**
     * Chooses the guide line by length: a segment longer than limitSpan uses the line through its
     * own ends. A shorter one uses the alpha line through its midpoint, with both ends projected
     * onto it. Example: limitSpan 5 with a span of 3 takes the alpha path, and its ends are
     * projected even when extension1 is not positive.
     */
    public static Segment extendSegment(Segment2 s1, Segment2 s2, double alpha, float extension1, float extension2, boolean computePerpendicular, float limitSpan) {
        Segment ext = new Segment(s1);
        double span1 = GeometryUtils.distance(s1.start, s1.end);
        PointF mid1 = new PointF(
                (s1.start.getX() + s1.end.getX()) / 2.0f,
                (s1.start.getY() + s1.end.getY()) / 2.0f);

        LineFit iniLine = null;
        if(limitSpan<span1) {
            iniLine = new LineFit(s1.start, s1.end);
        }else {
            // short segment: take the direction from the angle and project the ends onto it
            LineFit fittedLine = GeometryUtils.lineFromAngleSafe(alpha, mid1);
            ext.start = GeometryUtils.projectPoint(ext.start, fittedLine);
            ext.end = GeometryUtils.projectPoint(ext.end, fittedLine);
            iniLine = fittedLine;
        }

        if (0.0f < extension1) {
            ext.start = GeometryUtils.pointOnLine(iniLine, extension1, ext.start, mid1, false);
            ext.end = GeometryUtils.pointOnLine(iniLine, extension1, ext.end, mid1, false);
        }

        Segment ext1 = new Segment(ext);
        // further extension along lines parallel to the first one
        if (0.0f < extension2){
            PointF mid2 = new PointF(
                (s2.start.getX() + s2.end.getX()) / 2.0f,
                (s2.start.getY() + s2.end.getY()) / 2.0f);

            LineFit extLine_1 = GeometryUtils.lineFromAngle(iniLine.getAngle(), ext.start);
            LineFit extLine_2 = GeometryUtils.lineFromAngle(iniLine.getAngle(), ext.end);
            ext1.start = GeometryUtils.pointOnLine(extLine_1, extension2, ext.start, mid2, !computePerpendicular);
            ext1.end = GeometryUtils.pointOnLine(extLine_2, extension2, ext.end, mid2, !computePerpendicular);
        }

        return ext1;
    }

    // clamps a into the range [b, c]
    public static float maxOfThree(float a, float b, float c){
        // When b exceeds c, c wins because it is applied last. Example: a=5, b=7, c=3 first gives
        // 7 and then 3.
        float maxVal = a;
        if ( maxVal < b ) maxVal = b;
        if ( c < maxVal ) maxVal = c;
        return maxVal;
    }

    /**
     * Returns candidates from the first index matching startMap through the last index matching
     * endMap, inclusive; only map keys are checked. It returns an empty list when either side has
     * no match or when end is not after begin, so a one-element slice is never produced. Example:
     * start matches at 2 and 5 with end matches at 4 and 7 give indices 2..7, six candidates.
     */
    public static List<BarcodeCandidate> sliceBetween(List<BarcodeCandidate> candlist,
                                                      Map<Integer,Integer> startMap, Map<Integer,Integer> endMap,
                                                      boolean recursive) {
        List<BarcodeCandidate> sublist = new ArrayList<BarcodeCandidate>();

        List<Integer> instart = indicesMatching(candlist, startMap, recursive);
        List<Integer> inend = indicesMatching(candlist, endMap, recursive);

        if(inend.size() <= 0 || instart.size() <= 0) return sublist;

        int begin = instart.get(0).intValue();
        int end = inend.get(inend.size() -1).intValue();

        if(end - begin <= 0) return sublist;

        for (int i = begin; i <= end; i++) sublist.add(candlist.get(i));

        return sublist;
    }

    /**
     * Collects the indices, in ascending order, of candidates whose code is a key of the map, or,
     * when recursive, whose segments include such a code. The continue and break add each index at
     * most once. A null map gives an empty list. sliceBetween relies on the ascending order when
     * it takes the first and last entries.
     */
    protected static List<Integer> indicesMatching(List<BarcodeCandidate> candlist, Map<Integer,Integer> codeMapping, boolean recursive){
        List<Integer> indices = new ArrayList<Integer>();
        if(null == codeMapping) return indices;

        for(int i=0; i< candlist.size(); i++){
            BarcodeCandidate cand = candlist.get(i);
            if(codeMapping.containsKey(cand.code)){
                indices.add(Integer.valueOf(i)); continue;
            }
            if( !recursive) continue;

            for(int si=0; si< cand.segments.size(); si++){
                if(codeMapping.containsKey(cand.segments.get(si).code)){
                    indices.add(Integer.valueOf(i));
                    break;
                }
            }
        }
        return indices;
    }

    /**
     * Projects both points onto the line and returns the projection nearer origin; a tie returns
     * p1's projection.
     */
    protected static PointF nearerProjection(LineFit line, PointF origin,
                                             PointF p1, PointF p2)
    {
        PointF a = GeometryUtils.projectPoint(p1, line);
        PointF b = GeometryUtils.projectPoint(p2, line);

        double distance = GeometryUtils.distance(origin, a);
        if(distance <= GeometryUtils.distance(origin, b)) return a;
        return b;
    }

}
