/*
 * Assembles a full barcode from a center piece found on a scan line by searching each side of it
 * for a matching outer piece, then picks the best assembled result. decodeSegments runs decodeWith
 * once per row decoder. decodeWith sets action to 1 and then 2 and calls refineSegmentWith for the
 * left side and then the right side. Each of those calls scans lines beside the center piece and
 * passes them to buildSegment, which filters them and checks them against the subclass's
 * indexOfMatch. ScanWorker runs decodeSegments in parallel, giving each range its own copy of the
 * processor because action and startIndex change on every call. createSegment, fitSequence and
 * enumerateBits fit run lengths to integer module widths and look up the best-matching code value
 * through the searcher's element table.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decoding3.ZebraDecoder;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.multiscan.RowBarcodeDecoder;
import com.aspose.barcode.internal.multiscan.ScanVariants;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.quadtree.Positioned;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base processor that assembles barcode segments from a center piece and its two sides
 */
abstract class SegmentProcessor extends LinearScanBase {


    /**
     * Supplies quietZone, which decodeWith uses as the side offset, and the element table that
     * findPairCandidates queries, so it must be set before either runs.
     */
    protected MatrixBuilderBase searcher;


// region Initilization

    protected static class ScanWorker extends DecodeTask {

        /**
         * The elements, options, scanner and owner used by run and collectResults are inherited
         * from DecodeTask and set by this constructor.
         */
        public ScanWorker(LinearScanBase node, List<BarcodeCandidate> codes, ByteBitmap2 scene,
                          BaseDecodeType symbology, ScanSettings mode) {
            super(node, codes, scene, symbology, mode);
        }


        /**
         * Clears the shared results list and returns it empty when there are no elements;
         * otherwise ParallelLoop calls run once per range up to getCount(), with a cancellation
         * check before and after the loop.
         */
        public List<BarcodeSegment> collectResults() {
            options.progressChecker.isCancelled(true);
            results = new ArrayList<BarcodeSegment>();
            if (elements.size() <= 0) return results;

            int count = getCount();
            ParallelLoop.instance.run(count, this);
            options.progressChecker.isCancelled(true);
            return results;
        } // CollectResults

        /**
         * Shared by all ranges of one collectResults call, and written only while holding
         * limits.lock.
         */
        public List<BarcodeSegment> results = new ArrayList();


        @Override
        public void run(LoopRange limits) {
            if (options.progressChecker.isCancelled(false)) return;

            SegmentProcessor processor;
            // Each range works on its own copy of the owner, because decodeWith changes action and
            // startIndex, and a shared processor would mix those values between threads.
            synchronized (limits.lock) { processor = (SegmentProcessor) owner.copy(); }
            List<BarcodeSegment> found = new ArrayList();
            // Strided walk over the elements, for example start 1 and step 4 visit indices 1, 5, 9
            // and so on until elements.size().
            for (int i = limits.start; i < elements.size(); i += limits.step) {
                if (options.progressChecker.isCancelled(false)) return;
                List<BarcodeSegment> hits = processor.decodeSegments(elements.get(i), scanner, options,
                        options.progressChecker);
                found.addAll(hits);
            }
            // A cancelled range returns before merging, so whatever it found so far is dropped.
            if (options.progressChecker.isCancelled(false)) return;

            // Each range merges its local hits once under the lock instead of locking for every
            // element.
            synchronized (limits.lock) { results.addAll(found); }
        }

    }

// endregion


// region Primary search overrides

    // Dispatch by current scan action
    @Override
    public List<ScanSegment> findCandidates(List<RunList.BarcodeRecord> runs) {
        // Action 0 builds forward, while actions 1 and 2 (set by decodeWith for the left and right
        // sides) both build backward; any other value throws ArgumentException.
        List<ScanSegment> found = null;
        switch (action) {
            case 0: found = buildForward(runs); break;
            case 1: // fall through
            case 2: found = buildBackward(runs); break;
            default:
                throw new ArgumentException("Unknown ScanAction in DBaseProcessor.GetBacodeSegmentsFromZebrasList");
        }
        return found; }

    protected abstract List<ScanSegment> buildForward(List<RunList.BarcodeRecord> runs);

    protected abstract List<ScanSegment> buildBackward(List<RunList.BarcodeRecord> runs);

// endregion


// region Secondary search operations

    public SegmentProcessor(ScanSettings mode) { super(mode); }

