/*
 * Builds the fixed tables a DataBar Expanded encoder needs on first use and answers lookups into
 * them. The constructor fills three lists: checksum weight rows keyed by an integer and a flag,
 * ranges mapping a symbol count to a sequence of pattern numbers, and twelve five-element width
 * patterns. calculateChecksum walks one character's widths and asks getWeight for each weight.
 * getWeight goes through findRange to turn the character count into a pattern sequence, then picks
 * the weight row whose key is that sequence's entry for the character. getPattern serves the same
 * sequence numbers to the encoder.
 */
package com.aspose.barcode.internal.databarexpanded;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.patterns.WidthList;
import com.aspose.barcode.internal.collections.ObjectList;

public class DataBarExpandedTables
{
    /**
     * Twenty-four rows, one for each pairing of a key from 1 to 12 with a flag value; getWeight
     * returns from the first row matching both, so each pair must stay unique.
     */
    private ObjectList<ChecksumWeight> checksumWeights = new ObjectList<ChecksumWeight>();

    /**
     * findRange searches these in insertion order, so the first range containing a count wins; the
     * listed ranges cover counts 4 through 22 with no gaps.
     */
    private ObjectList<QuickRangeInfo> symbolRanges;

    /**
     * Each pattern has five widths summing to 15, and each even-numbered pattern is the reverse of
     * the one before it; getPattern numbers them from 1.
     */
    private ObjectList<PatternWidths> patterns;

    private static DataBarExpandedTables instance;

    public static DataBarExpandedTables getInstance()
    {
        // Creates the tables on the first call and returns the cached instance on later calls.
        DataBarExpandedTables t = instance;
        if (t == null)
        {
            instance = t = new DataBarExpandedTables();
        }
        return t;
    }

    private DataBarExpandedTables()
    {
        checksumWeights.add(new ChecksumWeight(1, true, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }));
        checksumWeights.add(new ChecksumWeight(1, false, new int[] { 1, 3, 9, 27, 81, 32, 96, 77 }));
        checksumWeights.add(new ChecksumWeight(2, true, new int[] { 20, 60, 180, 118, 143, 7, 21, 63 }));
        checksumWeights.add(new ChecksumWeight(2, false, new int[] { 189, 145, 13, 39, 117, 140, 209, 205 }));
        checksumWeights.add(new ChecksumWeight(3, true, new int[] { 193, 157, 49, 147, 19, 57, 171, 91 }));
        checksumWeights.add(new ChecksumWeight(3, false, new int[] { 62, 186, 136, 197, 169, 85, 44, 132 }));
        checksumWeights.add(new ChecksumWeight(4, true, new int[] { 185, 133, 188, 142, 4, 12, 36, 108 }));
        checksumWeights.add(new ChecksumWeight(4, false, new int[] { 113, 128, 173, 97, 80, 29, 87, 50 }));
        checksumWeights.add(new ChecksumWeight(5, true, new int[] { 150, 28, 84, 41, 123, 158, 52, 156 }));
        checksumWeights.add(new ChecksumWeight(5, false, new int[] { 46, 138, 203, 187, 139, 206, 196, 166 }));
        checksumWeights.add(new ChecksumWeight(6, true, new int[] { 76, 17, 51, 153, 37, 111, 122, 155 }));
        checksumWeights.add(new ChecksumWeight(6, false, new int[] { 43, 129, 176, 106, 107, 110, 119, 146 }));
        checksumWeights.add(new ChecksumWeight(7, true, new int[] { 16, 48, 144, 10, 30, 90, 59, 177 }));
        checksumWeights.add(new ChecksumWeight(7, false, new int[] { 109, 116, 137, 200, 178, 112, 125, 164 }));
        checksumWeights.add(new ChecksumWeight(8, true, new int[] { 70, 210, 208, 202, 184, 130, 179, 115 }));
        checksumWeights.add(new ChecksumWeight(8, false, new int[] { 134, 191, 151, 31, 93, 68, 204, 190 }));
        checksumWeights.add(new ChecksumWeight(9, true, new int[] { 148, 22, 66, 198, 172, 94, 71, 2 }));
        checksumWeights.add(new ChecksumWeight(9, false, new int[] { 6, 18, 54, 162, 64, 192, 154, 40 }));
        checksumWeights.add(new ChecksumWeight(10, true, new int[] { 120, 149, 25, 75, 14, 42, 126, 167 }));
        checksumWeights.add(new ChecksumWeight(10, false, new int[] { 79, 26, 78, 23, 69, 207, 199, 175 }));
        checksumWeights.add(new ChecksumWeight(11, true, new int[] { 103, 98, 83, 38, 114, 131, 182, 124 }));
        checksumWeights.add(new ChecksumWeight(11, false, new int[] { 161, 61, 183, 127, 170, 88, 53, 159 }));
        checksumWeights.add(new ChecksumWeight(12, true, new int[] { 55, 165, 73, 8, 24, 72, 5, 15 }));
        checksumWeights.add(new ChecksumWeight(12, false, new int[] { 45, 135, 194, 160, 58, 174, 100, 89 }));

