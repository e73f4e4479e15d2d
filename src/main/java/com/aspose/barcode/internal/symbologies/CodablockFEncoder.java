/*
 * Builds a multi-row Codablock F symbol on top of inherited Code128 helpers. encode checks the
 * requested column and row counts and picks a grid, searching 4 to 62 columns when none is given.
 * It then splits the text into rows with splitCodetext, fills the grid with splitRows and padRow,
 * puts a row indicator after each row's code-set symbol and adds the two-character symbol check to
 * the last row. Each row then gets a Code128 checksum, and every character is mapped through the
 * inherited patterns table, with rows joined by newlines. currentCodeSet is mutable state shared
 * by these steps, so their order in encode matters.
 */
package com.aspose.barcode.internal.symbologies;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.InvalidCodeException;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.encoders.Code128Encoder;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.parameters.Code128RangeParameters;
import com.aspose.barcode.internal.tuples.Pair;

/// <summary>
/// Implements CodablockF symbology enconde algorithms.
/// </summary>
public class CodablockFEncoder extends Code128Encoder // skip checkstyle: this class has share Code128 string functions
{
    /**
     * Holds 1, 2 or 3, the code sets that detectSegmentMode pairs with 'b', 'd' and 'c'.
     * splitCodetext and padRow write it; splitRows and buildRowCheck read it.
     */
    private int currentCodeSet = 1;
    private static final char startCodeSet = 'b';

    private final int columns;
    private final int rows;

    /// <summary>
    /// Initializes new instance of <see cref="CodablockFEncoder"/> class with <see cref="Code128RangeParameters"/>.
    /// </summary>
    /// <param name="parameters">Parameters which describe barcode.</param>
    public CodablockFEncoder(Code128RangeParameters parameters)
    {
        super(parameters);
        // The min and max length parameters are reused as column and row counts; 0 means the count
        // is chosen automatically.
        columns = parameters.getMinLength();
        rows = parameters.getMaxLength();
    }