     /**
      * Carries action and startIndex over so the copy continues in the same scan state as the
      * source.
      */
     public SegmentProcessor(SegmentProcessor with) {
        super(with);
        action = with.action;
        startIndex = with.startIndex;
    }


// region Main segment decode flow

    protected abstract int indexOfMatch(byte[] bars);  // Index of the given bar pattern, negative if none

    /**
     * Keeps, in input order, only candidates whose run widths, encoded by
     * ZebraDecoder.encodeRunsAuto, give a non-negative index from the subclass's indexOfMatch; an
     * empty input gives an empty list.
     */
    protected List<BarcodeCandidate> filterValid(List<BarcodeCandidate> patterns) {
        List<BarcodeCandidate> cleaner = new ArrayList();
        for (int i = 0; i < patterns.size(); i++) {
            BarcodeCandidate pattern = patterns.get(i);
            byte[] bars = ZebraDecoder.encodeRunsAuto(pattern.code);
            int code = indexOfMatch(bars);
            if (0 <= code) cleaner.add(pattern);
        }

        return cleaner; } // FilterValid


    /// <summary>
    /// Extend segment to one side
    /// </summary>
    protected BarcodeCandidate refineSegment(BarcodeCandidate initial, ByteBitmap2 scene, AbstractDecoder symbology,
                                             boolean updown, float offset, Cancelable control) {
        control.isCancelled(true);

        float initialOffset = 10f;
        // Scan length is 2.4 times the bar height, clamped to the range 5 to 40; a bar height of 1
        // gives 5, 10 gives 24, and 20 gives 40 because 48 is clamped.
        float length = MathUtil.min(MathUtil.max(initial.barHeight * 2.4f, 5f), 40f);
        float dLeft = 0, dRight = 0;
        // Extension is the offset scaled by bar height but never less than the offset itself; with
        // offset 5, a bar height of 3 gives 15 and a bar height of 0.5 gives 5.
        float adding = MathUtil.max(initial.barHeight * offset, offset);
        // Reach back over the center piece; with moduleWidth 20, a bar height of 3 gives max(32,
        // 28) = 32, and a bar height of 1 gives max(24, 28) = 28.
        float baseline = MathUtil.max(initial.moduleWidth + 4f * initial.barHeight,
                initial.moduleWidth + 8f);

        // Side offsets and scan lines
        if (updown) { dLeft = -baseline; dRight = adding; } else { dLeft = adding; dRight = -baseline; }
        // When updown is true the left offset is the negative baseline and the right offset is the
        // extension, and false swaps them, so the quadrangle lies on the requested side of the
        // center piece.
        Quadrangle baseQuad = ScanLineHelper.createEdgeSegment(initial, updown, length, dLeft, dRight,
                initialOffset);
        // Samples the quadrangle edges at step 1 into scan lines that are binarized next.
        List<Segment2> baseLines = GeometryHelper.sampleQuadEdges(baseQuad, 1);

        // Binarize scanned areas
        List<ScanSegment> defaultLines = (new ScanVariants.ThresholdScan()).decodeOne(scene, baseLines, symbology,
                true, false, false, control);
        // Search contours inside extended segments
        control.isCancelled(true);

        // Passed to buildSegment as minz, the last argument of the projection-side filter.
        float detectOffset = 10f;
        BarcodeCandidate extended = buildSegment(initial, updown, defaultLines, scene, detectOffset, control);
        control.isCancelled(true);
        return extended; } // RefineSegment


    /// <summary>
    /// Extend segment to one side
    /// </summary>
    protected BarcodeCandidate refineSegmentWith(BarcodeCandidate initial, ByteBitmap2 scene, AbstractDecoder symbology,
                                                 boolean updown, float offset, RowBarcodeDecoder mode, Cancelable control) {
        // Same geometry as refineSegment, but it binarizes with the caller's RowBarcodeDecoder
        // instead of a new ThresholdScan; the two methods must be kept in step when the geometry
        // changes.
        control.isCancelled(true);

        float initialOffset = 10f;
        float length = MathUtil.min(MathUtil.max(initial.barHeight * 2.4f, 5f), 40f);
        float dLeft = 0, dRight = 0;
        float adding = MathUtil.max(initial.barHeight * offset, offset);
        float baseline = MathUtil.max(initial.moduleWidth + 4f * initial.barHeight,
                initial.moduleWidth + 8f);

        // Side offsets and scan lines
        if (updown) { dLeft = -baseline; dRight = adding; } else { dLeft = adding; dRight = -baseline; }
        Quadrangle baseQuad = ScanLineHelper.createEdgeSegment(initial, updown, length, dLeft, dRight,
                initialOffset);
        List<Segment2> baseLines = GeometryHelper.sampleQuadEdges(baseQuad, 1);

        // Binarize scanned areas
        List<ScanSegment> defaultLines = mode.decodeOne(scene, baseLines, symbology,
                true, false, false, control);
        // Search contours inside extended segments
        control.isCancelled(true);

        float detectOffset = 10f;
        // A null result means no valid side piece was found, and decodeWith then gives up on this
        // midline.
        BarcodeCandidate extended = buildSegment(initial, updown, defaultLines, scene, detectOffset, control);
        control.isCancelled(true);
        return extended; }


