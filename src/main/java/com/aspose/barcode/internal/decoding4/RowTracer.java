/*
 * Grows a barcode detection sideways, row by row. traceRecursive asks scanOneSide to decode a band
 * of rays beside the candidate's start or end edge and keeps neighbors whose edge lines enclose
 * enough of the candidate's scan elements. It recurses from those neighbors until depth runs out,
 * then passes the survivors to refineSegments, which rebuilds candidates from the matched
 * elements, validates them and refines their corners. A ByteKeyMap used as a set records the
 * ScanSegments already claimed, so one element is credited to only one neighbor within a pass. The
 * Cancelable is polled between stages.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.arrays.DoubleHelper;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.multiscan.ScanVariants.DiagonalScan;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class RowTracer
{

    /**
     * Returns either the candidate alone or, when at least two refined segments survive, those
     * segments instead. depth is decremented before use: depth 0 returns at once. Depth 1 scans
     * one ring of neighbors whose own recursive calls return immediately, so each neighbor is
     * added as found; depth 2 lets every neighbor search its own ring.
     */
    public static List<BarcodeCandidate> traceRecursive(BarcodeCandidate candidate, ByteBitmap2 bitmap, AbstractDecoder decoder, boolean outward, int depth, float rayStep, float scanStep, float scanWidth, Cancelable cancel)
    {
        cancel.isCancelled(true);

        List<BarcodeCandidate> result = new ArrayList<BarcodeCandidate>();
        result.add(candidate);

        depth -= 1;

        if (depth < 0)
        {
            return result;
        }

        if (!CandidateFilter.hasMatchingSpan(candidate, scanStep, 8.0f))
        {
            return result;
        }

        cancel.isCancelled(true);

        List<BarcodeCandidate> columns = scanOneSide(candidate, bitmap, decoder, outward, scanWidth, cancel);

        columns = CandidateFilter.filterBySpan(columns, rayStep, 4.0f);

        if (columns.size() <= 0)
        {
            return result;
        }

        cancel.isCancelled(true);

        // Sorting first lets the best-scoring neighbors claim shared base elements in usedSet
        // before weaker neighbors are scored.
        columns = sortByDistance(candidate, columns);

        List<BarcodeCandidate> validSegments = new ArrayList<BarcodeCandidate>();

        ByteKeyMap<ScanSegment, ScanSegment> usedSet = new ByteKeyMap<ScanSegment, ScanSegment>();

        for (int i = 0; i < columns.size(); i++)
        {
            cancel.isCancelled(true);

            BarcodeCandidate next = columns.get(i);

            // Note the argument order: the neighbor's edge lines are tested against the base
            // candidate's elements. A neighbor needs at least four matches and at least half as
            // many matches as it has elements. Matched elements go into usedSet, so they no longer
            // count for later neighbors.
            int score = RowTracer.collectEdges(next, candidate.elements, outward, -0.5f, 0.5f, 4, usedSet).size();

            if (score > 0)
            {
                if (CandidateFilter.hasMatchingSpan(next, scanStep, 8.0f))
                {
                    if (0 <= depth)
                    {
                        List<BarcodeCandidate> recursive = traceRecursive(next, bitmap, decoder, outward, depth, rayStep, scanStep, scanWidth, cancel);

                        // A recursion result of size one is just next itself, so only a real
                        // extension replaces next with the deeper segments.
                        if (1 < recursive.size())
                        {
                            validSegments.addAll(recursive);
                            continue;
                        }
                    }
                }

                validSegments.add(next);
            }
        }

        cancel.isCancelled(true);

        // refineSegments uses a fresh usedSet, so elements claimed during scoring can be assigned
        // again here.
        validSegments = refineSegments(candidate, bitmap, validSegments, outward, 0.5d, cancel);

        // A single surviving segment is discarded, and the original candidate is returned instead.
        if (1 < validSegments.size())
        {
            return validSegments;
        }

        return result;
    }

    /**
     * Takes each segment in order and gathers the base candidate's elements lying between that
     * segment's edge lines, with the given coverage and at least four elements. It wraps them in a
     * new candidate with the base's type, code and reversed flag and computes its statistics. The
     * candidate is kept, after corner refinement, only if it passes isValidCandidate.
     */
    protected static List<BarcodeCandidate> refineSegments(BarcodeCandidate candidate, ByteBitmap2 bitmap, List<BarcodeCandidate> segments, boolean forward, double coverage, Cancelable cancel)
    {
        List<BarcodeCandidate> result = new ArrayList<BarcodeCandidate>();

        ByteKeyMap<ScanSegment, ScanSegment> usedSet = new ByteKeyMap<ScanSegment, ScanSegment>();

        CandidateFilter.FilterOptions options = new CandidateFilter.FilterOptions();

        for (int idx = 0; idx < segments.size(); idx++)
        {
            cancel.isCancelled(true);

            BarcodeCandidate seg = segments.get(idx);

            List<ScanSegment> edges = RowTracer.collectEdges(seg, candidate.elements, forward, -0.5d, coverage, 4, usedSet);

            if (edges.size() > 0)
            {
                BarcodeCandidate next = new BarcodeCandidate(candidate.type, candidate.code, candidate.reversed);

                next.elements.addAll(edges);

                ScanFitter.computeStatistics(next);

                // CHECK VALID CANDIDATE
                if (!CandidateFilter.isValidCandidate(next, options))
                {
                    // Releasing the edges of a rejected candidate lets a later segment claim them.
                    removeFromSet(edges, usedSet);
                    continue;
                }

                // REFINE CORNERS
                ScanFitter.refine(next, bitmap, 0);
                result.add(next);
            }
        }

        return result;
    }

    protected static void removeFromSet(List<ScanSegment> list, ByteKeyMap<ScanSegment, ScanSegment> usedSet)
    {
        for (int i = 0; i < list.size(); i++)
        {
            ScanSegment top = list.get(i);

            usedSet.remove(top);
        }
    }

    /**
     * Orders the columns by ScanLineHelper.scoreCandidate against the base, highest score first,
     * because the ascending sort is reversed.
     */
    protected static List<BarcodeCandidate> sortByDistance(BarcodeCandidate candidate, List<BarcodeCandidate> columns)
    {
        List<RowCandidate> support = new ArrayList<RowCandidate>();

        for (int i = 0; i < columns.size(); i++)
        {
            RowCandidate next = new RowCandidate(candidate, columns.get(i));
            support.add(next);
        }

        Collections.sort(support);
        Collections.reverse(support);

        List<BarcodeCandidate> result = new ArrayList<BarcodeCandidate>();

        for (int i = 0; i < support.size(); i++)
        {
            result.add(support.get(i).segment);
        }

        return result;
    }

    protected static List<BarcodeCandidate> scanOneSide(BarcodeCandidate candidate, ByteBitmap2 bitmap, AbstractDecoder decoder, boolean outward, float scanWidth, Cancelable cancel)
    {
        float scanStart = 0.0f;
        float scanLimit = 10.0f;
        float scanSize = 0.0f;
        // columnSize is moduleWidth*1.5 clamped to [3, 15]: moduleWidth 1 gives 3, 4 gives 6 and
        // 12 gives 15.
        float columnSize = MathUtil.min(MathUtil.max(candidate.moduleWidth * 1.5f, 3.0f), 15.0f);
        float scanStep = scanWidth;
        // With moduleWidth 2, barHeight 40 and scanWidth 10, searchLimit is 60 and depth is 3, so
        // an outward scan runs rays from -3 to max(60, 50) = 60; an inward scan swaps the two
        // ends.
        float searchLimit = candidate.moduleWidth * scanStep + candidate.barHeight;
        float depth = MathUtil.max(candidate.moduleWidth * 1.5f, 2.5f);
        float rayStart;
        float rayEnd;

        if (outward)
        {
            rayStart = -depth;
            rayEnd = MathUtil.max(searchLimit, candidate.barHeight + scanStep);
        }
        else
        {
            rayEnd = -depth;
            rayStart = MathUtil.max(searchLimit, candidate.barHeight + scanStep);
        }

        cancel.isCancelled(true);

        List rays = GeometryHelper.sampleQuadEdges(ScanLineHelper.createEdgeSegment(candidate, outward, columnSize, rayStart, rayEnd, scanLimit), 1);

        List<ScanSegment> segments = (new DiagonalScan()).decodeOne(bitmap, rays, decoder, true, false, false, cancel);

        float heightPixel = candidate.barHeight;
        // widthPixel is barHeight divided by moduleWidth, so barHeight 40 with moduleWidth 2 gives
        // 20.
        float widthPixel = candidate.barHeight / candidate.moduleWidth;

        segments = CandidateFilter.selectInBand(segments, widthPixel, heightPixel, 0.8f, 1.2f, 3.0f, MathUtil.max(candidate.moduleWidth * 3.0f, 15.0f));

        cancel.isCancelled(true);

        // distance is a quarter module with a floor of 0.5: it is 0.5 for moduleWidth 2 and 1.0
        // for moduleWidth 4. It is passed both to filterByProjection and to traceNeighbors.
        float distance = MathUtil.max(candidate.moduleWidth * 0.25f, 0.5f);

        List<ScanSegment> candidates = ScanLineHelper.filterByProjection(candidate, segments, outward, distance, MathUtil.max(candidate.moduleWidth * 1.5f, 3.0f), scanLimit);

        cancel.isCancelled(true);

        // SELECT TOP CANDIDATES
        List<BarcodeCandidate> selected = CandidateCorners.scanGroups(candidates, new CandidateCorners.ScanSelector(), cancel);

        // CHECK VALID CANDIDATES
        selected = CandidateFilter.filterValid(selected, new CandidateFilter.FilterOptions());

        // REFINE CORNERS
        ScanFitter.refineAll(selected, bitmap, 0, cancel);

        cancel.isCancelled(true);

        // FIND POSSIBLE NEIGHBOR SEGMENTS
        selected = ScanLineHelper.traceNeighbors(candidate, bitmap, candidates, selected, outward, outward, distance, scanLimit);

        cancel.isCancelled(true);

        return selected;
    }

    /**
     * Builds two lines through the ends of the candidate's start edge (forward) or end edge. It
     * keeps the segments that selectByProjection places between them within the correction margin
     * and drops those already in usedSet. It then requires filtered/candidate.elements.size() >=
     * coverage and at least minElements matches. For example, 10 elements with 6 free matches
     * gives 0.6 and passes coverage 0.5 and minimum 4, while 3 matches gives 0.3 and returns
     * empty. Accepted segments are added to the caller's usedSet.
     */
    protected static List<ScanSegment> collectEdges(BarcodeCandidate candidate, List<ScanSegment> segments, boolean forward, double correction, double coverage, int minElements, ByteKeyMap<ScanSegment, ScanSegment> usedSet)
    {
        List<ScanSegment> result = new ArrayList<ScanSegment>();

        IntPoint top = new IntPoint();
        IntPoint bottom = new IntPoint();

        // forward uses the candidate's start edge and tests the segments' end points; otherwise
        // the end edge is used and their start points are tested.
        boolean endPoint = !forward;

        if (forward)
        {
            top = candidate.startPoint.start.copy();
            bottom = candidate.startPoint.end.copy();
        }
        else
        {
            top = candidate.endPoint.start.copy();
            bottom = candidate.endPoint.end.copy();
        }

        LineFit topFit = new LineFit(top, bottom);

        LineFit topLine = GeometryUtils.lineFromAngle(topFit.getAngle(), top);
        LineFit bottomLine = GeometryUtils.lineFromAngle(topFit.getAngle(), bottom);

        List<ScanSegment> edges = RowTracer.selectByProjection(segments, topLine, top, bottomLine, bottom, endPoint, correction);

        List<ScanSegment> filtered = new ArrayList<ScanSegment>();

        for (int i = 0; i < edges.size(); i++)
        {
            ScanSegment next = edges.get(i);

            if (!usedSet.containsKey(next))
            {
                filtered.add(next);
            }
        }

        if (filtered.size() <= 0)
        {
            return result;
        }

        double covered = ((double)filtered.size() / (double)candidate.elements.size());

        if (covered < coverage)
        {
            return result;
        }

        if (filtered.size() < minElements)
        {
            return result;
        }

        for (int i = 0; i < filtered.size(); i++)
        {
            ScanSegment edge = filtered.get(i);

            result.add(edge);

            if (!usedSet.containsKey(edge))
            {
                usedSet.put(edge, edge);
            }
        }

        return result;
    }

    // select scan segments within the boundaries defined by two parallel lines
    protected static List<ScanSegment> selectByProjection(List<ScanSegment> segments, LineFit topLine, IntPoint top, LineFit bottomLine, IntPoint bottom, boolean targetEnd, double coverage)
    {
        List<ScanSegment> result = new ArrayList<ScanSegment>();

        List<IntPoint> pointList = new ArrayList<IntPoint>(segments.size());

        if (targetEnd)
        {
            for (int i = 0; i < segments.size(); i++)
            {
                pointList.add(segments.get(i).startPoint.copy());
            }
        }
        else
        {
            for (int i = 0; i < segments.size(); i++)
            {
                pointList.add(segments.get(i).endPoint.copy());
            }
        }

        double topFactor = 1.0f;
        double bottomFactor = 1.0f;

        // If signedDistanceToLine puts top on the negative side of bottomLine, every value
        // projectOntoLine gives against bottomLine is negated; bottom against topLine is handled
        // the same way, so each test's positive side is the one holding the other end of the edge.
        if (GeometryUtils.signedDistanceToLine(top, bottomLine) < 0.0f)
        {
            topFactor = -1.0f;
        }

        if (GeometryUtils.signedDistanceToLine(bottom, topLine) < 0.0f)
        {
            bottomFactor = -1.0f;
        }

        List<Double> topDistance = GeometryUtils.projectOntoLine(pointList, bottomLine);

        if (topFactor < 0.0f)
        {
            for (int i = 0; i < topDistance.size(); i++)
            {
                topDistance.set(i, topDistance.get(i) * topFactor);
            }
        }

        List<Double> bottomDistance = GeometryUtils.projectOntoLine(pointList, topLine);

        if (bottomFactor < 0.0f)
        {
            for (int i = 0; i < bottomDistance.size(); i++)
            {
                bottomDistance.set(i, bottomDistance.get(i) * bottomFactor);
            }
        }

        for (int i = 0; i < pointList.size(); i++)
        {
            double topDist = topDistance.get(i);
            double bottomDist = bottomDistance.get(i);

            // The parameter named coverage acts as a margin: callers pass -0.5, so a point whose
            // adjusted value is -0.3 on either side is kept, and one at -0.7 is dropped.
            if (coverage <= topDist && coverage <= bottomDist)
            {
                result.add(segments.get(i));
            }
        }

        return result;
    }

    /**
     * Pairs a neighbor with its ScanLineHelper.scoreCandidate value against the base. Comparison
     * uses DoubleHelper.compare on that value, and a null other counts as smaller.
     */
    protected static class RowCandidate implements Comparable
    {

        public RowCandidate(BarcodeCandidate base, BarcodeCandidate segment)
        {
            this.segment = segment;
            this.distance = ScanLineHelper.scoreCandidate(base, segment);
        }

        public BarcodeCandidate segment;
        private double distance;

        public int compareDistance(RowCandidate other)
        {
            if ((other) == null)
            {
                return 1;
            }

            return DoubleHelper.compare(this.distance, other.distance);
        }

        public int compareTo(Object o)
        {
            return compareDistance((RowCandidate)o);
        }
    }

}
