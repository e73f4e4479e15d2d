package com.aspose.barcode.internal.databarexpanded;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.patterns.WidthList;
import com.aspose.barcode.internal.collections.ObjectList;

public class DataBarExpandedTables
{
    private ObjectList<ChecksumWeight> checksumWeights = new ObjectList<ChecksumWeight>();

    private ObjectList<QuickRangeInfo> symbolRanges;

    private ObjectList<PatternWidths> patterns;

    private static DataBarExpandedTables instance;

    public static DataBarExpandedTables getInstance()
    {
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
        checksumWeights.add(new ChecksumWeight(1, false, new int[] {}));
        checksumWeights.add(new ChecksumWeight(2, true, new int[] {}));
        checksumWeights.add(new ChecksumWeight(2, false, new int[] {}));
        checksumWeights.add(new ChecksumWeight(3, true, new int[] {}));
        checksumWeights.add(new ChecksumWeight(3, false, new int[] {}));
        checksumWeights.add(new ChecksumWeight(4, true, new int[] {}));
        checksumWeights.add(new ChecksumWeight(4, false, new int[] {}));
        checksumWeights.add(new ChecksumWeight(5, true, new int[] {}));
        checksumWeights.add(new ChecksumWeight(5, false, new int[] {}));
        checksumWeights.add(new ChecksumWeight(6, true, new int[] {}));
        checksumWeights.add(new ChecksumWeight(6, false, new int[] {}));
        checksumWeights.add(new ChecksumWeight(7, true, new int[] {}));
        checksumWeights.add(new ChecksumWeight(7, false, new int[] {}));
        checksumWeights.add(new ChecksumWeight(8, true, new int[] {}));
        checksumWeights.add(new ChecksumWeight(8, false, new int[] {}));
        checksumWeights.add(new ChecksumWeight(9, true, new int[] {}));
        checksumWeights.add(new ChecksumWeight(9, false, new int[] {}));
        checksumWeights.add(new ChecksumWeight(10, true, new int[] {}));
        checksumWeights.add(new ChecksumWeight(10, false, new int[] {}));
        checksumWeights.add(new ChecksumWeight(11, true, new int[] {}));
        checksumWeights.add(new ChecksumWeight(11, false, new int[] {}));
        checksumWeights.add(new ChecksumWeight(12, true, new int[] {}));
        checksumWeights.add(new ChecksumWeight(12, false, new int[] {}));

        symbolRanges = new ObjectList<QuickRangeInfo>();
        symbolRanges.add(new QuickRangeInfo(4, 4, new int[] { 1, 2 }));
        symbolRanges.add(new QuickRangeInfo(5, 6, new int[] { 1, 4, 3 }));
        symbolRanges.add(new QuickRangeInfo(7, 8, new int[] {}));
        symbolRanges.add(new QuickRangeInfo(9, 10, new int[] {}));
        symbolRanges.add(new QuickRangeInfo(11, 12, new int[] {}));
        symbolRanges.add(new QuickRangeInfo(13, 14, new int[] {}));
        symbolRanges.add(new QuickRangeInfo(15, 16, new int[] { 1, 2, 3, 4, 5, 6, 7, 8 }));
        symbolRanges.add(new QuickRangeInfo(17, 18, new int[] {}));
        symbolRanges.add(new QuickRangeInfo(19, 20, new int[] { 1, 2, 3, 4, 5, 6, 7, 10, 11, 12 }));
        symbolRanges.add(new QuickRangeInfo(21, 22, new int[] {}));

        patterns = new ObjectList<PatternWidths>();
        patterns.add(new PatternWidths(new int[] {}));
        patterns.add(new PatternWidths(new int[] {}));
        patterns.add(new PatternWidths(new int[] {}));
        patterns.add(new PatternWidths(new int[] {}));
        patterns.add(new PatternWidths(new int[] {}));
        patterns.add(new PatternWidths(new int[] {}));
        patterns.add(new PatternWidths(new int[] {}));
        patterns.add(new PatternWidths(new int[] {}));
        patterns.add(new PatternWidths(new int[] {}));
        patterns.add(new PatternWidths(new int[] {}));
        patterns.add(new PatternWidths(new int[] {}));
        patterns.add(new PatternWidths(new int[] {}));
    }

    public static int calculateChecksum(WidthList bitWidths, ObjectList outerList)
    {
        DataBarExpandedTables tables = getInstance();

        int checksum = 0;
        for (int i = 0; i < bitWidths.size(); ++i)
        {
            int weightRow = 1 + outerList.indexOf(bitWidths);
            int weightColumn = i;

            int weight = tables.getWeight(weightRow, weightColumn, outerList.size());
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
        boolean isOdd = row % 2 == 0;
        int weightRow = row / 2 + 1;
        QuickRangeInfo qri = findRange(numSymbolChars + 1);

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

    public PatternWidths getPattern(int patternNumber)
    {
        if (patternNumber > 0 && patternNumber <= patterns.size())
        {
            return patterns.getItem(patternNumber - 1);
        }

        throw new BarCodeException("Databar Expanded - unexpected pattern's number.");
    }
}
