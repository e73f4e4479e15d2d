/*
 * Builds a Code 16K symbol by reusing Code128Encoder's automatic code set selection.
 * selectCodeSet, getNextSegment, appendSegment and updateCodeSet share one State and a one-element
 * offset while they fill a char buffer with symbol values. The buffer is then sized into rows,
 * padded and given two mod-107 check values. Each row is then expanded into modules.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.Code128EncodeMode;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;
import com.aspose.barcode.internal.parameters.Code128Parameters2;

/**
 * Code 16K encoder (EN 12323). The code text becomes Code 128 symbol values in rows of five,
 * led by the mode/row-count value and closed by two check values; each row is written as
 * modules, '1' for bar and '0' for space, and rows are separated by '\n'.
 */
public class Code16KEncoder extends BarcodeEncoder {
    /**
     * Width patterns of the row start and stop characters; START_VALUES and STOP_VALUES give the
     * pattern index per row, so row 8 uses start 0 and stop 4.
     */
    private static final String[] START_STOP = {"3211", "2221", "2122", "1411", "1132", "1231", "1114", "3112"};
    private static final int[] START_VALUES = {0, 1, 2, 3, 4, 5, 6, 7, 0, 1, 2, 3, 4, 5, 6, 7};
    private static final int[] STOP_VALUES = {0, 1, 2, 3, 4, 5, 6, 7, 4, 5, 6, 7, 0, 1, 2, 3};
    private static final int PAD = 103;
    private static final int MAX_ROWS = 16;

    public Code16KEncoder(BarcodeParameters2 parameters) {
        super(parameters);
    }

    @Override
    public String encode(String codeText) {
        if (StringUtil.isNullOrEmpty(codeText))
            throw new BarCodeException(getInvalidDataMessage());
        setDisplayText(codeText);

        Code128Encoder sets = new Code128Encoder(new Code128Parameters2(getEncodeType(),
                getSettings().isShowText(), getSettings().isShowBorder(), getChecksumMode(), Code128EncodeMode.AUTO));
        Code128Encoder.State state = new Code128Encoder.State();
        StringBuilder values = new StringBuilder();
        // Placeholder for the mode/row-count value, overwritten once the row count is known.
        values.append((char) 0);
        int mode = -1;
        // Held in an array so appendSegment can advance the position it shares with this loop.
        int[] offset = {0};
        while (offset[0] < codeText.length()) {
            sets.selectCodeSet(codeText, offset[0], values, state, Integer.MAX_VALUE);
            String segment = sets.getNextSegment(state);
            if (mode < 0) {
                // The mode value selects the first code set, so a leading code set switch is dropped.
                mode = state.getNextCodeSet() - Code128Encoder.Codeset.A;
                if (state.getNextCodeSet() != state.getCodeSet())
                    segment = segment.substring(1);
            }
            values.append(segment);
            sets.appendSegment(codeText, offset, values, state);
            sets.updateCodeSet(codeText, offset[0], state);
        }

        // Counts the leading value plus the two check values, rounds up to rows of five and uses
        // at least two rows: 9 values need (9 + 2 + 4) / 5 = 3 rows.
        int rows = Math.max(2, (values.length() + 2 + 4) / 5);
        if (rows > MAX_ROWS)
            throw new BarCodeException(getInvalidDataMessage());
        // With 3 rows and mode 1 the first value becomes 7 * 1 + 1 = 8.
        values.setCharAt(0, (char) (7 * (rows - 2) + mode));
        // Pads with 103 up to two short of the full grid, so the two check values complete the
        // last row.
        while (values.length() < rows * 5 - 2)
            values.append((char) PAD);

        int first = 0;
        int second = 0;
        // Both sums weight values by position, the first one position higher; with at most 78
        // values below 107 the int sums stay small.
        for (int i = 0; i < values.length(); i++) {
            first += (i + 2) * values.charAt(i);
            second += (i + 1) * values.charAt(i);
        }
        first %= 107;
        // The first check joins the second sum with weight values.length + 1, matching where it
        // lands once appended.
        second = (second + (values.length() + 1) * first) % 107;
        values.append((char) first).append((char) second);

        StringBuilder result = new StringBuilder();
        for (int row = 0; row < rows; row++) {
            // A row is its start pattern, a one-module separator, five Code 128 widths and its
            // stop pattern; even indices are bars, odd ones spaces.
            StringBuilder widths = new StringBuilder(START_STOP[START_VALUES[row]]).append('1');
            for (int i = 0; i < 5; i++)
                widths.append(Code128Encoder.WIDTHS[values.charAt(row * 5 + i)]);
            widths.append(START_STOP[STOP_VALUES[row]]);
            if (row > 0)
                result.append('\n');
            for (int i = 0; i < widths.length(); i++) {
                // Each width digit becomes that many '1' or '0' modules.
                for (int n = widths.charAt(i) - '0'; n > 0; n--)
                    result.append(i % 2 == 0 ? '1' : '0');
            }
        }
        return result.toString();
    }
}
