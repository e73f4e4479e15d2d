package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.quadtree.Positioned;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper methods for BarcodeCandidate operations and neighbor tracking.
 */
class ScanLineHelper {
    /**
     * Threshold multipliers applied to the line's bar height when checking edge consistency.
     */
    static final float THR_FACTOR_1 = 0.6f;
    static final float THR_FACTOR_2 = 0.2f;

    /**
     * Creates an edge segment from one side (start or end edge) of a scan line.
     *
     * @param line The scan line to extract the edge from
     * @param isMSide True to use the end edge | false for the start edge
     *
     * @return A Quadrangle representing the edge segment
     */
    public static Quadrangle createEdgeSegment(BarcodeCandidate line, boolean isMSide, float width, float halfWidth, float angle, float moduleWidthThreshold) {
        Segment defSeg1 = null;
        Segment defSeg2 = null;
        Segment corner1;
        Segment corner2;
        if (isMSide) {
            // On the end side the end edge is the base and the start edge the reference; the start
            // side swaps the two roles.
            corner1 = GeometryHelper.extendSegment(line.endPoint, line.startPoint, line.rotation, width, com.aspose.barcode.internal.arrays.MathUtil.abs(halfWidth), halfWidth < 0, moduleWidthThreshold);
            // The sign of each offset picks the side of the edge and its magnitude the distance,
            // so negative halfWidth or angle values are legal.
            corner2 = GeometryHelper.extendSegment(line.endPoint, line.startPoint, line.rotation, width, com.aspose.barcode.internal.arrays.MathUtil.abs(angle), angle < 0, moduleWidthThreshold);
        } else {
            corner1 = GeometryHelper.extendSegment(line.startPoint, line.endPoint, line.rotation, width, com.aspose.barcode.internal.arrays.MathUtil.abs(halfWidth), halfWidth < 0, moduleWidthThreshold);
            corner2 = GeometryHelper.extendSegment(line.startPoint, line.endPoint, line.rotation, width, com.aspose.barcode.internal.arrays.MathUtil.abs(angle), angle < 0, moduleWidthThreshold);
        }
        // The quad is built in the line's frame and turned by the line's slope, so both corner
        // segments must be expressed relative to that slope.
        Quadrilateral quadrilateral = GeometryHelper.rotatedQuad(GeometryHelper.quadFromSegments(corner1, corner2), line.rotation);
        return new Quadrangle(quadrilateral);
    }

    /**
     * Creates a segment with neighbor tracking for farther corner reference.
     *
     * @param line The scan line to extract segment from
     * @param isMSide True to use the end edge | false for the start edge
     * @param neighbors List of neighbor scan lines
     * @param moduleWidthThreshold Edge length below which the neighbors' mean direction is used
     * @param slopeLineAngle Span factor for extending the segment to a neighbor's edge
     * @param traceDistance Maximum number of neighbors examined for the longest edge
     * @return A Quadrangle representing the extended edge segment
     */
    public static Quadrangle createSegmentWithNeighbors(BarcodeCandidate line, boolean isMSide, List<BarcodeCandidate> neighbors, float width, float halfWidth, float angle, float moduleWidthThreshold, float slopeLineAngle, int traceDistance) {
        // Use the neighbors' mean direction when the edge is too short to give a reliable slope.
        final double mSegLength = GeometryUtils.segmentLength(line.endPoint);
        // Holds the direction the quad is built and rotated with: the line's own slope, or the
        // neighbors' mean direction for a short edge.
        double lineTransform;
        // The null test comes after line.endEdge has already been read, so a null line fails
        // before reaching it.
        if (line == null || neighbors.size() == 0
                || !(mSegLength < moduleWidthThreshold)) {
            lineTransform = line.rotation;
        } else {
            LineFit meanNeighborLine = ScanLineHelper.averageCenter(neighbors);
            // The fitted angle is normalized so it can stand in for line.slope in the same range.
            lineTransform = GeometryUtils.normalizeAngle(meanNeighborLine.getAngle());
        }
        // Create edge segment
        Segment segCorner1 = null;
        Segment segCorner2 = null;
        if (isMSide) {
            segCorner1 = GeometryHelper.extendSegment(line.endPoint, line.startPoint, lineTransform, width, com.aspose.barcode.internal.arrays.MathUtil.abs(halfWidth), halfWidth < 0);
            segCorner2 = GeometryHelper.extendSegment(line.endPoint, line.startPoint, lineTransform, width, com.aspose.barcode.internal.arrays.MathUtil.abs(angle), angle < 0);
        } else {
            segCorner1 = GeometryHelper.extendSegment(line.startPoint, line.endPoint, lineTransform, width, com.aspose.barcode.internal.arrays.MathUtil.abs(halfWidth), halfWidth < 0);
            segCorner2 = GeometryHelper.extendSegment(line.startPoint, line.endPoint, lineTransform, width, com.aspose.barcode.internal.arrays.MathUtil.abs(angle), angle < 0);
        }
        // Null means no neighbor edge is long enough to extend to; the corners then stay as
        // computed.
        Segment2 segFarther = findFarthestCorner(line, isMSide, neighbors, slopeLineAngle, traceDistance);
        Segment defSeg1 = null;
        Segment defSeg2 = null;
        if (null != segFarther) {
            segCorner1 = extendToFarthest(segCorner1, segFarther);
            segCorner2 = extendToFarthest(segCorner2, segFarther);
        }
        // Produce quadrilateral and rotate by initial slope
        Quadrilateral tQuad = GeometryHelper.quadFromSegments(segCorner1, segCorner2);
        // Rotation uses lineTransform, not line.slope, so a short edge is oriented along the
        // neighbors.
        tQuad = GeometryHelper.rotatedQuad(tQuad, lineTransform);
        return new Quadrangle(tQuad);
    }

