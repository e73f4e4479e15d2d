/*
 * Sets up Codabar decoding. A private constructor builds one shared DEFAULT instance with the
 * start table (A to D, the digits and -$:/.+), the end table (A to D), one single-line pattern per
 * end character, and the left and right maps. The table and map getters always return DEFAULT's
 * copies, so decoders built from settings reuse them. The public constructor only sets limits that
 * depend on quality.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decoding3.ScanCollector;

class CodabarDecoder extends BaseLinearParams
{
    protected java.util.List<ScanCollector> patterns = null;
    protected static final CodabarDecoder DEFAULT = new CodabarDecoder();

    @Override
    public ScanCollector getStartTable()
    {
        // Returns DEFAULT's table, not this instance's field, so an instance built from settings
        // uses the tables that the private constructor built.
        return DEFAULT.startTable;
    }

    @Override
    public ScanCollector getEndTable()
    {
        return DEFAULT.endTable;
    }

    @Override
    public java.util.Map<Integer, Integer> getLeftCounts()
    {
        return DEFAULT.leftCounts;
    }

    @Override
    public java.util.Map<Integer, Integer> getRightCounts()
    {
        return DEFAULT.rightCounts;
    }

    public CodabarDecoder(ScanSettings settings)
    {
        // decodeType is set before the null check, so a decoder built with null settings still
        // reports CODABAR but keeps the other limits as the superclass constructor left them.
        super(settings);
        decodeType = DecodeType.CODABAR;
        if (settings == null)
        {
            return;
        }
        checkDigitEnabled = true;
        extendedMode = true;

        leftQuietZone = 0;
        minModules = 5;
        maxModules = 10;
        // Only LOW, NORMAL and HIGH assign values. A null barcodeQuality throws
        // NullPointerException at the switch, and any other value leaves these fields unchanged.
        switch (settings.barcodeQuality)
        {
        case LOW:
            rightQuietZone = 2;
            widthRatio = 0.65F;
            narrowRatio = 0.64F;
            wideRatio = 0.64F;

            minBarWidth = 1.5F;
            maxBarWidth = 8.0F;
            maxGap = 3.9F;

            break;
        case NORMAL:
            rightQuietZone = 0;
            widthRatio = 0.7F;
            narrowRatio = 0.7F;
            wideRatio = 0.7F;
            minBarWidth = 1.7F;
            maxBarWidth = 8.0F;
            maxGap = 3.9F;

            break;
        case HIGH:
            rightQuietZone = 1;
            widthRatio = 0.74F;
            narrowRatio = 0.77F;
            wideRatio = 0.77F;
            minBarWidth = 1.7F;
            maxBarWidth = 7.0F;
            maxGap = 7.8F;
        }
    }

    /**
     * Runs only for DEFAULT and takes no settings, so DEFAULT holds the tables but none of the
     * quality limits set above.
     */
    private CodabarDecoder()
    {
        decodeType = DecodeType.CODABAR;
        // build end table ABCD
        endTable = new ScanCollector();
        // End-table entries hold seven widths and are added with true, while the start-table
        // entries below hold eight and are added with false.
        endTable.addIntLineChar(new int[] { 1, 1, 3, 3, 1, 3, 1 }, 'A', true);
        endTable.addIntLineChar(new int[] { 1, 3, 1, 3, 1, 1, 3 }, 'B', true);
        endTable.addIntLineChar(new int[] { 1, 1, 1, 3, 1, 3, 3 }, 'C', true);
        endTable.addIntLineChar(new int[] { 1, 1, 1, 3, 3, 3, 1 }, 'D', true);
        endTable.buildClusters(decodeType);
        // one pattern per start/stop character
        patterns = new java.util.ArrayList<ScanCollector>();
        // Wraps each end-table line in its own collector with its own clusters, in the order the
        // lines were added; getPatternForChar relies on that order, with 'A' at index 0 through
        // 'D' at index 3.
        for (int i = 0; i < endTable.lines.size(); i++)
        {
            ScanCollector pp = new ScanCollector();
            pp.add(endTable.lines.get(i));
            pp.buildClusters(decodeType);
            patterns.add(pp);
        }

        // The start table holds 20 characters: the four letters, ten digits and six symbols.
        // Clusters are built once, after all of them are added.
        startTable = new ScanCollector();
        startTable.addIntLineChar(new int[] { 1, 1, 1, 3, 3, 1, 3, 1 }, 'A', false);
        startTable.addIntLineChar(new int[] { 1, 1, 3, 1, 3, 1, 1, 3 }, 'B', false);
        startTable.addIntLineChar(new int[] { 1, 1, 1, 1, 3, 1, 3, 3 }, 'C', false);
        startTable.addIntLineChar(new int[] { 1, 1, 1, 1, 3, 3, 3, 1 }, 'D', false);
        // simple alphabet
        startTable.addIntLineChar(new int[] { 1, 1, 1, 1, 1, 1, 3, 3 }, '0', false);
        startTable.addIntLineChar(new int[] { 1, 1, 1, 1, 1, 3, 3, 1 }, '1', false);
        startTable.addIntLineChar(new int[] { 1, 1, 1, 1, 3, 1, 1, 3 }, '2', false);
        startTable.addIntLineChar(new int[] { 1, 3, 3, 1, 1, 1, 1, 1 }, '3', false);
        startTable.addIntLineChar(new int[] { 1, 1, 1, 3, 1, 1, 3, 1 }, '4', false);
        startTable.addIntLineChar(new int[] { 1, 3, 1, 1, 1, 1, 3, 1 }, '5', false);
        startTable.addIntLineChar(new int[] { 1, 1, 3, 1, 1, 1, 1, 3 }, '6', false);
        startTable.addIntLineChar(new int[] { 1, 1, 3, 1, 1, 3, 1, 1 }, '7', false);
        startTable.addIntLineChar(new int[] { 1, 1, 3, 3, 1, 1, 1, 1 }, '8', false);
        startTable.addIntLineChar(new int[] { 1, 3, 1, 1, 3, 1, 1, 1 }, '9', false);
        // special symbols -$:/.+
        startTable.addIntLineChar(new int[] { 1, 1, 1, 1, 3, 3, 1, 1 }, '-', false);
        startTable.addIntLineChar(new int[] { 1, 1, 1, 3, 3, 1, 1, 1 }, '$', false);
        startTable.addIntLineChar(new int[] { 1, 3, 1, 1, 1, 3, 1, 3 }, ':', false);
        startTable.addIntLineChar(new int[] { 1, 3, 1, 3, 1, 1, 1, 3 }, '/', false);
        startTable.addIntLineChar(new int[] { 1, 3, 1, 3, 1, 3, 1, 1 }, '.', false);
        startTable.addIntLineChar(new int[] { 1, 1, 1, 3, 1, 3, 1, 3 }, '+', false);
        startTable.buildClusters(decodeType);

        leftCounts = toIndexMap(new int[] { 'A', 'B', 'C', 'D' });
        rightCounts = toIndexMap(new int[] { 'A', 'B', 'C', 'D' });
    }

    /**
     * Finds a letter's pattern by its offset from 'A': 'C' (67) minus 'A' (65) gives index 2. A
     * character outside 'A' to 'D' gives an index outside 0..3, and ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    static ScanCollector getPatternForChar(int ch)
    {
        return DEFAULT.patterns.get(ch - 'A');
    }
}