    /// <summary>
    /// Transforms string barcode representation to internal representation.
    /// </summary>
    /// <param name="codetext">String barcode representation</param>
    /// <returns>Internal barcode representation</returns>
    @Override
    public String encode(String codetext)
    {
        // Blank or all-whitespace input returns empty output before the grid checks, so bad column
        // or row settings go unreported for it.
        if (StringUtil.isNullOrEmpty(StringUtil.trim(codetext)))
        {
            return StringUtil.EMPTY;
        }

        // Check chosen column and row count.
        if (columns != 0 && (columns < 4 || columns > 62))
        {
            throw new BarCodeException(StringUtil.format("Specified count of columns ({0}) is incorrect. Please, use value between 4 and 62.", new Object[]{BitUtil.boxInt(columns)}));
        }
        if (rows != 0 && (rows < 2 || rows > 44))
        {
            throw new BarCodeException(StringUtil.format("Specified count of rows ({0}) is incorrect. Please, use value between 2 and 44.", new Object[]{BitUtil.boxInt(rows)}));
        }

        // Subclasses skip this validation; buildRowCheck makes a matching exact-type test.
        if (TypeUtils.getTypeOf(this) == BitUtil.typeOf(CodablockFEncoder.class))
        {
            // Validate only when this is exactly a CodablockF encoder.
            validateCodetext(codetext);
        }

        // Chosen number of rows and columns.
        int chosenRows = -1;
        int chosenColumns = -1;

        // If columns are not specified.
        if (columns == 0)
        {
            // Tries each column count from 4 to 62. The row count is the number of segments, plus
            // one when the last segment is longer than k - 2 characters, since the last row must
            // also hold the two check characters.
            for (int k = 4; k < 63; k++)
            {
                String[] codetextSplitted2 = splitCodetext(codetext, k);

                int rowNumber = codetextSplitted2.length;
                if (codetextSplitted2[codetextSplitted2.length - 1].length() > k - 2)
                {
                    rowNumber = rowNumber + 1;
                }

                if (rowNumber < 2) // It makes no sense to add only one row.
                {
                    rowNumber = 2;
                }

                if (rows != 0)
                {
                    // With a fixed row count, the narrowest width whose rows fit is taken, and the
                    // grid keeps the requested row count.
                    if (rowNumber <= rows)
                    {
                        chosenRows = rows;
                        chosenColumns = k;
                        break;
                    }
                }
                else
                {
                    // Without fixed rows, the first width more than 1.4 times the row count wins;
                    // for example, 5 rows at k = 10 pass since 7 < 10. If no width qualifies,
                    // chosenRows stays -1 and the check below throws.
                    if ((rowNumber * 1.4) < k)
                    {
                        chosenRows = rowNumber;
                        chosenColumns = k;
                        break;
                    }
                }
            }
        }
        // If columns sizes is specified.
        else
        {
            chosenColumns = columns;
            String[] codetextSplitted = splitCodetext(codetext, chosenColumns);
            int rowNumber = codetextSplitted.length;

            // Take into consideration that last row will probably be padded with checksum and stop character.
            if (codetextSplitted[codetextSplitted.length - 1].length() > chosenColumns - 2)
            {
                rowNumber = rowNumber + 1;
            }

            // The 44-row ceiling applies even when rows were not fixed.
            if ((rows != 0 && rows < rowNumber) || rowNumber > 44)
            {
                throw new InvalidCodeException("The codetext is too big for specified columns or rows.");
            }

            chosenRows = (rows != 0) ? rows : rowNumber;
            if (chosenRows < 2) // We can not add only one row.
            {
                chosenRows = 2;
            }
        }

        // Check that chosen columns and rows number is within the allowed range (if rows/columns is automatically computed).
        if (chosenRows == -1 || chosenRows > 44)
        {
            throw new InvalidCodeException("The codetext is too big.");
        }

        // This split with the final width also leaves currentCodeSet at the last row's code set,
        // which splitRows uses for padding.
        String[] codeParts1 = splitCodetext(codetext, chosenColumns);
        String[] r = splitRows(codeParts1, chosenColumns, chosenRows);
        int[] indicators = computeIndicators(r);
        String[] r2 = prependIndicators(r, indicators);
        // splitRows left the last row two symbols short, so adding the check keeps row lengths
        // equal: with 10 columns, full rows are 11 symbols plus indicator, and the last is 9 plus
        // indicator plus 2.
        r2[r2.length - 1] = StringUtil.concat(new String[]{r2[r2.length - 1], buildRowCheck(codetext)});

        // Append the row checksum to each row.
        String[] r3 = appendChecksums(r2);

        StringBuilder encodedCodetext = new StringBuilder();

        for (int i = 0; i < r3.length; i++)
        {
            // Every row is framed by 'g' and 'j' before lookup; each character's code is used
            // directly as an index into patterns.
            r3[i] = StringUtil.concat(new Object[]{BitUtil.boxChar('g'), r3[i], BitUtil.boxChar('j')});
            for (char c : StringUtil.toCharArray(r3[i]))
            {
                if (c >= patterns.length)
                {
                    throw new BarCodeException("CodablockF - unexpected symbol in the codetext.");
                }
                encodedCodetext.append(patterns[c]);
            }

            // Stop sequence.
            encodedCodetext.append("11");
            // Rows are separated by newlines with none after the last, and each row ends with the
            // "11" stop sequence.
            if (i != r3.length - 1)
            {
                encodedCodetext.append("\n");
            }
        }

        return encodedCodetext.toString();
    }

    private String[] appendChecksums(String[] codetext)
    {
        String[] r = new String[codetext.length];

        for (int i = 0; i < codetext.length; i++)
        {
            // Each row's Code128 checksum is computed over 'g' plus the row, matching the frame
            // added in encode; setChecksum is overwritten per row, so the last row's value
            // remains.
            String checksumCodetext = StringUtil.concat(new Object[]{BitUtil.boxChar('g'), codetext[i]});
            ChecksumCalculator checksumCalculator = new ChecksumFactory().createEncode(EncodeTypes.CODE_128, checksumCodetext);

            if (checksumCalculator != null)
            {
                String checksum = checksumCalculator.checksum();
                if (checksum != null)
                {
                    setChecksum(checksum);
                    // When the calculator or its result is null, this row's entry stays null.
                    r[i] = StringUtil.concat(new String[]{codetext[i], checksum});
                }
            }
        }

        return r;
    }