    // Build BarCodeSegment from primary Segment
    protected BarcodeCandidate buildSegment(BarcodeCandidate primary, boolean updown, List<ScanSegment> candidates,
                                            ByteBitmap2 scene, float minz, Cancelable control) {
        // Filters candidate lines through several stages and returns the valid candidate closest
        // to the primary, or null as soon as any stage leaves nothing.
        control.isCancelled(true);

        // First stage compares each line with the primary's module-width to bar-height proportion
        // and module width, with the last bound max(3 × barHeight, 15).
        List<ScanSegment> inBand = CandidateFilter.selectInBand(candidates, primary.moduleWidth / primary.barHeight,
                primary.moduleWidth, 0.8f, 1.3f, 3f,
                MathUtil.max(primary.barHeight * 3f, 15f));
        control.isCancelled(true);
        // Keeps lines on the requested side of the primary within a distance window from max(0.25
        // × barHeight, 0.5) to max(1.5 × barHeight, 3); a null return ends the search.
        candidates = ScanLineHelper.filterByProjectionSide(primary, inBand, updown, updown,
                MathUtil.max(primary.barHeight * 0.25f, .5f), MathUtil.max(primary.barHeight * 1.5f, 3f),
                minz);
        control.isCancelled(true);
        if (null == candidates) return null;


        // Groups the remaining lines into barcode candidates, applies the generic validity filter,
        // then refines each candidate against the scene before the symbology-specific check.
        List<BarcodeCandidate> filtered = CandidateCorners.scanGroups(candidates, new CandidateCorners.ScanTuning(),
                control);
        control.isCancelled(true);

        List<BarcodeCandidate> codes = CandidateFilter.filterValid(filtered, new CandidateFilter.FilterOptions());
        ScanFitter.refineAll(codes, scene, 0, control);
        control.isCancelled(true);
        if (codes.size() <= 0) return null;
        // The last check uses this processor's own indexOfMatch, so only side pieces that encode a
        // known pattern survive.
        List<BarcodeCandidate> valid = filterValid(codes);
        control.isCancelled(true);
        if (valid.size() <= 0) return null;

        // Choose closest segment to primary
        BarcodeCandidate closest = ScanLineHelper.pickClosest(primary, valid);
        control.isCancelled(true);
        // Links the chosen candidate to the primary using the remaining valid candidates before
        // returning it.
        ScanLineHelper.linkNeighbors(primary, closest, valid, 0, 0.75f);
        control.isCancelled(true);
        return closest;
    } // BuildSegment


    /**
     * Flattens each BarcodeSegment into its non-null left, center and right pieces in that order;
     * a segment missing its left piece adds only its center and right.
     */
    protected List<BarcodeCandidate> collectSegments(List<BarcodeSegment> images) {
        List<BarcodeCandidate> segments = new ArrayList();
        for (int i = 0; i < images.size(); i++) {
            if (null != images.get(i).left) segments.add(images.get(i).left);
            if (null != images.get(i).center) segments.add(images.get(i).center);
            if (null != images.get(i).right) segments.add(images.get(i).right);
        }
        return segments; }

// endregion refine segments


// region initialize segments

    // Center code with both sides
    protected static class BarcodeSegment implements Positioned {

        /**
         * Outer edges come from the side pieces when present and otherwise fall back to the center
         * piece's own start and end.
         */
        public Segment2 leftEdge, rightEdge;
        public LineFit leftBound, rightBound;
        public IntPoint topLine = new IntPoint(), bottomLine = new IntPoint();
        public Quadrangle bounds;
        public int index;
        public float score;
        /**
         * Empty by default and left empty when the matching side piece is null.
         */
        public byte[] leftBits = new byte[0], rightBits = new byte[0];