    /**
     * Computes the mean center line of a list of neighbor ScanLines.
     *
     * Behavior:
     *  - 1 neighbor: return the line through the neighbor's edge midpoints.
     *  - 2 neighbors: bisect the two neighbors' directions and place the line
     *    at the second neighbor's position.
     *  - >= 3: fit a line through the neighbors' positions.
     *
     * @param neighbors List of neighbor scan lines (must have size >= 1)
     * @return A LineFit representing the mean center line
     */
    public static LineFit averageCenter(List<BarcodeCandidate> neighbors) {
        // An empty list falls through to the line fit with no points, so callers must pass at
        // least one neighbor.
        if (neighbors.size() == 1) {
            return new LineFit(
                GeometryUtils.segmentMidpoint(neighbors.get(0).startPoint), GeometryUtils.segmentMidpoint(neighbors.get(0).endPoint));
        } else if (neighbors.size() == 2) {
            return GeometryUtils.lineFromAngleSafe(
                GeometryUtils.bisectAngle(
                    new LineFit(GeometryUtils.segmentMidpoint(neighbors.get(0).startPoint), GeometryUtils.segmentMidpoint(neighbors.get(0).endPoint)).getAngle(),
                    new LineFit(GeometryUtils.segmentMidpoint(neighbors.get(1).startPoint), GeometryUtils.segmentMidpoint(neighbors.get(1).endPoint)).getAngle()
                ),
                neighbors.get(1).transform.copy()
            );
        } else {
            ObjectList<IntPoint> vPoints = new ObjectList<IntPoint>();
            for (int i = 0; i < neighbors.size(); i++) {
                vPoints.add(neighbors.get(i).transform.copy());
            }
            // With three or more neighbors only their positions count, not their individual
            // directions.
            return GeometryUtils.fitLine(vPoints);
        }
    }

    /**
     * Extends a segment to encompass the farthest corner from a neighbor's geometry.
     *
     * Projects the farther segment's endpoints onto the segment's line, then builds
     * a new segment from the two most-separated points among {segment.start, segment.end,
     * projected.start, projected.end}.
     *
     * @param segment The segment to extend
     * @param segmentFarther The reference segment whose ends are projected
     *
     * @return Extended segment covering the full range
     */
    protected static Segment extendToFarthest(Segment segment, Segment2 segmentFarther) {
        // The farther segment's ends are projected onto this line, so all four candidate points
        // lie on one line and the result stays collinear with the input.
        LineFit fromPoints = new LineFit(
            segment.start, segment.end);
        PointF tProjectedStart = GeometryUtils.projectPoint(
            GeometryUtils.toFloatPoint(segmentFarther.start), fromPoints);
        PointF tProjectedEnd = GeometryUtils.projectPoint(
            GeometryUtils.toFloatPoint(segmentFarther.end), fromPoints);

        // Find the two points with maximum distance
        PointF[] tPoints = {
            segment.start, segment.end,
            tProjectedStart, tProjectedEnd
        };

        // Both ends start at the input segment's start; with four points the search is exhaustive
        // in a few steps.
        PointF tIp1 = tPoints[0].copy();
        PointF tIp2 = tPoints[0].copy();
        // Zero start means a degenerate set, all points equal, returns a zero-length segment at
        // segment.start.
        double maxDist = 0.0;

        for (int i = 0; i < tPoints.length; i++) {
            double d = GeometryUtils.distance(tIp1, tPoints[i]);
            if (maxDist < d) {
                maxDist = d;
                tIp2 = tPoints[i].copy();
            }
        }

        // The farthest point just found becomes the new reference, and the second pass
        // measures from it to find the opposite end.
        tIp2.copyTo(tIp1);
        maxDist = 0.0;

        for (int i = 0; i < tPoints.length; i++) {
            double d = GeometryUtils.distance(tIp1, tPoints[i]);
            if (maxDist < d) {
                maxDist = d;
                tIp2 = tPoints[i].copy();
            }
        }

        return new Segment(tIp1, tIp2);
    }

