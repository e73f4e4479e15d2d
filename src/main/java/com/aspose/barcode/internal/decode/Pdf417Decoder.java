/*
 * Locates PDF417-style codewords in a bitmap in two phases and fills a CodewordMatrix with them.
 * First every bitmap line is scanned only at the edge column slots, where the row indicator tells
 * which codeword row the line belongs to; lines far from the median line of their row are then
 * dropped. Next the kept lines are scanned at the data column slots, and the candidates for each
 * cell are pooled and reduced to one by bestExpandedPair. Line scanning runs in parallel through
 * DetectTask, and each worker uses its own copy of the ScannerBase, which decides what bytes a
 * line turns into.
 */
package com.aspose.barcode.internal.decode;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.detection6.ScanResult;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Pdf417Decoder extends Rss14Scanner {
    protected static final float THRESHOLD_LOW = 0.7f;
    protected static final float THRESHOLD_HIGH = 0.81f;
    /**
     * Tolerance for column slots in modules: ColumnInterval multiplies slot width / 17 by it, so
     * positions up to two module widths from a slot centre still match.
     */
    protected static final double SPREAD_FACTOR = 2.0d;

    /**
     * Same as detectDefault, except that lines are read through a ScaledScanner built from the
     * same pixels-per-slot scale.
     */
    public static CodewordMatrix detectScaled(ScanResult scanResult, Pdf417Params params, boolean hasRightEdge, Cancelable cancelable) {
        if (params.columns <= 0 || params.rows <= 0) {
            return null;
        }
        cancelable.isCancelled(true);
        ByteBitmap2 bitmap = scanResult.image;
        return detectCodewords(bitmap, params, hasRightEdge, new ScaledScanner(scaleFactor(bitmap.width, params.columns, hasRightEdge)), cancelable);
    }

    public static CodewordMatrix detectDefault(ScanResult scanResult, Pdf417Params params, boolean hasRightEdge, Cancelable cancelable) {
        if (params.columns <= 0 || params.rows <= 0) {
            return null;
        }
        cancelable.isCancelled(true);
        ByteBitmap2 bitmap = scanResult.image;
        return detectCodewords(bitmap, params, hasRightEdge, new DefaultScanner(scaleFactor(bitmap.width, params.columns, hasRightEdge)), cancelable);
    }

    /**
     * Pixels per column slot; e.g. width 340 with 3 columns and a right edge gives 340 / 5 = 68.
     */
    protected static double scaleFactor(double width, int columns, boolean hasRightEdge) {
        return width / adjustedColumnCount(columns, hasRightEdge);
    }

    /**
     * The two phases must run in this order: the line-to-row map from rowColumnIndices decides
     * which bitmap lines buildMatrix scans and which rows their codewords land in.
     */
    protected static CodewordMatrix detectCodewords(ByteBitmap2 bitmap, Pdf417Params params, boolean hasRightEdge, ScannerBase scanner, Cancelable cancelable) {
        if (params.columns <= 0 || params.rows <= 0) {
            return null;
        }
        cancelable.isCancelled(true);
        int[] rowColumnIndices = rowColumnIndices(bitmap, params, hasRightEdge, scanner, cancelable);
        cancelable.isCancelled(true);
        return buildMatrix(bitmap, params.rows, params.columns, params.compact, hasRightEdge, rowColumnIndices, scanner, cancelable);
    }

    /**
     * Fills the matrix from the data column slots of every line that has a codeword row; a cell
     * with no surviving candidate keeps the default DataPair from the matrix constructor.
     */
    protected static CodewordMatrix buildMatrix(ByteBitmap2 bitmap, int rows, int columns, boolean compact, boolean hasRightEdge, int[] rowIndices, ScannerBase scanner, Cancelable cancelable) {
        CodewordMatrix codewordMatrix = new CodewordMatrix(columns, rows);
        int adjustedColumnCount = adjustedColumnCount(columns, hasRightEdge);
        // With 3 columns and a right edge, the adjusted count 5 becomes [1, 2, 3, 0]; the trailing
        // 0 is the left edge slot, and its hits are dropped later because 0 - 1 is negative.
        int[] indexArray = buildIndexArray(adjustedColumnCount, hasRightEdge);
        List<ScanRow> scanRows = new ArrayList<>();
        for (int y = 0; y < bitmap.height; y++) {
            int rowIndex = rowIndices[y];
            // Lines marked -1 by groupByColumn are skipped, so the second scan covers only lines
            // confirmed by their row indicator.
            if (rowIndex >= 0 && rows > rowIndex) {
                scanRows.add(new ScanRow(y, groupOffset(rowIndex, rows, compact), indexArray));
            }
        }
        cancelable.isCancelled(true);
        List<RowCandidates> results = new DetectTask(bitmap, scanRows, adjustedColumnCount, scanner, cancelable).collectResults();
        cancelable.isCancelled(true);
        // Indexed [column][row]. Several lines cross the same codeword row, so each cell pools
        // candidates from all of them.
        List[][] cellCandidates = new List[columns][rows];
        for (int i = 0; i < results.size(); i++) {
            // RowCandidates.rowIndex is the bitmap line, so it is mapped back to its codeword row
            // here.
            int rowIndex = rowIndices[results.get(i).rowIndex];
            List<Pair<Integer, ExpandedPair>> candidates = results.get(i).candidates;
            for (int j = 0; j < candidates.size(); j++) {
                Pair<Integer, ExpandedPair> pair = candidates.get(j);
                if (pair != null) {
                    // Slot 0 is the left edge, so slot k holds data column k - 1.
                    int column = pair.first.intValue() - 1;
                    if (column >= 0 && column < columns && rowIndex >= 0 && rowIndex < rows && pair.second.checksum >= 0) {
                        if (cellCandidates[column][rowIndex] == null) {
                            cellCandidates[column][rowIndex] = new ArrayList();
                        }
                        cellCandidates[column][rowIndex].add(pair.second);
                    }
                }
            }
        }
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                if (cellCandidates[x][y] != null) {
                    // In compact mode rows are stored upside down: with 10 rows, codeword row 0
                    // goes to matrix row 9.
                    codewordMatrix.setCell(x, compact ? (rows - y) - 1 : y, bestExpandedPair(cellCandidates[x][y]));
                }
            }
        }
        return codewordMatrix;
    }

    /**
     * Returns, for each bitmap line, its codeword row or -1.
     */
    protected static int[] rowColumnIndices(ByteBitmap2 bitmap, Pdf417Params params, boolean hasRightEdge, ScannerBase scanner, Cancelable cancelable) {
        cancelable.isCancelled(true);
        int[] bestColumnPerRow = bestColumnPerRow(bitmap, params, hasRightEdge, scanner, cancelable);
        cancelable.isCancelled(true);
        // The height of one codeword row in pixels is the tolerance; e.g. 300 lines and 10 rows
        // let a line sit up to 30 lines from the median of its row.
        float rowHeight = (float) bitmap.height / params.rows;
        return groupByColumn(bestColumnPerRow, params.rows, rowHeight);
    }

    /**
     * Despite the name, each entry is the codeword row read from the row indicator at the edge
     * slots of that line, or -1 when no candidate passes columnForCodeword.
     */
    protected static int[] bestColumnPerRow(ByteBitmap2 bitmap, Pdf417Params params, boolean hasRightEdge, ScannerBase scanner, Cancelable cancelable) {
        int[] result = new int[bitmap.height];
        int adjustedColumnCount = adjustedColumnCount(params.columns, hasRightEdge);
        int[] edgeIndices = edgeIndices(adjustedColumnCount, hasRightEdge);
        List<ScanRow> scanRows = new ArrayList<>();
        for (int y = 0; y < bitmap.height; y++) {
            result[y] = -1;
            scanRows.add(new ScanRow(y, -1, edgeIndices));
        }
        cancelable.isCancelled(true);
        List<RowCandidates> results = new DetectTask(bitmap, scanRows, adjustedColumnCount, scanner, cancelable).collectResults();
        cancelable.isCancelled(true);
        for (int i = 0; i < results.size(); i++) {
            List<Pair<Integer, ExpandedPair>> candidates = results.get(i).candidates;
            int y = results.get(i).rowIndex;
            Pair<Integer, Double> best = null;
            for (int j = 0; j < candidates.size(); j++) {
                Pair<Integer, ExpandedPair> candidate = candidates.get(j);
                // Slot 0 is read as a left indicator and any other slot as a right one.
                int columnForCodeword = columnForCodeword(candidate.second, params, 0 == candidate.first.intValue());
                if (columnForCodeword >= 0) {
                    if (null == best) {
                        best = new Pair<>(Integer.valueOf(columnForCodeword), Double.valueOf(candidate.second.weight));
                    }
                    // The strict comparison keeps the first of several equally weighted
                    // candidates.
                    if (best.second.doubleValue() < candidate.second.weight) {
                        best = new Pair<>(Integer.valueOf(columnForCodeword), Double.valueOf(candidate.second.weight));
                    }
                }
            }
            if (null != best) {
                result[y] = best.first.intValue();
            }
        }
        return result;
    }

    /**
     * Checks a codeword against the PDF417 row indicator rules and returns the codeword row it
     * names, or -1. Left indicators carry (rows - 1) / 3 in group 0, the level and (rows - 1) % 3
     * in group 3, and columns - 1 in group 6; the right side rotates the same three values. E.g.
     * with 10 rows, level 2 and 5 columns, left group 0 checksum 63 has 63 % 30 = 3 = 9 / 3 and
     * gives row 6, and left group 3 checksum 36 has 6 / 3 = 2 and 6 % 3 = 0 and gives row 4.
     */
    protected static int columnForCodeword(DataPair dataPair, Pdf417Params params, boolean leftEdge) {
        if (dataPair.checksum < 0) {
            return -1;
        }
        int rowGroup = (params.rows - 1) / 3;
        int rowRemainder = (params.rows - 1) % 3;
        int securityLevel = params.securityLevel;
        int lastColumn = params.columns - 1;
        if (leftEdge) {
            switch (dataPair.group) {
                case 0:
                    if (dataPair.checksum % 30 != rowGroup) {
                        return -1;
                    }
                    break;
                case 3:
                    if ((dataPair.checksum % 30) / 3 != securityLevel || (dataPair.checksum % 30) % 3 != rowRemainder) {
                        return -1;
                    }
                    break;
                case 6:
                    if (dataPair.checksum % 30 != lastColumn) {
                        return -1;
                    }
                    break;
            }
        } else {
            switch (dataPair.group) {
                case 0:
                    if (dataPair.checksum % 30 != lastColumn) {
                        return -1;
                    }
                    break;
                case 3:
                    if (dataPair.checksum % 30 != rowGroup) {
                        return -1;
                    }
                    break;
                case 6:
                    if ((dataPair.checksum % 30) / 3 != securityLevel || (dataPair.checksum % 30) % 3 != rowRemainder) {
                        return -1;
                    }
                    break;
            }
        }
        // The quotient by 30 counts groups of three rows, and group / 3 picks the row within the
        // group, so groups 0, 3 and 6 map to offsets 0, 1 and 2.
        int row = ((dataPair.checksum / 30) * 3) + (dataPair.group / 3);
        if (params.rows <= row) {
            row = -1;
        }
        return row;
    }

    /**
     * Buckets line positions by their assigned row and keeps in each bucket only the lines within
     * tolerance of that bucket's median line. Returns the surviving row for each line and -1
     * elsewhere; row values outside 0..count-1 are treated as -1.
     */
    protected static int[] groupByColumn(int[] indices, int count, float tolerance) {
        List[] groups = new ArrayList[count];
        int i = 0;
        while (true) {
            if (i >= groups.length) {
                break;
            }
            groups[i] = new ArrayList();
            i++;
        }
        for (int j = 0; j < indices.length; j++) {
            int index = indices[j];
            if (0 <= index) {
                if (index <= count - 1) {
                    groups[index].add(Integer.valueOf(j));
                }
            }
        }
        for (int j = 0; j < groups.length; j++) {
            groups[j] = filterNearMedian(groups[j], tolerance);
        }
        int[] result = new int[indices.length];
        for (int j = 0; j < result.length; j++) {
            result[j] = -1;
        }
        for (int j = 0; j < groups.length; j++) {
            List group = groups[j];
            for (int k = 0; k < group.size(); k++) {
                result[((Integer) group.get(k)).intValue()] = j;
            }
        }
        return result;
    }

    /**
     * Sorts the given list in place and takes the upper median, list[size / 2]; e.g. [10, 12, 14,
     * 40] with tolerance 20 has median 14 and drops 40. An empty list is returned as is.
     */
    protected static List<Integer> filterNearMedian(List<Integer> list, float tolerance) {
        if (list.size() <= 0) {
            return list;
        }
        Collections.sort(list);
        int median = list.get(list.size() / 2).intValue();
        List<Integer> filtered = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (MathUtil.abs(list.get(i).intValue() - median) <= tolerance) {
                filtered.add(list.get(i));
            }
        }
        return filtered;
    }

    /**
     * Fills positions 0..count-2 with slots 1..count-1 and leaves the last position at 0.
     */
    protected static int[] buildIndexArray(int count, boolean hasRightEdge) {
        if (hasRightEdge) {
            count--;
        }
        int[] indices = new int[count];
        for (int i = 1; i < count; i++) {
            indices[i - 1] = i;
        }
        return indices;
    }

    /**
     * The edge slots: slot 0 alone, or slot 0 and the last slot when a right edge exists, e.g. [0,
     * 4] for 5 slots.
     */
    protected static int[] edgeIndices(int count, boolean hasRightEdge) {
        if (!hasRightEdge) {
            return new int[]{0};
        }
        return new int[]{0, count - 1};
    }

    /**
     * Data columns plus one slot for the left edge, and one more for a right edge.
     */
    protected static int adjustedColumnCount(int columns, boolean hasRightEdge) {
        int count = columns + 1;
        return hasRightEdge ? count + 1 : count;
    }

    /**
     * Decodes one line at the given column slots and returns at most one candidate per slot. For
     * each scanner pass, the line's bytes are split into runs, plus one collapsed run list per
     * scanner offset. Every run list is decoded by mergeClusters, and results for the same slot
     * are combined with pickBetterExpanded, so the order of passes and lists matters only through
     * that choice.
     */
    protected static List<Pair<Integer, ExpandedPair>> collectScanResults(ByteBitmap2 row, int rowIndex, int columnCount, int[] columns, ScannerBase scanner) {
        ByteKeyMap merged = new ByteKeyMap();
        for (int pass = 0; pass < scanner.getPassCount(); pass++) {
            byte[] scanBytes = scanner.getScanBytes(pass, row);
            int[] offsets = scanner.getOffsets();
            List<ColumnInterval> intervals = new ArrayList<>(columns.length);
            for (int i = 0; i < columns.length; i++) {
                intervals.add(new ColumnInterval(columns[i], columnCount, scanBytes.length, SPREAD_FACTOR));
            }
            // Built from scanBytes.length, so slot positions follow the bytes the scanner returns,
            // not the bitmap width.
            ByteKeyMap<Integer, ColumnInterval> intervalMap = buildIntervalMap(intervals);
            List runLists = new ArrayList();
            List<RunList.BarcodeRecord> runs = RunList.fromBytes(scanBytes);
            runLists.add(runs);
            if (null != offsets) {
                for (int offset : offsets) {
                    runLists.add(RunList.collapse(runs, offset, true));
                }
            }
            for (int i = 0; i < runLists.size(); i++) {
                List<Pair<Integer, ExpandedPair>> clusters = mergeClusters((List) runLists.get(i), intervalMap, rowIndex);
                for (int j = 0; j < clusters.size(); j++) {
                    Pair<Integer, ExpandedPair> pair = clusters.get(j);
                    Pair[] found = {null};
                    if (merged.tryGetValue(pair.first, found)) {
                        Pair existing = found[0];
                        existing.second = ExpandedPair.pickBetterExpanded((ExpandedPair) existing.second, pair.second);
                    } else {
                        merged.put(pair.first, pair);
                    }
                }
            }
        }
        return new ArrayList(merged.values());
    }

    /**
     * Maps every integer position near a slot centre to that slot; where ranges overlap, the slot
     * listed first keeps the position. E.g. slot 1 with width 68 has centre 68 and tolerance 8,
     * and claims positions 59 to 77.
     */
    protected static ByteKeyMap<Integer, ColumnInterval> buildIntervalMap(List<ColumnInterval> list) {
        ByteKeyMap<Integer, ColumnInterval> intervalMap = new ByteKeyMap<>();
        for (int i = 0; i < list.size(); i++) {
            ColumnInterval columnInterval = list.get(i);
            // The extra 1 on each side widens the range past the tolerance, so lookups are coarse
            // and isNear makes the exact test.
            int from = (int) ((columnInterval.center - columnInterval.tolerance) - 1.0d);
            int to = (int) (columnInterval.center + columnInterval.tolerance + 1.0d);
            for (int position = from; position <= to; position++) {
                if (!intervalMap.containsKey(Integer.valueOf(position))) {
                    intervalMap.put(Integer.valueOf(position), columnInterval);
                }
            }
        }
        return intervalMap;
    }

    /**
     * Tries to decode a codeword at each run whose color byte is 0 and whose start lies within
     * tolerance of a slot centre, and keeps the better decode for each slot.
     */
    protected static List<Pair<Integer, ExpandedPair>> mergeClusters(List<RunList.BarcodeRecord> runs, ByteKeyMap<Integer, ColumnInterval> intervalMap, int rowIndex) {
        ByteKeyMap clusters = new ByteKeyMap();
        for (int i = 0; i < runs.size(); i++) {
            if (0 == (runs.get(i).color & 0xff)) {
                int start = runs.get(i).start;
                ColumnInterval[] found = {null};
                boolean missing = !intervalMap.tryGetValue(Integer.valueOf(start), found);
                ColumnInterval columnInterval = found[0];
                if (!missing && columnInterval.isNear(start)) {
                    double moduleSize = columnInterval.moduleWidth / 17.0d;
                    // The decode's width bounds are the slot width minus and plus three modules,
                    // widened to at least 4 pixels either way; e.g. width 68 (module 4) gives 56
                    // to 80, and width 17 (module 1) gives 13 to 21.
                    ExpandedPair decoded = decodeAt(null, runs, i, true, rowIndex, THRESHOLD_LOW, THRESHOLD_HIGH, (int) MathUtil.min(columnInterval.moduleWidth - (3.0d * moduleSize), columnInterval.moduleWidth - 4.0d), (int) MathUtil.max(columnInterval.moduleWidth + (3.0d * moduleSize), columnInterval.moduleWidth + 4.0d), -1);
                    if (null != decoded) {
                        Pair[] existingHolder = {null};
                        if (clusters.tryGetValue(Integer.valueOf(columnInterval.index), existingHolder)) {
                            Pair existing = existingHolder[0];
                            existing.second = ExpandedPair.pickBetterExpanded((ExpandedPair) existing.second, decoded);
                        } else {
                            Pair pair = new Pair<>(columnInterval.index, decoded);
                            clusters.put(Integer.valueOf(columnInterval.index), pair);
                        }
                    }
                }
            }
        }
        return new ArrayList(clusters.values());
    }

    /**
     * Reads the line's raw bytes in a single pass and adds one collapsed run list with offset 1.
     */
    protected static class DefaultScanner extends ScannerBase {
        public DefaultScanner(double scale) {
            super(scale);
        }

        public DefaultScanner(DefaultScanner other) {
            super(other);
        }

        @Override // com.aspose.barcode.internal.decode.Pdf417Decoder.ScannerBase
        public int getPassCount() {
            return 1;
        }

        @Override // com.aspose.barcode.internal.decode.Pdf417Decoder.ScannerBase
        public byte[] getScanBytes(int pass, ByteBitmap2 bitmap) {
            return Rss14Scanner.rawBytes(bitmap);
        }

        @Override // com.aspose.barcode.internal.decode.Pdf417Decoder.ScannerBase
        public int[] getOffsets() {
            return new int[]{1};
        }

        @Override // com.aspose.barcode.internal.decode.Pdf417Decoder.ScannerBase
        public ScannerBase copy() {
            return new DefaultScanner(this);
        }
    }

    /**
     * Reads the line through scaledBytesFlipped in a single pass, with no collapsed run lists.
     */
    protected static class ScaledScanner extends ScannerBase {
        protected double rowHeightRatio;

        public ScaledScanner(double scale) {
            super(scale);
            // The ratio is 6 divided by one module of the slot width; e.g. scale 68 gives 6 / 4 =
            // 1.5.
            this.rowHeightRatio = 6.0d / (scale / 17.0d);
        }

        public ScaledScanner(ScaledScanner other) {
            super(other);
            this.rowHeightRatio = other.rowHeightRatio;
        }

        @Override // com.aspose.barcode.internal.decode.Pdf417Decoder.ScannerBase
        public int getPassCount() {
            return 1;
        }

        @Override // com.aspose.barcode.internal.decode.Pdf417Decoder.ScannerBase
        public byte[] getScanBytes(int pass, ByteBitmap2 bitmap) {
            return Rss14Scanner.scaledBytesFlipped(bitmap, this.rowHeightRatio, true);
        }

        @Override // com.aspose.barcode.internal.decode.Pdf417Decoder.ScannerBase
        public int[] getOffsets() {
            return null;
        }

        @Override // com.aspose.barcode.internal.decode.Pdf417Decoder.ScannerBase
        public ScannerBase copy() {
            return new ScaledScanner(this);
        }
    }

    /**
     * Decides which bytes a line becomes, how many passes are made and which collapse offsets are
     * used; copy gives each DetectTask and each worker an instance of its own.
     */
    protected static abstract class ScannerBase {
        protected double scale;

        public abstract ScannerBase copy();

        public abstract int getPassCount();

        public abstract int[] getOffsets();

        public abstract byte[] getScanBytes(int pass, ByteBitmap2 bitmap);

        public ScannerBase(double scale) {
            this.scale = scale;
        }

        public ScannerBase(ScannerBase other) {
            this.scale = other.scale;
        }
    }

    /**
     * One column slot in scan byte positions: slot width is length / columnCount and the centre is
     * index * width, so slot 0 is centred on position 0.
     */
    protected static class ColumnInterval {
        public double moduleWidth;
        public double center;
        public double tolerance;
        public int index;

        public ColumnInterval(int index, int columnCount, int length, double spread) {
            this.index = index;
            this.moduleWidth = (double) length / columnCount;
            this.center = this.index * this.moduleWidth;
            // At least 2.5 positions; e.g. width 17 gives 17 / 17 * 2 = 2, which is raised to 2.5.
            this.tolerance = MathUtil.max((this.moduleWidth / 17.0d) * spread, 2.5d);
        }

        public boolean isNear(double position) {
            return MathUtil.abs(this.center - position) <= this.tolerance;
        }
    }

    /**
     * Scans a list of lines in parallel and returns the non-empty results sorted by bitmap line.
     */
    protected static class DetectTask implements LoopBody {
        protected ByteBitmap2 matrix;
        protected List<ScanRow> rows;
        protected int columnCount;
        protected ScannerBase scanner;
        protected Cancelable cancelToken;
        protected List<RowCandidates> results = new ArrayList<>();

        /**
         * Clears earlier results, so the task can be run again.
         */
        public List<RowCandidates> collectResults() {
            this.results = new ArrayList<>();
            if (this.rows.size() <= 0) {
                return this.results;
            }
            this.cancelToken.isCancelled(true);
            // Passes max(rows / 10, 1) to the parallel loop, e.g. 25 for 250 lines.
            ParallelLoop.instance.invoke(MathUtil.max(this.rows.size() / 10, 1), this);
            this.cancelToken.isCancelled(true);
            // Workers append in any order, so sorting restores line order for the callers.
            Collections.sort(this.results);
            return this.results;
        }

        public DetectTask(ByteBitmap2 bitmap, List<ScanRow> rows, int columnCount, ScannerBase scanner, Cancelable cancelable) {
            this.matrix = bitmap;
            this.rows = rows;
            this.columnCount = columnCount;
            this.scanner = scanner.copy();
            this.cancelToken = cancelable;
        }

        /**
         * Each worker takes every step-th row from its start, using a scanner copied under the
         * range lock, and publishes its findings under the same lock only once at the end. If
         * cancellation is reported midway, the worker returns and its findings are dropped.
         */
        @Override
        public void run(LoopRange loopRange) {
            ScannerBase scannerCopy;
            synchronized (loopRange.lock) {
                scannerCopy = this.scanner.copy();
            }
            List<RowCandidates> found = new ArrayList<>();
            for (int i = loopRange.start; i < this.rows.size(); i += loopRange.step) {
                if (this.cancelToken.isCancelled(false)) {
                    return;
                }
                ScanRow scanRow = this.rows.get(i);
                List<Pair<Integer, ExpandedPair>> candidates = Pdf417Decoder.collectScanResults(Rss14Scanner.extractRow(this.matrix, scanRow.codewordIndex), scanRow.column, this.columnCount, scanRow.allowedColumns, scannerCopy);
                if (null != candidates && candidates.size() > 0) {
                    found.add(new RowCandidates(scanRow.codewordIndex, candidates));
                }
            }
            synchronized (loopRange.lock) {
                this.results.addAll(found);
            }
        }
    }

    /**
     * Orders by bitmap line only.
     */
    protected static class RowCandidates implements Comparable {
        public int rowIndex;
        public List<Pair<Integer, ExpandedPair>> candidates;

        public RowCandidates(int rowIndex, List<Pair<Integer, ExpandedPair>> candidates) {
            this.rowIndex = rowIndex;
            this.candidates = candidates;
        }

        public int compareRow(RowCandidates other) {
            return Int32Utils.compare(this.rowIndex, other.rowIndex);
        }

        @Override
        public int compareTo(Object obj) {
            return compareRow((RowCandidates) obj);
        }
    }

    /**
     * codewordIndex holds the bitmap line y, and column is passed to collectScanResults as the row
     * value handed on to decodeAt.
     */
    protected static class ScanRow {
        public int codewordIndex;
        public int column;
        public int[] allowedColumns;

        public ScanRow(int codewordIndex, int column, int[] allowedColumns) {
            this.codewordIndex = codewordIndex;
            this.column = column;
            // Each row gets its own copy of the slot array, since one array is passed for every
            // line.
            this.allowedColumns = Arrays.copyOf(allowedColumns, allowedColumns.length);
        }
    }
}
