/*
 * Groups detected codeword candidates into row regions. clusterBlocks flood-fills over a quad tree
 * of candidate centroids, admitting a neighbor only when findNeighbors finds it compatible in
 * mode, size, orientation, spacing and codeword order. Each cluster is then ordered by
 * sortAlongLine, mode-1 clusters are duplicated as mode-3 and mode-4 copies, and Matcher2 matches
 * every group against the chosen builder's cluster sets. Matches that reach their threshold become
 * Regions, and filterValid drops those whose average row distance is under 0.8 times the average
 * size.
 */
package com.aspose.barcode.internal.layout4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.arrays.Triple;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.quadtree.PointIndex;
import com.aspose.barcode.internal.quadtree.Positioned;
import com.aspose.barcode.internal.quadtree.QuadTree2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RowGrouper {
    //////////////////////////////////////////////////////////////////////
    static List<Region> findRows (List<Candidate> items,
            Cancelable canceledState) {
        return findRowsByType (items, Standard.ISO_24728_Main, canceledState);
    }
    //////////////////////////////////////////////////////////////////////
    public static List<Region> findRowsByType (
            List<Candidate> items, Standard type,
            Cancelable canceledState) {
        // Only the composite standard selects the composite builder; every other standard uses the
        // main builder, and both paths end in the same validity filter.
        List<Region> regions = new ArrayList<Region> ();
        switch (type) {
        case ISO_24723_Composite:
            regions = findRowsWithMode (items,
                ClusterBuilders.compositeBuilder, canceledState);
            break;
        default:
            regions = findRowsWithMode (items,
                ClusterBuilders.mainBuilder, canceledState);
            break;
        }
        return filterValid (regions);
    }
    //////////////////////////////////////////////////////////////////////
    private static List<Region> filterValid (List<Region> input) {
        List<Region> output = new ArrayList<Region> ();
        for (int i = 0; i < input.size (); i++) {
            if (input.get (i).averageDistance <
                0.8 * input.get (i).averageSize) {
                // drop regions whose rows lie too close to each other
                continue;
            }
            output.add (input.get (i));
        }
        return output;
    }
    //////////////////////////////////////////////////////////////////////
    static List<Region> findRowsWithMode (
        List<Candidate> items, ClusterBuilder builder,
        Cancelable canceledState) {
        // group neighbouring candidates
        canceledState.isCancelled (true);
        // Clustering uses default LayoutParams, so allowMixed is on and minCount is 4.
        List<List<Candidate>> groups = clusterBlocks (
            items, new LayoutParams (), canceledState);
        // split mode 1 groups into modes 3 and 4
        canceledState.isCancelled (true);
        List<List<Candidate>> splits = new ArrayList<List<Candidate>> ();
        for (int i = 0; i < groups.size (); i++) {
            // sortAlongLine can return an empty list, e.g. for a one-item cluster, and such groups
            // are skipped.
            List<Candidate> group = sortAlongLine (groups.get (i));
            if (group.size () < 1) {
                continue;
            }
            // The first item's mode stands for the whole group, because findNeighbors only joins
            // items of equal mode. Modes outside 1 to 4 are dropped, since the switch has no
            // default.
            switch (group.get (0).symbol.mode) {
            case 1:
                {
                    // A mode-1 group is not kept as it is: its mode-3 and mode-4 copies are
                    // matched separately, so copies of the same candidates can end up in two
                    // regions.
                    Pair<List<Candidate>, List<Candidate>> split =
                        splitCodewords (group);
                    splits.add (split.first);
                    splits.add (split.second);
                    break;
                }
            case 2:
            case 3:
            case 4:
                {
                    splits.add (group);
                    break;
                }
            }
        }
        // create regions
        List<Region> regions = new ArrayList<Region> ();
        for (int i = 0; i < splits.size (); i++) {
            canceledState.isCancelled (true);

            List<Candidate> group = splits.get (i);
            Pair<ClusterSet, Integer> result = Matcher2.selectFor (group, builder);
            // A group becomes a region only when a match exists and its cluster set's weight is
            // not below the threshold returned with it.
            if (null != result && !(result.first.weight < result.second)) {
                regions.add (new Region (group, result.first));
            }
        }
        return regions;
    }
    //////////////////////////////////////////////////////////////////////
    private static List<Candidate> sortAlongLine (List<Candidate> items) {
        // collect ranks
        List<Integer> singles = new ArrayList<Integer> (items.size ());
        for (int i = 0; i < items.size (); i++) {
            singles.add (items.get (i).symbol.rank);
        }
        // find largest gap
        Triple<Integer, Integer, Integer> hack = findLargestGap (singles);
        final Triple<Integer, Integer, Integer>[] offsetHolder = new Triple[1];
        offsetHolder[0] = hack;
        items.sort (new Comparator<Candidate> () {
            public int compare (Candidate lhs, Candidate rhs) {
                int lj = 52;
                // Keys are ranks rotated so that the occupied run starts at 0. For ranks 50, 51,
                // 0, 1 the largest gap lies between 1 and 50, so first is 50 and the keys become
                // 0, 1, 2, 3, giving the order 50, 51, 0, 1.
                int a0 = (lhs.symbol.rank - offsetHolder[0].first + lj) % lj;
                int a1 = (rhs.symbol.rank - offsetHolder[0].first + lj) % lj;
                return a0 - a1;
            }
        });
        // compute direction
        List<IntPoint> deltas = new ArrayList<IntPoint> (items.size () - 1);
        // Each delta is an item's center minus the next item's, and their sum gives the dominant
        // direction of the run.
        int sx = 0;
        int sy = 0;
        for (int i = 0; i < items.size () - 1; i++) {
            int dx = items.get (i).symbol.center.getX () -
                     items.get (i + 1).symbol.center.getX ();
            int dy = items.get (i).symbol.center.getY () -
                     items.get (i + 1).symbol.center.getY ();
            deltas.add (new IntPoint (dx, dy));
            sx += dx;
            sy += dy;
        }
        float r = (float) MathUtil.sqrt ((sx * sx) + (sy * sy));
        // With a single item there are no deltas, so no step is examined and the result is empty.
        PointF dir = new PointF (sx / r, sy / r);
        // keep only steps along the main direction
        List<Candidate> valid = new ArrayList<Candidate> (items.size ());
        // A step counts when it points the same way as the dominant direction. Each counted step
        // adds its far item, and its near item is added only for the first counted step, so an
        // item that merely starts a later counted step is left out.
        for (int i = 0; i < deltas.size (); i++) {
            float dot = deltas.get (i).getX () * dir.getX () +
                        deltas.get (i).getY () * dir.getY ();
            if (dot <= 0.0F) {
                continue;
            }
            if (0 == valid.size ()) {
                valid.add (items.get (i));
            }
            valid.add (items.get (i + 1));
        }
        return valid;
    }
    //////////////////////////////////////////////////////////////////////
    public static Triple<Integer, Integer, Integer> computeCircularRange (List<ScanElement> items) {
        // Runs the same gap search over element indexes instead of candidate ranks.
        List<Integer> singles = new ArrayList<Integer> (items.size ());
        for (int i = 0; i < items.size (); i++) {
            singles.add (items.get (i).index);
        }
        return findLargestGap (singles);
    }
    //////////////////////////////////////////////////////////////////////
    public static Triple<Integer, Integer, Integer> findLargestGap (
        List<Integer> integers) {
        // eliminate possible offset, shift to zero
        int zero = ((integers.get (0) < 1000) ? 0 : 1000);

        // collect unique numbers
        ByteKeyMap<Integer, Integer> singlesSet =
            new ByteKeyMap<Integer, Integer> ();
        // When the first value is 1000 or more, every value is shifted down by 1000. Duplicates
        // are removed before sorting, and an empty list fails at the first get.
        for (int i = 0; i < integers.size (); i++) {
            if (!singlesSet.containsKey (integers.get (i) - zero)) {
                singlesSet.add (integers.get (i) - zero, integers.get (i) - zero);
            }
        }
        ObjectList<Integer> singles = new ObjectList<Integer> (singlesSet.getValues ());
        singles.sortItems ();

        // the values wrap around at RangeMax; find the widest empty stretch
        final int RangeMax = 52;
        // Each sorted value is paired with the next one, and the last with the first plus 52, so
        // the gap across the wrap is included. deltaValue counts the values missing between each
        // pair.
        int maxGap = 0;
        int stopIndex = -1;
        int startIndex = -1;
        for (int i = 0; i < singles.size (); i++) {
            int startValue = singles.get (i);
            int stopValue = ((i + 1) < singles.size ()) ?
                singles.get (i + 1) : singles.get (0) + RangeMax;
            int deltaValue = stopValue - startValue - 1;
            // Strict > keeps the first of several equal gaps. If no value is missing, maxGap stays
            // 0 and both indices stay -1 before zero is added.
            if (deltaValue > maxGap) {
                maxGap = deltaValue;
                stopIndex = stopValue % RangeMax;
                startIndex = startValue;
            }
        }
        // Returns the value after the gap, the value before it, and the width of the occupied arc.
        // For 50, 51, 0, 1 that is (50, 1, 4), and a single value v gives (v, v, 1).
        return new Triple<Integer, Integer, Integer> (
            stopIndex + zero, startIndex + zero, RangeMax - maxGap);
    }
    //////////////////////////////////////////////////////////////////////
    protected static List<List<Candidate>> clusterBlocks (List<Candidate> items,
        LayoutParams p, Cancelable canceledState) {
        List<List<Candidate>> clusters = new ArrayList<List<Candidate>> ();

        // initialize
        List<Node2> nodes = Node2.wrapAll (items);
        // Each node computes its geometry once here, and the quad tree indexes the nodes by
        // centroid for radius queries.
        canceledState.isCancelled (true);
        QuadTree2<Node2> index = new QuadTree2<Node2> (nodes);

        // grow clusters
        for (int i = 0; i < nodes.size (); i++) {
            canceledState.isCancelled (true);

            List<Candidate> cluster = new ArrayList<Candidate> ();
            Node2 startNode = nodes.get (i);
            // Each unvisited node seeds a new cluster, so every candidate ends in exactly one
            // cluster, possibly alone.
            if (startNode.visited) {
                continue;
            }
            startNode.visited = true;
            cluster.add (startNode.block);

            // expand
            List<Node2> frontier = new ArrayList<Node2> ();
            List<Node2> passThrough = new ArrayList<Node2> ();
            frontier.add (startNode);

            // Growth is breadth-first: the nodes accepted from the current frontier form the next
            // one. A node is marked visited as soon as it is accepted, and findNeighbors skips
            // visited nodes, so no node is added twice.
            for (; 0 < frontier.size (); ) {
                for (int j = 0; j < frontier.size (); j++) {
                    Pair<List<Node2>, List<Node2>> result =
                        findNeighbors (frontier.get (j), index, p);
                    List<Node2> neighbors = new ArrayList<Node2> ();
                    neighbors.addAll (result.first);
                    neighbors.addAll (result.second);
                    for (int k = 0; k < neighbors.size (); k++) {
                        Node2 node = neighbors.get (k);
                        node.visited = true;
                        cluster.add (node.block);
                        passThrough.add (node);
                    }
                }
                frontier = passThrough;
                passThrough = new ArrayList<Node2> ();
            }
            clusters.add (cluster);
        }
        return clusters;
    }
    //////////////////////////////////////////////////////////////////////
    protected static Pair<List<Node2>, List<Node2>> findNeighbors (Node2 startNode,
            PointIndex<Node2> index, LayoutParams p) {
        MicroCandidate startBlock = startNode.block.symbol;

        // clamp the search distance by the symbol aspect
        double dist = startNode.angle;
        // dist starts as the node's mean side length and is clamped between minLength and
        // maxDistance times the aspect, with the lower bound applied last. The search radius is
        // maxSpan times dist, plus one.
        dist = MathUtil.min (dist, p.maxDistance * startBlock.aspect);
        dist = MathUtil.max (dist, p.minLength * startBlock.aspect);
        double span = dist * p.maxSpan;

        // Matcher2 supplies two codeword lists for this codeword, which decide which differing
        // codewords are accepted on the right and on the left.
        Pair<List<Integer>, List<Integer>> hack =
            Matcher2.buildIndexSequences (
                startBlock.codeword, p.minCount);

        // find nearby objects
        List<Node2> neighbors = index.searchRadius (
            startNode.direction, span + 1.0);
        // validate neighbors
        List<Node2> before = new ArrayList<Node2> ();
        List<Node2> after = new ArrayList<Node2> ();
        for (int j = 0; j < neighbors.size (); j++) {
            Node2 rightNode = neighbors.get (j);
            MicroCandidate rightBlock = rightNode.block.symbol;
            // The allowed center distance grows with the difference of base indexes. With dist 10,
            // equal indexes allow 20 and a difference of 2 allows 60.
            double edist = dist * 2.0 *
                (1 + MathUtil.absInt (
                    startNode.block.baseIndex - rightNode.block.baseIndex));
            // A neighbor must be unvisited, a different symbol, and share decode type, inversion
            // and mode. With allowMixed off, an equal codeword is also rejected.
            if (
                rightNode.visited ||
                rightBlock.decodeType != startBlock.decodeType ||
                rightBlock.inverted != startBlock.inverted ||
                rightBlock.mode != startBlock.mode ||
                edist < GeometryUtils.distance (startNode.direction, rightNode.direction) ||
                startBlock == rightBlock ||
                (!p.allowMixed && startBlock.codeword == rightBlock.codeword)) {
                continue;
            }

            // filter by length
            double dl = MathUtil.abs (startNode.length - rightNode.length);
            // A length difference passes when it is at most 2.5, or when it is both at most 10%
            // and at most 10. Lengths 60 and 64 pass (4, 6.7%), while 40 and 45 fail (5, 12.5%).
            double dlRel = dl / startNode.length;
            if (p.lengthTolerance < dl &&
                (p.relativeTolerance < dlRel || p.absoluteTolerance < dl)) {
                continue;
            }

            // filter by orientation
            double angle1 = MathUtil.abs (GeometryUtils.angleFromRay (
                startNode.center.start, startNode.center.end,
                rightNode.center.start, rightNode.center.end));
            // The diagonal-midpoint segments of the two boxes may differ in direction by at most
            // π/4.
            if (p.maxAngle < angle1) {
                continue;
            }
            // The symbols' score values, compared as angles, must also lie within π/6 of each
            // other.
            double da = GeometryUtils.angleDifference (startNode.block.symbol.score,
                                                       rightBlock.score);
            if (da > 0.5235987755982988) {
                continue;
            }
            // Mean side lengths are compared relative to the aspect. Heights 20 and 28 with aspect
            // 2 give 4, which is above angleWeight 3, so the neighbor is rejected.
            double angle = MathUtil.abs (startNode.angle - rightNode.angle);
            angle /= startBlock.aspect;
            if (p.angleWeight < angle) {
                continue;
            }

            // filter by distance
            double span2 = GeometryUtils.distanceToLine (
                rightNode.direction, startNode.normal);
            // span2 is the neighbor centroid's distance from the line through this node's centroid
            // along its segment. The neighbor is rejected only when span2 exceeds both 3 and 2.5
            // times the aspect.
            if (p.gapTolerance < span2 &&
                (p.spanScale * startBlock.aspect) < span2) {
                continue;
            }

            // filter by position
            boolean isRight = !GeometryUtils.isCounterClockwise (
                startNode.direction, startNode.center.end, rightNode.direction);
            // isRight depends on the turn from this centroid through its segment end to the
            // neighbor. Equal codewords are sorted by side alone. Any other codeword must appear
            // in the matching Matcher2 list; otherwise the neighbor is dropped without being
            // marked visited.
            if (startBlock.codeword == rightBlock.codeword && p.allowMixed) {
                if (isRight) {
                    before.add (rightNode);
                } else {
                    after.add (rightNode);
                }
            } else {
                if (isRight) {
                    if (0 <= hack.first.indexOf (rightBlock.codeword)) {
                        before.add (rightNode);
                    }
                } else {
                    if (0 <= hack.second.indexOf (rightBlock.codeword)) {
                        after.add (rightNode);
                    }
                }
            }
        }

        return new Pair<List<Node2>, List<Node2>> (before, after);
    }
    //////////////////////////////////////////////////////////////////////
    protected static Pair<List<Candidate>, List<Candidate>> splitCodewords (
        List<Candidate> items) {
        List<Candidate> group0 = new ArrayList<Candidate> ();
        List<Candidate> group1 = new ArrayList<Candidate> ();
        for (int i = 0; i < items.size (); i++) {
            Candidate block = items.get (i);
            // Items of other modes are left out of both lists.
            if (block.symbol.mode != 1) {
                continue;
            }

            // Each item is copied twice through the Candidate copy constructor, and the copies are
            // given mode 3 and mode 4.
            group0.add (new Candidate (block));
            group0.get (group0.size () - 1).symbol.mode = 3;
            group1.add (new Candidate (block));
            group1.get (group1.size () - 1).symbol.mode = 4;
        }
        return new Pair<List<Candidate>, List<Candidate>> (group0, group1);
    }
    //////////////////////////////////////////////////////////////////////
    protected static class Node2 implements Positioned {
        /**
         * visited is shared between clusterBlocks and findNeighbors through this node.
         */
        public Candidate block;
        public boolean visited = false;

        /**
         * angle holds the mean length of the box's left and right sides; findNeighbors uses it as
         * a size measure.
         */
        public double angle = 0.0;
        public Segment2 center = null;
        public double length = 0.0;

        /**
         * direction is the box centroid and the quad-tree position, and normal is a line through
         * it at the angle of the diagonal-midpoint segment.
         */
        public IntPoint direction = IntPoint.empty.copy ();
        public LineFit normal = null;

        public Node2 (Candidate block) {
            this.block = block;
            this.computeGeometry ();
        }

        /**
         * The first LineFit only supplies the segment's angle. normal is then rebuilt through the
         * centroid, so that step must follow the assignment of direction.
         */
        protected final void computeGeometry () {
            Quadrangle box = block.symbol.box;

            double angles = 0.0;
            angles += GeometryUtils.distance (box.topLeft, box.bottomLeft);
            angles += GeometryUtils.distance (box.topRight, box.bottomRight);
            this.angle = angles / 2.0;
            this.center = GeometryUtils.diagonalMidpoints (box);
            this.length = GeometryUtils.distance (
                this.center.start, this.center.end);

            this.direction = GeometryUtils.centroid (box);
            this.normal = new LineFit (
                this.center.start, this.center.end);
            this.normal = GeometryUtils.lineFromAngle (
                this.normal.getAngle (), this.direction);
        }

        //////////////////////////////////////////////////////////////////////
        @Override public IntPoint getPosition () {
            // Returns a copy, so changes to the result leave the cached centroid untouched.
            return this.direction.copy ();
        }
        //////////////////////////////////////////////////////////////////////
        public static List<Node2> wrapAll (List<Candidate> blocks) {
            List<Node2> nodes = new ArrayList<Node2> (blocks.size ());
            for (int i = 0; i < blocks.size (); i++) {
                nodes.add (new Node2 (blocks.get (i)));
            }
            return nodes;
        }
        //////////////////////////////////////////////////////////////////////
        public static List<Candidate> unwrapAll (List<Node2> nodes) {
            List<Candidate> blocks = new ArrayList<Candidate> (nodes.size ());
            for (int i = 0; i < nodes.size (); i++) {
                blocks.add (nodes.get (i).block);
            }
            return blocks;
        }
        //////////////////////////////////////////////////////////////////////
    }
    //////////////////////////////////////////////////////////////////////
    static class LayoutParams {
        /**
         * minLength and maxDistance, multiplied by the aspect, bound the base neighbor distance,
         * and maxSpan scales it into the search radius.
         */
        double minLength = 3.0;
        double maxDistance = 5.0;
        double maxSpan = 5.0;

        /**
         * allowMixed lets equal codewords join, placed by side only; minCount is passed to
         * Matcher2.buildIndexSequences.
         */
        boolean allowMixed = true;
        int minCount = 4;

        /**
         * A length difference is rejected only beyond lengthTolerance and beyond either the
         * relative or the absolute tolerance.
         */
        public float relativeTolerance = 0.1F;
        public float absoluteTolerance = 10.0F;
        public float lengthTolerance = 2.5F;

        /**
         * maxAngle limits the segment direction change, spanScale and gapTolerance bound the
         * off-line distance, and angleWeight bounds the aspect-scaled height difference.
         */
        public float maxAngle = (float) (0.25F * Math.PI);
        public float spanScale = 2.5F;
        public float gapTolerance = 3.0F;
        public float angleWeight = 3.0F;

        /**
         * Copies every setting, so a caller can change one field without affecting the source.
         */
        LayoutParams (LayoutParams that) {
            this.minLength = that.minLength;
            this.maxDistance = that.maxDistance;
            this.maxSpan = that.maxSpan;

            this.allowMixed = that.allowMixed;
            this.minCount = that.minCount;

            this.relativeTolerance = that.relativeTolerance;
            this.absoluteTolerance = that.absoluteTolerance;
            this.lengthTolerance = that.lengthTolerance;

            this.maxAngle = that.maxAngle;
            this.spanScale = that.spanScale;
            this.gapTolerance = that.gapTolerance;
            this.angleWeight = that.angleWeight;
        }
        LayoutParams () {
        }
    }
    //////////////////////////////////////////////////////////////////////
}