    /**
     * Finds the neighbor edge to extend the line's edge to.
     *
     * Scans up to factorIndex neighbors and takes the longest edge span among the line and
     * those neighbors. If the line's own span is below moduleWidth times that span, returns
     * the first neighbor edge whose span reaches it.
     *
     * @param line Current scan line
     * @param isMSide True to read the end edges | false to read the start edges
     * @param neighbors Neighbor scan lines (may be empty)
     * @param moduleWidth Span factor
     * @param factorIndex Maximum number of neighbors examined for the longest span
     *
     * @return Best corner segment to extend to | or null if none qualifies
     */
    protected static Segment2 findFarthestCorner(BarcodeCandidate line, boolean isMSide, List<BarcodeCandidate> neighbors, float moduleWidth, int factorIndex) {
        // With no neighbors there is nothing to extend to.
        if (neighbors.size() <= 0) {
            return null;
        }
        // Counts neighbors examined; the scan stops once factorIndex of them are seen, so
        // factorIndex of 0 or 1 still examines one.
        int k = 0;
        Segment2 segMax = null;
        double defoMax = 0.0;
        if (isMSide) {
            Segment2 lineSeg = new Segment2(
                line.endPoint);
            segMax = lineSeg;
            defoMax = GeometryUtils.distance(
                lineSeg.start, lineSeg.end);
            // End edges are scanned from the last neighbor backwards, start edges from the first
            // forwards.
            for (int i = neighbors.size()-1; 0 <= i; i--) {
                Segment2 mSeg = neighbors.get(i).endPoint;
                double defoLen = GeometryUtils.distance(
                    mSeg.start, mSeg.end);
                // Only the longest length is kept; segMax stays the line's own edge.
                if (defoMax < defoLen) {
                    Segment2 longest = mSeg;
                    defoMax = defoLen;
                }
                k++;
                if (factorIndex <= k) {
                    break;
                }
            }
        } else {
            Segment2 lineSeg = new Segment2(
                line.startPoint);
            segMax = lineSeg;
            defoMax = GeometryUtils.distance(
                lineSeg.start, lineSeg.end);
            for (int j = 0; j < neighbors.size(); j++) {
                Segment2 lSeg = neighbors.get(j).startPoint;
                double defoLen = GeometryUtils.distance(
                    lSeg.start, lSeg.end);
                if (defoMax < defoLen) {
                    Segment2 longest = lSeg;
                    defoMax = defoLen;
                }
                k++;
                if (factorIndex <= k) {
                    break;
                }
            }
        }
        // segMax is always the line's own edge, so this is the line's edge length.
        double defoCur = GeometryUtils.distance(
            segMax.start, segMax.end);
        // Example: moduleWidth 0.8 and a longest span of 20 give a reference of 16; an own edge of
        // 16 or more needs no extension.
        double defoRef = moduleWidth * defoMax;
        if (defoRef <= defoCur) {
            return null;
        }
        Segment2 segCorner = null;
        if (isMSide) {
            for (int i = neighbors.size()-1; 0 <= i; i--) {
                Segment2 mSeg = neighbors.get(i).endPoint;
                defoCur = GeometryUtils.distance(
                    mSeg.start, mSeg.end);
                // The first neighbor in scan order to reach the reference wins, not the longest
                // one.
                if (defoRef <= defoCur) {
                    return mSeg;
                }
            }
            return segCorner;
        } else {
            for (int j = 0; j < neighbors.size(); j++) {
                Segment2 lSeg = neighbors.get(j).startPoint;
                defoCur = GeometryUtils.distance(
                    lSeg.start, lSeg.end);
                if (defoRef <= defoCur) {
                    segCorner = lSeg;
                    break;
                }
            }
        }
        return segCorner;
    }

    /**
     * Filters scan segments by projection distance, using the same flag for edge side
     * and point selection.
     *
     * @param line  Scan line providing geometry for edge segment computation
     * @param scanSegments Segments to filter
     * @param blackPrim Selects the edge side and the segment points
     * @param offset Offset of the edge line
     * @param maxDistance Maximum projection distance
     * @param minLength Minimum edge length
     *
     * @return Filtered list of segments within the distance threshold
     */
    public static List<ScanSegment> filterByProjection(BarcodeCandidate line,
                                                   List<ScanSegment> scanSegments, boolean blackPrim,
                                                   float offset, float maxDistance, float minLength)
              {
        return filterByProjectionSide(line, scanSegments, blackPrim, blackPrim, offset, maxDistance, minLength);
    }

    /**
     * Filters scan segments by projection distance onto an edge line of the given side.
     *
     * Computes the edge line of the side, projects the configured point of each input
     * segment (start/end) onto the edge line, and returns the input segments whose
     * projection distance is at most maxDistance.
     *
     * @param side       Scan line providing the edge line for projection
     * @param segments   Segments to filter
     * @param edgeSide   True to use the end edge | false to use the start edge
     * @param startPoints True to use start points | false to use end points
     * @param offset     Offset of the edge line
     * @param maxDistance Maximum projection distance
     * @param minLength  Minimum edge length
     *
     * @return Filtered list of segments within the distance threshold | or the input list if side is null
     */
    public static List<ScanSegment> filterByProjectionSide(BarcodeCandidate side,
                                                       List<ScanSegment> segments, boolean edgeSide, boolean startPoints,
                                                       float offset, float maxDistance, float minLength)
              {
        List<ScanSegment> lResult = new ArrayList<ScanSegment>();
        // Without a side line no filtering is possible, so the input list itself is returned, not
        // a copy.
        if (null == side) {
            return segments;
        }
        // Only the side's geometry is used; the segment list supplies the points measured against
        // it.
        LineFit tEdgeLine = computeEdgeLine(side, edgeSide, offset, minLength);
        List<IntPoint> lPts;
        lPts = new ArrayList<IntPoint>(segments.size());
        if (startPoints) {
            for (int i = 0; i < segments.size(); i++) {
                lPts.add(segments.get(i).startPoint.copy());
            }
        } else {
            for (int i = 0; i < segments.size(); i++) {
                lPts.add(segments.get(i).endPoint.copy());
            }
        }

        List<Double> lDist = GeometryUtils.projectOntoLineRounded(lPts, tEdgeLine);
        for (int i = 0; i < segments.size(); i++) {
            // A segment is kept when its rounded distance is at most maxDistance, so the bound is
            // inclusive.
            if (lDist.get(i).doubleValue() <= maxDistance) {
                lResult.add(segments.get(i));
            }
        }
        return lResult;
    }

