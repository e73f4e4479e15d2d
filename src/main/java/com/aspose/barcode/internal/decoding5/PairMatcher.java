/*
 * Pairs start symbols with stop symbols and grows each pair into a union of aligned symbols.
 * matchPairs splits the symbols into start candidates (RunFilters.selectSingleRuns) and stop
 * candidates (selectDoubleRuns). It wraps each in a Candidate that caches edge midpoints,
 * direction and a score, and gives each start the nearest stop that passes angle, length,
 * direction and edge-gap tests. findPairs and findStrictPairs call it with two fixed threshold
 * sets, and the strict one also filters by start-box alignment. attachRemaining marks candidates
 * already held by a union as used and lets extendUnion pull free ones into unions along their
 * edges; the shared used flags stop a candidate from joining two unions. mergeOverlapping clusters
 * unions by start box and keeps the largest one of each group.
 */
package com.aspose.barcode.internal.decoding5;

import com.aspose.barcode.internal.arrays.DoubleHelper;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Clusterer;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.PointListTransform;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Region;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PairMatcher {

    /**
     * Each union is wrapped as a Region whose geometry is its start box, so both clustering and
     * MaxSelector's area comparison see only start boxes. Unions come back in the order of the
     * regions Clusterer.cluster returns.
     */
    public static List<StartStopUnions> mergeOverlapping(ObjectList<StartStopUnions> unions, Cancelable cancelable) {
        ObjectList wrapped = CandidateWrapper.wrapAll(unions);
        List clustered = Clusterer.cluster(wrapped, new PairMatcher.MaxSelector(), cancelable);
        List merged = CandidateWrapper.unwrapAll(clustered);
        return merged;
    }

    public static List<StartStopUnions> findStrictPairs(List<ScanSymbol> symbols, Cancelable cancelable) {
        // Strict thresholds: directions may differ by at most 0.1257 rad (7.2°), against 0.2094
        // rad (12°) in findPairs, and the relative length limit is 0.3 instead of 0.8. A gapFactor
        // of 0 makes maxGap zero, so each facing edge must have an end or its middle projecting
        // inside the other.
        List pairs = matchPairs(symbols, 0.12566370614359174D, 0.3D, 5.0D, 0.5235987755982988D, 0.0D, cancelable);
        ArrayList aligned = new ArrayList();

        for (int i = 0; i < pairs.size(); ++i) {
            StartStopUnions union = (StartStopUnions) pairs.get(i);
            // A pair survives only if its start box is level and upright to within 1.5; survivors
            // keep matchPairs order.
            if (isAxisAlignedPair(union, 1.5D)) {
                aligned.add(union);
            }
        }

        return aligned;
    }

    // true for a single start/stop pair whose corners deviate from the axes by at most maxSkew
    protected static boolean isAxisAlignedPair(StartStopUnions union, double maxSkew) {
        // Only the start box is measured, never the stop's. A skew equal to maxSkew still passes
        // because the tests are strict. Example: a top-left y of 10 and a top-right y of 12 give a
        // top skew of 2, which fails with maxSkew 1.5.
        if (union.starts.size() == 1 && union.stops.size() == 1) {
            double topSkew = MathUtil.abs(union.startBox.topLeft.getY() - union.startBox.topRight.getY());
            double bottomSkew = MathUtil.abs(union.startBox.bottomLeft.getY() - union.startBox.bottomRight.getY());
            double leftSkew = MathUtil.abs(union.startBox.topLeft.getX() - union.startBox.bottomLeft.getX());
            double rightSkew = MathUtil.abs(union.startBox.topRight.getX() - union.startBox.bottomRight.getX());
            if (maxSkew < topSkew || maxSkew < bottomSkew || maxSkew < leftSkew || maxSkew < rightSkew) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public static List<StartStopUnions> findPairs(List<ScanSymbol> symbols, Cancelable cancelable) {
        // Looser thresholds: 0.2094 rad (12°) between directions, lengths within 80% of their mean
        // or within 5 of each other, and a facing-edge overshoot of up to five times the mean
        // aspect of the two symbols.
        List pairs = matchPairs(symbols, 0.20943951023931953D, 0.8D, 5.0D, 0.5235987755982988D, 5.0D, cancelable);
        return pairs;
    }

    /**
     * Every start is tested against every stop. Each start yields at most one union, formed with
     * its nearest surviving stop. A stop is never marked as taken, so several starts can pair with
     * the same stop. The result is empty when no start finds a stop.
     */
    public static List<StartStopUnions> matchPairs(List<ScanSymbol> symbols, double maxAngle, double maxLengthRatio, double maxLengthDiff, double maxDirectionAngle, double gapFactor, Cancelable cancelable) {
        ArrayList pairs = new ArrayList();
        ObjectList starts = PairMatcher.Candidate.wrapCandidates(RunFilters.selectSingleRuns(symbols));
        List stops = PairMatcher.Candidate.wrapCandidates(RunFilters.selectDoubleRuns(symbols));
        // Descending score order fixes the order of the returned pairs: starts with longer side
        // edges come first.
        starts.sort(new PairMatcher.ScoreComparator());

        for (int i = 0; i < starts.size(); ++i) {
            cancelable.isCancelled(true);
            PairMatcher.Candidate start = (PairMatcher.Candidate) starts.get(i);
            ArrayList matches = new ArrayList();

            for (int j = 0; j < stops.size(); ++j) {
                PairMatcher.Candidate stop = (PairMatcher.Candidate) stops.get(j);
                // Only symbols with the same inverted flag can be paired.
                if (start.symbol.inverted == stop.symbol.inverted) {
                    // Angle at the origin between the two direction vectors, that is, how far the
                    // start's and stop's left-to-right directions diverge.
                    if (maxAngle < GeometryUtils.absAngleAt(new PointF(0.0F, 0.0F), start.direction, stop.direction)) {
                        continue;
                    }

                    double lengthDiff = MathUtil.abs(start.length - stop.length);
                    // A stop is rejected only when both limits are exceeded. Example: lengths 10
                    // and 20 give a difference of 10, a mean of 15 and a ratio of 0.67. findPairs
                    // (0.8) keeps the stop; findStrictPairs (0.3 and 5) drops it, because 10 also
                    // exceeds 5.
                    if (maxLengthRatio < lengthDiff / ((start.length + stop.length) / 2.0D) && maxLengthDiff < lengthDiff) {
                        continue;
                    }

                    // Vector from the start's left-edge midpoint (center) to the stop's right-edge
                    // midpoint. It must stay within maxDirectionAngle (0.5236 rad, 30°, in both
                    // callers) of both symbols' directions, so the stop lies along the start's
                    // left-to-right direction.
                    PointF offset = new PointF(stop.edgeMid.getX() - start.center.getX(), stop.edgeMid.getY() - start.center.getY());
                    if (maxDirectionAngle < MathUtil.max(GeometryUtils.absAngleAt(new PointF(0.0F, 0.0F), offset, stop.direction), GeometryUtils.absAngleAt(new PointF(0.0F, 0.0F), offset, start.direction))) {
                        continue;
                    }

                    // The allowed overshoot scales with the mean aspect: gapFactor 5 with aspects
                    // 4 and 6 gives a maxGap of 25.
                    double maxGap = gapFactor * ((start.symbol.aspect + stop.symbol.aspect) / 2.0F);
                    Segment2 startEdge = new Segment2(start.symbol.box.topRight, start.symbol.box.bottomRight);
                    Segment2 stopEdge = new Segment2(stop.symbol.box.topLeft, stop.symbol.box.bottomLeft);
                    // The start's right edge faces the stop's left edge. edgeDistance is not
                    // symmetric, so it is measured both ways and the larger value must fit within
                    // maxGap.
                    if (maxGap < MathUtil.max(edgeDistance(startEdge, stopEdge), edgeDistance(stopEdge, startEdge))) {
                        continue;
                    }

                    matches.add(stop);
                }
            }

            if (matches.size() > 0) {
                PairMatcher.Candidate nearest = null;
                // Integer.MAX_VALUE as a double, used as the starting best distance.
                double nearestDistance = 2.147483647E9D;

                for (int j = 0; j < matches.size(); ++j) {
                    PairMatcher.Candidate match = (PairMatcher.Candidate) matches.get(j);
                    // Distance runs from the start's right-edge midpoint to the match's left-edge
                    // midpoint. On equal distances the earlier stop wins, because the comparison
                    // is strict.
                    double distance = GeometryUtils.distance(start.edgeMid, match.center);
                    if (distance < nearestDistance) {
                        nearest = match;
                        nearestDistance = distance;
                    }
                }

                StartStopUnions union = new StartStopUnions(start.symbol, nearest.symbol);
                pairs.add(union);
            }
        }

        return pairs;
    }

    public static void attachRemaining(List<StartStopUnions> unions, List<ScanSymbol> symbols) {
        // Default limits: facing edges may overshoot each other by 1.5, and edge endpoints may lie
        // up to 5 from the union's edge line.
        double maxGap = 1.5D;
        double maxLineDistance = 5.0D;
        attachRemaining(unions, symbols, maxGap, maxLineDistance);
    }

    public static void attachRemaining(List<StartStopUnions> unions, List<ScanSymbol> symbols, double maxGap, double maxLineDistance) {
        // Nothing is done when either list is empty.
        if (unions.size() > 0 && symbols.size() > 0) {
            ObjectList starts = PairMatcher.Candidate.wrapCandidates(RunFilters.selectSingleRuns(symbols));
            ObjectList stops = PairMatcher.Candidate.wrapCandidates(RunFilters.selectDoubleRuns(symbols));
            starts.sort(new PairMatcher.ScoreComparator());
            // Both lists are sorted by descending score, so extendUnion meets higher-scoring
            // candidates first within each pass.
            stops.sort(new PairMatcher.ScoreComparator());
            // Maps each symbol to its candidate. When a symbol occurs twice, only its first
            // candidate is mapped.
            ByteKeyMap startMap = toCandidateMap(starts);
            ByteKeyMap stopMap = toCandidateMap(stops);

            // Every candidate whose symbol already sits in some union is marked used, so it is
            // neither re-added to its own union nor handed to another one.
            for (int i = 0; i < unions.size(); ++i) {
                StartStopUnions union = unions.get(i);

                for (int j = 0; j < union.starts.size(); ++j) {
                    PairMatcher.Candidate[] found = new PairMatcher.Candidate[]{null};
                    // tryGetValue reports whether the symbol is present and writes its candidate
                    // into found[0]. Union symbols missing from the map are skipped.
                    boolean exists = startMap.tryGetValue(union.starts.get(j), found);
                    PairMatcher.Candidate candidate = found[0];
                    if (exists) {
                        candidate.used = true;
                    }
                }

                for (int j = 0; j < union.stops.size(); ++j) {
                    PairMatcher.Candidate[] found = new PairMatcher.Candidate[]{null};
                    boolean exists = stopMap.tryGetValue(union.stops.get(j), found);
                    PairMatcher.Candidate candidate = found[0];
                    if (exists) {
                        candidate.used = true;
                    }
                }
            }

            ObjectList freeStarts = selectUnused(starts);
            ObjectList freeStops = selectUnused(stops);
            // Returns early when every candidate already belongs to a union.
            if (freeStarts.size() <= 0 && freeStops.size() <= 0) {
                return;
            }

            // freeStarts and freeStops share their Candidate objects with starts and stops. Used
            // flags set while extending one union therefore hold for later unions, so earlier
            // unions in the list get first pick.
            for (int i = 0; i < unions.size(); ++i) {
                extendUnion(unions.get(i), freeStarts, freeStops, maxGap, maxLineDistance);
            }

        }
    }

    // repeatedly attaches unused start and stop candidates lying along the union's edges until none is left
    protected static void extendUnion(StartStopUnions union, List<PairMatcher.Candidate> starts, List<PairMatcher.Candidate> stops, double maxGap, double maxLineDistance) {
        // Each pass rebuilds the edges, edge lines and member set from the union as it currently
        // stands, collects every free start and stop that fits, and then adds them all. Passes
        // repeat until one adds nothing. The loop ends because each added candidate is marked used
        // and is never considered again.
        int changed = 1;

        do {
            changed = 0;
            Segment2 leftEdge = new Segment2(union.startBox.topLeft, union.startBox.bottomLeft);
            Segment2 rightEdge = new Segment2(union.startBox.topRight, union.startBox.bottomRight);
            LineFit leftLine = new LineFit(leftEdge.start, leftEdge.end);
            LineFit rightLine = new LineFit(rightEdge.start, rightEdge.end);
            ArrayList members = new ArrayList();
            members.addAll(union.starts);
            members.addAll(union.stops);
            ByteKeyMap memberSet = toSymbolSet(members);
            ArrayList newStarts = new ArrayList();

            int i;
            for (i = 0; i < starts.size(); ++i) {
                PairMatcher.Candidate candidate = starts.get(i);
                // Skips candidates taken by any union and symbols already in this union.
                if (!candidate.used && !memberSet.containsKey(candidate.symbol)) {
                    Segment2 edge = new Segment2(candidate.symbol.box.topRight, candidate.symbol.box.bottomRight);
                    // A start is tested by its own right edge against the union's right edge: an
                    // end or the middle of the union's right edge must project onto the
                    // candidate's edge within maxGap.
                    if (maxGap < edgeDistance(rightEdge, edge)) {
                        continue;
                    }

                    double startDistance = GeometryUtils.distanceToLine(edge.start, leftLine);
                    double endDistance = GeometryUtils.distanceToLine(edge.end, leftLine);
                    // Both endpoints of the candidate's right edge must also lie within
                    // maxLineDistance of the line through the union's left edge.
                    if (maxLineDistance < startDistance || maxLineDistance < endDistance) {
                        continue;
                    }

                    newStarts.add(candidate);
                }
            }

            ArrayList newStops = new ArrayList();

            for (i = 0; i < stops.size(); ++i) {
                PairMatcher.Candidate candidate = stops.get(i);
                if (!candidate.used && !memberSet.containsKey(candidate.symbol)) {
                    Segment2 edge = new Segment2(candidate.symbol.box.topLeft, candidate.symbol.box.bottomLeft);
                    // Stops mirror the start test. The candidate's left edge is gap-tested against
                    // the union's left edge, and its endpoints are checked against the line
                    // through the union's right edge.
                    if (maxGap < edgeDistance(leftEdge, edge)) {
                        continue;
                    }

                    double startDistance = GeometryUtils.distanceToLine(edge.start, rightLine);
                    double endDistance = GeometryUtils.distanceToLine(edge.end, rightLine);
                    if (maxLineDistance < startDistance || maxLineDistance < endDistance) {
                        continue;
                    }

                    newStops.add(candidate);
                }
            }

            // Candidates found in this pass are added only after both scans, so every candidate in
            // the pass is tested against the same edges.
            if (0 < newStarts.size() || 0 < newStops.size()) {
                changed = 1;
            }

            for (i = 0; i < newStarts.size(); ++i) {
                ((PairMatcher.Candidate) newStarts.get(i)).used = true;
                union.addStart(((PairMatcher.Candidate) newStarts.get(i)).symbol);
            }

            for (i = 0; i < newStops.size(); ++i) {
                ((PairMatcher.Candidate) newStops.get(i)).used = true;
                union.addStop(((PairMatcher.Candidate) newStops.get(i)).symbol);
            }
        } while (changed != 0);

    }

    /**
     * Keeps candidates whose used flag is false, in their original order. The result holds the
     * same Candidate objects, so later flag changes show in both lists.
     */
    protected static ObjectList<PairMatcher.Candidate> selectUnused(List<PairMatcher.Candidate> candidates) {
        ObjectList unused = new ObjectList();

        for (int i = 0; i < candidates.size(); ++i) {
            if (!candidates.get(i).used) {
                unused.add(candidates.get(i));
            }
        }

        return unused;
    }

    /**
     * Keys each distinct symbol to itself; duplicates are skipped rather than added twice.
     */
    protected static ByteKeyMap<ScanSymbol, ScanSymbol> toSymbolSet(List<ScanSymbol> symbols) {
        ByteKeyMap set = new ByteKeyMap(symbols.size());

        for (int i = 0; i < symbols.size(); ++i) {
            ScanSymbol symbol = symbols.get(i);
            if (!set.containsKey(symbol)) {
                set.add(symbol, symbol);
            }
        }

        return set;
    }

    /**
     * Keeps the first candidate found for each symbol.
     */
    protected static ByteKeyMap<ScanSymbol, PairMatcher.Candidate> toCandidateMap(List<PairMatcher.Candidate> candidates) {
        ByteKeyMap map = new ByteKeyMap(candidates.size());

        for (int i = 0; i < candidates.size(); ++i) {
            PairMatcher.Candidate candidate = candidates.get(i);
            if (!map.containsKey(candidate.symbol)) {
                map.add(candidate.symbol, candidate);
            }
        }

        return map;
    }

    /**
     * Collects copies of every symbol's top-left and bottom-left corners and returns the segment
     * GeometryUtils.diameterPoints builds from them. The copies keep the point list separate from
     * the symbols' boxes.
     */
    public static Segment2 leftEdgeSpan(List<ScanSymbol> symbols) {
        ArrayList points = new ArrayList();

        for (int i = 0; i < symbols.size(); ++i) {
            ScanSymbol symbol = symbols.get(i);
            points.add(symbol.box.topLeft.copy());
            points.add(symbol.box.bottomLeft.copy());
        }

        return GeometryUtils.diameterPoints(points);
    }

    /**
     * Same as leftEdgeSpan, but built from the top-right and bottom-right corners.
     */
    public static Segment2 rightEdgeSpan(List<ScanSymbol> symbols) {
        ArrayList points = new ArrayList();

        for (int i = 0; i < symbols.size(); ++i) {
            ScanSymbol symbol = symbols.get(i);
            points.add(symbol.box.topRight.copy());
            points.add(symbol.box.bottomRight.copy());
        }

        return GeometryUtils.diameterPoints(points);
    }

    // smallest distance by which the ends or the middle of edge, projected onto other, fall outside other
    protected static double edgeDistance(Segment2 edge, Segment2 other) {
        // Example: other from (0,0) to (0,10) has length 10. An edge from (0,11) to (0,15)
        // projects its start, end and middle 1, 5 and 3 beyond other's end, so the result is 1.
        // The result is zero as soon as one of the three points projects inside other, and
        // swapping the arguments can give a different value.
        PointF middle = new PointF((edge.start.getX() + edge.end.getX()) / 2.0F, (edge.start.getY() + edge.end.getY()) / 2.0F);
        LineFit line = new LineFit(other.start, other.end);
        PointF startProjection = GeometryUtils.projectPoint(GeometryUtils.toFloatPoint(edge.start), line);
        PointF endProjection = GeometryUtils.projectPoint(GeometryUtils.toFloatPoint(edge.end), line);
        PointF middleProjection = GeometryUtils.projectPoint(middle, line);
        double length = GeometryUtils.distance(other.start, other.end);
        PointF otherStart = GeometryUtils.toFloatPoint(other.start);
        PointF otherEnd = GeometryUtils.toFloatPoint(other.end);
        double startOvershoot = overshoot(startProjection, otherStart, otherEnd, length);
        double endOvershoot = overshoot(endProjection, otherStart, otherEnd, length);
        double middleOvershoot = overshoot(middleProjection, otherStart, otherEnd, length);
        return MathUtil.min(MathUtil.min(startOvershoot, endOvershoot), middleOvershoot);
    }

    // how far a point on the segment's line lies beyond either end of the segment
    protected static double overshoot(PointF point, PointF start, PointF end, double length) {
        // A point on the segment lies within length of both ends. Beyond one end, its distance to
        // the opposite end exceeds length by exactly the overshoot. Example: start (0,0), end
        // (0,10) and point (0,13) give 13−10=3 from the start and 3−10, clamped to 0, from the
        // end, so the result is 3.
        return MathUtil.max(MathUtil.max(GeometryUtils.distance(point, start) - length, 0.0D), MathUtil.max(GeometryUtils.distance(point, end) - length, 0.0D));
    }

    protected static class ScoreComparator implements Comparator {

        @Override
        public int compare(Object first, Object second) {
            return this.compareScores((PairMatcher.Candidate) first, (PairMatcher.Candidate) second);
        }

        public int compareScores(PairMatcher.Candidate first, PairMatcher.Candidate second) {
            // The negated comparison sorts candidates by descending score.
            return -DoubleHelper.compare(first.score, second.score);
        }
    }

    /**
     * Wraps a ScanSymbol with geometry computed once at construction, plus a used flag that
     * attachRemaining and extendUnion set as symbols join unions.
     */
    protected static class Candidate {

        public ScanSymbol symbol;
        public boolean used;
        public double score;
        public PointF center;
        public PointF edgeMid;
        public PointF direction;
        public double length;

        /**
         * score is the mean length of the left and right box edges. center is the midpoint of the
         * left edge, edgeMid the midpoint of the right edge, and direction the vector between
         * them, with length as its magnitude. Example: left edge (0,0)-(0,10) and right edge
         * (20,0)-(20,10) give score 10, center (0,5), edgeMid (20,5), direction (20,0) and length
         * 20.
         */
        protected void computeGeometry() {
            this.score = (GeometryUtils.distance(this.symbol.box.topLeft, this.symbol.box.bottomLeft) + GeometryUtils.distance(this.symbol.box.topRight, this.symbol.box.bottomRight)) / 2.0D;
            this.center = new PointF((this.symbol.box.topLeft.getX() + this.symbol.box.bottomLeft.getX()) / 2.0F, (this.symbol.box.topLeft.getY() + this.symbol.box.bottomLeft.getY()) / 2.0F);
            this.edgeMid = new PointF((this.symbol.box.topRight.getX() + this.symbol.box.bottomRight.getX()) / 2.0F, (this.symbol.box.topRight.getY() + this.symbol.box.bottomRight.getY()) / 2.0F);
            this.direction = new PointF(this.edgeMid.getX() - this.center.getX(), this.edgeMid.getY() - this.center.getY());
            // length is rounded to float precision before it is stored as a double.
            this.length = (float) GeometryUtils.distance(new PointF(0.0F, 0.0F), this.direction);
        }

        public Candidate(ScanSymbol symbol) {
            this.used = false;
            this.score = 0.0D;
            this.center = new PointF();
            this.edgeMid = new PointF();
            this.direction = new PointF();
            this.symbol = symbol;
            // Geometry is taken from the symbol's box at this moment; later changes to the box are
            // not reflected in the cached values.
            this.computeGeometry();
        }

        /**
         * One new Candidate per symbol, in input order.
         */
        public static ObjectList<PairMatcher.Candidate> wrapCandidates(ObjectList<ScanSymbol> symbols) {
            ObjectList candidates = new ObjectList();

            for (int i = 0; i < symbols.size(); ++i) {
                PairMatcher.Candidate candidate = new PairMatcher.Candidate(symbols.get(i));
                candidates.add(candidate);
            }

            return candidates;
        }

        /**
         * Returns the wrapped symbols in candidate order.
         */
        public static List<ScanSymbol> unwrapSymbols(List<PairMatcher.Candidate> candidates) {
            ArrayList symbols = new ArrayList();

            for (int i = 0; i < candidates.size(); ++i) {
                symbols.add(candidates.get(i).symbol);
            }

            return symbols;
        }
    }

    /**
     * Adapts a union to Region for Clusterer, exposing its start box as the geometry.
     */
    protected static class CandidateWrapper implements Region {

        public StartStopUnions candidate;

        @Override
        public Quadrangle getGeometry() {
            return this.candidate.startBox;
        }

        public CandidateWrapper(StartStopUnions candidate) {
            this.candidate = candidate;
        }

        public static ObjectList<Region> wrapAll(List<StartStopUnions> unions) {
            ObjectList wrapped = new ObjectList();

            for (int i = 0; i < unions.size(); ++i) {
                PairMatcher.CandidateWrapper wrapper = new PairMatcher.CandidateWrapper(unions.get(i));
                wrapped.add(wrapper);
            }

            return wrapped;
        }

        /**
         * Every region must be a CandidateWrapper, or the cast fails.
         */
        public static List<StartStopUnions> unwrapAll(List<Region> regions) {
            ArrayList unions = new ArrayList();

            for (int i = 0; i < regions.size(); ++i) {
                unions.add(((PairMatcher.CandidateWrapper) regions.get(i)).candidate);
            }

            return unions;
        }
    }

    // keeps only the largest region of a group
    protected static class MaxSelector implements PointListTransform {

        @Override
        public List<Region> transformPoints(List<Region> regions) {
            ArrayList selected = new ArrayList();
            // An empty group gives an empty list; otherwise the list holds exactly one region.
            if (regions.size() <= 0) {
                return selected;
            } else {
                Region largest = regions.get(0);
                // Size is whatever GeometryUtils.area measures for a quadrangle; on a tie the
                // earliest region stays.
                double largestSize = GeometryUtils.area(regions.get(0).getGeometry());

                for (int i = 0; i < regions.size(); ++i) {
                    Region region = regions.get(i);
                    double size = GeometryUtils.area(region.getGeometry());
                    if (largestSize < size) {
                        largest = region;
                        largestSize = size;
                    }
                }

                selected.add(largest);
                return selected;
            }
        }
    }
}
