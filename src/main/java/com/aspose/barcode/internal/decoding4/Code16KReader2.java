/*
 * Holds the Code 16K pattern tables and quality-dependent thresholds used by a scan-line reader.
 * One shared instance, built once in the static initializer through the private constructor, owns
 * the start, middle and code tables and the two guard maps. The getters and findStartPattern
 * always read from that shared instance, never from the object they are called on. The public
 * constructor only sets the decode type and adjusts thresholds for the requested quality. Each
 * table row is a run of module widths registered under an integer value that identifies the
 * pattern once it is matched.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decoding3.ScanCollector;

import java.util.Map;

class Code16KReader2 extends DataBarCommon {
    /**
     * All eight five-width start patterns in one collector; only the shared instance fills this,
     * so it stays null on readers built with the public constructor.
     */
    protected ScanCollector startPatterns = null;
    /**
     * One collector per start pattern, in the order the rows were added to startPatterns, so a
     * single start pattern can be matched on its own.
     */
    protected com.aspose.barcode.internal.collections.ObjectList<ScanCollector> startPatternList = null;
    protected ScanCollector codeTable = null;
    /**
     * Four-width middle patterns valued 240..247, filled only on the shared instance.
     */
    protected ScanCollector middlePatterns = null;
    /**
     * Guard maps are assigned only in the private constructor; read them through the getters,
     * which go to the shared instance.
     */
    protected Map<Integer, Integer> startGuards;
    protected Map<Integer, Integer> middleGuards;
    /**
     * Field defaults apply when settings is null or its quality matches none of the switch cases;
     * otherwise the public constructor overrides minBarRatio, thresholdScale and the inherited
     * widthRatio.
     */
    public float minBarRatio = 0.7F;
    public float maxBarRatio = 0.85F;
    public int quietZone = 7;
    public int startGuardLength = 4;
    public int middleGuardLength = 4;
    public float thresholdScale = 2.0F;
    public int moduleCount = 6;
    public boolean checkQuietZone = false;

    /**
     * Returns the shared table even on a reader built with the public constructor, whose own field
     * is null.
     */
    public ScanCollector getStartPatterns() {
        return defaultInstance.startPatterns;
    }

    public ScanCollector getMiddlePatterns() {
        return defaultInstance.middlePatterns;
    }

    public ScanCollector getCodeTable() {
        return defaultInstance.codeTable;
    }

    public Map<Integer, Integer> getStartGuards() {
        return defaultInstance.startGuards;
    }

    public Map<Integer, Integer> getMiddleGuards() {
        return defaultInstance.middleGuards;
    }

    /**
     * Assigned once in the static block below; every getter and findStartPattern depends on it
     * being set.
     */
    protected static final Code16KReader2 defaultInstance;

    // Start pattern values 220..227 map to list indices 0..7.
    static ScanCollector findStartPattern(int patType) {
        // Example: 225 % 100 = 25, and 25 - 20 = 5, the sixth collector. A value outside 220..227
        // gives an index outside the eight-entry list.
        return defaultInstance.startPatternList.get(patType % 100 - 20);
    }


    /**
     * Builds a reader for one scan configuration without building any tables; the tables come from
     * the shared instance.
     */
    public Code16KReader2(ScanSettings settings) {
        super(settings);
        decodeType = DecodeType.CODE_16_K;
        // With null settings the field defaults stay as declared.
        if (settings == null) return;
        // Across the three cases, higher quality lowers minBarRatio (0.78, 0.72, 0.67) and raises
        // thresholdScale (1.8, 3.3, 5). moduleCount stays 6 in every case.
        switch (settings.barcodeQuality) {
            case HIGH:
                moduleCount = 6;
                widthRatio = 0.76f;
                minBarRatio = 0.67f;
                thresholdScale = 5f;
                break;
            case NORMAL:
                moduleCount = 6;
                widthRatio = 0.75f;
                minBarRatio = 0.72f;
                thresholdScale = 3.3f;
                break;
            case LOW:
                moduleCount = 6;
                widthRatio = 0.7f;
                minBarRatio = 0.78f;
                thresholdScale = 1.8f;
                break;
        }
    }

    /**
     * Runs only from the static initializer, filling the tables that the getters expose.
     */
    private Code16KReader2() {
        decodeType = DecodeType.CODE_16_K;
        startPatterns = new ScanCollector();

        // Each start row has five widths totalling 8 modules, for example 3+2+1+1+1, and is added
        // with the flag set to true, unlike the middle and code rows.
        startPatterns.addIntLine(new int[]{3, 2, 1, 1, 1}, 220, true);
        startPatterns.addIntLine(new int[]{2, 2, 2, 1, 1}, 221, true);
        startPatterns.addIntLine(new int[]{2, 1, 2, 2, 1}, 222, true);
        startPatterns.addIntLine(new int[]{1, 4, 1, 1, 1}, 223, true);
        startPatterns.addIntLine(new int[]{1, 1, 3, 2, 1}, 224, true);
        startPatterns.addIntLine(new int[]{1, 2, 3, 1, 1}, 225, true);
        startPatterns.addIntLine(new int[]{1, 1, 1, 4, 1}, 226, true);
        startPatterns.addIntLine(new int[]{3, 1, 1, 2, 1}, 227, true);

        startPatterns.buildGroups(decodeType);

        startPatternList = new com.aspose.barcode.internal.collections.ObjectList<ScanCollector>();
        // Uses the rows already added to startPatterns, so the list order and the index arithmetic
        // in findStartPattern follow the insertion order 220..227.
        for (int index = 0; index < startPatterns.lines.size(); index++) {
            ScanCollector col = new ScanCollector();
            col.add(startPatterns.lines.get(index));
            // Each single-row collector gets its own grouping, separate from the grouping of the
            // combined start collector.
            col.buildGroups(decodeType);
            startPatternList.add(col);
        }

        middlePatterns = new ScanCollector();
        // Each middle row is the matching start row without its trailing width of 1 (for example
        // 3,2,1,1 against 3,2,1,1,1), so each totals 7 modules and is added with the flag false.
        middlePatterns.addIntLine(new int[]{3, 2, 1, 1}, 240, false);
        middlePatterns.addIntLine(new int[]{2, 2, 2, 1}, 241, false);
        middlePatterns.addIntLine(new int[]{2, 1, 2, 2}, 242, false);
        middlePatterns.addIntLine(new int[]{1, 4, 1, 1}, 243, false);
        middlePatterns.addIntLine(new int[]{1, 1, 3, 2}, 244, false);
        middlePatterns.addIntLine(new int[]{1, 2, 3, 1}, 245, false);
        middlePatterns.addIntLine(new int[]{1, 1, 1, 4}, 246, false);
        middlePatterns.addIntLine(new int[]{3, 1, 1, 2}, 247, false);


        middlePatterns.buildGroups(decodeType);

        codeTable = new ScanCollector();

        // Rows are added in value order from 0 to 106, 107 rows in all, each with six widths; for
        // example 2+1+2+2+2+2 spans 11 modules.
        codeTable.addIntLine(new int[]{2, 1, 2, 2, 2, 2}, 0, false);
        codeTable.addIntLine(new int[]{2, 2, 2, 1, 2, 2}, 1, false);
        codeTable.addIntLine(new int[]{2, 2, 2, 2, 2, 1}, 2, false);
        codeTable.addIntLine(new int[]{1, 2, 1, 2, 2, 3}, 3, false);
        codeTable.addIntLine(new int[]{1, 2, 1, 3, 2, 2}, 4, false);
        codeTable.addIntLine(new int[]{1, 3, 1, 2, 2, 2}, 5, false);
        codeTable.addIntLine(new int[]{1, 2, 2, 2, 1, 3}, 6, false);
        codeTable.addIntLine(new int[]{1, 2, 2, 3, 1, 2}, 7, false);
        codeTable.addIntLine(new int[]{1, 3, 2, 2, 1, 2}, 8, false);
        codeTable.addIntLine(new int[]{2, 2, 1, 2, 1, 3}, 9, false);
        codeTable.addIntLine(new int[]{2, 2, 1, 3, 1, 2}, 10, false);
        codeTable.addIntLine(new int[]{2, 3, 1, 2, 1, 2}, 11, false);
        codeTable.addIntLine(new int[]{1, 1, 2, 2, 3, 2}, 12, false);
        codeTable.addIntLine(new int[]{1, 2, 2, 1, 3, 2}, 13, false);
        codeTable.addIntLine(new int[]{1, 2, 2, 2, 3, 1}, 14, false);

        codeTable.addIntLine(new int[]{1, 1, 3, 2, 2, 2}, 15, false);
        codeTable.addIntLine(new int[]{1, 2, 3, 1, 2, 2}, 16, false);
        codeTable.addIntLine(new int[]{1, 2, 3, 2, 2, 1}, 17, false);
        codeTable.addIntLine(new int[]{2, 2, 3, 2, 1, 1}, 18, false);
        codeTable.addIntLine(new int[]{2, 2, 1, 1, 3, 2}, 19, false);
        codeTable.addIntLine(new int[]{2, 2, 1, 2, 3, 1}, 20, false);
        codeTable.addIntLine(new int[]{2, 1, 3, 2, 1, 2}, 21, false);
        codeTable.addIntLine(new int[]{2, 2, 3, 1, 1, 2}, 22, false);

        codeTable.addIntLine(new int[]{3, 1, 2, 1, 3, 1}, 23, false);
        codeTable.addIntLine(new int[]{3, 1, 1, 2, 2, 2}, 24, false);
        codeTable.addIntLine(new int[]{3, 2, 1, 1, 2, 2}, 25, false);
        codeTable.addIntLine(new int[]{3, 2, 1, 2, 2, 1}, 26, false);
        codeTable.addIntLine(new int[]{3, 1, 2, 2, 1, 2}, 27, false);
        codeTable.addIntLine(new int[]{3, 2, 2, 1, 1, 2}, 28, false);
        codeTable.addIntLine(new int[]{3, 2, 2, 2, 1, 1}, 29, false);

        codeTable.addIntLine(new int[]{2, 1, 2, 1, 2, 3}, 30, false);
        codeTable.addIntLine(new int[]{2, 1, 2, 3, 2, 1}, 31, false);
        codeTable.addIntLine(new int[]{2, 3, 2, 1, 2, 1}, 32, false);
        codeTable.addIntLine(new int[]{1, 1, 1, 3, 2, 3}, 33, false);

        codeTable.addIntLine(new int[]{1, 3, 1, 1, 2, 3}, 34, false);
        codeTable.addIntLine(new int[]{1, 3, 1, 3, 2, 1}, 35, false);
        codeTable.addIntLine(new int[]{1, 1, 2, 3, 1, 3}, 36, false);
        codeTable.addIntLine(new int[]{1, 3, 2, 1, 1, 3}, 37, false);

        codeTable.addIntLine(new int[]{1, 3, 2, 3, 1, 1}, 38, false);
        codeTable.addIntLine(new int[]{2, 1, 1, 3, 1, 3}, 39, false);
        codeTable.addIntLine(new int[]{2, 3, 1, 1, 1, 3}, 40, false);
        codeTable.addIntLine(new int[]{2, 3, 1, 3, 1, 1}, 41, false);

        codeTable.addIntLine(new int[]{1, 1, 2, 1, 3, 3}, 42, false);
        codeTable.addIntLine(new int[]{1, 1, 2, 3, 3, 1}, 43, false);
        codeTable.addIntLine(new int[]{1, 3, 2, 1, 3, 1}, 44, false);
        codeTable.addIntLine(new int[]{1, 1, 3, 1, 2, 3}, 45, false);

        codeTable.addIntLine(new int[]{1, 1, 3, 3, 2, 1}, 46, false);
        codeTable.addIntLine(new int[]{1, 3, 3, 1, 2, 1}, 47, false);
        codeTable.addIntLine(new int[]{3, 1, 3, 1, 2, 1}, 48, false);
        codeTable.addIntLine(new int[]{2, 1, 1, 3, 3, 1}, 49, false);

        codeTable.addIntLine(new int[]{2, 3, 1, 1, 3, 1}, 50, false);
        codeTable.addIntLine(new int[]{2, 1, 3, 1, 1, 3}, 51, false);
        codeTable.addIntLine(new int[]{2, 1, 3, 3, 1, 1}, 52, false);
        codeTable.addIntLine(new int[]{2, 1, 3, 1, 3, 1}, 53, false);

        codeTable.addIntLine(new int[]{3, 1, 1, 1, 2, 3}, 54, false);
        codeTable.addIntLine(new int[]{3, 1, 1, 3, 2, 1}, 55, false);
        codeTable.addIntLine(new int[]{3, 3, 1, 1, 2, 1}, 56, false);
        codeTable.addIntLine(new int[]{3, 1, 2, 1, 1, 3}, 57, false);

        codeTable.addIntLine(new int[]{3, 1, 2, 3, 1, 1}, 58, false);
        codeTable.addIntLine(new int[]{3, 3, 2, 1, 1, 1}, 59, false);
        codeTable.addIntLine(new int[]{3, 1, 4, 1, 1, 1}, 60, false);
        codeTable.addIntLine(new int[]{2, 2, 1, 4, 1, 1}, 61, false);

        codeTable.addIntLine(new int[]{4, 3, 1, 1, 1, 1}, 62, false);
        codeTable.addIntLine(new int[]{1, 1, 1, 2, 2, 4}, 63, false);
        codeTable.addIntLine(new int[]{1, 1, 1, 4, 2, 2}, 64, false);
        codeTable.addIntLine(new int[]{1, 2, 1, 1, 2, 4}, 65, false);

        codeTable.addIntLine(new int[]{1, 2, 1, 4, 2, 1}, 66, false);
        codeTable.addIntLine(new int[]{1, 4, 1, 1, 2, 2}, 67, false);
        codeTable.addIntLine(new int[]{1, 4, 1, 2, 2, 1}, 68, false);
        codeTable.addIntLine(new int[]{1, 1, 2, 2, 1, 4}, 69, false);

        codeTable.addIntLine(new int[]{1, 1, 2, 4, 1, 2}, 70, false);
        codeTable.addIntLine(new int[]{1, 2, 2, 1, 1, 4}, 71, false);
        codeTable.addIntLine(new int[]{1, 2, 2, 4, 1, 1}, 72, false);
        codeTable.addIntLine(new int[]{1, 4, 2, 1, 1, 2}, 73, false);

        codeTable.addIntLine(new int[]{1, 4, 2, 2, 1, 1}, 74, false);
        codeTable.addIntLine(new int[]{2, 4, 1, 2, 1, 1}, 75, false);
        codeTable.addIntLine(new int[]{2, 2, 1, 1, 1, 4}, 76, false);
        codeTable.addIntLine(new int[]{4, 1, 3, 1, 1, 1}, 77, false);

        codeTable.addIntLine(new int[]{2, 4, 1, 1, 1, 2}, 78, false);
        codeTable.addIntLine(new int[]{1, 3, 4, 1, 1, 1}, 79, false);
        codeTable.addIntLine(new int[]{1, 1, 1, 2, 4, 2}, 80, false);
        codeTable.addIntLine(new int[]{1, 2, 1, 1, 4, 2}, 81, false);

        codeTable.addIntLine(new int[]{1, 2, 1, 2, 4, 1}, 82, false);
        codeTable.addIntLine(new int[]{1, 1, 4, 2, 1, 2}, 83, false);
        codeTable.addIntLine(new int[]{1, 2, 4, 1, 1, 2}, 84, false);
        codeTable.addIntLine(new int[]{1, 2, 4, 2, 1, 1}, 85, false);

        codeTable.addIntLine(new int[]{4, 1, 1, 2, 1, 2}, 86, false);
        codeTable.addIntLine(new int[]{4, 2, 1, 1, 1, 2}, 87, false);
        codeTable.addIntLine(new int[]{4, 2, 1, 2, 1, 1}, 88, false);
        codeTable.addIntLine(new int[]{2, 1, 2, 1, 4, 1}, 89, false);

        codeTable.addIntLine(new int[]{2, 1, 4, 1, 2, 1}, 90, false);
        codeTable.addIntLine(new int[]{4, 1, 2, 1, 2, 1}, 91, false);
        codeTable.addIntLine(new int[]{1, 1, 1, 1, 4, 3}, 92, false);
        codeTable.addIntLine(new int[]{1, 1, 1, 3, 4, 1}, 93, false);

        codeTable.addIntLine(new int[]{1, 3, 1, 1, 4, 1}, 94, false);
        codeTable.addIntLine(new int[]{1, 1, 4, 1, 1, 3}, 95, false);
        codeTable.addIntLine(new int[]{1, 1, 4, 3, 1, 1}, 96, false);
        codeTable.addIntLine(new int[]{4, 1, 1, 1, 1, 3}, 97, false);

        codeTable.addIntLine(new int[]{4, 1, 1, 3, 1, 1}, 98, false);
        codeTable.addIntLine(new int[]{1, 1, 3, 1, 4, 1}, 99, false);
        codeTable.addIntLine(new int[]{1, 1, 4, 1, 3, 1}, 100, false);
        codeTable.addIntLine(new int[]{3, 1, 1, 1, 4, 1}, 101, false);
        codeTable.addIntLine(new int[]{4, 1, 1, 1, 3, 1}, 102, false);

        codeTable.addIntLine(new int[]{2, 1, 1, 4, 1, 2}, 103, false);
        codeTable.addIntLine(new int[]{2, 1, 1, 2, 1, 4}, 104, false);
        codeTable.addIntLine(new int[]{2, 1, 1, 2, 3, 2}, 105, false);

        codeTable.addIntLine(new int[]{2, 1, 1, 1, 3, 3}, 106, false);


        // Grouping runs after the last row, value 106, is added.
        codeTable.buildGroups(decodeType);

        // Guard maps are built from the same values registered for the start rows (220..227) and
        // the middle rows (240..247).
        startGuards = toIndexMap(new int[]{220, 221, 222, 223, 224, 225, 226, 227});
        middleGuards = toIndexMap(new int[]{240, 241, 242, 243, 244, 245, 246, 247});

    }

    static {
        // Builds the shared tables when the class is first initialized, before any getter can run.
        defaultInstance = new Code16KReader2();
    }

}