    /**
     * Finds candidate next-row neighbor lines across the given scan segments.
     *
     * @param line Scan line being traced
     * @param bitmap Bitmap used to refine split candidates
     * @param scanSegments Segments to inspect
     * @param locals Candidate lines to filter
     * @param blackPrim Selects the edge side
     * @param startPoint True to use start points | false to use end points
     * @return Candidate lines near the shifted edge line | or an empty list if the shift is too large
     */
    public static List<BarcodeCandidate> traceNeighbors(
            BarcodeCandidate line,
            ByteBitmap2 bitmap,
            List<ScanSegment> scanSegments,
            List<BarcodeCandidate> locals,
            boolean blackPrim,
            boolean startPoint,
            float moduleW,
            float borderTrace) {
        LineFit lFitSide = computeEdgeLine(line, blackPrim, moduleW, borderTrace);
        IntPoint transM = new IntPoint();
        if (blackPrim) {
            // The midpoint of the opposite edge tells which side of the edge line the line body
            // lies on.
            transM = new IntPoint((line.startPoint.start.getX() + line.startPoint.end.getX()) / 2, (line.startPoint.start.getY() + line.startPoint.end.getY()) / 2);
        } else {
            transM = new IntPoint((line.endPoint.start.getX() + line.endPoint.end.getX()) / 2, (line.endPoint.start.getY() + line.endPoint.end.getY()) / 2);
        }
        double defTrMSide = 0.0;
        // Distances are negated when the body lies on the non-negative side, so positive values
        // always point away from the line.
        if (0.0 <= GeometryUtils.signedDistanceToLine(transM, lFitSide)) {
            defTrMSide = -1;
        } else {
            defTrMSide = 1;
        }
        List<IntPoint> lPts;
        lPts = new ArrayList<IntPoint>(scanSegments.size());
        if (startPoint) {
            for (int i = 0; i < scanSegments.size(); i++) {
                lPts.add(scanSegments.get(i).startPoint.copy());
            }
        } else {
            for (int i = 0; i < scanSegments.size(); i++) {
                lPts.add(scanSegments.get(i).endPoint.copy());
            }
        }

        List<Double> lDist = GeometryUtils.projectOntoLine(lPts, lFitSide);
        // Only a negative sign needs applying; a factor of 1 leaves distances as they are.
        if (defTrMSide < 0.0) {
            for (int i = 0; i < lDist.size(); i++) {
                lDist.set(i, Double.valueOf(lDist.get(i).doubleValue() * defTrMSide));
            }
        }
        int idaDimTrans = estimateSampleCount(line);
        // Half the sample count is the vote count that ends the offset search early.
        idaDimTrans = idaDimTrans / 2;
        // The offset search allows 0.35 bar heights around each candidate and needs at least 5
        // votes in the fallback.
        double defTrShift = estimateOffset(lDist, line.barHeight, THR_FACTORS, 0.35, idaDimTrans, 5);
        // A shift over three bar heights, including the fallback sentinel, means no usable next
        // row.
        if (line.barHeight * 3.0 < com.aspose.barcode.internal.arrays.MathUtil.abs(defTrShift)) {
            return new ArrayList<BarcodeCandidate>();
        }
        // The edge line is moved by the estimated shift so candidates are matched where the next
        // row lies.
        LineFit _lineNext = computeEdgeLine(line, blackPrim, (float) (moduleW + defTrShift), borderTrace);
        // Tolerance is half the bar height, capped at 1.4.
        List<BarcodeCandidate> lNeighborsF = filterSegments(_lineNext, bitmap, locals, startPoint, com.aspose.barcode.internal.arrays.MathUtil.min(line.barHeight * 0.5f, 1.4f));
        return lNeighborsF;
    }

