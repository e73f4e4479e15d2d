/*
 * Holds the tuning values and pattern tables used to scan Interleaved 2 of 5. A private
 * constructor builds the single shared defaultInstance at class load. It creates 100 digit-pair
 * patterns and combines them with the {1,1,1,1} and {3,1,1} patterns. From these it fills
 * ScanCollector tables for the start, middle and end, plus one table per pair, and clusters each
 * table once. The public constructor only sets thresholds from the barcode quality. The pattern
 * getters and tableForPair always read defaultInstance, so every instance shares the same tables.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.ScanLine;

import java.util.ArrayList;
import java.util.List;

class Interleaved2Of5Type extends BaseLinearDecoder
{

    /**
     * With null settings only decodeType is set and every threshold keeps the value inherited from
     * BaseLinearDecoder.
     */
    public Interleaved2Of5Type(ScanSettings defaultSettings) {
        super(defaultSettings);
        decodeType = DecodeType.INTERLEAVED_2_OF_5;
        if (defaultSettings == null) return;

        // These four limits are the same for every quality level; only the values in the switch
        // below differ.
        maxModule = 12;
        quietZone = 6;
        barWidthLimit = 6;
        rsQuietGap = 7;

        // LOW differs from the default only by a smaller widthRatio (0.65) and minModule 4. HIGH
        // uses 0.75 ratios, zero sequence and postamble lengths, stabilityThold 1.7,
        // sizeRatioLimit 7 and balanceRatioLimit 8.
        switch (defaultSettings.barcodeQuality) {
            case LOW:
                decodeRatio = 0.72f;
                widthRatio = 0.65f;
                minModule = 4;
                maxSequenceLength = 1;
                postambleLength = 1;
                preambleLength = 0;
                stabilityThold = 1.5f;
                sizeRatioLimit = 8;
                balanceRatioLimit = 3.3f;
                break;

            case HIGH:
                decodeRatio = 0.75f;
                widthRatio = 0.75f;
                minModule = 5;
                maxSequenceLength = 0;
                postambleLength = 0;
                preambleLength = 0;
                stabilityThold = 1.7f;
                sizeRatioLimit = 7;
                balanceRatioLimit = 8;
                break;

            default:
                decodeRatio = 0.72f;
                widthRatio = 0.72f;
                minModule = 5;
                maxSequenceLength = 1;
                postambleLength = 1;
                preambleLength = 0;
                stabilityThold = 1.5f;
                sizeRatioLimit = 8;
                balanceRatioLimit = 3.3f;
                break;
        }
    }

    /**
     * Used only for defaultInstance, so pattern construction and clustering run once per class
     * load.
     */
    private Interleaved2Of5Type(){
        decodeType = DecodeType.INTERLEAVED_2_OF_5;

        List<ScanLine> pairPattens = createPairPatterns();
        // Rows 10000 and 20000 lie outside the 0–99 range of pair rows, so their matches cannot be
        // taken for a digit pair.
        ScanLine startLeft= new ScanLine(new int[]{1,1,1,1}, 10000, true);
        ScanLine startRight= new ScanLine(new int[]{3,1,1}, 20000, true);

        List<ScanLine> startPatterns = prependPattern(startLeft, pairPattens);
        pairTables = new ArrayList<>();

        // one collector per digit pair, each prefixed with the start pattern
        for (int i = 0; i < pairPattens.size(); i++)
        {
            // pairTables.get(i) ends up holding the pair whose row is i, because
            // createPairPatterns adds rows in ascending order; tableForPair depends on this.
            List<ScanLine> patterns = new ArrayList<>();

            patterns.add(pairPattens.get(i));
            ScanCollector collector = new ScanCollector();

            patterns = prependPattern(startLeft, patterns);
            collector.addAll(patterns);
            collector.buildClusters(decodeType);
            pairTables.add(collector);
        }

        List<ScanLine> middlePatterns = appendPattern(startRight, pairPattens);
        // Segments built by splitSegments get row 30000, again apart from the 0–99 pair rows.
        middlePatterns.addAll(splitSegments(startLeft, startRight, pairPattens, 30000));

        startPattern = new ScanCollector();
        startPattern.addAll(startPatterns);
        startPattern.buildClusters(decodeType);

        endPattern = new ScanCollector();
        endPattern.addAll(pairPattens);
        endPattern.buildClusters(decodeType);

        middlePattern = new ScanCollector();
        middlePattern.addAll(middlePatterns);
        middlePattern.buildClusters(decodeType);

    }

    @Override
    public ScanCollector getStartPattern() {
        // Reads the shared table even when called on an instance built by the public constructor,
        // whose own pattern fields are never set.
        return defaultInstance.startPattern;
    }

    @Override
    public ScanCollector getMiddlePattern() {
        return defaultInstance.middlePattern;
    }

    @Override
    public ScanCollector getEndPattern() {
        return defaultInstance.endPattern;
    }

    /**
     * Java runs this initializer before the constructor body, so the private constructor still
     * replaces it; instances from the public constructor keep null.
     */
    protected List<ScanCollector> pairTables = null;

    /**
     * Each digit's five widths hold exactly two wide (3) and three narrow (1) elements. The nested
     * loops emit all 100 ordered pairs, with digit i first and digit j second, giving row i*10+j.
     */
    protected static List<ScanLine> createPairPatterns(){

        List<ScanLine> startNumerics = new ArrayList<>();
        startNumerics.add(new ScanLine(new byte[]{1, 1, 3, 3, 1}, 0, true));
        startNumerics.add(new ScanLine(new byte[]{3, 1, 1, 1, 3}, 1, true));
        startNumerics.add(new ScanLine(new byte[]{1, 3, 1, 1, 3}, 2, true));
        startNumerics.add(new ScanLine(new byte[]{3, 3, 1, 1, 1}, 3, true));
        startNumerics.add(new ScanLine(new byte[]{1, 1, 3, 1, 3}, 4, true));
        startNumerics.add(new ScanLine(new byte[]{3, 1, 3, 1, 1}, 5, true));
        startNumerics.add(new ScanLine(new byte[]{1, 3, 3, 1, 1}, 6, true));
        startNumerics.add(new ScanLine(new byte[]{1, 1, 1, 3, 3}, 7, true));
        startNumerics.add(new ScanLine(new byte[]{3, 1, 1, 3, 1}, 8, true));
        startNumerics.add(new ScanLine(new byte[]{1, 3, 1, 3, 1}, 9, true));

        List<ScanLine> patterns = new ArrayList<>();
        for (int i = 0; i < startNumerics.size(); i++)
        {
            for (int j = 0; j < startNumerics.size(); j++)
                patterns.add(combinePatterns(startNumerics.get(i), startNumerics.get(j)));
        }

        return patterns;
    }

    // interleaves the bar pattern of the first digit with the space pattern of the second
    protected static ScanLine combinePatterns(ScanLine barspacePatterns, ScanLine pairPatterns){
        // Example: digit 1 {3,1,1,1,3} with digit 2 {1,3,1,1,3} gives {3,1,1,3,1,1,1,1,3,3} and
        // row 12; the second pattern must have at least as many elements as the first.
        byte[] value = new byte[barspacePatterns.data.length * 2];
        for (int i = 0; i < barspacePatterns.data.length; i++)
            for (int j = 0; j < 2; j++)
            {
                if (0 == j) value[i * 2 + j] = barspacePatterns.data[i];
                else value[i * 2 + j] = pairPatterns.data[i];
            }

        int index = barspacePatterns.row * 10 + pairPatterns.row;
        return new ScanLine(value, index, barspacePatterns.inverted);
    }

    static ScanCollector tableForPair(int row){
        // The modulo folds larger rows back onto a pair, e.g. 112 selects the table for pair 12.
        return defaultInstance.pairTables.get(row % 100);
    }


    /**
     * Static and final, so it is built before any getter or tableForPair call can read it.
     */
    protected static final Interleaved2Of5Type defaultInstance = new Interleaved2Of5Type();
}