    private String[] prependIndicators(String[] codetext, int[] indicators)
    {
        String[] r = new String[codetext.length];
        for (int i = 0; i < r.length; i++)
        {
            // The indicator goes right after the row's first character, the code-set symbol; for
            // example "bABC" with indicator 12 becomes 'b', char 12, "ABC".
            r[i] = StringUtil.concat(new Object[]{StringUtil.substring(codetext[i], 0, 1),
                    BitUtil.boxChar((char)indicators[i]),
                    StringUtil.substringFrom(codetext[i], 1)});
        }
        return r;
    }

    private int[] computeIndicators(String[] codetext)
    {
        int len = codetext.length;

        int[] scores = new int[len];

        // Calculate the first row indicator
        if (codetext[0].charAt(0) == 'c')
        {
            scores[0] = len - 2;
        }
        else
        {
            // For example, 5 rows whose first row starts with 'b' give (5 + 62) % 96 = 67, while a
            // leading 'c' would give 3.
            scores[0] = (len + 62) % 96;
        }

        // Calculate the rest of the indicators
        for (int i = 1; i < len; i++)
        {
            // Later rows depend only on their index and leading symbol: row 3 starting with 'd'
            // gets 13, and row 7 gets 27.
            if (codetext[i].charAt(0) == 'c')
            {
                scores[i] = i + 42;
            }
            else if (i < 6)
            {
                scores[i] = i + 10;
            }
            else
            {
                scores[i] = i + 20;
            }
        }
        return scores;
    }

    private String buildRowCheck(String codetext)
    {
        if (TypeUtils.getTypeOf(this) != BitUtil.typeOf(CodablockFEncoder.class))
        {
            // Subclasses drop the first character of the text before the check is computed.
            codetext = StringUtil.substringFrom(codetext, 1);
        }

        computeChecksums(codetext, currentCodeSet);

        return computeChecksums(codetext, currentCodeSet);
    }

    public static String computeChecksums(String data, int codetype)
    {
        int c1 = 0;
        int c2 = 0;
        int eccValue;

        // The FNC1 replacement runs on the whole string before any character is read, so every
        // summed character is already replaced.
        for (int i = 0; i < data.length(); i++)
        {
            // Replace the FNC1 placeholder with GS (29).
            data = StringUtil.replace(data, '\u00cf', '\u001d');

            // Worked example for "AB" (65, 66): at i = 0 ecc is 0, c1 = 65 and c2 = 0; at i = 1
            // ecc is 66, c1 = (65 + 132 % 86) % 86 = 25 and c2 = 66.
            eccValue = i * data.charAt(i) % 86;

            c1 = (c1 + ((eccValue + data.charAt(i)) % 86)) % 86;
            c2 = (c2 + eccValue) % 86;
        }

        if (codetype == 1 || codetype == 2)
        {
            // Map c1 and c2 through the conversion table.
            ObjectList<Integer> table = new ObjectList<Integer>();
            for (int i = 64; i <= 95; i++)
            {
                table.addItem(Integer.valueOf(i));
            }
            for (int i = 0; i <= 15; i++)
            {
                table.addItem(Integer.valueOf(i));
            }
            for (int i = 26; i <= 63; i++)
            {
                table.addItem(Integer.valueOf(i));
            }

            eccValue = c1;
            c1 = table.getItem(eccValue);

            eccValue = c2;
            c2 = table.getItem(eccValue);
        }

        // Convert ECC-16 check data values to symbols from CodablockF table.
        return StringUtil.concat(new Object[]{"", BitUtil.boxChar((char)c1), BitUtil.boxChar((char)c2)});
    }

    private String[] splitRows(String[] codetext, int columns, int rows)
    {
        ObjectList<String> r = new ObjectList<String>();

        // Produces exactly rows entries: segments already at columns + 1 symbols are kept, and
        // short or missing ones are padded.
        for (int i = 0; i < rows; i++)
        {
            if (i < codetext.length && codetext[i].length() == columns + 1)
            {
                r.addItem(codetext[i]);
            }
            else
            {
                String rowCodetext = "";
                if (i < codetext.length)
                {
                    rowCodetext = codetext[i];
                }

                if (r.size() == 0)
                {
                    // The first row is padded to full width using the current code set.
                    rowCodetext = padRow(rowCodetext, columns, currentCodeSet);
                }
                else
                {
                    // The last row is shorter by 2 symbols.
                    int chunkSetBoost = (r.size() == rows - 1) ? 2 : 0;
                    if ("".equals(rowCodetext)) // An empty row is padded starting from code set 1.
                    {
                        rowCodetext = padRow(rowCodetext, columns - chunkSetBoost, 1);
                    }
                    else
                    {
                        rowCodetext = padRow(rowCodetext, columns - chunkSetBoost, currentCodeSet);
                    }
                }
                r.addItem(rowCodetext);
            }
        }

        return r.toArray(new String[0]);
    }

