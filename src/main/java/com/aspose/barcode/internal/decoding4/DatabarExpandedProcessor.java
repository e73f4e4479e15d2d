/*
 * Decodes DataBar Expanded and Expanded Stacked symbols by turning candidate segments into
 * character pairs and then chaining those pairs into a full symbol. decodeCandidates runs the
 * pipeline: region filtering, line scanning, candidate refinement, pair collection by a
 * ScanWorker, and parity-flipped copies of the pairs. Each pair at row index 1 seeds a
 * SearchState; its first character gives the check value and the character count. searchSegments
 * then extends the state depth-first, opening a new stacked row when a pair sits beside the
 * current row rather than after its last pair. A completed state whose checksum verifies becomes a
 * bit string, decoded text and a bounding quadrangle; the action field links decodeWith to
 * buildBackward and must be set before each refinement.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.decode2.FlagResult;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.decoding3.ZebraDecoder;
import com.aspose.barcode.internal.multiscan.RowBarcodeDecoder;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class DatabarExpandedProcessor extends SegmentProcessor {
    /**
     * Values of action: SCAN_A is set while decodeCandidates scans lines, and SCAN_B and SCAN_C
     * make buildBackward extend a match left or right.
     */
    private static final int SCAN_A = 0;
    private static final int SCAN_B = 1;
    private static final int SCAN_C = 2;

    /**
     * Orders pairs by leftConfidence, not by score; selectByRow reverses the ascending order to
     * put the most confident pair first.
     */
    protected static class ScoreComparator implements Comparator {
        @Override
        public int compare(Object left, Object right) {
            return compareScore((BarcodeSegment) left, (BarcodeSegment) right);
        }

        public int compareScore(BarcodeSegment left, BarcodeSegment right) {
            return FloatComparer.compare(left.leftConfidence, right.leftConfidence);
        }
    }

    /**
     * Mutable state of one depth-first search. elements holds the chosen pairs in symbol order and
     * segments groups the same pairs by stacked row. checksum is the expected value mod 211, rows
     * is the expected number of characters and minCount is the number of pairs needed.
     * columnWidths gives the row index that each successive pair must carry.
     */
    protected static class SearchState {
        public List<BarcodeSegment> elements = new ArrayList<BarcodeSegment>();
        public List<Segment> segments = new ArrayList<Segment>();
        public int checksum;
        public int rows;
        public int minCount;
        public int[] columnWidths;

        /**
         * Appends to both the flat list and the current row; a row must already exist, so the
         * first pair has to go through pushSegment.
         */
        public void addPair(BarcodeSegment pair) {
            elements.add(pair);
            segments.get(segments.size() - 1).pairs.add(pair);
        }

        public void pushSegment(BarcodeSegment pair) {
            segments.add(new Segment());
            addPair(pair);
        }

        /**
         * Undoes the latest addPair or pushSegment and drops the row once it is empty, so the two
         * lists stay in step while backtracking.
         */
        public void removeLast() {
            elements.remove(elements.size() - 1);
            Segment last = segments.get(segments.size() - 1);
            last.pairs.remove(last.pairs.size() - 1);
            if (last.pairs.size() <= 0) segments.remove(segments.size() - 1);
        }

        /**
         * Complete once enough pairs are chosen, e.g. 8 characters need (8+1)/2 = 4 pairs.
         */
        public boolean isComplete() {
            return minCount <= elements.size();
        }
    }

    protected static class Segment {
        public List<BarcodeSegment> pairs = new ArrayList<BarcodeSegment>();
    }

    @Override
    protected BarcodeSegment decodeWith(BarcodeCandidate segment, ByteBitmap2 barcode, RowBarcodeDecoder decoder, Cancelable checker) {
        BarcodeSegment result = null;
        this.startIndex = segment.code;
        action = SCAN_B;
        BarcodeCandidate left = refineSegmentWith(segment, barcode, this, false, searcher.quietZone, decoder, checker);
        if (null == left) return result;

        action = SCAN_C;
        BarcodeCandidate right = refineSegmentWith(segment, barcode, this, true, searcher.quietZone, decoder, checker);
        result = new BarcodeSegment(segment, left, right);
        return result;
    }

    public DatabarExpandedProcessor(ScanSettings settings) {
        super(settings);
        searcher = new DataBarExpandedReader(settings);
    }

    public DatabarExpandedProcessor(DatabarExpandedProcessor source) {
        super(source);
        // Shares the same searcher reference instead of creating a new reader.
        searcher = source.searcher;
    }

    private boolean isPlausibleCount(List<BarcodeSegment> symbols, SearchState state) {
        // Bounds the fallback search over all pairs: (n/12)^minCount must stay below 1e10. With 24
        // pairs and minCount 4 this is 2^4 = 16, so the search runs; with 120 pairs and minCount
        // 11 it is 10^11, so the search is skipped.
        return MathUtil.pow((double)symbols.size() * 1.0 / 12, state.minCount) < 10000000000.0;
    }
    
    @Override
    public List<ScanSegment> findRegions(final List<RunList.BarcodeRecord> data) {
        return scanBothDirections(data);
    }

    @Override
    public List<LinearResult> decodeCandidates(List<ScanSegment> scanSegments, ByteBitmap2 barcode, BaseDecodeType type, ScanSettings settings) {
        List results = new ArrayList();
        List filtered = CandidateFilter.keepByRatio(scanSegments, searcher.widthRatio, 0.84F);
        // Cancellation is polled between every stage of the pipeline below.
        settings.progressChecker.isCancelled(true);
        settings.progressChecker.isCancelled(true);
        action = SCAN_A;
        List candidates = scanLines(filtered, barcode, this, settings);
        settings.progressChecker.isCancelled(true);
        List merged = CandidateFilter.filterByWidth(candidates, searcher.widthRatio, 0.84F);
        settings.progressChecker.isCancelled(true);
        List unique = CandidateFilter.dropSparseOutliers(merged, settings);
        settings.progressChecker.isCancelled(true);
        List refined = CandidateFilter.refineCandidates(barcode, unique, searcher.moduleSize2, settings);
        settings.progressChecker.isCancelled(true);
        new ArrayList();
        settings.progressChecker.isCancelled(true);
        List pairs = new ScanWorker(this, refined, barcode, type, settings).collectResults();
        settings.progressChecker.isCancelled(true);
        // Flipped copies join only the broader second search; seeds are always taken from the
        // unflipped pairs.
        List flipped = addFlippedCopies(pairs, false, settings.progressChecker);
        List allPairs = new ArrayList();
        allPairs.addAll(pairs);
        allPairs.addAll(flipped);
        settings.progressChecker.isCancelled(true);
        // Seeds are the pairs at row index 1, tried in descending leftConfidence; each seed whose
        // search succeeds and decodes adds one result.
        List starts = selectByRow(1, pairs);
        for (int i = 0; i < starts.size(); i++) {
            settings.progressChecker.isCancelled(true);
            SearchState state = createSearchState((BarcodeSegment) starts.get(i));
            if (null == state) continue;
            // The first search uses only pairs as read; read plus flipped pairs are searched only
            // if it fails and isPlausibleCount allows it.
            boolean found = searchSegments(state, pairs, true, settings.progressChecker);
            if (!found && isPlausibleCount(allPairs, state)) found = searchSegments(state, allPairs, true, settings.progressChecker);
            if (found) {
                LinearResult result = buildResult(state, settings.stripFNC);
                if (null != result) results.add(result);
            }
        }
        settings.progressChecker.isCancelled(true);
        return results;
    }

    protected boolean isOddRow(BarcodeSegment segment) {
        return 0 != (segment.index % 2);
    }

    protected void flipParity(BarcodeSegment segment) {
        // Moves to the neighbouring index (2 becomes 1, 1 becomes 2, 3 becomes 4) and exchanges
        // the left and right character bits, leaving edges and geometry as they are.
        if (0 == segment.index % 2) segment.index--;
        else segment.index++;
        byte[] swap = segment.leftBits;
        segment.leftBits = segment.rightBits;
        segment.rightBits = swap;
    }

    /**
     * With filterOdd false every pair gets a flipped copy; with true only odd-indexed pairs do.
     * Each flip is applied to a new BarcodeSegment, so the source pair keeps its own index and
     * bits.
     */
    protected List<BarcodeSegment> addFlippedCopies(List<BarcodeSegment> source, boolean filterOdd, Cancelable checker) {
        List result = new ArrayList();
        for (int i = 0; i < source.size(); i++) {
            checker.isCancelled(true);
            if (!filterOdd || isOddRow(source.get(i))) {
                BarcodeSegment pair = new BarcodeSegment(source.get(i));
                flipParity(pair);
                result.add(pair);
            }
        }
        return result;
    }

    protected List<BarcodeSegment> selectByRow(int index, List<BarcodeSegment> source) {
        List result = new ArrayList();
        for (int i = 0; i < source.size(); i++) if (source.get(i).index == index) result.add(source.get(i));
        result.sort(new DatabarExpandedProcessor.ScoreComparator());
        Collections.reverse(result);
        return result;
    }

    protected List<ScanSegment> scanBothDirections(List<RunList.BarcodeRecord> data) {
        // Collects candidate regions matched against two pattern tables, the searcher's matrix
        // groups and the reader's even table, concatenated in that order.
        List<ScanSegment> list1 = ZebraDecoder.scanGroups(data, searcher.getMatrix().groups, colorMode, ((DataBarExpandedReader)searcher).threshold, searcher.widthRatio, 0F, 0);
        List<ScanSegment> list2 = ZebraDecoder.scanGroups(data, ((DataBarExpandedReader)searcher).getEvenTable().groups, colorMode, ((DataBarExpandedReader)searcher).threshold, searcher.widthRatio, 0F, 0);

        List<ScanSegment> result = new ArrayList<ScanSegment>(list1.size()+list2.size());
        result.addAll(list1);
        result.addAll(list2);

        return result;
    }

    @Override
    protected List<ScanSegment> buildBackward(final List<RunList.BarcodeRecord> data) {
        List<ScanSegment> result = new ArrayList<ScanSegment>();
        // Each forward match is extended leftwards under SCAN_B or rightwards under SCAN_C. Any
        // other action, including SCAN_A, throws, so this may only run while decodeWith is
        // refining. Matches that cannot be extended are dropped.
        List<ScanSegment> list = buildForward(data);
        for (int i = 0; i < list.size(); i++) {
            ScanSegment item = list.get(i);
            ScanSegment scanSegment = null;
            switch (action) {
                case SCAN_B:
                    scanSegment = extendLeft(searcher.decodeType, data, item, 8, 17, false, 5, 15, 0.3F);
                    break;
                case SCAN_C:
                    scanSegment = extendRight(searcher.decodeType, data, item, 8, 17, true, 5, 15, 0.3F);
                    break;
                default:
                    throw new ArgumentException("Unknown ScanAction in DatabarExpandedProcessor.ScanDataSegments");
            }
            if (null != scanSegment) result.add(scanSegment);
        }
        return result;
    }

    @Override
    protected List<ScanSegment> buildForward(final List<RunList.BarcodeRecord> data) {
        // Matches against the pattern table that startIndex selects, set by decodeWith or
        // setDensity.
        return ZebraDecoder.scanGroups(data, DataBarExpandedReader.getTable(startIndex).groups, colorMode, ((DataBarExpandedReader)searcher).threshold, searcher.widthRatio, 0F, 0);
    }

    protected SearchState createSearchState(BarcodeSegment pair) {
        if (pair.index != 1) return null;
        else if (null == pair.left) return null;
        // the first character holds the checksum (mod 211) and the number of characters
        int checksum = indexOfMatch(pair.leftBits);
        // Worked example: a value of 845 gives the check 845 % 211 = 1 and 845 / 211 + 4 = 8
        // characters, so minCount is 4.
        int index = checksum % 211;
        int rows = (checksum / 211) + 4;
        SearchState state = new SearchState();
        state.checksum = index;
        state.rows = rows;
        state.minCount = (rows + 1) / 2;
        state.pushSegment(pair);
        // Only counts of 4 to 22 characters get a row-index table, and outside that range the seed
        // is discarded; the table is copied, so the state does not share the reader's array.
        if (rows >= 4 && 22 >= rows) {
            int[] table = ((DataBarExpandedReader)searcher).lookupPattern(rows);
            state.columnWidths = Arrays.copyOf(table, table.length);
        }
        else return null;

        return state;
    }

    /**
     * Keeps pairs whose row index appears in table. A pair in any position but the last needs both
     * characters. The last pair may lack one only when the character count is odd, e.g. 7
     * characters end in a half-filled fourth pair.
     */
    protected List<BarcodeSegment> filterByWidthTable(List<BarcodeSegment> source, int rows, int[] table) {
        List result = new ArrayList();
        for (int i = 0; i < source.size(); i++) {
            BarcodeSegment pair = source.get(i);
            int index = SystemArray.indexOf(table, pair.index);
            if (index >= 0) {
                if (index < table.length - 1) {
                    if (null != pair.left && null != pair.right) result.add(pair);
                }
                else if ((0 != rows % 2) || (null != pair.left && null != pair.right)) result.add(pair);
            }
        }
        return result;
    }

    /**
     * Coarse prefilter against the last chosen pair. It drops candidates whose scores differ by
     * more than half the larger score, whose midpoints lie closer than 20 times the mean score, or
     * whose left bounds differ in angle by more than 45 degrees.
     */
    private List<BarcodeSegment> filterCompatible(BarcodeSegment left, List<BarcodeSegment> segments) {
        List result = new ArrayList();
        for (int i = 0; i < segments.size(); i++) {
            if (0.5 < MathUtil.abs(left.score - segments.get(i).score) / MathUtil.max(left.score, segments.get(i).score)) continue;
            else if ((20F * ((left.score + segments.get(i).score) / 2F) > (float)GeometryUtils.distance(left.midpoint, segments.get(i).midpoint))) continue;
            else if (0.25 * Math.PI < GeometryUtils.angleDifference(left.leftBound.getAngle(), segments.get(i).leftBound.getAngle())) continue;

            result.add(segments.get(i));
        }
        return result;
    }

    /**
     * Backtracking search. The next required row index is columnWidths[number of chosen pairs]. On
     * true, the state holds the full chain. On false, every pair added here has been removed
     * again, so the caller's state is as it was on entry.
     */
    protected boolean searchSegments(SearchState state, List<BarcodeSegment> source, boolean findSpan, Cancelable checker) {
        if (state.isComplete()) return true;
        int rowIdx = state.elements.size();
        int rowIndex = state.columnWidths[rowIdx];
        Segment row = state.segments.get(state.segments.size() - 1);
        BarcodeSegment left = state.elements.get(state.elements.size() - 1);

        List segments = filterByWidthTable(selectByRow(rowIndex, source), state.rows, state.columnWidths);
        segments = filterCompatible(left, segments);
        for (int i = 0; i < segments.size(); i++) {
            checker.isCancelled(true);
            BarcodeSegment right = (BarcodeSegment) segments.get(i);
            boolean sameRow = areCompatible(left, right);
            boolean diffRow = false;
            // Continuing the current row takes precedence; a new stacked row is tried only when
            // areCompatible fails, only when findSpan is set, and only if the candidate lies near
            // some pair of the current row.
            if (!sameRow && findSpan) diffRow = isCompatibleWithPairs(row, right);
            if (!diffRow && !sameRow) continue;
            if (diffRow) state.pushSegment(right);
            else state.addPair(right);
            // A full chain that fails the checksum is undone like any other dead end, and the next
            // candidate is tried.
            if (state.isComplete()) {
                if (verifyChecksum(state)) return true;
            }
            else {
                if (searchSegments(state, source, findSpan, checker)) return true;
            }
            state.removeLast();
        }
        return false;
    }

    /**
     * Stricter test that right follows left in the same row. For scores 3 and 4, the relative
     * difference 1/4 = 0.25 passes the 0.3 limit. The mean of 3.5 then requires an overlap of at
     * least 14 and a midpoint distance of at most 192.5, and the top lines must lie within 45
     * degrees.
     */
    protected boolean areCompatible(BarcodeSegment left, BarcodeSegment right) {
        if (0.3 < MathUtil.abs(left.score - right.score) / MathUtil.max(left.score, right.score)) return false;
        float det = 4F * ((left.score + right.score) / 2F);
        if (computeOverlap(left, right) < det) return false;
        det = 55F * ((left.score + right.score) / 2F);
        if (det < (float)GeometryUtils.distance(left.midpoint, right.midpoint)) return false;
        else if (0.25 * Math.PI < GeometryUtils.absAngleAt(new IntPoint(0, 0), left.topLine, right.topLine)) return false;
        return true;
    }

    // length of the overlap of the other segment's projection with this segment's right edge
    private double computeOverlap(BarcodeSegment left, BarcodeSegment right) {
        LineFit fit = new LineFit(left.rightEdge.start, left.rightEdge.end);
        Segment2 edge = left.rightEdge;
        IntPoint source = right.leftEdge.start;
        IntPoint to = right.leftEdge.end;
        IntPoint from = right.rightEdge.start;
        IntPoint to2 = right.rightEdge.end;

        // Projects all four edge endpoints of right onto the line through left's right edge.
        Segment2 line = new Segment2(GeometryUtils.extentOnLine(fit, new IntPoint[]{source, to, from, to2}));
        double dx = edge.end.getX() - edge.start.getX();
        double dy = edge.end.getY() - edge.start.getY();
        double length = MathUtil.sqrt(dx * dx + dy * dy);
        dx /= length;
        dy /= length;

        // Positions are measured from edge.start in the edge's unit direction and clipped to [0,
        // length]. With length 100 and a projected extent of 20 to 130, the overlap is 100 - 20 =
        // 80; disjoint ranges give 0.
        double num3 = (line.start.getX() - edge.start.getX()) * dx + (line.start.getY() - edge.start.getY()) * dy;
        double num4 = (line.end.getX() - edge.start.getX()) * dx + (line.end.getY() - edge.start.getY()) * dy;

        double yt = 0D;
        double num = MathUtil.min(num3, num4);
        double num2 = MathUtil.max(num3, num4);
        double a2 = MathUtil.max(yt, num);
        double b2 = MathUtil.min(length, num2);
        double overlap = a2 < b2 ? b2 - a2 : 0D;
        return overlap;
    }

    protected boolean isCompatibleWithPairs(Segment row, BarcodeSegment character) {
        // True when the character is within reach of any pair already in the row.
        for (int i = 0; i < row.pairs.size(); i++) if (isWithinSpan(row.pairs.get(i), character)) return true;
        return false;
    }

    protected boolean isWithinSpan(BarcodeSegment left, BarcodeSegment right) {
        // Accepts when right's midpoint lies no farther than 30 times the mean score from either
        // the top or the bottom bound line of left.
        float score = (left.score + right.score) / 2F;
        LineFit line = new LineFit(left.bounds.topLeft, left.bounds.topRight);
        double distLeft = GeometryUtils.distanceToLine(right.midpoint, line);
        line = new LineFit(left.bounds.bottomLeft, left.bounds.bottomRight);
        double distRight = GeometryUtils.distanceToLine(right.midpoint, line);
        double distance = MathUtil.min(distLeft, distRight);
        return !((float)30 * score < distance);
    }

    /**
     * Adds the weight of every present character, the first pair's left character included, each
     * weighted by the position that rowIndex gives it. The number of present characters must equal
     * rows, and the sum mod 211 must equal the stored check.
     */
    protected boolean verifyChecksum(SearchState state) {
        int checksum = 0;
        int rowCount = 0;
        for (int i = 0; i < state.elements.size(); i++) {
            BarcodeSegment pair = state.elements.get(i);
            int rowIndex = 0;

            if (null != pair.left) {
                rowIndex = DataBarExpandedReader.rowIndex(pair.index, true);
                checksum += SymbolMath.calculateChecksumWeight(pair.leftBits, searcher.getRenderer(), rowIndex);
                rowCount++;
            }
            if (null != pair.right) {
                rowIndex = DataBarExpandedReader.rowIndex(pair.index, false);
                checksum += SymbolMath.calculateChecksumWeight(pair.rightBits, searcher.getRenderer(), rowIndex);
                rowCount++;
            }
        }

        if (rowCount != state.rows) return false;

        int check = checksum % 211;
        return state.checksum == check;
    }

    /**
     * Concatenates each character value as 12 binary digits, skipping the first pair's left
     * character, which holds the check value; for example 5 becomes 000000000101. A character that
     * matches no pattern makes the whole result null, which buildResult treats as no result.
     */
    protected String buildDigits(SearchState state) {
        StringBuilder bits = new StringBuilder();
        for (int i = 0; i < state.elements.size(); i++) {
            BarcodeSegment pair = state.elements.get(i);
            int index = 0;

            if (i != 0) if (null != pair.left) {
                index = indexOfMatch(pair.leftBits);
                if (-1 == index) return null;
                bits.append(StringUtil.padLeft(ObjectConverter.toBaseString(index, 2), 12, '0'));
            }
            if (null != pair.right) {
                index = indexOfMatch(pair.rightBits);
                if (-1 == index) return null;
                bits.append(StringUtil.padLeft(ObjectConverter.toBaseString(index, 2), 12, '0'));
            }
        }

        return bits.toString();
    }

    /**
     * One row: the quad spans from the first pair's left edge to the last pair's right edge.
     * Several rows: it joins the first row's top corners with the last-row points that
     * nearestCorner picks, and each side is stretched to cover the other's projection. Throws when
     * there is no row.
     */
    protected Quadrangle getBoundingQuad(SearchState state) {
        Quadrangle location = null;
        if (state.segments.size() <= 0) throw new ArgumentException("GetQuadProjectedFromDbExpCode: Rows must be one or more");

        if (1 == state.segments.size()) {
            Segment row = state.segments.get(0);
            location = GeometryHelper.quadFromSegments(row.pairs.get(0).leftEdge, row.pairs.get(row.pairs.size() - 1).rightEdge);
        } 
        else {
            Segment first = state.segments.get(0);
            Segment last = state.segments.get(state.segments.size() - 1);
            Quadrangle left = GeometryHelper.quadFromSegments(first.pairs.get(0).leftEdge, first.pairs.get(first.pairs.size() - 1).rightEdge);
            Segment2 right = last.pairs.get(0).leftEdge;
            Segment2 right2 = last.pairs.get(last.pairs.size() - 1).rightEdge;

            IntPoint lt = nearestCorner(left.topRight, right, right2);
            IntPoint lb = nearestCorner(left.topLeft, right, right2);
            Segment2 leftLine = GeometryUtils.extentAlongLine(left.topLeft, left.topRight, new IntPoint[]{lb, lt});
            Segment2 rightLine = GeometryUtils.extentAlongLine(lb, lt, new IntPoint[]{left.topLeft, left.topRight});
            location = new Quadrangle(leftLine.start, leftLine.end, rightLine.end, rightLine.start);
        }
        return location;
    }

    protected Integer[] toCharCodes(String digits) {
        // Returns the code of each character of the bit string, so '0' gives 48 and '1' gives 49.
        Integer[] result = new Integer[digits.length()];
        for (int i = 0; i < result.length; i++) {
            int index = digits.charAt(i);
            result[i] = index;
        }
        return result;
    }

    @Override
    protected int indexOfMatch(byte[] bar) {
        int sum = 0;
        int[] odd = new int[bar.length / 2];
        for (int i = 0; i < bar.length; i += 2) {
            sum += bar[i] & 0xFF;
            odd[i / 2] = bar[i] & 0xFF;
        }
        int sum2 = 0;
        int[] even = new int[bar.length / 2];
        for (int i = 1; i < bar.length; i += 2) {
            sum2 += bar[i] & 0xFF;
            even[i / 2] = bar[i] & 0xFF;
        }

        MatrixBuilderBase.Element2 table = searcher.getElements().findElement(sum + sum2, sum, sum2);
        if (table == null) return -1;

        int left = SymbolMath.countPatterns(odd, table.flag, false);
        int right = SymbolMath.countPatterns(even, table.weight, true);
        return table.measure(left, right);
    }

    /**
     * ratio becomes the highest leftConfidence, scale the mean leftConfidence and threshold the
     * mean score over all pairs. The type becomes stacked when more than one row was used, and
     * value and flagged come from the second and first parts of the decoder's pair.
     */
    protected LinearResult buildResult(SearchState state, boolean stripFnc) {
        String bits = buildDigits(state);
        if (StringUtil.isNullOrEmpty(bits)) return null;
        Pair pair = DataBarExpandedDecoder.decode(bits, stripFnc);
        String digits = (String)pair.second;
        Quadrangle location = getBoundingQuad(state);
        float ratio = state.elements.get(0).leftConfidence;
        float scale = 0F;
        float score = 0F;
        for (int i = 0; i < state.elements.size(); i++) {
            ratio = MathUtil.max(state.elements.get(i).leftConfidence, ratio);
            scale = scale + state.elements.get(i).leftConfidence;
            score = score + state.elements.get(i).score;
        }
        scale = scale / state.elements.size();
        score = score / state.elements.size();
        FlagResult result = new FlagResult();

        result.type = DecodeType.DATABAR_EXPANDED;
        if (1 < state.segments.size()) result.type = DecodeType.DATABAR_EXPANDED_STACKED;
        result.extents = toCharCodes(bits);
        result.text = "";

        result.value = digits;
        result.rows = 3;
        result.location = location;
        result.score = BarcodeGeometry.quadAngle(location);
        result.scale = scale;
        result.ratio = ratio;
        result.threshold = score;
        result.mean = BarcodeGeometry.totalArea(collectSegments(state.elements));
        result.deviation = BarcodeGeometry.averageCornerDistance(collectSegments(state.elements));
        result.flagged = (Boolean)pair.first;
        return result;
    }

    @Override
    protected SingleDecodeType computeDecodeType() {
        return searcher.decodeType;
    }

    @Override
    public boolean supports(BaseDecodeType type) {
        return type.containsAny(DecodeType.DATABAR_EXPANDED, DecodeType.DATABAR_EXPANDED_STACKED);
    }

    @Override
    protected List<BarcodeDecoder> createDecoders(BaseDecodeType type) {
        return new ArrayList<BarcodeDecoder>();
    }

    @Override
    public AbstractDecoder copy() {
        return new DatabarExpandedProcessor(this);
    }

    @Override
    public void setDensity(int density) {
        startIndex = density;
    }
}
