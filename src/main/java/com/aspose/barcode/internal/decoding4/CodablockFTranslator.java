/*
 * Assembles decoded row symbols into stacked Codablock F results, keeping only stacks that are
 * complete and, unless checksum validation is off, carry matching check characters. translate
 * polls the cancellation checker before each of four stages. groupByRow merges repeated reads of
 * the same row into SymbolRow objects. groupIntoRows chains a first row to rows with indices 1 up
 * to its row count by geometric proximity. filterValidRows rebuilds the text and verifies the
 * modulo-86 check pair. buildResults merges each surviving stack's codes and geometry into one
 * LinearResult. validateRow fills text, checkText and validity, so a group must pass filtering
 * before buildResults reads those fields.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.gs1.ElementDecoder;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CodablockFTranslator extends GtinBase {
    /**
     * Valid range of the row count is 2 to 44 and of the row index 1 to 43; parseRowInfo turns any
     * value outside these ranges into -1.
     */
    protected static final int MAX_ROWS = 44;
    protected static final int MIN_ROWS = 2;
    protected static final int MIN_ROW_INDEX = 1;
    protected static final int MAX_ROW_INDEX = 43;

    /**
     * Values accepted at position 1 of a row's codes; isStartSymbol allows 98 to 100 inclusive,
     * and buildRowString maps 98, 100 and 99 to the leading codes 103, 104 and 105.
     */
    protected static final int MODE_B_START = 98;
    protected static final int MODE_D_START = 100;
    protected static final int MODE_C_START = 99;

    /**
     * In matches, a new symbol must lie within the smaller size times this factor of the row
     * position, e.g. a size of 5 allows a distance of 60.
     */
    protected static final float ROW_HEIGHT_FACTOR = 12f;

    /**
     * Passed as coef to findCandidates, where it scales the rows' avgHeight into an acceptance
     * distance.
     */
    protected static final float SEARCH_RADIUS = 30f;

    @Override
    public BarcodeDecoder newInstance() {
        return new CodablockFTranslator();
    }

    /**
     * Requires more than seven codes, 103 first and a mode code of 98 to 100 second. SymbolRow
     * relies on this before reading codes[1] and codes[2].
     */
    public static boolean isStartSymbol(LinearResult symbol) {
        return 7 < symbol.extents.length
                && 103 == (int) symbol.extents[0]
                && (MODE_B_START <= (int) symbol.extents[1] && (int) symbol.extents[1] <= MODE_D_START);
    }

    /**
     * The stages run strictly in order, because each one consumes the list the previous stage
     * built.
     */
    public static List<LinearResult> translate(List<LinearResult> symbols, ScanSettings settings) {
        settings.progressChecker.isCancelled(true);
        List<SymbolRow> rawRows = CodablockFTranslator.groupByRow(symbols);
        settings.progressChecker.isCancelled(true);
        List<CodablockFTranslator.RowGroup> groups = CodablockFTranslator.groupIntoRows(rawRows, settings.progressChecker);
        settings.progressChecker.isCancelled(true);
        List<CodablockFTranslator.RowGroup> filteredGroups = CodablockFTranslator.filterValidRows(groups, settings);
        settings.progressChecker.isCancelled(true);
        return CodablockFTranslator.buildResults(filteredGroups);
    }

    /**
     * Codes of all rows are concatenated in chain order into extents. Scale and threshold are
     * averaged over every symbol, and ratio takes the minimum. mean stays a plain sum, while
     * deviation is summed and then divided by the group's expected row count. The location quad is
     * built from the left-edge corners (topLeft, bottomLeft) and right-edge corners (topRight,
     * bottomRight) of all symbols, and its angle becomes the score.
     */
    protected static List<LinearResult> buildResults(List<RowGroup> rowGroups) {
        List<LinearResult> results = new ArrayList<LinearResult>();
        for (int i = 0; i < rowGroups.size(); ++i) {
            CodablockFTranslator.RowGroup rowGroup = rowGroups.get(i);
            LinearResult result = new LinearResult();
            result.type = DecodeType.CODABLOCK_F;
            List<Integer> bytes = new ArrayList<Integer>();
            for (int ir = 0; ir < rowGroup.rows.size(); ++ir) {
                SymbolRow row = rowGroup.rows.get(ir);
                bytes.addAll(Arrays.asList(row.codes));
            }
            result.extents = bytes.toArray(new Integer[0]);
            result.rows = rowGroup.validity;
            result.value = rowGroup.text;
            result.text = rowGroup.checkText;

            float avgScale = 0f;
            float minRatio = (float)Integer.MAX_VALUE;
            float avgThresh = 0f;
            double avgMean = 0d;
            double avgDeviation = 0d;
            List<IntPoint> xPoints = new ArrayList<IntPoint>();
            List<IntPoint> comPoints = new ArrayList<IntPoint>();
            int symbolsCount = 0;
            for (int ir = 0; ir < rowGroup.rows.size(); ++ir) {
                SymbolRow row = rowGroup.rows.get(ir);
                for (int in = 0; in < row.symbols.size(); ++in) {
                    LinearResult symbol = row.symbols.get(in);
                    symbolsCount++;
                    avgScale += symbol.scale;
                    avgThresh += symbol.threshold;
                    minRatio = MathUtil.min(minRatio, symbol.ratio);
                    xPoints.add(symbol.location.topLeft.copy());
                    xPoints.add(symbol.location.bottomLeft.copy());
                    comPoints.add(symbol.location.topRight.copy());
                    comPoints.add(symbol.location.bottomRight.copy());
                    avgMean += symbol.mean;
                    avgDeviation += symbol.deviation;
                }
            }
            // Skips a group without symbols, which also keeps the averages below from dividing by
            // zero.
            if (0 == symbolsCount) {
                continue;
            }
            avgScale /= symbolsCount;
            avgThresh /= symbolsCount;
            Segment2 xDiameter = GeometryHelper.diameterPair(xPoints);
            Segment2 comDiameter = GeometryHelper.diameterPair(comPoints);
            Quadrangle quad = GeometryHelper.quadFromSegments(xDiameter, comDiameter);
            double score = BarcodeGeometry.quadAngle(quad);
            result.location = quad;
            result.score = score;
            result.mean = avgMean;
            result.deviation = avgDeviation / (double)rowGroup.expectedRows;
            result.scale = avgScale;
            result.ratio = minRatio;
            result.threshold = avgThresh;
            results.add(result);
        }
        return results;
    }

    /**
     * Order of the input groups is kept. validateRow runs on every group, including rejected ones,
     * so its field updates happen either way.
     */
    protected static List<RowGroup> filterValidRows(List<RowGroup> rowGroups, ScanSettings settings) {
        List<CodablockFTranslator.RowGroup> results = new ArrayList<CodablockFTranslator.RowGroup>();
        for (int i = 0; i < rowGroups.size(); ++i) {
            CodablockFTranslator.RowGroup rowGroup = rowGroups.get(i);
            if (CodablockFTranslator.validateRow(rowGroup, settings)) {
                results.add(rowGroup);
            }
        }
        return results;
    }

    /**
     * All rows but the last contribute their full data span, and the last row drops two more codes
     * that hold the check values. If GS1 element decoding succeeds, its output becomes the text
     * and the check runs on the raw string minus its final character. Otherwise the text with FNC
     * characters replaced serves for both. A matching pair sets validity 3; a mismatch sets 0 and
     * keeps the group only when checksum validation is OFF.
     */
    protected static boolean validateRow(RowGroup rowGroup, ScanSettings settings) {
        StringBuilder codes = new StringBuilder();
        StringBuilder checksum = new StringBuilder();
        for (int i = 0; i < rowGroup.rows.size() - 1; ++i) {
            SymbolRow row = rowGroup.rows.get(i);
            codes.append(CodablockFTranslator.buildRowString(row.codes, false));
        }
        // Never empty here, because a RowGroup is created with its first row.
        SymbolRow lastRow = rowGroup.rows.get(rowGroup.rows.size() - 1);
        codes.append(CodablockFTranslator.buildRowString(lastRow.codes, true));
        // Check values sit at length-4 and length-3 of the last row; with 10 codes that is indices
        // 6 and 7, just past the last-row data span of indices 3 to 5.
        checksum.append((char) (int) lastRow.codes[lastRow.codes.length - 4]);
        checksum.append((char) (int) lastRow.codes[lastRow.codes.length - 3]);
        int mode = CodablockFTranslator.getStartMode(lastRow.codes);
        String ansiBarcode = codes.toString();
        String checkDigits = checksum.toString();
        Pair decodeResult = ElementDecoder.decodeWithSeparators(ansiBarcode, new char[] {});
        String generatedText = replaceFncChars(true, ansiBarcode);
        if ((Boolean) decodeResult.second) {
            rowGroup.text = (String) decodeResult.first;
        } else {
            rowGroup.text = generatedText;
        }
        rowGroup.checkText = checkDigits;
        String genText = "";
        if ((Boolean) decodeResult.second) {
            genText = StringUtil.substring(ansiBarcode, 0, ansiBarcode.length() - 1);
        } else {
            genText = replaceFncChars(true, ansiBarcode);
        }
        String calcCheckDigits = CodablockFTranslator.decodeChecked(StringUtil.concat(new String[] { genText, checkDigits }), mode);
        if (!StringUtil.isNullOrEmpty(calcCheckDigits)) {
            rowGroup.validity = 3;
            return true;
        }
        rowGroup.validity = 0;
        return settings.checksumValidation == ChecksumValidation.OFF;
    }

    /**
     * Scans backward from length-5 down to index 1, and the first 99, 100 or 101 met decides the
     * mode. Because index 1 holds the row's start mode, a row with no later switch falls back to
     * it: 99 gives THIRD, 100 gives SECOND, and 98 finds no match and returns FIRST.
     */
    protected static int getStartMode(Integer[] codes) {
        int rowMode = CodablockFTranslator.RowMode.FIRST;
        for (int i = codes.length - 5; 0 < i; --i) {
            switch (codes[i]) {
                case 99:
                    return CodablockFTranslator.RowMode.THIRD;
                case 100:
                    return CodablockFTranslator.RowMode.SECOND;
                case 101:
                    return CodablockFTranslator.RowMode.FIRST;
            }
        }
        return rowMode;
    }

    /**
     * Data codes run from index 3 (after 103, the mode code and the row indicator) to length-3
     * inclusive, or length-5 for the last row. With 12 codes a non-last row uses indices 3 to 9.
     * The mode code picks the leading value, and any other mode code, or a span that is too short,
     * yields an empty string.
     */
    protected static String buildRowString(Integer[] codes, boolean last) {
        int start = 1 + 1 + 1;
        int end = codes.length - 3;
        if (last) {
            end -= 2;
        }
        if (end < start) {
            return "";
        }
        List<Integer> bytes = new ArrayList<Integer>();
        bytes.add(0);
        for (int i = start; i <= end; ++i) {
            bytes.add(codes[i]);
        }
        switch (codes[1]) {
            case 98:
                bytes.set(0, 103);
                break;
            case 100:
                bytes.set(0, 104);
                break;
            case 99:
                bytes.set(0, 105);
                break;
            default:
                return "";
        }
        return CodablockFTranslator.translateCodes(IntegerArrays.prefixToString(bytes.toArray(new Integer[0]), bytes.size()));
    }

    /**
     * The final two characters are the supplied check pair. The pair computed over the rest is
     * returned only when it ends with them; otherwise, or for input shorter than three characters,
     * the result is null.
     */
    protected static String decodeChecked(String value, int mode) {
        if (value.length() < 3) {
            return null;
        }
        String testDigits = StringUtil.concat(new Object[] {
                "",
                BitUtil.charToString(value.charAt(value.length() - 2)),
                BitUtil.charToString(value.charAt(value.length() - 1))
        });
        String number = CodablockFTranslator.computeCheckDigits(StringUtil.substring(value, 0, value.length() - 2), mode);
        if (null != number && StringUtil.endsWith(number, testDigits)) {
            return number;
        }
        return null;
    }

    // Computes the two modulo-86 check characters of the given data.
    protected static String computeCheckDigits(String value, int mode) {
        // Every occurrence of this character is replaced with '\035' on each pass, always before
        // character i is weighted.
        final char space0x80 = '\u00cf';
        int idxA = 0;
        int idxB = 0;
        for (int i = 0; i < value.length(); ++i) {
            value = StringUtil.replaceChar(value, space0x80, '\035');
            // Weights start at position 0, so the first character only adds c % 86 to idxA. For i
            // = 1 and c = 65: sj = 65 and sk = 130 % 86 = 44.
            int sj = i * (int) value.charAt(i) % 86;
            int sk = (sj + (int) value.charAt(i)) % 86;
            idxA = (idxA + sk) % 86;
            idxB = (idxB + sj) % 86;
        }
        // For FIRST and SECOND the index 0..85 is mapped through three ranges totalling 86 values:
        // 0..31 become 0x40..0x5F, 32..47 become 0x00..0x0F and 48..85 become 0x1A..0x3F, so index
        // 33 gives 1. THIRD keeps the raw index.
        if (mode == CodablockFTranslator.RowMode.FIRST || mode == CodablockFTranslator.RowMode.SECOND) {
            List<Integer> symbolSet = new ArrayList<Integer>();
            for (int i = 0x40; i <= 0x5f; ++i) {
                symbolSet.add(i);
            }
            for (int i = 0; i <= 0xf; ++i) {
                symbolSet.add(i);
            }
            for (int i = 0x1a; i <= 0x3f; ++i) {
                symbolSet.add(i);
            }
            idxA = symbolSet.get(idxA);
            idxB = symbolSet.get(idxB);
        }
        return StringUtil.concat(new Object[] { "", BitUtil.charToString((char)idxA), BitUtil.charToString((char)idxB) });
    }

    /**
     * The first pass collects rows with a row count of at least 2 as possible first rows, and
     * indexes rows with a positive row index. A row can land in both lists. The second pass walks
     * indices 1 to count-1 from each first row, each time taking the closest acceptable row
     * relative to the previously chained one. A missing index or an empty candidate list discards
     * the group. Used rows are not removed, so different groups may share rows.
     */
    protected static List<CodablockFTranslator.RowGroup> groupIntoRows(List<CodablockFTranslator.SymbolRow> rawRows, Cancelable checker) {
        List<CodablockFTranslator.SymbolRow> rows = new ArrayList<CodablockFTranslator.SymbolRow>();
        Map<Integer, List<CodablockFTranslator.SymbolRow>> indexDict = new HashMap<Integer, List<CodablockFTranslator.SymbolRow>>();
        for (int i = 0; i < rawRows.size(); ++i) {
            CodablockFTranslator.SymbolRow row = rawRows.get(i);
            if (2 <= row.rowCount) {
                rows.add(row);
            }
            List<CodablockFTranslator.SymbolRow> indexedRow = null;
            if (0 < row.rowIndex) {
                if (indexDict.containsKey(row.rowIndex)) {
                    indexDict.get(row.rowIndex).add(row);
                    // Later rows with an already seen index join the existing list, so one index
                    // can hold several competing rows.
                    continue;
                }
                indexedRow = new ArrayList<CodablockFTranslator.SymbolRow>();
                indexDict.put(row.rowIndex, indexedRow);
                indexedRow.add(row);
            }
        }
        List<CodablockFTranslator.RowGroup> rowGroups = new ArrayList<CodablockFTranslator.RowGroup>();
        for (int i = 0; i < rows.size(); ++i) {
            checker.isCancelled(true);
            CodablockFTranslator.SymbolRow initialRow = rows.get(i);
            int expectedRows = initialRow.rowCount;
            CodablockFTranslator.RowGroup rowGroup = new CodablockFTranslator.RowGroup(initialRow);
            boolean isFull = true;
            CodablockFTranslator.SymbolRow row = initialRow;
            for (int j = 1; j < expectedRows; ++j) {
                List<CodablockFTranslator.SymbolRow> currentRows = null;
                if (!indexDict.containsKey(j)) {
                    isFull = false;
                    break;
                }
                currentRows = indexDict.get(j);
                List<CodablockFTranslator.SymbolRow> candidates = CodablockFTranslator.findCandidates(row, currentRows, SEARCH_RADIUS);
                if (candidates.size() <= 0) {
                    isFull = false;
                    break;
                }
                row = CodablockFTranslator.findClosest(row, candidates);
                rowGroup.addRow(row);
            }

            if (isFull) {
                rowGroups.add(rowGroup);
            }
        }
        return rowGroups;
    }

    /**
     * Picks the candidate whose position is nearest to the target's; on ties the earlier one wins.
     * The list must be non-empty, which groupIntoRows checks before calling.
     */
    protected static CodablockFTranslator.SymbolRow findClosest(CodablockFTranslator.SymbolRow target, List<CodablockFTranslator.SymbolRow> candidates) {
        CodablockFTranslator.SymbolRow matchSymbol = candidates.get(0);
        double matchDistance = GeometryUtils.distance(target.position, matchSymbol.position);
        for (int i = 0; i < candidates.size(); ++i) {
            CodablockFTranslator.SymbolRow candidate = candidates.get(i);
            double dist = GeometryUtils.distance(target.position, candidate.position);
            if (dist < matchDistance) {
                matchSymbol = candidate;
                matchDistance = dist;
            }
        }
        return matchSymbol;
    }

    /**
     * A row must satisfy isCounterClockwise relative to the top edge of the target's first symbol.
     * spacing is coef times the smaller avgHeight, e.g. heights 4 and 5 with coef 30 give 120. A
     * row whose position lies within spacing is accepted at once. Otherwise it is still accepted
     * if the corner gaps on both sides plus the distance from its top-edge midpoint to the
     * target's bottom edge do not exceed spacing.
     */
    protected static List<CodablockFTranslator.SymbolRow> findCandidates(CodablockFTranslator.SymbolRow target, List<CodablockFTranslator.SymbolRow> rows, float coef) {
        List<CodablockFTranslator.SymbolRow> result = new ArrayList<CodablockFTranslator.SymbolRow>();
        for (int i = 0; i < rows.size(); ++i) {
            CodablockFTranslator.SymbolRow row = rows.get(i);
            boolean sign = GeometryUtils.isCounterClockwise(
                    target.symbols.get(0).location.topLeft,
                    target.symbols.get(0).location.topRight,
                    row.position);
            if (!sign) {
                continue;
            }
            float spacing = MathUtil.min(target.avgHeight * coef, row.avgHeight * coef);
            if (spacing < (float)GeometryUtils.distance(target.position, row.position)) {
                List<IntPoint> rowBounds = new ArrayList<IntPoint>();
                rowBounds.add(row.bounds.topLeft.copy());
                rowBounds.add(row.bounds.topRight.copy());
                IntPoint rowPos = GeometryHelper.centroid(rowBounds);
                double distance = GeometryUtils.distanceToSegment(rowPos, target.bounds.bottomLeft, target.bounds.bottomRight);
                if (spacing < MathUtil.sum(
                            MathUtil.sum(
                                GeometryUtils.distance(target.bounds.bottomLeft, row.bounds.topLeft),
                                GeometryUtils.distance(target.bounds.bottomRight, row.bounds.topRight)
                                ),
                            distance)) {
                    continue;
                }
            }
            result.add(row);
        }

        return result;
    }

    /**
     * Only start symbols are kept. Each one is bucketed by the hash of its codes modulo 10, so
     * identical code sequences always share a bucket. Within the bucket a symbol joins the first
     * row that matches it, or starts a new row. The output order follows the map's iteration
     * order, not image position.
     */
    protected static List<CodablockFTranslator.SymbolRow> groupByRow(List<LinearResult> symbols) {
        Map<Integer, List<CodablockFTranslator.SymbolRow>> rows = new HashMap<Integer, List<CodablockFTranslator.SymbolRow>>();

        for (int i = 0; i < symbols.size(); ++i) {
            LinearResult symbol = symbols.get(i);
            if (!CodablockFTranslator.isStartSymbol(symbol)) {
                continue;
            }
            final int yCoord = BitUtil.modulo(java.util.Arrays.hashCode(symbol.extents), 10);
            List<CodablockFTranslator.SymbolRow> rowSymbols = null;
            if (rows.containsKey(yCoord)) {
                rowSymbols = rows.get(yCoord);
                boolean addedToRow = false;
                for (int j = 0; j < rowSymbols.size(); ++j) {
                    if (rowSymbols.get(j).matches(symbol)) {
                        rowSymbols.get(j).tryAdd(symbol);
                        addedToRow = true;
                        break;
                    }
                }
                if (!addedToRow) {
                    rowSymbols.add(new CodablockFTranslator.SymbolRow(symbol));
                }
                continue;
            }
            rowSymbols = new ArrayList<CodablockFTranslator.SymbolRow>();
            rowSymbols.add(new CodablockFTranslator.SymbolRow(symbol));
            rows.put(yCoord, rowSymbols);
        }

        List<CodablockFTranslator.SymbolRow> rawRows = new ArrayList<CodablockFTranslator.SymbolRow>();
        // Flattens all buckets into one list; later stages treat each row independently of its
        // bucket.
        List<CodablockFTranslator.SymbolRow>[] rowsArray = (List<CodablockFTranslator.SymbolRow>[]) new ArrayList[rows.size()];
        rowsArray = rows.values().toArray(rowsArray);
        for (int i = 0; i < rowsArray.length; ++i) {
            rawRows.addAll(rowsArray[i]);
        }
        return rawRows;
    }

    /**
     * Modes returned by getStartMode; computeCheckDigits remaps the check pair only for FIRST and
     * SECOND.
     */
    protected static final class RowMode extends EnumBase {
        public static final int FIRST = 1;
        public static final int SECOND = 2;
        public static final int THIRD = 3;
        static {
            register(new EnumBase.EnumRegistration(RowMode.class, Integer.class) {{
                add("", FIRST);
                add("", SECOND);
                add("", THIRD);
            }});
        }
        private RowMode() {};
    }

    /**
     * Repeated reads of one row share a single code sequence taken from the first symbol.
     * position, bounds and avgHeight are recomputed from all member symbols, and rowCount and
     * rowIndex stay -1 when invalid.
     */
    protected static class SymbolRow {
        public List<LinearResult> symbols = new ArrayList<LinearResult>();
        public Integer[] codes;
        public IntPoint position = IntPoint.empty.copy();
        public Quadrangle bounds = null;
        public float avgHeight = -1f;
        public int rowCount = -1;
        public int rowIndex = -1;

        /**
         * With mode code 99, codes[2] = 3 gives rowCount 5 and rowIndex -39, so -1; codes[2] = 45
         * gives rowCount 47, so -1, and rowIndex 3. In the other branch codes[2] = 66 gives
         * rowCount 4 and rowIndex 46, so -1. codes[2] = 11 gives rowCount 44 and rowIndex 1, so a
         * row can be both.
         */
        protected void parseRowInfo( )
        {
            if (99 == codes[1]) {
                rowCount = codes[2] + 2;
                if (CodablockFTranslator.MAX_ROWS < rowCount || rowCount < CodablockFTranslator.MIN_ROWS) {
                    rowCount = -1;
                }
                rowIndex = codes[2] - 42;
                if (CodablockFTranslator.MAX_ROW_INDEX < rowIndex || rowIndex < CodablockFTranslator.MIN_ROW_INDEX) {
                    rowIndex = -1;
                }
            } else {
                rowCount = codes[2] - 62;
                if (rowCount <= 0) {
                    rowCount += 95;
                }
                if (CodablockFTranslator.MAX_ROWS < rowCount || rowCount < CodablockFTranslator.MIN_ROWS) {
                    rowCount = -1;
                }
                rowIndex = codes[2];
                if (rowIndex < 20) {
                    rowIndex -= 10;
                } else {
                    rowIndex -= 20;
                }
                if (CodablockFTranslator.MAX_ROW_INDEX < rowIndex || rowIndex < CodablockFTranslator.MIN_ROW_INDEX) {
                    rowIndex = -1;
                }
            }
        }

        /**
         * Runs after every added symbol. avgHeight is the mean threshold of the symbols, and
         * position is the centroid of their left-edge corners. bounds come from the left-edge and
         * right-edge point sets. The size is never zero, because the constructor adds a symbol
         * first.
         */
        protected void updateGeometry() {
            float avgThreshold = 0f;
            List<IntPoint> positions = new ArrayList<IntPoint>();
            List<IntPoint> bounds0 = new ArrayList<IntPoint>();
            List<IntPoint> bounds1 = new ArrayList<IntPoint>();
            for (int i = 0; i < symbols.size(); ++i) {
                LinearResult symb = symbols.get(i);
                avgThreshold += symb.threshold;
                positions.add(symb.location.topLeft.copy());
                positions.add(symb.location.bottomLeft.copy());
                bounds0.add(symb.location.topLeft.copy());
                bounds0.add(symb.location.bottomLeft.copy());
                bounds1.add(symb.location.topRight.copy());
                bounds1.add(symb.location.bottomRight.copy());
            }
            avgHeight = avgThreshold / symbols.size();
            GeometryHelper.centroid(positions).copyTo(position);
            Segment2 bounds0pair = GeometryHelper.diameterPair(bounds0);
            Segment2 bounds1pair = GeometryHelper.diameterPair(bounds1);
            bounds = GeometryHelper.quadFromSegments(bounds0pair, bounds1pair);
        }

        /**
         * Codes must be identical element by element. Sizes (threshold against avgHeight) may
         * differ by at most 1 when the smaller is under 3, and by at most 30% otherwise: 10
         * against 14 passes (about 0.29), 10 against 15 fails (about 0.33). The midpoint of the
         * symbol's left edge must also lie within the row-height factor times the smaller size of
         * position.
         */
        public boolean matches(LinearResult symbol) {
            if (this.codes.length != symbol.extents.length) {
                return false;
            }
            for (int i = 0; i < this.codes.length; ++i) {
                if (this.codes[i] != symbol.extents[i]) {
                    return false;
                }
            }
            float minSize = MathUtil.min(symbol.threshold, avgHeight);
            float maxSize = Math.max(symbol.threshold, avgHeight);
            float deviation = (maxSize - minSize) / maxSize;
            if (minSize < 3f) {
                if (1f < maxSize - minSize) {
                    return false;
                }
            } else if (0.3f < deviation) {
                return false;
            }
            float maxDist = minSize * CodablockFTranslator.ROW_HEIGHT_FACTOR;
            List<IntPoint> pointGroup = new ArrayList<IntPoint>();
            pointGroup.add(symbol.location.topLeft.copy());
            pointGroup.add(symbol.location.bottomLeft.copy());
            IntPoint symbolCenter = GeometryHelper.centroid(pointGroup);
            float centC = (float)GeometryUtils.distance(symbolCenter, position);
            if (maxDist < centC) {
                return false;
            }
            return true;
        }

        /**
         * On rejection the row is left unchanged.
         */
        public boolean tryAdd(LinearResult symbol) {
            if (matches(symbol)) {
                symbols.add(symbol);
                updateGeometry();
                return true;
            }
            return false;
        }

        /**
         * Throws ArgumentException for a non-start symbol. After the check, parseRowInfo can read
         * codes[1] and codes[2] without going out of bounds.
         */
        public SymbolRow(LinearResult symbol) {
            if (!isStartSymbol(symbol)) {
                throw new ArgumentException("Incorrect CodeOneDResult in CodablockFTranslator");
            }
            symbols.add(symbol);
            codes = BitUtil.castArray(symbol.extents, Integer[].class);
            parseRowInfo();
            updateGeometry();
        }
    }

    /**
     * Rows are stored in chain order, starting with the first row whose rowCount sets
     * expectedRows. validateRow later fills text, checkText and validity.
     */
    protected static class RowGroup {
        public List<CodablockFTranslator.SymbolRow> rows = new ArrayList<CodablockFTranslator.SymbolRow>();
        public int expectedRows = -1;
        public String text = "";
        public String checkText = "";
        public int validity = 0;

        public void addRow(CodablockFTranslator.SymbolRow row) {
            rows.add(row);
        }

        public RowGroup(CodablockFTranslator.SymbolRow row) {
            rows.add(row);
            expectedRows = row.rowCount;
        }
    }

}
