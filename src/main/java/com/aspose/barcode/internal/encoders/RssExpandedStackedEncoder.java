/*
 * Encodes text as a stacked expanded symbol and returns the rows as '0'/'1' lines with separator
 * lines between them. encode gets a bit string from DataBarExpandedEncoder, counts segments, and
 * asks calculateRowCount how many segment pairs go on one row. It may re-encode when the last row
 * would hold a single segment. buildRows turns the width elements into StackedRow objects: it
 * reverses alternate rows, records symbol boundary offsets and frames each row's bits. renderRows
 * pads the rows to equal length and adds separators computed from neighbouring rows. linked,
 * inverted, columns and rows come from the parameters in the constructor.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.BitPatternFormatter;
import com.aspose.barcode.internal.patterns.WidthListCollection;
import com.aspose.barcode.internal.patterns.WidthList;
import com.aspose.barcode.internal.databarexpanded.ExpandedBinaryEncoder;
import com.aspose.barcode.internal.databarexpanded.DataBarExpandedEncoder;
import com.aspose.barcode.internal.parameters.ChecksumParameters;
import com.aspose.barcode.internal.hhe.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RssExpandedStackedEncoder extends BarcodeEncoder {

    protected boolean linked;

    protected boolean inverted;

    protected int columns;

    protected int rows;

    public RssExpandedStackedEncoder(ChecksumParameters e) {
        super(e);
        linked = false;
        inverted = false;
        linked = e.isLinked();
        inverted = e.isEnabled();
        columns = e.getStartOffset();
        rows = e.getEndOffset();
    }

    @Override
    public String encode(String codeText) {
        String binary = DataBarExpandedEncoder.encode(codeText, linked, inverted);
        // One segment per 12 bits plus one: 60 bits give 6 segments, 65 give 6.
        int segmentCount = binary.length() / 12 + 1;
        // Local rows is the pair count per row from calculateRowCount; this.rows stays the
        // configured value.
        int rows = calculateRowCount(segmentCount, columns, this.rows);

        // segments left for the last pair of rows
        int segmentsDivision2 = segmentCount % (rows * 2);
        // An exact multiple leaves a full last row, so the count is set to the row capacity
        // instead of 0. For example, 4 segments with 2 pairs per row give 4, not 0.
        if (0 == segmentsDivision2)
            segmentsDivision2 = rows * 2;

        // With 5 segments and 2 pairs per row the last row would hold 1 segment, so the data is
        // encoded again with the segment count passed in.
        if (segmentsDivision2 < 2) {
            binary = DataBarExpandedEncoder.encode(codeText, linked, inverted, segmentCount);
            segmentCount = binary.length() / 12 + 1;
        }

        WidthListCollection elements = ExpandedBinaryEncoder.encodeBinary(binary);
        List<StackedRow> stackedRows = buildRows(elements, rows);
        return renderRows(stackedRows);
    }

    /**
     * The first loop cuts the elements into rows of rowCount*3 and gives each row up to
     * 49*rowCount bits. The second loop reverses and frames each row and sets its boundary
     * offsets.
     */
    private List<StackedRow> buildRows(WidthListCollection elements, int rowCount) {
        List<StackedRow> rows = new ArrayList<StackedRow>();
        int w1 = 49;

        String symbolSequence = ExpandedBinaryEncoder.interleaveBits(elements, '0');
        int iStart = 0;
        int rowLength;

        while (iStart < elements.size()) {
            StackedRow row = new StackedRow();
            // With rowCount 2 each row takes 6 elements; the last row takes whatever remains.
            rowLength = iStart + rowCount * 3;
            if (elements.size() < rowLength)
                rowLength = elements.size();

            for (int j = iStart; j < rowLength; j++)
                row.elements.add(elements.get(j).copy());
            rows.add(row);

            // Each row consumes its bits from the front of symbolSequence, so rows get consecutive
            // slices.
            rowLength = Math.min(w1 * rowCount, symbolSequence.length());
            row.text = StringUtil.substring(symbolSequence, 0, rowLength);
            symbolSequence = StringUtil.removeRange(symbolSequence, 0, rowLength);

            iStart += rowCount * 3;
        }

        for (int ii = 0; ii < rows.size(); ++ii) {
            StackedRow current = rows.get(ii);
            // Number of element groups of three in the row, rounded up; r records whether the last
            // group is incomplete.
            int sizeDevisible = current.elements.size() / 3;
            if (0 != current.elements.size() % 3)
                sizeDevisible++;
            int r = 0 != current.elements.size() % 3 ? 1 : 0;
            // Rows 2, 4 and so on are reversed when their group count is even. Element order, each
            // element's widths and the row text are all flipped.
            if (((0 == sizeDevisible % 2) && (0 == (ii + 1) % 2))) {
                current.reversed = true;
                current.elements = reverseElements(current.elements);
                current.text = StringHelper.reverse(current.text);
            }

            // Applies only to an unreversed, even-numbered last row when the pair count is even.
            // Such a row gets a leading '0' and its offsets shift by one more.
            boolean cRule = !current.reversed && (0 == (ii + 1) % 2) && ((0 == rowCount % 2) && (rows.size() - 1 == ii));
            current.positions = extractSymbolPositions(current.elements, rowCount, current.reversed, r != 0);

            int str2Len = "01".length();
            if (cRule)
                str2Len++;

            // Offsets move by 2, or 3 under cRule; unused zero slots stay 0.
            current.positions = addToNonZero(current.positions, str2Len);

            current.text = com.aspose.barcode.internal.databarexpanded.ExpandedBinaryEncoder.frameBits(current.text);
            if (cRule)
                current.text = '0' + current.text;
        }

        return rows;
    }

    /**
     * Rows are joined by '\n' with a separator line between each neighbouring pair, so three rows
     * give five lines and no trailing newline. Separators use the unpadded row texts.
     */
    private String renderRows(List<StackedRow> rows) {
        String result = "";

        int maxLength = 0;
        for (int i = 0; i < rows.size(); i++)
            maxLength = Math.max(maxLength, rows.get(i).text.length());

        for (int i = 0; i < rows.size(); i++) {
            StackedRow row = rows.get(i);

            // Shorter rows are padded with '0' on the right to the longest row's length.
            result += StringUtil.padRight(row.text, maxLength, '0');

            if (rows.size() - 1 != i)
                result += "\n";

            if (rows.size() - 1 != i) {
                StackedRow nextRow = rows.get(i + 1);
                String separator = BitPatternFormatter.formatRowsWithFlags(row.text, nextRow.text, row.positions, nextRow.positions, row.reversed, nextRow.reversed);
                result += separator + "\n";
            }
        }

        return result;
    }

    /**
     * values[i] is the total width of elements 0 to i-1, and every third prefix sum from start
     * becomes an offset. Widths 5, 4, 6, 7 give values 0, 5, 9, 15, and with start 1 and rowCount
     * 2 the offsets are 5 and 0. Slots not reached stay 0.
     */
    private int[] extractSymbolPositions(WidthListCollection elements, int rowCount, boolean reversed, boolean lastEven) {
        int[] positions = new int[rowCount];
        int[] values = new int[elements.size()];
        for (int ii = 1; ii < values.length; ++ii) {
            int width = elements.get((ii - 1)).sum();
            values[ii] = values[ii - 1] + width;
        }

        int positionIndex = 0;
        int start = 1;
        // A reversed row with an incomplete last group starts at offset 0, because its partial
        // group now comes first.
        if (reversed && lastEven)
            start = 0;

        for (int ii = start; ii < values.length; ii += 3) {
            positions[positionIndex] = values[ii];
            positionIndex++;
        }

        return positions;
    }

    /**
     * Returns a new array, leaving the input unchanged; zero entries are left at zero.
     */
    private int[] addToNonZero(int[] array, int value) {
        int[] ret = Arrays.copyOf(array, array.length);

        for (int ii = 0; ii < ret.length; ++ii) {
            if (0 != ret[ii])
                ret[ii] += value;
        }

        return ret;
    }

    /**
     * Builds a reversed copy in which every element is also copied and reversed, so the input
     * collection is not modified.
     */
    private WidthListCollection reverseElements(WidthListCollection elements) {
        WidthListCollection ret = new WidthListCollection();
        for (int i = elements.size() - 1; 0 <= i; i--) {
            WidthList element = elements.get(i).copy();
            element.reverse();
            ret.add(element);
        }

        return ret;
    }

    /**
     * Returns the segment pairs per row, limited to 1 through 10 and to the total pair count. With
     * 7 segments (4 pairs) and 3 columns, columns rounds up to 4, giving 2. With 2 rows, the rows
     * limit is ceil(4/2) = 2 and the larger of the two values is used.
     */
    private int calculateRowCount(int dataLength, int columns, int rows) {
        int num = 2;
        // An odd column count is raised to the next even value before halving.
        if (0 < columns && 0 != columns % 2)
            columns++;

        dataLength++;
        dataLength /= 2;

        int rowCount = 0;
        if (0 < rows) {
            rowCount = dataLength / rows;

            if (0 != dataLength % rows)
                rowCount++;

            if (rowCount < 1)
                rowCount = 1;
        }
    
        // The configured fields, not the adjusted local columns, decide which limits apply; with
        // neither set the default of 2 stays.
        if (0 < this.columns) {
            num = columns / 2;
            if (0 < this.rows)
                num = Math.max(num, rowCount);
        }
        else if (0 < this.rows)
            num = rowCount;

        if (dataLength < num)
            num = dataLength;

        if (num < 1)
            num = 1;

        if (10 < num)
            num = 10;

        return num;
    }

    /**
     * Per-row state: copied width elements, the row's bits, its boundary offsets and whether it
     * was reversed.
     */
    private class StackedRow {
        public WidthListCollection elements;
        public String text;
        public int[] positions;
        public boolean reversed;

        public StackedRow() {
            elements = new WidthListCollection();
            text = StringUtil.empty;
            positions = new int[0];
            reversed = false;
        }
    }
}