    /**
     * Selects the single best next-row line and links its parallel neighbors.
     *
     * @param line Scan line being traced
     * @param bitmap Bitmap used to refine split candidates
     * @param scanSegments Segments to inspect
     * @param neighbors Candidate lines
     * @param blackPrim Selects the edge side
     * @param startPoint True to use start points | false to use end points
     * @return {@link com.aspose.barcode.internal.decoding4.BarcodeCandidate} chosen next line | or {@code null} if none qualifies.
     */
    public static BarcodeCandidate traceBestNeighbor(BarcodeCandidate line, ByteBitmap2 bitmap,
                                             List<ScanSegment> scanSegments, List<BarcodeCandidate> neighbors, boolean blackPrim,
                                             boolean startPoint, float moduleWidth, float offset, float moduleWidthThreshold) {
        // Example: bar height 1.5 gives thresholds min(0.9, 1.2) = 0.9 and min(0.3, 0.55) = 0.3.
        float defThrA1 = com.aspose.barcode.internal.arrays.MathUtil.min(line.barHeight * THR_FACTOR_1, 1.2f);
        float defThrA2 = com.aspose.barcode.internal.arrays.MathUtil.min(line.barHeight * THR_FACTOR_2, 0.55f);

        // Corners are checked before the edge line is built, since it is derived from the corners.
        flipIfNeeded(line, blackPrim, offset, defThrA1, defThrA2);

        LineFit lFitSide = computeEdgeLine(line, blackPrim, moduleWidth, offset);
        IntPoint transM = new IntPoint();
        if (blackPrim) {
            transM = new IntPoint((line.startPoint.start.getX() + line.startPoint.end.getX()) / 2, (line.startPoint.start.getY() + line.startPoint.end.getY()) / 2);
        } else {
            transM = new IntPoint((line.endPoint.start.getX() + line.endPoint.end.getX()) / 2, (line.endPoint.start.getY() + line.endPoint.end.getY()) / 2);
        }
        double defTrMSide = 0.0;
        if (0.0 <= GeometryUtils.signedDistanceToLine(transM, lFitSide)) {
            defTrMSide = -1;
        } else {
            defTrMSide = 1;
        }

        List<IntPoint> lPts;
        lPts = new ArrayList<IntPoint>(scanSegments.size());
        if (startPoint) {
            for (int i = 0; i < scanSegments.size(); i++) {
                lPts.add(scanSegments.get(i).startPoint.copy());
            }
        } else {
            for (int i = 0; i < scanSegments.size(); i++) {
                lPts.add(scanSegments.get(i).endPoint.copy());
            }
        }

        List<Double> lDist = GeometryUtils.projectOntoLine(lPts, lFitSide);
        if (defTrMSide < 0.0) {
            for (int i = 0; i < lDist.size(); i++) {
                lDist.set(i, Double.valueOf(lDist.get(i).doubleValue() * defTrMSide));
            }
        }

        int idaDimTrans = estimateSampleCount(line);
        // A third of the sample count is needed for an early stop here, looser than in
        // traceNeighbors.
        idaDimTrans = idaDimTrans / 3;
        double defTrShift = estimateOffset(lDist, line.barHeight, THR_FACTORS, 0.35, idaDimTrans, 5);

        // Null rather than an empty list signals that no next line is found.
        if (line.barHeight * 3.0 < com.aspose.barcode.internal.arrays.MathUtil.abs(defTrShift)) {
            return null;
        }

        LineFit _lineNext = computeEdgeLine(line, blackPrim, (float) (moduleWidth + defTrShift), offset);
        // Tolerance is half the bar height, capped at 1.1, tighter than in traceNeighbors.
        List<BarcodeCandidate> fNeighbors = filterSegments(_lineNext, bitmap, neighbors, startPoint, com.aspose.barcode.internal.arrays.MathUtil.min(line.barHeight * 0.5f, 1.1f));
        if (fNeighbors.size() <= 0) {
            return null;
        }

        BarcodeCandidate linePointer = pickClosest(line, fNeighbors);
        // 0.7 is the minimum ratio of a candidate's element count to the entry's for the later
        // merges.
        linkNeighbors(line, linePointer, fNeighbors, moduleWidthThreshold, 0.7f);

        // The chosen line gets the same corner check so it is consistent for the next step.
        flipIfNeeded(linePointer, blackPrim, offset, defThrA1, defThrA2);

        return linePointer;
    }

    protected static void flipIfNeeded(BarcodeCandidate line, boolean direction, float moduleWidth, float defThrA1, float defThrA2) {
        // Corners are swapped only when the check returns true, meaning points lie far from the
        // edge.
        if (!hasConsistentEdge(line, direction, moduleWidth, defThrA1, defThrA2)) {
            return;
        }

        ScanFitter.refineSide(line, !direction, 1);
    }

