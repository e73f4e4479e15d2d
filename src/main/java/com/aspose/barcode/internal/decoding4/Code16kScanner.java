/*
 * Finds and decodes stacked Code 16K symbols. findRegions and findCandidates match bar groups
 * against pattern tables. decodeCandidates passes candidate rows through a chain of filters, links
 * them into stacks with extendRows, and decodes them in parallel. Each worker range uses its own
 * copy of the scanner, because decodeRowWith switches table between the code table and the
 * middle-pattern table while it extends a row to seven rows. pickBest chooses one segment per row
 * from several scan variants, and Code16KReader.decodeRows joins the segments into results.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.RunList.BarcodeRecord;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ObjectQueue;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.ZebraDecoder;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.multiscan.RowBarcodeDecoder;
import com.aspose.barcode.internal.multiscan.ScanVariants;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.quadtree.KdTree;
import com.aspose.barcode.internal.quadtree.Positioned;

import java.util.ArrayList;
import java.util.List;

class Code16kScanner extends LinearScanBase {
    /**
     * Holds the thresholds and pattern tables. The copy constructor shares this same object
     * between copies.
     */
    protected Code16KReader2 settings;
    /**
     * Pattern table that findCandidates reads. It starts null, so decodeCandidates, decodeRowWith
     * or setDensity must assign it before findCandidates runs. It is rewritten during every row
     * decode.
     */
    private ScanCollector table = null;

    @Override
    public List<ScanSegment> findCandidates(List<BarcodeRecord> records) {
        return ZebraDecoder.scanGroups(records, table.groups, colorMode, settings.minBarRatio, settings.maxBarRatio, 0.0f, 0);
    }

    @Override
    public List<ScanSegment> findRegions(List<BarcodeRecord> records) {
        // Unlike findCandidates, this ignores table and takes the start-pattern table straight
        // from settings.
        List groups = ZebraDecoder.scanGroups(records, settings.getStartPatterns().groups, colorMode, settings.minBarRatio, settings.maxBarRatio, 0.0f, 3);
        groups = validateCandidates(groups, records);
        return groups;
    }

    /**
     * Keeps a candidate only if it passes the contrast test and a code-table group also matches at
     * bar index firstBar + lastBar. Order is preserved, and an empty list is returned unchanged.
     */
    protected List<ScanSegment> validateCandidates(List<ScanSegment> candidates, List<BarcodeRecord> recs) {
        if (candidates.size() <= 0) {
            return candidates;
        }
        List<ScanSegment> stripes = new ArrayList<>();
        for (int i = 0; i < candidates.size(); ++i) {
            ScanSegment stripe = candidates.get(i);
            if (!CandidateFilter.hasEnoughContrast(stripe, recs, false, this.settings.moduleCount, this.settings.maxWidth)) {
                continue;
            }
            List<ScanSegment> ends = ZebraDecoder.scanGroupAt(recs, stripe.firstBar + stripe.lastBar, settings.getCodeTable().groups, colorMode, settings.minBarRatio, settings.maxBarRatio, 0.0f, 0);
            if (ends.size() <= 0) {
                continue;
            }
            stripes.add(stripe);
        }
        return stripes;
    }

    @Override
    protected List<BarcodeDecoder> createDecoders(BaseDecodeType types) {
        List<BarcodeDecoder> decs = new ArrayList<>();
        if (types.containsAny(DecodeType.CODE_16_K)) {
            decs.add(new Code16KReader());
        }
        return decs;
    }

    @Override
    public boolean supports(BaseDecodeType types) {
        return types.containsAny(DecodeType.CODE_16_K);
    }

    @Override
    public List<LinearResult> decodeCandidates(List<ScanSegment> candidates, ByteBitmap2 source, BaseDecodeType types, ScanSettings options) {
        List<LinearResult> results = new ArrayList<>();
        Code16KReader decoder = new Code16KReader();
        // Start patterns go into table before the scanning steps below, which are handed this
        // scanner.
        this.table = settings.getStartPatterns();
        options.progressChecker.checkAborted(true);
        // The widthRatio filter with factor 0.85 runs here on raw segments and again below on
        // scanned rows.
        candidates = CandidateFilter.keepByRatio(candidates, this.settings.widthRatio, 0.85f);
        options.progressChecker.checkAborted(true);
        List<BarcodeCandidate> elements = scanLinesWithOptions(candidates, source, this, options, 3, this.settings.moduleCount, this.settings.moduleCount);
        options.progressChecker.checkAborted(true);
        elements = CandidateFilter.filterByWidth(elements, this.settings.widthRatio, 0.85f);
        options.progressChecker.checkAborted(true);
        elements = CandidateFilter.dropSparseOutliers(elements, options);
        options.progressChecker.checkAborted(true);
        elements = CandidateFilter.refineCandidates(source, elements, this.settings.thresholdScale, options);
        options.progressChecker.checkAborted(true);
        elements = CandidateFilter.scanCandidatesShort(elements, source, this.settings.moduleCount, this.settings.moduleCount, this.settings.checkQuietZone ? 3 : 2, 0, options.progressChecker);
        options.progressChecker.checkAborted(true);
        // Stacks are linked before limitCandidates, so the cap only counts rows that chain to a
        // code-220 row.
        elements = extendRows(elements);
        options.progressChecker.checkAborted(true);
        elements = CandidateFilter.limitCandidates(elements, options);
        options.progressChecker.checkAborted(true);

        // Each worker decodes with a copy of this scanner, so the table switches inside
        // decodeRowWith leave this instance untouched.
        DecodeWorker task = new DecodeWorker(this, elements, source, types, options);
        List<Code16KReader.Segment> segments = task.runParallel();
        options.progressChecker.checkAborted(true);
        // Segments arrive in the order the worker ranges merged them, not in the order of
        // elements.
        results.addAll(decoder.decodeRows(segments, options));
        options.progressChecker.checkAborted(true);
        return results;
    }

    // Starting from the rows with code 220, collects the rows that chain to them through adjacent neighbours.
    private List<BarcodeCandidate> extendRows(List<BarcodeCandidate> candidates) {
        List<BarcodeCandidate> rowsList = new ArrayList<>();
        // Every code-220 row is queued before the loop and the queue is first-in first-out, so all
        // of them are dequeued while isStop is still true.
        ObjectQueue<BarcodeCandidate> list = selectStartRows(candidates);
        KdTree<CandidateNode> tree = wrapRows(candidates);
        double threshold = 36;
        // Stays true until the first dequeued row with another code, and is never reset after
        // that.
        boolean isStop = true;
        while (list.size() > 0) {
            BarcodeCandidate row = list.dequeue();
            boolean wasAdded = false;
            if (row.code != 220) {
                isStop = false;
            }
            // The search radius scales with bar height: a bar height of 4 searches 144 around
            // transform. areAdjacent then applies the finer tests.
            double dist = row.barHeight * threshold;
            List<CandidateNode> nodes = tree.searchRadius(row.transform, dist);

            for (CandidateNode node : nodes) {

                // While isStop holds, visited neighbours still count, so a start row is kept even
                // when another start row already claimed its neighbour. After that, visited nodes
                // are skipped.
                if (!isStop && node.visited)
                    continue;

                if (!areAdjacent(row, node.element))
                    continue;

                // A node is enqueued at most once through this branch, which bounds the walk.
                if (!node.visited) {
                    node.visited = true;
                    list.enqueue(node.element);
                }

                wasAdded = true;
            }

            // Start rows without an adjacent next row are dropped. Once isStop is false, every
            // dequeued row is kept.
            if (wasAdded || !isStop) {
                rowsList.add(row);
            }
        }
        return rowsList;
    }

    /**
     * Wraps each row in an unvisited node so the k-d tree can look rows up by their transform
     * point.
     */
    private KdTree<CandidateNode> wrapRows(List<BarcodeCandidate> rows) {
        List<CandidateNode> nodes = new ArrayList<>();
        for (int i = 0; i < rows.size(); ++i) {
            CandidateNode node = new CandidateNode();
            node.element = rows.get(i);
            node.visited = false;
            nodes.add(node);
        }

        return new KdTree<CandidateNode>(nodes);
    }

    private ObjectQueue<BarcodeCandidate> selectStartRows(List<BarcodeCandidate> rows) {
        ObjectQueue<BarcodeCandidate> list = new ObjectQueue<>();
        for (BarcodeCandidate row : rows) {
            if (row.code != 220) {
                continue;
            }
            list.enqueue(row);
        }
        return list;
    }

    /**
     * Tests whether row2 can directly follow row1 in a stack. The test is not symmetric: the code
     * order is fixed, and the distance limit uses row1's bar height.
     */
    private boolean areAdjacent(BarcodeCandidate row1, BarcodeCandidate row2) {
        double maxDistance = 10.0;
        double maxHeightDiff = 1.5;
        double maxRotationAngle = Math.PI / 10;
        double minAngleBetween = Math.PI / 4;

        // the next row follows by code, or the sequence wraps from 227 back to 220
        if (!(row2.code - row1.code == 1 || (row1.code == 227 && row2.code == 220))) {
            return false;
        }

        // Heights must stay within a factor of 1.5 in either direction: bar heights 4 and 7 give
        // 1.75 and are rejected.
        if (row2.barHeight / row1.barHeight > maxHeightDiff || row1.barHeight / row2.barHeight > maxHeightDiff) {
            return false;
        }

        // Rotations may differ by at most π/10, that is 18 degrees.
        if (GeometryUtils.angleDifference(row1.rotation, row2.rotation) > maxRotationAngle) {
            return false;
        }

        // The line through both transform points must meet row2's own start-to-end direction at
        // π/4 or more. This rejects rows lying side by side along one line.
        if (GeometryUtils.angleBetweenLines(new LineFit(row1.transform, row2.transform), new LineFit(row2.startPoint.start, row2.endPoint.start)) < minAngleBetween) {
            return false;
        }

        // Takes the nearest of four edge-end pairings between the two rows' start edges or end
        // edges. It must lie within 10 of row1's bar heights; for barHeight 3 that is 30.
        if (MathUtil.min(
                MathUtil.min(GeometryUtils.distance(row1.startPoint.start, row2.startPoint.end), GeometryUtils.distance(row1.startPoint.end, row2.startPoint.start)),
                MathUtil.min(GeometryUtils.distance(row1.endPoint.start, row2.endPoint.end), GeometryUtils.distance(row1.endPoint.end, row2.endPoint.start))) > maxDistance * row1.barHeight) {
            return false;
        }

        // segmentGap compares two segments: one from row1's start to row2's end, the other from
        // row1's end to row2's start. A result above 1 rejects the pair.
        if (GeometryUtils.segmentGap(
                new Segment2(row1.startPoint.start, row2.endPoint.start),
                new Segment2(row1.endPoint.start, row2.startPoint.start)) > 1) {
            return false;
        }

        return true;
    }

    /**
     * Runs the row through each variant from selectDecoders and lets pickBest choose among those
     * that decoded. Returns null when none did.
     */
    protected Code16KReader.Segment decodeRow(BarcodeCandidate candidate, ByteBitmap2 source, BaseDecodeType types, ScanSettings options) {
        RowBarcodeDecoder[] modernAlgs = selectDecoders(options);
        List<Code16KReader.Segment> segments = new ArrayList<>();
        for (int i = 0; i < modernAlgs.length; ++i) {
            options.progressChecker.checkAborted(true);
            Code16KReader.Segment s1 = decodeRowWith(candidate, source, modernAlgs[i], types, options);
            if (s1 != null) {
                segments.add(s1);
            }
        }
        return pickBest(segments);
    }

    /**
     * Keeps the segments with the most points, then takes the one with the largest averageWidth;
     * ties go to the earliest. With point counts 7, 7, 5 and average widths 3.1, 3.4, 4.0, the
     * second wins. Returns null for an empty list.
     */
    public static Code16KReader.Segment pickBest(List<Code16KReader.Segment> segments) {
        if (segments.size() <= 0) {
            return null;
        }
        List<Code16KReader.Segment> list = new ArrayList<>();
        int maxPoints = segments.get(0).points.size();
        for (int i = 0; i < segments.size(); ++i) {
            maxPoints = MathUtil.max(maxPoints, segments.get(i).points.size());
        }
        for (int i = 0; i < segments.size(); ++i) {
            if (maxPoints <= segments.get(i).points.size()) {
                list.add(segments.get(i));
            }
        }
        if (segments.size() <= 0) {
            return null;
        }
        Code16KReader.Segment bestResult = list.get(0);
        for (int i = 0; i < list.size(); ++i) {
            Code16KReader.Segment currResult = list.get(i);
            if (bestResult.averageWidth < currResult.averageWidth) {
                bestResult = currResult;
            }
        }

        return bestResult;
    }

    /**
     * Low quality or slow deconvolution tries four variants, normal quality or normal
     * deconvolution tries three, and anything else tries the single-row scan alone. The order
     * matters because pickBest breaks ties in favour of earlier results.
     */
    private RowBarcodeDecoder[] selectDecoders(ScanSettings options) {
        if (options.barcodeQuality == BarcodeQualityMode.LOW || options.deconvolution == DeconvolutionMode.SLOW)
            return new RowBarcodeDecoder[]{new ScanVariants.SingleRowScan(), new ScanVariants.SimpleTwentyStepScan(), new ScanVariants.SharpenedScan(), new ScanVariants.QuadPassScan()};
        else if (options.barcodeQuality == BarcodeQualityMode.NORMAL || options.deconvolution == DeconvolutionMode.NORMAL)
            return new RowBarcodeDecoder[]{new ScanVariants.SingleRowScan(), new ScanVariants.QuadPassScan(), new ScanVariants.SharpenedScan()};
        else
            return new RowBarcodeDecoder[]{new ScanVariants.SingleRowScan()};
    }


    /**
     * Extends the row with the code table, using quietZone and startGuardLength. If that added at
     * least one row, it extends once more from the last row with the middle-pattern table and
     * middleGuardLength. Only a chain of exactly seven rows is decoded. Any other count, or a
     * failed decode, returns null.
     */
    protected Code16KReader.Segment decodeRowWith(BarcodeCandidate row, ByteBitmap2 source, RowBarcodeDecoder alg, BaseDecodeType types, ScanSettings options) {
        Code16KReader.Segment result = null;
        float spacing = this.settings.quietZone;
        float startGuard = this.settings.startGuardLength;
        float threshold = this.settings.middleGuardLength;
        Code16KReader decoder = new Code16KReader();
        List<BarcodeCandidate> candidates;
        // Assigning table changes this scanner's state, which is why each worker thread decodes on
        // its own copy.
        this.table = this.settings.getCodeTable();
        options.progressChecker.checkAborted(true);
        candidates = new ArrayList<>();
        candidates.add(row);
        candidates.addAll(extendSingle(row, source, this, alg, true, spacing, startGuard, false, 5, 0.0f, -1.0, options, options.progressChecker));
        this.table = this.settings.getMiddlePatterns();
        if (1 < candidates.size()) {
            options.progressChecker.checkAborted(true);
            candidates.addAll(extendSingle(candidates.get(candidates.size() - 1), source, this, alg, true, threshold, threshold, false, 1, 0.0f, -1.0, options, options.progressChecker));
        }
        if (candidates.size() != 7) {
            return result;
        }
        BarcodeDecoder.DecodeContext ctx = decoder.decode(BarcodeGeometry.extractCodes(candidates), types, options);
        if (null == ctx) {
            return result;
        }
        result = new Code16KReader.Segment(candidates, ctx);
        options.progressChecker.checkAborted(true);
        return result;
    }

    @Override
    protected SingleDecodeType computeDecodeType() {
        return this.settings.decodeType;
    }

    public Code16kScanner(ScanSettings options) {
        super(options);
        this.settings = new Code16KReader2(options);
    }

    /**
     * Copies share the settings object but each keeps its own table field, so per-row table
     * switches stay inside the copy.
     */
    public Code16kScanner(Code16kScanner that) {
        super(that);
        this.table = that.table;
        this.settings = that.settings;
    }

    @Override
    public AbstractDecoder copy() {
        return new Code16kScanner(this);
    }

    /**
     * Replaces table with the start-pattern table that findStartPattern picks for this density. A
     * later decodeCandidates call overwrites it with the default start patterns.
     */
    @Override
    public void setDensity(int value) {
        this.table = Code16KReader2.findStartPattern(value);
    }

    /**
     * Decodes candidate rows across threads and gathers the segments that are not null in results.
     */
    protected static class DecodeWorker extends DecodeTask {
        public List<Code16KReader.Segment> results;

        public DecodeWorker(LinearScanBase owner, List<BarcodeCandidate> elements, ByteBitmap2 scanner, BaseDecodeType types, ScanSettings options) {
            super(owner, elements, scanner, types, options);
            this.results = new ArrayList<>();
        }

        public List<Code16KReader.Segment> runParallel() {
            // Reset on every call, so segments from an earlier run are discarded.
            this.results = new ArrayList<Code16KReader.Segment>();
            if (this.elements.size() <= 0) {
                return this.results;
            }
            int concurrency = this.getCount();
            ParallelLoop.instance.run(concurrency, this);
            return this.results;
        }

        @Override
        public void run(LoopRange range) {

            if (this.options.progressChecker.checkAborted(false)) {
                return;
            }
            Code16kScanner engine;
            synchronized (range.lock) {
                // The owner is copied under the range lock, and the range then decodes only with
                // its private copy.
                engine = (Code16kScanner) this.owner.copy();
            }
            List<Code16KReader.Segment> results = new ArrayList<>();
            Code16KReader.Segment seg;
            // Strided loop: a range with start 1 and step 4 handles elements 1, 5, 9 and so on.
            for (int i = range.start; i < elements.size(); i += range.step) {
                if (this.options.progressChecker.checkAborted(false)) {
                    return;
                }
                BarcodeCandidate row = elements.get(i);
                seg = engine.decodeRow(row, this.scanner, this.decodeType, this.options);
                if (seg != null) {
                    results.add(seg);
                }
            }
            // An abort detected here drops this range's local results instead of merging them.
            if (this.options.progressChecker.checkAborted(false)) {
                return;
            }
            // Segments gather in a local list and are merged under the lock once, so only one
            // range writes results at a time.
            synchronized (range.lock) {
                this.results.addAll(results);
            }
        }
    }

    /**
     * Node of the k-d tree in extendRows; visited marks rows the walk has already queued.
     */
    private static class CandidateNode implements Positioned {
        public BarcodeCandidate element;
        public boolean visited;

        public CandidateNode() {
            this.visited = false;
        }

        @Override
        public IntPoint getPosition() {
            // Places nodes at the row's transform point, the same point extendRows searches
            // around.
            return this.element.transform;
        }
    }
}
