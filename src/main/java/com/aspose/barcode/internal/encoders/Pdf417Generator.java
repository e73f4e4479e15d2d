/*
 * Turns text into a PDF417 symbol as rows of bit characters. encode applies the text encoding, and
 * toDataWords compacts it into codewords with a length placeholder at index 0. layoutCodewords
 * then sizes the grid through createLayout, pads, fixes the length descriptor and adds
 * Reed-Solomon correction codewords. renderCodewords finally emits each row with start pattern,
 * row indicators and data. compactionMode is read and rewritten on each toDataWords call, so the
 * mode chosen for one text carries into the next.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.InvalidCodeException;
import com.aspose.barcode.generation.Pdf417ErrorLevel;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonEncoder;
import com.aspose.barcode.internal.galois.GaloisField;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.parameters.Pdf417Parameters2;
import com.aspose.barcode.internal.pdf417.ErrorLevelCodewords;
import com.aspose.barcode.internal.pdf417.Pdf417Encoder;
import com.aspose.barcode.internal.pdf417.SymbolTables;
import com.aspose.barcode.internal.tuples.Pair;

public class Pdf417Generator extends Pdf417EncoderBase
{
    /**
     * Requested level; createLayout may lower it when little codeword space remains, and the
     * lowered value is what rendering uses.
     */
    protected final Pdf417ErrorLevel errorLevel;
    protected final boolean compact;

    /**
     * Initializes a new instance of the Pdf417Generator class.
     */
    public Pdf417Generator(Pdf417Parameters2 parameters) {
        super(parameters);
        compact = parameters.isCompact();
        errorLevel = parameters.getErrorLevel();
    }

    /**
     * Encodes the code text into rows of bits.
     */
    @Override
    public String encode(String codeText)
    {
        setDisplayText(codeText);
        String referenceTexts = applyEncoding(codeText, encoding);
        // The control block is passed as suffix codewords, which layoutCodewords places after the
        // padding rather than before it.
        return encodeCodewords(toDataWords(referenceTexts), getControlBlock(), errorLevel.getValue(), columnsHint, rowsHint, compact);
    }

    /**
     * Layout of the PDF417 symbol.
     */
    public static class Pdf417Layout {
        public int getRows() {
            return rows;
        }

        public void setRows(int value) {
            rows = value;
        }

        private int rows;

        public int getColumns() {
            return columns;
        }

        public void setColumns(int value) {
            columns = value;
        }

        private int columns;

        public int getEccCount() {
            return eccCount;
        }

        public void setEccCount(int value) {
            eccCount = value;
        }

        private int eccCount;

        public int getErrorLevelIndex() {
            return errorLevelIndex;
        }

        public void setErrorLevelIndex(int value) {
            errorLevelIndex = value;
        }

        /**
         * Error level actually used after createLayout's clamping, not necessarily the requested
         * one.
         */
        private int errorLevelIndex;
    }

    /**
     * Lays out and renders the codewords.
     */
    public static String encodeCodewords(ObjectList dataCodewords, ObjectList suffixCodewords, int ecLevel,
                 int columns, int rows, boolean compact) {
        // 	    1. call Layout algorithm
        // 	    2. call Encode algorithm with above information
        Pair<Integer[], Pdf417Layout> codewordsWithLayout = layoutCodewords(
                dataCodewords, suffixCodewords, ecLevel, columns, rows);

        // 	    3. call Render algorithm with Layout information and above encoded codewords
        return renderCodewords(codewordsWithLayout.first,
                codewordsWithLayout.second.getErrorLevelIndex(), codewordsWithLayout.second.getColumns(),
                codewordsWithLayout.second.getRows(), compact);
    }

    /**
     * Gets the codeword index of the left row indicator.
     */
    private static int codewordIndexLeft(int rowNumber, int cluster, int cols, int rows, int ecLevel) {
        // Row indicator value is 30*(rowNumber/3) plus one of three quantities chosen by cluster:
        // rows info, error level with the rows remainder, or columns-1. For rows 34, cols 3,
        // ecLevel 2, row 4 (cluster 1) the result is 30+6+0 = 36.
        switch (cluster) {
            case 0:
            {
                return 30 * (rowNumber / 3) + (rows - 1) / 3;
            }
            case 1:
            {
                return 30 * (rowNumber / 3) + 3 * ecLevel + (rows - 1) % 3;
            }

            default:
            {
                return 30 * (rowNumber / 3) + cols - 1;
            }
        }
    }

    /**
     * Gets the codeword index of the right row indicator.
     */
    private static int codewordIndexRight(int rowNumber, int cluster, int cols, int rows, int ecLevel) {
        // Same three quantities as the left indicator, rotated by one cluster; for rows 34, row 4
        // (cluster 1) this gives 30+33/3 = 41.
        switch (cluster) {
            case 0:
            {
                return 30 * (rowNumber / 3) + cols - 1;
            }
            case 1:
            {
                return 30 * (rowNumber / 3) + (rows - 1) / 3;
            }

            default:
            {
                return 30 * (rowNumber / 3) + 3 * ecLevel + (rows - 1) % 3;
            }
        }
    }

    /**
     * Renders the codewords as rows of bits.
     */
    public static String renderCodewords(Integer[] codewords, int ecLevel, int columns, int rows,
                   boolean compact) {
        // codeIndex advances across rows, so codewords must hold exactly rows*columns entries in
        // row-major order, as layoutCodewords produces.
        int codeIndex = 0;

        String pixels = "";
        // Rows cycle through clusters 0, 1, 2, and each row's codewords and indicators are looked
        // up in that cluster's table.
        for (int rowNumber = 0; rowNumber < rows; rowNumber++) {
            int cluster = rowNumber % 3;
            int[] values = SymbolTables.CLUSTERS[cluster];
            // Start pattern
            String rowBits = StringUtil.concat(pixels, SymbolTables.toBits(130728L, 17));

            // Left row indicator
            int left = codewordIndexLeft(rowNumber, cluster, columns, rows, ecLevel);
            // Indicator indices stay within the table because they are computed from the layout
            // values, not read from the data.
            rowBits = StringUtil.concat(rowBits, SymbolTables.toBits((long) values[left], 17));

            // Column values
            for (int col = 0; col < columns; col++)
                rowBits = StringUtil.concat(rowBits, SymbolTables.toBits((long) values[codewords[codeIndex++]], 17));

            // Compact rows end with one 17-bit value and carry no right indicator or 18-bit end.
            if (compact) {
                rowBits = StringUtil.concat(rowBits, SymbolTables.toBits(65536L, 17));
            } else {
                // Right row indicator
                int right = codewordIndexRight(rowNumber, cluster, columns, rows, ecLevel);
                rowBits = StringUtil.concat(rowBits, SymbolTables.toBits((long) values[right], 17));

                // Ending bits
                rowBits = StringUtil.concat(rowBits, SymbolTables.toBits(260649L, 18));
            }

            // Each row is appended to the accumulated text with a trailing newline, so the result
            // is one line per row.
            pixels = StringUtil.concat(rowBits, BitUtil.charToString('\n'));
        }
        return pixels;
    }

    /**
     * Builds the full codeword sequence with padding and error correction.
     * @return codewords and the layout used
     */
    public static Pair<Integer[], Pdf417Layout> layoutCodewords(ObjectList dataCodewords,
                                                                ObjectList suffixCodewords, int ecLevel, int cols, int rows)
    {
        // 	    1. Compute the layout.
        if (null == suffixCodewords)
            suffixCodewords = new ObjectList();

        // Sizing counts data plus suffix; the ECC count comes back inside the layout.
        Pdf417Layout layout = createLayout(dataCodewords.size() + suffixCodewords.size(), ecLevel, cols, rows);

        int totalCount = layout.getRows() * layout.getColumns();
        int messageCount = dataCodewords.size() + suffixCodewords.size() + layout.getEccCount();
        // A fixed grid given by the caller can be too small once ECC is added; this check reports
        // the actual and required sizes.
        int padCount = totalCount - messageCount;
        if (padCount < 0) {
            throw new InvalidCodeException(StringUtil.concat(new String[]{"BarCode cannot be fit. Actual Size:",
                    Int32Utils.formatInt(totalCount), ", Required Size:",
                    Int32Utils.formatInt(messageCount), ", Rows:",
                    Int32Utils.formatInt(layout.getRows()), ", Columns:",
                    Int32Utils.formatInt(layout.getColumns()), ", ErrorLevel:",
                    Int32Utils.formatInt(layout.getErrorLevelIndex())}));
        }
        ObjectList padCodewords = createPadding(padCount);

        //      2. Encode the content together with the error correction using the layout.

        //      Data codewords, then padding, then suffix codewords
        ObjectList codewords = new ObjectList();
        // Order is data, then padding, then suffix, so the suffix sits right before the correction
        // codewords.
        codewords.addRange((Iterable) dataCodewords);
        codewords.addRange((Iterable) padCodewords);
        codewords.addRange((Iterable) suffixCodewords);

        // Index 0 is overwritten with the count of data, padding and suffix; this runs before the
        // ECC slots are appended, so they are not counted.
        addLengthDescriptor(codewords);

        // Zero slots reserve room for the correction codewords that the encoder fills in below.
        for (int i = 0; i < layout.getEccCount(); i++) {
            codewords.addItem(Integer.valueOf(0));
        }

        Integer[] codewordsArray = (Integer[]) codewords.toArray(new Integer[0]);

        // Computation of error correction codewords.
        ReedSolomonEncoder encoder = new ReedSolomonEncoder(GaloisField.getPdf417Field());
        // The returned array is the same one passed in, so the correction codewords computed here
        // must be written into it.
        encoder.encode(codewordsArray, layout.getEccCount());

        return new Pair<Integer[], Pdf417Layout>(codewordsArray, layout);
    }

    @Override
    public ObjectList toDataWords(String toEncode)
    {
        // The encoder starts from the current compaction mode, and the mode it ends in is stored
        // back for later calls.
        Pdf417Encoder encoding = new Pdf417Encoder(toEncode, compactionMode);
        ObjectList codewords = new ObjectList<Integer>(encoding.encode());
        compactionMode = encoding.getMode();
        if (linked)
            addLinkedMarker(codewords);
        if (readerInitialization)
            addReaderInitialization(codewords);
        // Placeholder at index 0 equal to the list size after the insert; layoutCodewords replaces
        // it once padding is known.
        codewords.insertItem(0, Integer.valueOf(codewords.size() + 1));
        return codewords;
    }

    /**
     * Get Max Error Level.
     */
    private static int maxErrorLevel(int availableCodewords)
    {
        // Returns the highest level 1 to 8 whose threshold 512>>(8-level) fits the available
        // count, e.g. 900 gives 8, 300 gives 7, 5 gives 1, and anything below 4 gives 0.
        int i = 8;
        int t = 512;
        while (i > 0) {
            if (availableCodewords >= t)
                return i;
            i -= 1;
            t = t >> 1;
        }
        return 0;
    }

    /**
     * Gets the min error level.
     * @param length Length of input string.
     */
    public static int minErrorLevel(int length)
    {
        // Maps input length to a level: under 40 gives 2, under 160 gives 3, under 320 gives 4,
        // under 863 gives 5, and longer input gives 6.
        if (length < 40)
            return 2;
        if (length < 160)
            return 3;
        if (length < 320)
            return 4;
        if (length < 863)
            return 5;
        return 6;
    }

    /**
     * Create layout and also zero value for columns or rows means it is to be omitted.
     */
    private static Pdf417Layout computeLayout(int length, int errorLevel)
    {
        // Zero columns and rows select the automatic layout search in createLayout.
        return createLayout(length, errorLevel, 0, 0);
    }

    private static Pdf417Layout createLayout(int length, int errorLevel, int columns, int rows)
    {
        // Space left is 928 minus the codewords already used; a requested level above what fits is
        // lowered silently.
        int maxEcc = maxErrorLevel(928 - length);
        // The level is lowered whenever it exceeds the level that the remaining space allows.
        if (errorLevel > maxEcc)
            errorLevel = maxEcc;
        // ECC count is 2 to the power level+1, e.g. level 2 gives 8 and level 8 gives 512.
        int numEcc = 2 << errorLevel;
        int correctionLength = length + numEcc;

        int effectiveRows = rows;
        int effectiveColumns = columns;
        boolean isColumnsEnabled = columns > 0;
        boolean isRowsEnabled = rows > 0;
        if (isColumnsEnabled && isRowsEnabled) {
            effectiveRows = rows;
            effectiveColumns = columns;
            if (correctionLength > effectiveColumns * effectiveRows) {
                throw new BarCodeException(StringUtil.format(
                        "Specified count of columns({0}) and rows({1}) can not accommodate the codetext. Please, use more columns and rows or make the codetext smaller.",
                        new Object[]{BitUtil.box(columns), BitUtil.box(rows)}));
            }
        } else if (!isColumnsEnabled && !isRowsEnabled) {
            effectiveColumns = -1;
            effectiveRows = -1;

            //      Pick the layout whose width and height differ least
            double compRatio = Integer.MAX_VALUE;
            // Tries 1 to 30 columns, with rows rounded up and capped at 90. The strict '<' keeps
            // the first best candidate. For correctionLength 100, 3 columns and 34 rows score
            // |68+51-102| = 17, beating 2 columns (48) and 4 columns (61).
            for (int columns2 = 1; columns2 <= 30; columns2 += 1) {
                int rows2 = (correctionLength - 1) / columns2 + 1;
                if (rows2 <= 90) {
                    double ratio = MathUtil.abs(68 + 17 * columns2 - 3 * rows2);
                    if (ratio < compRatio) {
                        effectiveColumns = columns2;
                        effectiveRows = rows2;
                        compRatio = ratio;
                    }
                }
            }
            // Still -1 only when no column count allowed 90 rows or fewer.
            if (effectiveColumns <= 0 || effectiveRows <= 0) {
                throw new BarCodeException("Data lenght is too big for PDF417 barcode.");
            }
        } else if (isRowsEnabled && !isColumnsEnabled) {
            // Columns are the ceiling of correctionLength/rows, so the grid always holds the data
            // plus ECC.
            effectiveColumns = (correctionLength - 1) / rows + 1;
            if (effectiveColumns < 1)
                effectiveColumns = 1;
            else if (effectiveColumns > 30)
                throw new BarCodeException("Data lenght is too big for PDF417 barcode.");
        } else if (isColumnsEnabled && !isRowsEnabled) {
            // Rows are the ceiling of correctionLength/columns, raised to at least 3 and rejected
            // above 90.
            effectiveRows = (correctionLength - 1) / columns + 1;
            if (effectiveRows < 3)
                effectiveRows = 3;
            else if (effectiveRows > 90) {
                throw new BarCodeException("Data lenght is too big for PDF417 barcode.");
            }
        }

        Pdf417Layout layout = new Pdf417Layout();
        layout.setRows(effectiveRows);
        layout.setColumns(effectiveColumns);
        layout.setEccCount(numEcc);
        layout.setErrorLevelIndex(errorLevel);

        return layout;
    }

    protected static void addLengthDescriptor(ObjectList codewords)
    {
        // An empty list has no slot 0 for the descriptor.
        if (codewords.size() < 1) {
            throw new BarCodeException("dataCodewords cannot be less 1");
        }
        codewords.setItem(0, Integer.valueOf(codewords.size()));
    }

    protected static void insertErrorLevel(ObjectList codewords, int errorLevelIndex) {
        // Error level codewords go at the front of the list, ahead of any descriptor already
        // there.
        codewords.insertRange(0, SystemArray.toGenericList(SystemArray.wrap((Object) ErrorLevelCodewords.forLevel(errorLevelIndex))));
    }
}