    /**
     * Returns true when the elements' points lie farther from the chosen edge line than the
     * thresholds allow (maximum distance above defThrA1 and mean distance above defThrA2).
     */
    protected static boolean hasConsistentEdge(BarcodeCandidate line, boolean blackPrim, float moduleW, float defThrA1, float defThrA2) {
        Segment2 mSide = line.startPoint;
        if (blackPrim) {
            mSide = line.endPoint;
        }
        LineFit fitLine;
        // An edge longer than moduleW defines its own line; a shorter one is replaced by a line at
        // its midpoint along the line's slope.
        if (moduleW < GeometryUtils.distance(mSide.start, mSide.end)) {
            fitLine = new LineFit(
                mSide.start, mSide.end);
        } else {
            PointF fCenter = new PointF((mSide.start.getX() + mSide.end.getX()) / 2.0f, (mSide.start.getY() + mSide.end.getY()) / 2.0f);
            fitLine = GeometryUtils.lineFromAngleSafe(line.rotation, fCenter);
        }
        List<IntPoint> lScanSegments;
        lScanSegments = new ArrayList<IntPoint>(line.elements.size());
        if (blackPrim) {
            for (int i = 0; i < line.elements.size(); i++) {
                lScanSegments.add(line.elements.get(i).endPoint.copy());
            }
        } else {
            for (int i = 0; i < line.elements.size(); i++) {
                lScanSegments.add(line.elements.get(i).startPoint.copy());
            }
        }

        List<Double> lDist = GeometryUtils.projectOntoLineRounded(lScanSegments, fitLine);
        double fAverage = 0.0;
        double fMax = 0.0;
        for (int i = 0; i < lDist.size(); i++) {
            double d = lDist.get(i).doubleValue();
            if (fMax < d) {
                fMax = d;
            }
            fAverage += d;
        }
        // With no elements the mean stays 0, so the method returns false.
        if (0 < lDist.size()) {
            fAverage /= lDist.size();
        }
        // Both the maximum and the mean must exceed their thresholds; a single far point is not
        // enough.
        return defThrA1 < fMax
                && defThrA2 < fAverage;
    }

    /**
     * Adds a neighbor entry for the given line. When an entry with the same code already
     * exists, the higher-scoring entry is kept together with the larger count.
     *
     * @param inside Contributing scan line
     * @param segments Mutable list of neighbor entries
     */
    protected static void mergePoint(BarcodeCandidate inside, List<BarcodeCandidate.Segment> segments) {
        BarcodeCandidate.Segment pSegment = new BarcodeCandidate.Segment(inside);
        for (int i = 0; i < segments.size(); i++) {
            BarcodeCandidate.Segment cur = segments.get(i);
            if (cur.code == pSegment.code) {
                // The new entry replaces the stored one only on a strictly higher score.
                if (cur.score < pSegment.score) {
                    segments.set(i, pSegment);
                }
                // cur still holds the old entry, so the count kept is the larger of the old and
                // new counts.
                segments.get(i).count = com.aspose.barcode.internal.arrays.MathUtil.max(cur.count, pSegment.count);
                return;
            }
        }
        segments.add(pSegment);
    }

    /**
     * Populates {@link BarcodeCandidate#segments} of the entry with parallel neighbors.
     *
     * <p>Three phases:
     * <ol>
     *   <li>Collect candidates with another code, the same first module size and a close module width.</li>
     *   <li>Merge the highest-scoring candidate (preferring more elements for the same code).</li>
     *   <li>Merge each candidate with enough elements whose score exceeds the entry's by at least
     *       moduleWidthEps; if any candidate had enough elements, also merge the one that best
     *       matches the node.</li>
     * </ol>
     */
    public static void linkNeighbors(BarcodeCandidate node, BarcodeCandidate entry, List<BarcodeCandidate> lines, float moduleWidthEps, float minParallelScore) {
        // Lines with no elements have no first module size to compare, so nothing is linked.
        if (entry.elements.size() < 1) {
            return;
        }
        int f1stMW = entry.elements.get(0).moduleSize;

        List<BarcodeCandidate> lNB = new ArrayList<BarcodeCandidate>();
        for (int i = 0; i < lines.size(); i++) {
            BarcodeCandidate pNB = lines.get(i);
            if (pNB.code == entry.code) {
                continue;
            }
            if (pNB.elements.size() < 1) {
                continue;
            }
            if (pNB.elements.get(0).moduleSize != f1stMW) {
                continue;
            }
            float fDelta = com.aspose.barcode.internal.arrays.MathUtil.abs(entry.moduleWidth - pNB.moduleWidth);
            // Module widths may differ by 1.5 bar heights, capped at 3.
            if (com.aspose.barcode.internal.arrays.MathUtil.min(entry.barHeight * 1.5f, 3.0f) < fDelta) {
                continue;
            }
            lNB.add(pNB);
        }
        if (lNB.size() < 1) {
            return;
        }

        BarcodeCandidate pBest = lNB.get(0);
        for (int i = 0; i < lNB.size(); i++) {
            BarcodeCandidate cand = lNB.get(i);
            if (pBest.score < cand.score) {
                pBest = cand;
            }
        }
        for (int i = 0; i < lNB.size(); i++) {
            BarcodeCandidate cand = lNB.get(i);
            // Among lines with the best line's code, the one with more elements replaces it.
            if (pBest.code == cand.code && pBest.elements.size() < cand.elements.size()) {
                pBest = cand;
            }
        }
        mergePoint(pBest, entry.segments);

        List<BarcodeCandidate> lCand = new ArrayList<BarcodeCandidate>();
        for (int i = 0; i < lNB.size(); i++) {
            BarcodeCandidate cand = lNB.get(i);
            float fDelta = cand.score - entry.score;
            // Candidates are only kept when their element count is at least minParallelScore of
            // the entry's.
            if (cand.elements.size() / (float) entry.elements.size() < minParallelScore) {
                continue;
            }
            lCand.add(cand);
            // A kept candidate is merged only when its score exceeds the entry's by at least
            // moduleWidthEps.
            if (fDelta < moduleWidthEps) {
                continue;
            }
            mergePoint(cand, entry.segments);
        }

        if (0 < lCand.size()) {
            // The closest line is picked from all filtered neighbors, not only the kept
            // candidates.
            BarcodeCandidate pBestCand = pickClosest(node, lNB);
            if (null != pBestCand) {
                mergePoint(pBestCand, entry.segments);
            }
        }
    }