        public BarcodeCandidate center, left, right;
        public IntPoint midpoint = new IntPoint();

        /**
         * Start at 1 and are replaced by the center's score in computeGeometry.
         */
        public float leftConfidence = 1, rightConfidence = 1;

        /**
         * Requires a non-null center; it takes index and score from the center and encodes the
         * side bit patterns only for the sides that are present.
         */
        protected void computeGeometry() {
            // Compute barcode
            index = center.code;
            this.score = center.barHeight;
            if (null != left) leftBits = ZebraDecoder.encodeRunsAuto(left.code);
            if (null != right) rightBits = ZebraDecoder.encodeRunsAuto(right.code);

            // Compute approximate center of all four points
            int x = center.startPoint.start.getX() + center.startPoint.end.getX()
                    + center.endPoint.start.getX() + center.endPoint.end.getX();
            int y = center.startPoint.start.getY() + center.startPoint.end.getY()
                    + center.endPoint.start.getY() + center.endPoint.end.getY();
            // Integer mean of the four endpoints; x values 10, 12, 30 and 32 sum to 84, which
            // gives 21, and a remainder is truncated.
            midpoint = new IntPoint(x / 4, y / 4);

            // Edges
            if (null != left) leftEdge = new Segment2(left.startPoint);
            else leftEdge = new Segment2(center.startPoint);
            if (null != right) rightEdge = new Segment2(right.endPoint);
            else rightEdge = new Segment2(center.endPoint);

            // Left and right lines on center
            leftBound = GeometryUtils.lineFromAngle(center.rotation, midpoint);
            // Both side lines pass through the midpoint at the center's rotation angle.
            rightBound = GeometryUtils.lineFromAngleSafe(center.rotation, midpoint);

            // Contour bounds
            bounds = GeometryHelper.quadFromSegments(center.startPoint, center.endPoint);
            // Top and bottom lines as vectors
            topLine = SegmentProcessor.vectorBetween(GeometryUtils.midpoint(bounds.topLeft, bounds.bottomLeft),
                    GeometryUtils.midpoint(bounds.topRight, bounds.bottomRight));
            // topLine runs from the midpoint of the left side of bounds to the midpoint of the
            // right side, and bottomLine runs from the top midpoint to the bottom midpoint.
            bottomLine = SegmentProcessor.vectorBetween(GeometryUtils.midpoint(bounds.topLeft, bounds.topRight),
                    GeometryUtils.midpoint(bounds.bottomRight, bounds.bottomLeft));

            // Confidence
            leftConfidence = center.score;
            // Both confidences come from the center piece alone, so the side pieces do not change
            // them here.
            rightConfidence = center.score;
        }


        /**
         * Null-tolerant copy, so a missing side stays missing in the copy.
         */
        protected BarcodeCandidate copySegment(BarcodeCandidate with) {
            BarcodeCandidate copy = null;
            if (null != with) copy = new BarcodeCandidate(with);
            return copy; }


        @Override
        public IntPoint getPosition() { return midpoint; }

        public BarcodeSegment(BarcodeCandidate center, BarcodeCandidate left, BarcodeCandidate right) {
            this.center = center;
            this.left = left;
            this.right = right;
            computeGeometry();
        }

        /**
         * Copy constructor that duplicates the pieces, bit arrays, points, edges and bounds; it
         * expects leftEdge, rightEdge and bounds to be non-null, as computeGeometry leaves them.
         */
        public BarcodeSegment(BarcodeSegment with) {
            center = copySegment(with.center);
            left = copySegment(with.left);
            right = copySegment(with.right);

            index = with.index;
            score = with.score;
            leftBits = Arrays.copyOf(with.leftBits, with.leftBits.length);
            rightBits = Arrays.copyOf(with.rightBits, with.rightBits.length);

            with.midpoint.copyTo(midpoint);
            leftEdge = new Segment2(with.leftEdge);
            rightEdge = new Segment2(with.rightEdge);

            leftConfidence = with.leftConfidence;
            rightConfidence = with.rightConfidence;

            with.topLine.copyTo(topLine);
            with.bottomLine.copyTo(bottomLine);
            bounds = new Quadrangle(with.bounds);

            // Recompute side lines from the copied center
            if (center != null) {
                leftBound = GeometryUtils.lineFromAngle(center.rotation, midpoint);
                rightBound = GeometryUtils.lineFromAngleSafe(center.rotation, midpoint);
            }
        }

    } // BarCodeSegment