    private String[] splitCodetext(String codetext, int columns)
    {
        // Codetext to split.
        String codetextSegments = codetext;
        // Vector containing a set of segments.
        ObjectList<String> splitSegments = new ObjectList<String>();
        // Current offset in codetext.
        int[] codetextOffset = {0};

        Code128Encoder.State state = new Code128Encoder.State();

        // The do-while makes even a one-segment text yield one row; each row starts with the
        // code-set symbol detected at the current offset.
        do
        {
            // Detect the code set of the new row.
            Pair<Integer, Character> codeSetSymbol = detectSegmentMode(codetextSegments, codetextOffset[0]);
            java.lang.StringBuilder splitSegment = new java.lang.StringBuilder();
            splitSegment.append(codeSetSymbol.second); // Append first Code Set symbol.

            state.setCodeSet(codeSetSymbol.first.intValue());
            state.setNextCodeSet(state.getCodeSet());

            // A row is full at columns + 1 symbols, the code-set symbol plus the columns
            // themselves.
            while (codetextOffset[0] < codetextSegments.length() && splitSegment.length() != columns + 1)
            {
                // The remaining capacity that splitSegment has.
                int limit = columns + 1 - splitSegment.length();
                selectCodeSet(codetext, codetextOffset[0], splitSegment, state, limit);

                String nextSegment = getNextSegment(state);
                int nextSegmentLength = nextSegment.length();

                // When the next chunk would overflow the row, the row is padded with the pending
                // code set and closed, and that chunk starts the next row.
                if (splitSegment.length() + nextSegmentLength > columns + 1)
                {
                    // No more room, insert padding and deliver.
                    splitSegment = new java.lang.StringBuilder(padRow(splitSegment.toString(), columns, state.getNextCodeSet()));
                    break;
                }
                else
                {
                    splitSegment.append(nextSegment);
                }

                appendSegment(codetext, codetextOffset, splitSegment, state);

                // Exit loop as the row capacity is filled.
                if (splitSegment.length() == columns + 1)
                {
                    break;
                }

                updateCodeSet(codetext, codetextOffset[0], state);
            }

            splitSegments.add(splitSegment.toString());
            // Records the code set in force at the end of each row for later padding and checks.
            currentCodeSet = state.getCodeSet();
        }
        while (codetextOffset[0] < codetextSegments.length());

        return splitSegments.toArray(new String[0]);
    }

    private String padRow(String row, int rowLength, int codeset)
    {
        // Pad the row by alternating code set switch symbols.
        while (row.length() != rowLength + 1)
        {
            switch (codeset)
            {
                case 1:
                    row = StringUtil.concat(row, BitUtil.boxChar('d'));
                    codeset = 2;
                    break;

                case 2:
                    row = StringUtil.concat(row, BitUtil.boxChar('c'));
                    codeset = 3;
                    break;

                case 3:
                    row = StringUtil.concat(row, BitUtil.boxChar('d'));
                    codeset = 2;
                    break;

                default:
                    break;
            }
        }
        currentCodeSet = codeset;
        return row;
    }

    private Pair<Integer, Character> detectSegmentMode(String s, int startIndex)
    {
        // Two leading digits choose code set 3 ('c'); for example, "12AB" starts in 3 while "A1"
        // falls through to code set 2 ('d').
        if (s.length() > startIndex + 1
                && Character.isDigit(s.charAt(startIndex)) && Character.isDigit(s.charAt(startIndex + 1)))
        {
            return new Pair<Integer, Character>(3, 'c');
        }
        // Characters 128 to 160 and control characters 0 to 31 choose code set 1 ('b').
        if (s.charAt(startIndex) >= 128 && (s.charAt(startIndex) <= 160))
        {
            return new Pair<Integer, Character>(1, 'b');
        }
        if (s.charAt(startIndex) >= 0 && (s.charAt(startIndex) <= 31))
        {
            return new Pair<Integer, Character>(1, 'b');
        }

        return new Pair<Integer, Character>(2, 'd');
    }
}