    /**
     * Picks the candidate line with the highest {@link #scoreCandidate} value for the current line.
     *
     * @param line Current scan line to match against
     * @param lines Candidate scan lines
     * @return Best matching line | or {@code null} if none
     */
    public static BarcodeCandidate pickClosest(BarcodeCandidate line, List<BarcodeCandidate> lines) {
        if (lines.size() <= 0) {
            return null;
        }
        BarcodeCandidate pBest = lines.get(0);
        // Lowest start score so any non-null first candidate replaces it.
        double defBestScore = -2147483647;
        if (null != pBest) {
            defBestScore = scoreCandidate(line, pBest);
        }
        for (int i = 1; i < lines.size(); i++) {
            BarcodeCandidate pCur = lines.get(i);
            if (null != pCur) {
                double defCurrentScore = scoreCandidate(line, pCur);
                if (defBestScore < defCurrentScore) {
                    defBestScore = defCurrentScore;
                    pBest = pCur;
                }
            }
        }
        return pBest;
    }

    protected static int estimateSampleCount(BarcodeCandidate line) {
        return com.aspose.barcode.internal.arrays.MathUtil.max(com.aspose.barcode.internal.arrays.MathUtil.max(LineSampler.lineLength(line.startPoint.start, line.startPoint.end), LineSampler.lineLength(line.endPoint.start, line.endPoint.end)), line.elements.size());
    }

    public static double scoreCandidate(BarcodeCandidate line, BarcodeCandidate candidate) {
        double defCScore = candidate.score;
        // Score is capped at 0.95, shifted down by 0.3 and floored at 0.01; example: 0.8 gives
        // 0.5.
        if (0.95 < defCScore) {
            defCScore = 0.95;
        }
        defCScore -= 0.3;
        if (defCScore < 0.01) {
            defCScore = 0.01;
        }
        // Element counts are compared through their weights as a ratio to the current line's.
        double defRMS = com.aspose.barcode.internal.arrays.MathUtil.sqrt(candidate.elements.size());
        defRMS /= com.aspose.barcode.internal.arrays.MathUtil.sqrt(line.elements.size());
        double defQ = defCScore * defRMS;
        // Example: bar heights 3 and 2 give 0.5, so the factor 1 - 2*0.5 is 0; differences above
        // half make the score negative.
        double defD = com.aspose.barcode.internal.arrays.MathUtil.abs(candidate.barHeight - line.barHeight) / line.barHeight;
        defQ *= (1.0 - 2.0 * defD);
        return defQ;
    }

    protected static List<BarcodeCandidate> filterSegments(LineFit line,
                                               ByteBitmap2 bitmap, List<BarcodeCandidate> segments, boolean isStart, float thrhdELS) {
        List<ScanSegment> lSeg = null;
        List<BarcodeCandidate> lRes = new ArrayList<BarcodeCandidate>();
        for (int i = 0; i < segments.size(); i++) {
            BarcodeCandidate p = segments.get(i);
            // Lines with no elements are skipped entirely.
            if (0 != p.elements.size()) {
                List<IntPoint> points;
                points = new ArrayList<IntPoint>(p.elements.size());
                if (isStart) {
                    for (int i1 = 0; i1 < p.elements.size(); i1++) {
                        points.add(p.elements.get(i1).startPoint.copy());
                    }
                } else {
                    for (int i1 = 0; i1 < p.elements.size(); i1++) {
                        points.add(p.elements.get(i1).endPoint.copy());
                    }
                }

                List<Double> locations = GeometryUtils.projectOntoLineRounded(points, line);
                lSeg = new ArrayList<ScanSegment>();
                for (int i1 = 0; i1 < locations.size(); i1++) {
                    // An element is kept when its rounded distance is at most thrhdELS.
                    if (locations.get(i1).doubleValue() <= thrhdELS) {
                        lSeg.add(p.elements.get(i1));
                    }
                }
                if (lSeg.size() != 0) {
                    // A line whose elements all match is kept as it is.
                    if (lSeg.size() == p.elements.size()) {
                        lRes.add(p);
                    } else {
                        // A partial match becomes a new line with just the matching elements, and
                        // corners are recomputed for it.
                        BarcodeCandidate pNew = new BarcodeCandidate(p.type, p.code, p.reversed);
                        pNew.elements.addAll(lSeg);
                        ScanFitter.computeStatistics(pNew);
                        List<BarcodeCandidate> filtered = new ArrayList<BarcodeCandidate>();
                        filtered.add(pNew);
                        List<BarcodeCandidate> filtered2 = CandidateFilter.filterValid(filtered, new CandidateFilter.FilterOptions());
                        if (filtered2.size() > 0) {
                            // If more than 40% of elements match, the original line is kept;
                            // otherwise the refined subset is used.
                            if (0.4 < pNew.elements.size() / (double)p.elements.size()) {
                                lRes.add(p);
                            } else {
                                ScanFitter.refine(pNew, bitmap, 0);
                                lRes.add(pNew);
                            }
                        }
                    }
                }
            }
        }
        return lRes;
    }