    // Integer vector between two points
    protected static IntPoint vectorBetween(PointF left, PointF right) {
        // Vector from left to right, each coordinate difference converted to int by
        // BitUtil.convertToInt.
        return new IntPoint(BitUtil.convertToInt(right.getX() - left.getX(), 13),
                BitUtil.convertToInt(right.getY() - left.getY(), 13)); }


    // Picks the edge nearer to the center and returns its endpoint farther from the center
    protected IntPoint nearestCorner(IntPoint center, Segment2 left, Segment2 right) {
        // Picks the edge with the endpoint nearest the center and returns a copy of its farther
        // endpoint; on a tie the left edge is used, and if both endpoints are equally far the
        // start is returned.
        double ldist = MathUtil.min(GeometryUtils.distance(center, left.start),
                GeometryUtils.distance(center, left.end));
        double rdist = MathUtil.min(GeometryUtils.distance(center, right.start),
                GeometryUtils.distance(center, right.end));
        Segment2 line = left;
        if (rdist < ldist) line = right;
        double over0 = GeometryUtils.distance(center, line.start);
        double over1 = GeometryUtils.distance(center, line.end);
        IntPoint corner = line.start.copy();
        if (over0 < over1) corner = line.end.copy();
        return corner; } // NearestCorner


    /**
     * Sets startIndex from the midline's code, then finds the left side (action 1) and the right
     * side (action 2); it returns null if either side fails, so a segment always has both sides.
     */
    protected BarcodeSegment decodeWith(BarcodeCandidate midline, ByteBitmap2 scene, RowBarcodeDecoder process,
                                        Cancelable control) {

        final SegmentProcessor me = this;
        this.startIndex = midline.code;
        BarcodeSegment segment = null;   // Initially we give null as results
        me.action = 1;
        BarcodeCandidate left = me.refineSegmentWith(midline, scene, this, false, searcher.quietZone, process,
                control);
        if (null == left) return segment;

        me.action = 2;
        BarcodeCandidate right = me.refineSegmentWith(midline, scene, this, true, searcher.quietZone, process,
                control);
        if (null == right) return segment;

        segment = new BarcodeSegment(midline, left, right);
        return segment; } // DecodeWith


    // Decode both sides with several scanners and keep the best result
    protected List<BarcodeSegment> decodeSegments(BarcodeCandidate midline, ByteBitmap2 scene,
                                                  ScanSettings mode, Cancelable control) {
        ScanVariants.DualLevelScan qscan;
        BarcodeSegment fast = null;
        List<BarcodeSegment> normalized = null;

        // Short midlines, under 2.2 in bar height, first try a single DualLevelScan, and a success
        // is returned at once without running the other decoders.
        if (midline.barHeight < 2.2) {
            qscan = new ScanVariants.DualLevelScan();
            fast = decodeWith(midline, scene, qscan, control);
            if (null != fast) {
                normalized = new ArrayList();
                normalized.add(fast); return normalized; }
        }

        // Create all scanners
        normalized = new ArrayList<BarcodeSegment>();
        BarcodeSegment selected;
        BarcodeSegment allBlack = null;

        // Runs every selected decoder; the DirectScan result, if any, is also kept as a separate
        // copy for the preference rule below.
        RowBarcodeDecoder[] scans = selectDecoders(mode);
        for (int i = 0; i < scans.length; i++) {
            mode.progressChecker.isCancelled(true);
            selected = decodeWith(midline, scene, scans[i], control);
            if (null != selected) {
                if (BitUtil.isInstanceOf(scans[i], ScanVariants.DirectScan.class)) allBlack = new BarcodeSegment(selected);
                normalized.add(selected); }
        }
        mode.progressChecker.isCancelled(true);

        // An empty list of results gives an empty list back, never null.
        BarcodeSegment best = bestSegment(normalized);
        if (null == best) return new ArrayList<BarcodeSegment>();
        // The DirectScan result replaces the best one when its confidences are within 0.03 (right)
        // and 0.02 (left) of the best, exceed 0.75 and 0.8, and its score is under 1.5; for
        // example, best 0.90/0.90 against DirectScan 0.88/0.89 with score 1.2 picks DirectScan.
        if (null != allBlack && -0.03f < allBlack.rightConfidence - best.rightConfidence
                && -0.02 < allBlack.leftConfidence - best.leftConfidence && 0.75 < allBlack.rightConfidence
                && 0.8 < allBlack.leftConfidence && allBlack.score < 1.5f) best = allBlack;
        List<BarcodeSegment> best2 = new ArrayList();
        best2.add(best); return best2;
    } // DecodeSegments


