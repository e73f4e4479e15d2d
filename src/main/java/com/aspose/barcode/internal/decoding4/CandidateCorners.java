/*
 * Groups scan segments and links each group into barcode candidates. groupSegments partitions the
 * input by validity, then by decode type, then by start index, so segments of different kinds are
 * never linked together. linkSegments then grows each candidate breadth-first from an unvisited
 * seed, using a quad tree radius search and adding neighbours that pass length, orientation,
 * direction and perpendicularity tests. linkSegmentsByIndex grows candidates the same way with a
 * scan over every segment and without the perpendicularity tests. After each round the frontier is
 * reduced by trimToEndpoints. ScanTuning and its subclasses supply the thresholds.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.quadtree.PointIndex;
import com.aspose.barcode.internal.quadtree.Positioned;
import com.aspose.barcode.internal.quadtree.QuadTree2;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CandidateCorners extends ScanFitter
{

    /**
     * Returns a new list of the segments whose decode type is the same reference as decodeType, in
     * input order; an empty input or no match gives an empty list.
     */
    public static List<ScanSegment> filterByType(List<ScanSegment> segments, SingleDecodeType decodeType)
    {
        List<ScanSegment> result = new ArrayList<ScanSegment>();
        for (int i = 0; i < segments.size(); i++)
        {
            ScanSegment segment = segments.get(i);
            if (segment.decodeType == decodeType)
                result.add(segment);
        }
        return result;
    }

    /**
     * Like filterByType, but a segment must also have the given start index; both conditions must
     * hold.
     */
    public static List<ScanSegment> filterByTypeAndStart(List<ScanSegment> segments, SingleDecodeType decodeType,
            int startIndex)
    {
        List<ScanSegment> result = new ArrayList<ScanSegment>();
        for (int i = 0; i < segments.size(); i++)
        {
            ScanSegment segment = segments.get(i);
            if (segment.startIndex == startIndex && segment.decodeType == decodeType)
                result.add(segment);
        }
        return result;
    }

    /**
     * Polls the cancellation token before grouping, after grouping and before each group, then
     * concatenates the candidates linked from each group in group order.
     */
    public static List<BarcodeCandidate> scanGroups(List<ScanSegment> scanSegments, ScanTuning tuning,
            Cancelable cancellationToken)
    {
        List<BarcodeCandidate> result = new ArrayList<BarcodeCandidate>( );

        cancellationToken.isCancelled(true);

        List<List<ScanSegment>> segmentGroups = groupSegments(scanSegments);

        cancellationToken.isCancelled(true);

        for (int i = 0; i < segmentGroups.size(); i++)
        {
            cancellationToken.isCancelled(true);

            List<ScanSegment> group = segmentGroups.get(i);
            List<BarcodeCandidate> cs = linkSegments(group, tuning, cancellationToken);

            result.addAll(cs);
        }

        return result;
    }

    /**
     * Each group in the result agrees on validity, decode type and start index, because every
     * stage only splits the groups of the stage before it. An empty input gives an empty list.
     */
    public static List<List<ScanSegment>> groupSegments(List<ScanSegment> scanSegments)
    {
        List<List<ScanSegment>> byValidGroups = splitByValid(scanSegments);

        List<List<ScanSegment>> byDecodeTypeGroups = new ArrayList<List<ScanSegment>>();
        for (int x = 0; x < byValidGroups.size(); x++)
        {
            List<List<ScanSegment>> groups = groupByType(byValidGroups.get(x));
            byDecodeTypeGroups.addAll(groups);
        }

        List<List<ScanSegment>> segmentGroups = new ArrayList<List<ScanSegment>>();
        for (int x = 0; x < byDecodeTypeGroups.size(); x++)
        {
            List<List<ScanSegment>> groups = groupByStartIndex(byDecodeTypeGroups.get(x));
            segmentGroups.addAll(groups);
        }

        return segmentGroups;
    }

    /**
     * Segments keep their input order within each type's list; the order of the lists follows the
     * map's value iteration.
     */
    public static List<List<ScanSegment>> groupByType(List<ScanSegment> segments)
    {
        // group segments by decode type
        ByteKeyMap<SingleDecodeType, List<ScanSegment>> typeState = new ByteKeyMap<SingleDecodeType, List<ScanSegment>>();
        for (int i = 0; i < segments.size(); i++)
        {
            ScanSegment s = segments.get(i);
            // The single-element array serves as the out parameter that tryGetValue fills with the
            // existing list.
            List<ScanSegment>[] out1 = new List[] { null };
            boolean contains = typeState.tryGetValue(s.decodeType, out1);
            List<ScanSegment> ts = out1[0];
            if (contains)
            {
                ts.add(s);
            }
            else
            {
                ts = new ArrayList<ScanSegment>();
                ts.add(s);
                typeState.put(s.decodeType, ts);
            }
        }

        List<List<ScanSegment>> collection = new ArrayList<List<ScanSegment>>();
        Iterator<List<ScanSegment>> itr = typeState.getValues().iterator();
        while (itr.hasNext())
        {
            List<ScanSegment> item = itr.next();
            collection.add(item);
        }

        return collection;
    }

    /**
     * Same bucketing as groupByType, keyed on the boxed start index instead of the decode type.
     */
    public static List<List<ScanSegment>> groupByStartIndex(List<ScanSegment> segments)
    {
        // group segments by start index
        ByteKeyMap<Integer, List<ScanSegment>> startIndexState = new ByteKeyMap<Integer, List<ScanSegment>>();
        for (int k = 0; k < segments.size(); k++)
        {
            ScanSegment line = segments.get(k);
            List<ScanSegment>[] out = new List[] { null };
            boolean startIdxContains = startIndexState.tryGetValue(Integer.valueOf(line.startIndex), out);
            List<ScanSegment> sis = out[0];
            if (startIdxContains)
            {
                sis.add(line);
            }
            else
            {
                sis = new ArrayList<ScanSegment>();
                sis.add(line);
                startIndexState.put(Integer.valueOf(line.startIndex), sis);
            }
        }

        List<List<ScanSegment>> collection = new ArrayList<List<ScanSegment>>();
        Iterator<List<ScanSegment>> itr = startIndexState.getValues().iterator();
        while (itr.hasNext())
        {
            List<ScanSegment> item = itr.next();
            collection.add(item);
        }

        return collection;
    }

    /**
     * Empty partitions are left out, so the result holds zero, one or two lists; when both exist,
     * the invalid list comes first.
     */
    public static List<List<ScanSegment>> splitByValid(List<ScanSegment> segments)
    {
        List<ScanSegment> invalid = new ArrayList<ScanSegment>();
        List<ScanSegment> valid = new ArrayList<ScanSegment>();

        for (int i = 0; i < segments.size(); i++)
        {
            ScanSegment segment = segments.get(i);
            if (segment.valid)
                valid.add(segment);
            else
                invalid.add(segment);
        }

        List<List<ScanSegment>> result = new ArrayList<List<ScanSegment>>();
        if (invalid.size() > 0)
            result.add(invalid);
        if (valid.size() > 0)
            result.add(valid);
        return result;
    }

    /**
     * Every segment ends up in exactly one candidate: each unvisited segment seeds a new
     * candidate, and the visited flag stops it from being claimed again. The candidates are
     * returned in seed order.
     */
    public static List<BarcodeCandidate> linkSegments(List<ScanSegment> segments,
            ScanTuning tuning, Cancelable cancellationToken)
    {
        List<BarcodeCandidate> result = new ArrayList<BarcodeCandidate>();

        List<CandidateSegment> wrapped = CandidateSegment.wrapAll(segments);
        cancellationToken.isCancelled(true);
        // The index is built over the wrappers, so searchRadius returns wrappers whose visited
        // flags are shared with the wrapped list.
        PointIndex<CandidateSegment> index = new QuadTree2<CandidateSegment>(wrapped);

        // unmark visited
        for (int i = 0; i < wrapped.size(); i++)
            wrapped.get(i).visited = false;

        for (int j = 0; j < wrapped.size(); ++j)
        {
            cancellationToken.isCancelled(true);

            CandidateSegment s = wrapped.get(j);
            if (s.visited)
                continue;

            // The module width is taken from the seed and stays fixed for the whole candidate,
            // while avgLen changes as members are added.
            float moduleWidth = s.segment.moduleSize;
            float lengthSum = 0.0f;
            float avgLen = 0.0f;
            // The candidate takes the seed's type and start index, and every later member must
            // match both (see the check below).
            BarcodeCandidate cs = new BarcodeCandidate(
                    s.segment.decodeType,
                    s.segment.startIndex,
                    s.segment.valid);
            result.add(cs);
            cs.elements.add(s.segment);
            s.visited = true;

            lengthSum += s.segment.length;
            // avgLen is the running mean length of the members and is updated after each
            // acceptance, so later tests compare against a moving average.
            avgLen = lengthSum / cs.elements.size();

            List<CandidateSegment> cur = new ArrayList<CandidateSegment>();
            List<CandidateSegment> next = new ArrayList<CandidateSegment>();

            cur.add(s);
            // cur holds the members accepted in the previous round. The loop ends once a round
            // accepts nothing, because trimToEndpoints returns an empty list unchanged.
            while (0 < cur.size())
            {
                for (int k = 0; k < cur.size(); k++)
                {
                    CandidateSegment current = cur.get(k);
                    ScanSegment fragment = current.segment;

                    // The radius scales with the mean length in modules and is clamped to the
                    // range minWidth to maxWidth. For example, with avgLen 60, moduleWidth 4 and
                    // the default moduleScale 3, the radius is 45, which is clamped to 20; with
                    // ScanSelector it is 60/4*1.5 = 22.5, which is clamped to 8.
                    float radius = avgLen / moduleWidth * tuning.moduleScale;
                    if (radius < tuning.minWidth)
                        radius = tuning.minWidth;
                    if (tuning.maxWidth < radius)
                        radius = tuning.maxWidth;

                    LineFit directionLine = null;
                    // A negative directionWeight, the ScanTuning default of -1, turns the
                    // direction-line test off. The selector subclasses set it to 1.5 to turn it
                    // on.
                    if (0 <= tuning.directionWeight)
                    {
                        directionLine = GeometryUtils.lineFromAngle(
                                new LineFit(fragment.startPoint, fragment.endPoint).getAngle(),
                                fragment.center);
                    }

                    // The search is widened by one, and the exact distance check below then
                    // rejects anything farther than radius.
                    List<CandidateSegment> segmentsInPoint = index.searchRadius(fragment.center, radius + 1);
                    for (int i = 0; i < segmentsInPoint.size(); i++)
                    {
                        CandidateSegment ss = segmentsInPoint.get(i);
                        ScanSegment segment = ss.segment;
                        if (ss.visited)
                            continue;

                        if (segment.decodeType != cs.type || segment.startIndex != cs.code)
                            continue;

                        if (radius < GeometryUtils.distance(fragment.center, segment.center))
                            continue;

                        // A neighbour's length must be close to the running mean in relative
                        // terms, in absolute terms and in units of moduleSize/lastBar. For
                        // example, with avgLen 50 and length 54, ld is 4 and ra is 0.08, both
                        // within the defaults 0.095 and 5. With moduleSize 4 and lastBar 2, dd =
                        // 4/2 = 2, which is within 2.5.
                        float ld = MathUtil.abs(segment.length - avgLen);
                        float ra = ld / avgLen;
                        float dd = ld / (fragment.moduleSize * 1.0f / fragment.lastBar);
                        if (tuning.maxRelError < ra || tuning.maxAbsError < ld || dd > tuning.maxSpanError)
                            continue;

                        // The absolute angle between the two segments' directions must not exceed
                        // maxDistance, which rejects neighbours that are tilted relative to the
                        // current segment.
                        double na = MathUtil.abs(
                                GeometryUtils.angleFromRay(
                                        fragment.startPoint,
                                        fragment.endPoint,
                                        segment.startPoint,
                                        segment.endPoint));
                        if (tuning.maxDistance < na)
                            continue;

                        if (null != directionLine)
                        {
                            // The tolerance is the larger length measured in modules, scaled by
                            // directionWeight. For example, length 60 with moduleSize 4 gives 15,
                            // which becomes 22.5 at weight 1.5. The neighbour's center must lie
                            // within that distance of the line through the current center at the
                            // current angle.
                            float rc = MathUtil.max(
                                    fragment.length / fragment.moduleSize,
                                    segment.length / segment.moduleSize);
                            rc *= tuning.directionWeight;
                            if (rc < GeometryUtils.distanceToLine(segment.center, directionLine))
                                continue;
                        }

                        // A neighbour counts as far when the centers are more than length/3.3
                        // apart, for example more than 20 for a length of 66. Far neighbours get
                        // the tighter shortAngle limit below, and near ones only the longAngle
                        // limit.
                        boolean isFar = GeometryUtils.distance(fragment.center, segment.center)
                                > current.segment.length / 3.3;

                        // Three checks compare an angle with a right angle: at the current center
                        // towards the neighbour center, at the start point towards the neighbour's
                        // start, and at the end point towards the neighbour's end. Together they
                        // accept only neighbours that lie across the scan direction rather than
                        // along it.
                        double angle = GeometryUtils.angleDifference(
                                GeometryUtils.absAngleAt(
                                        fragment.center, fragment.endPoint, segment.center),
                                1.5707963267948966);
                        if ((angle > tuning.shortAngle && isFar) || angle > tuning.longAngle)
                            continue;

                        angle = GeometryUtils.angleDifference(
                                GeometryUtils.absAngleAt(
                                        fragment.startPoint, fragment.endPoint, segment.startPoint),
                                1.5707963267948966);
                        if ((angle > tuning.shortAngle && isFar) || angle > tuning.longAngle)
                            continue;

                        angle = GeometryUtils.angleDifference(
                                GeometryUtils.absAngleAt(
                                        fragment.endPoint, fragment.startPoint, segment.endPoint),
                                1.5707963267948966);
                        if ((angle > tuning.shortAngle && isFar) || angle > tuning.longAngle)
                            continue;

                        // Accepted neighbours are marked visited at once, so a later frontier
                        // member or seed cannot claim them again.
                        cs.elements.add(ss.segment);
                        ss.visited = true;

                        lengthSum += ss.segment.length;
                        avgLen = lengthSum / cs.elements.size();

                        next.add(ss);
                    }
                }

                // If the accepted members lie within 1.5 of a straight line, only the two extreme
                // ones go on expanding, which cuts the number of searches in the next round;
                // otherwise all of them continue.
                cur = trimToEndpoints(next, 1.5);
                next = new ArrayList<CandidateSegment>();
            }

            // Runs once per candidate, after growth has stopped.
            computeStatistics(cs);
        }

        return result;
    }

    /**
     * Grows candidates with the same seed, radius, length, orientation and direction tests as
     * linkSegments, but checks every wrapper on each expansion instead of querying a quad tree. It
     * also applies no perpendicularity tests.
     */
    public static List<BarcodeCandidate> linkSegmentsByIndex(List<ScanSegment> segments,
            ScanTuning tuning, Cancelable cancellationToken)
    {
        List<BarcodeCandidate> result = new ArrayList<BarcodeCandidate>();

        List<CandidateSegment> wrapped = CandidateSegment.wrapAll(segments);
        cancellationToken.isCancelled(true);

        for (int j = 0; j < wrapped.size(); ++j)
        {
            cancellationToken.isCancelled(true);

            CandidateSegment s = wrapped.get(j);
            if (s.visited)
                continue;

            float moduleWidth = s.segment.moduleSize;
            float lengthSum = 0.0f;
            float avgLen = 0.0f;
            BarcodeCandidate cs = new BarcodeCandidate(
                    s.segment.decodeType,
                    s.segment.startIndex,
                    s.segment.valid);
            result.add(cs);
            cs.elements.add(s.segment);
            s.visited = true;

            lengthSum += s.segment.length;
            avgLen = lengthSum / cs.elements.size();

            List<CandidateSegment> cur = new ArrayList<CandidateSegment>();
            List<CandidateSegment> next = new ArrayList<CandidateSegment>();

            cur.add(s);
            while (0 < cur.size())
            {
                for (int k = 0; k < cur.size(); k++)
                {
                    CandidateSegment current = cur.get(k);
                    ScanSegment fragment = current.segment;

                    float radius = avgLen / moduleWidth * tuning.moduleScale;
                    if (radius < tuning.minWidth)
                        radius = tuning.minWidth;
                    if (tuning.maxWidth < radius)
                        radius = tuning.maxWidth;

                    LineFit directionLine = null;
                    if (0 <= tuning.directionWeight)
                    {
                        directionLine = GeometryUtils.lineFromAngle(
                                new LineFit(fragment.startPoint, fragment.endPoint).getAngle(),
                                fragment.center);
                    }

                    // Every wrapper is examined on each expansion, so each round costs the
                    // frontier size times the segment count.
                    for (int i = 0; i < wrapped.size(); i++)
                    {
                        CandidateSegment ss = wrapped.get(i);
                        ScanSegment segment = ss.segment;
                        if (ss.visited)
                            continue;

                        if (segment.decodeType != cs.type || segment.startIndex != cs.code)
                            continue;

                        if (radius < GeometryUtils.distance(fragment.center, segment.center))
                            continue;

                        float ld = MathUtil.abs(segment.length - avgLen);
                        float ra = ld / avgLen;
                        float dd = ld / (fragment.moduleSize * 1.0f / fragment.lastBar);
                        if (tuning.maxRelError < ra || tuning.maxAbsError < ld || dd > tuning.maxSpanError)
                            continue;

                        double na = MathUtil.abs(
                                GeometryUtils.angleFromRay(
                                        fragment.startPoint,
                                        fragment.endPoint,
                                        segment.startPoint,
                                        segment.endPoint));
                        if (tuning.maxDistance < na)
                            continue;

                        if (null != directionLine)
                        {
                            float rc = MathUtil.max(
                                    fragment.length / fragment.moduleSize,
                                    segment.length / segment.moduleSize);
                            rc *= tuning.directionWeight;
                            if (rc < GeometryUtils.distanceToLine(segment.center, directionLine))
                                continue;
                        }

                        // There is no isFar or right-angle check here, so a neighbour is accepted
                        // as soon as it passes the direction test.
                        cs.elements.add(ss.segment);
                        ss.visited = true;

                        lengthSum += ss.segment.length;
                        avgLen = lengthSum / cs.elements.size();

                        next.add(ss);
                    }
                }

                cur = trimToEndpoints(next, 1.5);
                next = new ArrayList<CandidateSegment>();
            }

            computeStatistics(cs);
        }

        return result;
    }

    /// <summary>
    /// Trims input set of segments to only return first and last segments.
    /// It returns only first and last segments when they can
    /// represent the rest of the segments as their line on the image with max deviation from each of intermediate segments
    /// is less than set in maxError parameter.
    /// </summary>
    /// <param name="s">Source segments</param>
    /// <param name="maxError">Maximum allowed point deviation form straight line</param>
    protected static List<CandidateSegment> trimToEndpoints(List<CandidateSegment> s, double maxError)
    {
        List<CandidateSegment> result = new ArrayList<CandidateSegment>();
        // With two or fewer segments the input list itself is returned, not a copy.
        if (s.size() <= 2)
            return s;

        // get diameter of the cloud
        List<IntPoint> centers = new ArrayList<IntPoint>(s.size());
        for (int i = 0; i < s.size(); i++)
            centers.add(s.get(i).segment.center.copy());
        Segment2 seg = GeometryHelper.diameterPair(centers);

        // deviate
        List<Double> distances = GeometryUtils.projectOntoLineRounded(centers, new LineFit(seg.start, seg.end));
        // If any center lies more than maxError from the line between the two extreme centers, all
        // segments are kept.
        for (int i = 0; i < distances.size(); i++)
        {
            if (maxError < distances.get(i))
                return s;
        }

        // The first wrapper whose center equals the start point is taken.
        for (int i = 0; i < s.size(); i++)
            if (IntPoint.isEqual(s.get(i).segment.center, seg.start))
            {
                result.add(s.get(i));
                break;
            }
        // The indexOf check stops the same wrapper from being added twice when both points match
        // it. If no center matches a point, the result can hold fewer than two wrappers.
        for (int i = 0; i < s.size(); i++)
            if (IntPoint.isEqual(s.get(i).segment.center, seg.end) && (result.indexOf(s.get(i)) < 0))
            {
                result.add(s.get(i));
                break;
            }

        return result;
    }

    /**
     * Pairs a segment with the visited flag that linking uses to claim it. Its position is the
     * segment center, which is what the quad tree indexes.
     */
    protected static class CandidateSegment implements Positioned
    {
        public ScanSegment segment;
        public boolean visited = false;

        public CandidateSegment(ScanSegment segment)
        {
            super();
            this.segment = segment;
        }

        @Override
        public IntPoint getPosition()
        {
            return segment.center;
        }

        public static List<CandidateSegment> wrapAll(List<ScanSegment> segments)
        {
            List<CandidateSegment> result = new ArrayList<CandidateSegment>(segments.size());
            for (int i = 0; i < segments.size(); i++)
                result.add(new CandidateSegment(segments.get(i)));
            return result;
        }

        public static List<ScanSegment> unwrapAll(List<CandidateSegment> segments)
        {
            List<ScanSegment> result = new ArrayList<ScanSegment>(segments.size());
            for (int i = 0; i < segments.size(); i++)
                result.add(segments.get(i).segment);
            return result;
        }
    }

    /**
     * Sets a tight search radius of 2 to 8, scaled at 1.5 per module, with the direction-line test
     * on; the other thresholds keep the ScanTuning defaults.
     */
    static class ScanSelector extends ScanTuning
    {
        public ScanSelector()
        {
            moduleScale = 1.5f;
            minWidth = 2;
            maxWidth = 8;
            directionWeight = 1.5f;
        }
    }

    /**
     * Sets a wide search radius of 15 to 40 at 11 per module, a looser length tolerance (relative
     * 0.15, absolute 10) and the direction-line test on.
     */
    static class WideSelector extends ScanTuning
    {
        public WideSelector()
        {
            moduleScale = 11;
            minWidth = 15;
            maxWidth = 40;
            maxRelError = 0.15f;
            maxAbsError = 10;
            maxDistance = 0.5235988f; // 30 degree
            directionWeight = 1.5f;
        }
    }

    /**
     * Keeps every default except directionWeight, which turns the direction-line test on.
     */
    static class DirectionSelector extends ScanTuning
    {
        public DirectionSelector()
        {
            directionWeight = 1.5f;
        }
    }

    /**
     * minWidth and maxWidth clamp the search radius. The error fields bound the length mismatch,
     * maxDistance bounds the orientation difference in radians, and a negative directionWeight
     * turns the direction test off.
     */
    static class ScanTuning
    {
        public float moduleScale = 3;
        public float minWidth = 5;
        public float maxWidth = 20;
        public float maxRelError = 0.095f;
        public float maxSpanError = 2.5f;
        public float maxAbsError = 5;
        public float maxDistance = 0.5235988f; // 30 degree
        public float directionWeight = -1;
        public float longAngle = 0.80553657f;
        public float shortAngle = 0.4619989f;
    }
}