    // Candidate offsets, in units of the clamped width.
    private static final double[] THR_FACTORS = new double[] { 0.0, 0.5, -0.5, 1.0 };

    /**
     * Votes for an offset around each candidate factor. Returns the first candidate with at least
     * minDimension votes, otherwise the first one with at least max(best/2, minRequired) votes.
     */
    protected static double estimateOffset(List<Double> _dists, double widthI, double[] slopeThresholds, double thrPrim, int minDimension, int minRequired) {
        List<Double> dists = _dists;

        // Clamp widthI to minimum 1.0
        double clampedWidth = widthI;
        // Widths below 1 are raised to 1 so the vote window never shrinks below thrPrim.
        if (clampedWidth < 1.0) {
            clampedWidth = 1.0;
        }
        // Example: width 4 and thrPrim 0.35 give a window of 1.4 around each candidate offset.
        double voteThreshold = clampedWidth * thrPrim;

        double[] irFactors = new double[slopeThresholds.length];
        int[] irCounts = new int[slopeThresholds.length];

        for (int i = 0; i < slopeThresholds.length; i++) {
            // Example: width 4 puts candidates at 0, 2, -2 and 4.
            double defFactor = slopeThresholds[i] * clampedWidth;
            double defRSum = 0.0;
            int nVotes = 0;
            for (int k = 0; k < dists.size(); k++) {
                double distance = dists.get(k).doubleValue() - defFactor;
                if (distance < 0.0) {
                    distance = -distance;
                }
                if (distance <= voteThreshold) {
                    defRSum += (dists.get(k).doubleValue() - defFactor);
                    nVotes++;
                }
            }
            // The result is the candidate plus the mean residual of its voters; with no votes this
            // divides by zero and gives NaN.
            irFactors[i] = defFactor + defRSum / nVotes;
            irCounts[i] = nVotes;

            // Early return when enough votes were collected
            if (irCounts[i] >= minDimension) {
                // Candidates are tried in array order, so 0 wins early before the others are
                // tried.
                return irFactors[i];
            }
        }

        // Fallback: first candidate with enough votes relative to the best one
        int nBest = 0;
        for (int i = 0; i < irCounts.length; i++) {
            if (irCounts[nBest] < irCounts[i]) {
                nBest = i;
            }
        }
        // Example: best count 12 and minRequired 5 require 6 votes.
        int scoreMin = com.aspose.barcode.internal.arrays.MathUtil.max(irCounts[nBest] / 2, minRequired);
        for (int i = 0; i < irCounts.length; i++) {
            if (scoreMin <= irCounts[i]) {
                return irFactors[i];
            }
        }
        // Sentinel when no candidate has enough votes; callers reject it by the three-bar-height
        // check.
        return -2.147483647E9;
    }

    protected static LineFit computeEdgeLine(BarcodeCandidate line, boolean isMSide, float offset, float minLength) {
        Segment defEdge = null;
        if (isMSide) {
            float fDelta = 0;
            double defGap = GeometryUtils.distance(
                line.endPoint.start, line.endPoint.end) + 1;
            if (defGap < minLength) {
                // A short edge is widened by half the shortfall on each side; example: minLength 6
                // and gap 4 give 1.
                fDelta = (float) com.aspose.barcode.internal.arrays.MathUtil.abs(minLength - defGap) / 2;
            }
            // The sign of offset selects the side, its magnitude the distance.
            defEdge = GeometryHelper.extendSegment(line.endPoint, line.startPoint, line.rotation, fDelta, com.aspose.barcode.internal.arrays.MathUtil.abs(offset), offset < 0, minLength);
        } else {
            float fDelta = 0;
            double defGap = GeometryUtils.distance(
                line.startPoint.start, line.startPoint.end) + 1;
            if (defGap < minLength) {
                fDelta = (float) com.aspose.barcode.internal.arrays.MathUtil.abs(minLength - defGap) / 2;
            }
            defEdge = GeometryHelper.extendSegment(line.startPoint, line.endPoint, line.rotation, fDelta, com.aspose.barcode.internal.arrays.MathUtil.abs(offset), offset < 0, minLength);

        }
        return new LineFit(defEdge.start, defEdge.end);
    }

    /**
     * Helper class to wrap IntPoint to implement Positioned interface.
     */
    protected static class PointWrapper implements Positioned {
        protected IntPoint point = new IntPoint();

        /**
         * The point is copied so later changes to the argument do not move the wrapper.
         */
        public PointWrapper(IntPoint p) { p.copyTo(this.point); }

        public static List<PointWrapper> wrapAll(List<IntPoint> points) {
            List<PointWrapper> result = new ArrayList<PointWrapper>();
            for (int i = 0; i < points.size(); i++) {
                IntPoint p = points.get(i).copy();
                result.add(new PointWrapper(p));
            }
            return result;
        }

        @Override
        public IntPoint getPosition() { return point; }
    }

}