    /**
     * LOW quality or SLOW deconvolution gives seven decoders, NORMAL for either gives six, and
     * anything else gives three; DirectScan comes first in every list.
     */
    private RowBarcodeDecoder[] selectDecoders(ScanSettings mode) {
        RowBarcodeDecoder[] scans;
        // Create all scanners
        if (mode.barcodeQuality == BarcodeQualityMode.LOW
                || mode.deconvolution == DeconvolutionMode.SLOW) {
            scans = new RowBarcodeDecoder[] {
                new ScanVariants.DirectScan(), new ScanVariants.TwentyStepScan(),
                new ScanVariants.HalfWeightScan(), new ScanVariants.InvertedSharpenScan(),
                new ScanVariants.MixedLevelScan(), new ScanVariants.RowOffsetScan(),
                new ScanVariants.ThreePassScan()
            };
        } else if (mode.barcodeQuality == BarcodeQualityMode.NORMAL
                || mode.deconvolution == DeconvolutionMode.NORMAL) {
            scans = new RowBarcodeDecoder[] {
                new ScanVariants.DirectScan(), new ScanVariants.InvertedSharpenScan(),
                new ScanVariants.MixedLevelScan(), new ScanVariants.HalfWeightScan(),
                new ScanVariants.TwentyStepScan(), new ScanVariants.ScaledInvertScan()
            };
        } else {
            scans = new RowBarcodeDecoder[] {
                new ScanVariants.DirectScan(), new ScanVariants.InvertedSharpenScan(),
                new ScanVariants.HalfWeightScan()
            };
        }
        return scans; }


    /**
     * Returns the segment with the highest sum of left and right confidence; the strict comparison
     * keeps the earlier one on a tie, and an empty list gives null.
     */
    protected static BarcodeSegment bestSegment(List<BarcodeSegment> normalized) {
        if (normalized.size() <= 0) return null;
        BarcodeSegment best = normalized.get(0);
        for (int i = 0; i < normalized.size(); i++) {
            BarcodeSegment next = normalized.get(i);
            if (best.leftConfidence + best.rightConfidence < next.leftConfidence + next.rightConfidence) best = next;
        }
        return best; }


    // Decoders that support the given symbology
    public static List<AbstractDecoder> createDecoders(BaseDecodeType type, ScanSettings mode) {
        // Tries the three processors in a fixed order and keeps those whose supports(type) is
        // true, so the result may be empty.
        List<AbstractDecoder> decoders = new ArrayList();
        AbstractDecoder first = new Databar14Processor(mode);
        if (first.supports(type)) decoders.add(first);
        AbstractDecoder second = new DataBarLimitedProcessor(mode);
        if (second.supports(type)) decoders.add(second);
        AbstractDecoder third = new DatabarExpandedProcessor(mode);
        if (third.supports(type)) decoders.add(third);
        return decoders; }

// endregion

// endregion Secondary search operations


// region Auxiliary operations

    /// <summary>
    /// Create a scan segment of the given length starting at the initial segment's first bar shifted by invert
    /// </summary>
    protected ScanSegment extendRight(SingleDecodeType proc, List<RunList.BarcodeRecord> runs, ScanSegment initial,
                                      int scanLen, int turnScanLen, boolean useCenter, int invert, int quarter,
                                      float orientScale) {
        // Starts the window at firstBar + invert and needs scanLen runs from there; with firstBar
        // 4, invert -1, scanLen 8 and 20 runs, the window starts at index 3 and 17 runs remain, so
        // it proceeds.
        int inIndex = initial.firstBar + invert;
        if (inIndex < 0 || runs.size() - inIndex < scanLen) return null;
        ScanSegment fromStart = createSegment(inIndex, proc, runs, initial, scanLen, turnScanLen, useCenter, quarter,
                orientScale);
        // No segment
        if (null == fromStart) return null;
        return fromStart; } // ExtendRight