        symbolRanges = new ObjectList<QuickRangeInfo>();
        symbolRanges.add(new QuickRangeInfo(4, 4, new int[] { 1, 2 }));
        symbolRanges.add(new QuickRangeInfo(5, 6, new int[] { 1, 4, 3 }));
        symbolRanges.add(new QuickRangeInfo(7, 8, new int[] { 1, 6, 3, 8 }));
        symbolRanges.add(new QuickRangeInfo(9, 10, new int[] { 1, 10, 3, 8, 5 }));
        symbolRanges.add(new QuickRangeInfo(11, 12, new int[] { 1, 10, 3, 8, 7, 12 }));
        symbolRanges.add(new QuickRangeInfo(13, 14, new int[] { 1, 10, 3, 8, 9, 12, 11 }));
        symbolRanges.add(new QuickRangeInfo(15, 16, new int[] { 1, 2, 3, 4, 5, 6, 7, 8 }));
        symbolRanges.add(new QuickRangeInfo(17, 18, new int[] { 1, 2, 3, 4, 5, 6, 7, 10, 9 }));
        symbolRanges.add(new QuickRangeInfo(19, 20, new int[] { 1, 2, 3, 4, 5, 6, 7, 10, 11, 12 }));
        symbolRanges.add(new QuickRangeInfo(21, 22, new int[] { 1, 2, 3, 4, 5, 8, 7, 10, 9, 12, 11 }));

        patterns = new ObjectList<PatternWidths>();
        patterns.add(new PatternWidths(new int[] { 1, 8, 4, 1, 1 }));
        patterns.add(new PatternWidths(new int[] { 1, 1, 4, 8, 1 }));
        patterns.add(new PatternWidths(new int[] { 3, 6, 4, 1, 1 }));
        patterns.add(new PatternWidths(new int[] { 1, 1, 4, 6, 3 }));
        patterns.add(new PatternWidths(new int[] { 3, 4, 6, 1, 1 }));
        patterns.add(new PatternWidths(new int[] { 1, 1, 6, 4, 3 }));
        patterns.add(new PatternWidths(new int[] { 3, 2, 8, 1, 1 }));
        patterns.add(new PatternWidths(new int[] { 1, 1, 8, 2, 3 }));
        patterns.add(new PatternWidths(new int[] { 2, 6, 5, 1, 1 }));
        patterns.add(new PatternWidths(new int[] { 1, 1, 5, 6, 2 }));
        patterns.add(new PatternWidths(new int[] { 2, 2, 9, 1, 1 }));
        patterns.add(new PatternWidths(new int[] { 1, 1, 9, 2, 2 }));
    }

    /**
     * Returns the weighted sum of one character's widths: the width at index i is multiplied by
     * column i of the row chosen for this position, and outerList's size is the character count
     * used to pick the range. With three characters, position 0 gets the row whose weights start
     * 1, 3, 9, so widths {2, 1, 1, ...} add 2*1 + 1*3 + 1*9 and so on. bitWidths may hold at most
     * eight entries, the length of each weight row.
     */
    public static int calculateChecksum(WidthList bitWidths, int position, ObjectList outerList)
    {
        DataBarExpandedTables tables = getInstance();

        int checksum = 0;
        for (int i = 0; i < bitWidths.size(); ++i)
        {
            // Position 0 maps to row 1, position 1 to row 2, and so on; getWeight derives both the
            // flag and the sequence index from this row.
            int weightRow = 1 + position;
            int weightColumn = i;

            int weight = tables.getWeight(weightRow, weightColumn, outerList.size());
            // -1 means no weight row matched the key and flag, and it is reported as a failure
            // rather than summed.
            if (weight == -1)
            {
                throw new BarCodeException(StringUtil
                        .format("Unable to calculate databarExpandedChecksum for {0} symbology.",
                                new Object[] { EncodeTypes.DATABAR_EXPANDED }));
            }

            int value = bitWidths.get(i);
            checksum += value * weight;
        }

        return checksum;
    }

    public int getWeight(int row, int column, int numSymbolChars)
    {
        // Even rows select rows flagged true and odd rows those flagged false.
        boolean isOdd = row % 2 == 0;
        // Row 1 reads sequence index 0, rows 2 and 3 index 1, rows 4 and 5 index 2, so positions
        // 0, 1, 2, 3 use (seq[0], false), (seq[1], true), (seq[1], false), (seq[2], true).
        int weightRow = row / 2 + 1;
        // Adds one for the check character, so three data characters look up the range for 4 and
        // get the sequence {1, 2}.
        QuickRangeInfo qri = findRange(numSymbolChars + 1);

        // The row must stay within the sequence: the two-entry sequence for a count of 4 serves
        // rows 1 to 3, exactly the rows of three data characters.
        int weight = qri.patternSequence[weightRow - 1];

        for (ChecksumWeight cw : checksumWeights)
        {
            if (cw.value == weight && cw.odd == isOdd)
            {
                return cw.weights[column];
            }
        }

        return -1;
    }

    /**
     * Returns the first range whose bounds include value; counts below 4 or above 22 end in a
     * BarCodeException.
     */
    public QuickRangeInfo findRange(int value)
    {
        for (QuickRangeInfo range : symbolRanges)
        {
            if (value >= range.minSymbols && value <= range.maxSymbols)
            {
                return range;
            }
        }

        throw new BarCodeException("Databar Expanded - unexpected symbols count.");
    }

    /**
     * Pattern numbers are 1-based, matching the entries of a range's pattern sequence; 0 or
     * anything above 12 throws.
     */
    public PatternWidths getPattern(int patternNumber)
    {
        if (patternNumber > 0 && patternNumber <= patterns.size())
        {
            return patterns.getItem(patternNumber - 1);
        }

        throw new BarCodeException("Databar Expanded - unexpected pattern's number.");
    }
}