    /// <summary>
    /// Create a scan segment of the given length ending at the initial segment's first bar
    /// </summary>
    protected ScanSegment extendLeft(SingleDecodeType proc, List<RunList.BarcodeRecord> runs,
            ScanSegment initial, int scanLen, int turnScanLen, boolean useCenter, int invert, int quarter,
            float orientScale) {
        // The window ends just before the initial segment's first bar; firstBar 10 with scanLen 8
        // covers runs 2 through 9, and a negative start returns null.
        int inIndex = initial.firstBar - scanLen;
        if (inIndex < 0 || runs.size() - inIndex < scanLen) return null;
        ScanSegment fromStart = createSegment(inIndex, proc, runs, initial, scanLen, turnScanLen, useCenter, quarter,
                orientScale);
        // No segment
        if (null == fromStart) return null;
        return fromStart; } // ExtendLeft


    /// <summary>
    /// Create scan segment from the given runs
    /// </summary>
    protected ScanSegment createSegment(int inIndex, SingleDecodeType proc, List<RunList.BarcodeRecord> runs,
                                        ScanSegment initial, int scanLen, int turnScanLen, boolean useCenter,
                                        int quarter, float orientScale) {
        // Decide if we expect this segment to be useful - given ratio between segment and normal length
        float expected, ratio;
        // Collects the scanLen run lengths and their total pixel length.
        int[] result = new int[scanLen];
        int length = 0;
        for (int i = 0; i < scanLen; i++) {
            int part = runs.get(i + inIndex).length;
            length += part;
            result[i] = part;
        } // i

        // Compute qualifying ratio between expected and current segment length
        if (useCenter) SystemArray.reverse(SystemArray.wrap(result));
        // Expected module size is the initial width divided by quarter and is compared with total
        // length over turnScanLen; width 120 with quarter 4 gives 30, length 200 over 8 gives 25,
        // so ratio |30 − 25| / 30 ≈ 0.167 rejects the window when orientScale is below that.
        expected = (float) (MathUtil.abs(initial.startPoint.getX() - initial.endPoint.getX())) / quarter;
        ratio = MathUtil.abs(expected - (float) length / turnScanLen) / expected;
        if (orientScale < ratio) return null;

        // Find correlation
        ZebraDecoder.Match code = fitSequence(result, scanLen, turnScanLen);
        // No code fits the run lengths within tolerance.
        if (code == null) return null;
        // Output
        ScanSegment seg = new ScanSegment();
        seg.decodeType = proc;
        seg.firstBar = inIndex;
        seg.lastBar = scanLen;
        seg.startPoint.setX(runs.get(inIndex).start);
        // Inclusive end coordinate, so a 200-pixel run starting at x 50 ends at 249.
        seg.endPoint.setX((seg.startPoint.getX() + length) - 1);
        seg.moduleSize = turnScanLen;
        seg.startIndex = code.position;
        seg.confidence = code.score;
        // Relative difference between turnScanLen and the fit score.
        seg.score = MathUtil.abs(turnScanLen - code.score) / turnScanLen;
        return seg; } // CreateSegment


    private ZebraDecoder.Match fitSequence(int[] lengths, int length, int margin) {
        float[] scaled;
        float score, firstScore, minScore;
        List<MatrixBuilderBase.Element2> found;
        int match, value;
        byte[] alpha, beta;
        float[] rScore = new float[1];
        byte[][] holder1 = new byte[1][];

        // Returns null for margins above 31; otherwise it normalizes the lengths to the margin and
        // asks the element table for pair candidates within tolerance 5.
        if (margin > 31) return null;
        scaled = ZebraDecoder.normalize(lengths, margin);
        found = findPairCandidates(scaled, margin, 5f);

        // Check all fitting codes and pick best fit by TOTAL(diff)
        match = -1;
        // Start value larger than any real error, so the first accepted pair always lowers it.
        minScore = 2.1474836E09F;
        for (int i = 0; i < found.size(); i++) {
            MatrixBuilderBase.Element2 pair = found.get(i);
            alpha = new byte[length];
            beta = new byte[length];
            score = 2.1474836E09F;
            rScore[0] = score;
            holder1[0] = beta;
            // First pass fills the even positions 0, 2, 4 and so on, so their widths sum to
            // pair.column with each width at most pair.flag; the least total deviation lands in
            // rScore and the widths in holder1.
            enumerateBits(pair.column, pair.flag, scaled, 1, length, alpha, 0, 0,
                    0, rScore, holder1);
            firstScore = rScore[0];
            beta = holder1[0];
            // A pass whose total deviation exceeds 10 rejects the pair.
            if (firstScore > 10f) continue;
            score = 2.1474836E09F;
            // Copies the even-position result into alpha so the second pass keeps those entries
            // and fills in only the odd ones.
            System.arraycopy(beta, 0, alpha, 0, beta.length);
            rScore[0] = score;
            holder1[0] = beta;
            // Second pass fills the odd positions starting at 1 with stop value length + 1; for
            // length 8 the evens are 0, 2, 4, 6 stopping at 8, and the odds are 1, 3, 5, 7
            // stopping at 9.
            enumerateBits(pair.value, pair.weight, scaled, 1, length + 1, alpha, 1, 0,
                    0, rScore, holder1);
            score = rScore[0];
            beta = holder1[0];
            if (score > 10f) continue;
            // Keeps the pair with the least combined error from both passes and converts its full
            // width sequence to a code value.
            if (minScore > firstScore + score) {
                minScore = firstScore + score;

                // Compute value of given sequence and compare match
                value = ZebraDecoder.toValue(beta, margin);

                match = value;
            }
        }

        // Fail
        if (match == -1) return null;

        // Return best match with its total error
        return new ZebraDecoder.Match(match, minScore); } // FitSequence


    /**
     * Depth-first search over integer widths for positions n, n+2 and so on, keeping the running
     * width total in i and the running absolute deviation in L; a full assignment whose widths sum
     * exactly to sum and whose deviation beats dnxt[0] is recorded in dnxt[0] and dcalc[0].
     */
    private void enumerateBits(int sum, int number, float[] lengths, float dL_dx, int length, byte[] bits,
                               int n, int i, float L,
                               float[] dnxt, byte[][] dcalc) {
        // Last run
        if (length == n) {
            if (i == sum) if (dnxt[0] > L) {
                dnxt[0] = L;
                System.arraycopy(bits, 0, dcalc[0], 0, bits.length);
            }
            return;
        }

        // Width range is floor(length − dL_dx) to ceil(length + dL_dx), with at least 1 and at
        // most number; a length of 2.4 with dL_dx 1 gives widths 1 through 4.
        final int fromRun = MathUtil.max(1, BitUtil.convertToInt(MathUtil.floor((double) (lengths[n] - dL_dx)), 14));
        final int maxRun = MathUtil.min(number, BitUtil.convertToInt(MathUtil.ceiling(lengths[n] + dL_dx), 14));

        // Try every run length in range and stop once the total exceeds sum
        for (int ic = fromRun; ic <= maxRun; ic++) {
            // Widths are tried in increasing order, so once the partial total passes sum every
            // larger width also passes it and the loop can stop.
            if (i + ic > sum) return;
            bits[n] = (byte) ic;
            enumerateBits(sum, number, lengths, dL_dx, length, bits, n + 2, i + ic,
                    L + MathUtil.abs(ic - lengths[n]), dnxt, dcalc);
        }
    }


    /**
     * Sums the even-index and odd-index normalized lengths and queries the element table near
     * those totals; for scaled [2, 1, 3, 2] the even total is 5 and the odd total is 3.
     */
    private List<MatrixBuilderBase.Element2> findPairCandidates(float[] scaled, int length, float margin) {
        float[] evens = new float[scaled.length / 2];
        float even = 0, odd = 0;
        for (int i = 0; i < scaled.length; i += 2) {
            even += scaled[i];
            evens[i / 2] = scaled[i]; }
        float[] odds = new float[scaled.length / 2];
        for (int i = 1; i < scaled.length; i += 2) {
            odd += scaled[i];
            odds[i / 2] = scaled[i]; }

        // And find possible candidates
        List<MatrixBuilderBase.Element2> pattern = searcher.getElements().findNear(even, odd, length,
                margin); return pattern; }

// endregion


// region Properties

    protected static final class SegmentKeys extends EnumBase {
        /**
         * Integer keys registered with EnumBase under their names.
         */
        public final static int SSA_TARGET = 0, SSA_SEGMENT_LEFT = 1, SSA_SEGMENT_RIGHT = 2;
        static { EnumBase.register(new EnumRegistration(SegmentKeys.class, Integer.class) {{
            add("ssaTarget", SSA_TARGET); add("ssaSegmentLeft", SSA_SEGMENT_LEFT);
            add("ssaSegmentRight", SSA_SEGMENT_RIGHT);
        }}); }

        /**
         * Private constructor, so the class only holds the constants.
         */
        private SegmentKeys() { } }

    /**
     * action chooses the branch in findCandidates and is set by decodeWith; startIndex holds the
     * midline's code once decodeWith runs and is −1 before that.
     */
    protected int action = 0, startIndex = -1;

// endregion
}
