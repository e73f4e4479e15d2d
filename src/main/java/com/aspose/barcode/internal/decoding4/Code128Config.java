/*
 * Holds the fixed pattern tables and tuning values used to read the symbology this class tags as
 * CODE_128. The private constructor builds one static instance when the class loads, and that
 * instance owns the start, secondary and end tables, the combined ZebraPattern and the left and
 * right count maps. Every table getter reads from that shared instance. Objects made with the
 * public constructor therefore carry only their quality-dependent ratios and thresholds, yet still
 * see the same tables. No setup call is needed before asking for a table, and all callers share
 * the same table objects.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.ZebraPattern;

import java.util.List;
import java.util.Map;

/**
 * Fills the startTable, endTable, leftCounts, rightCounts and ratio fields inherited from
 * BaseTableParams; the getter overrides below send the table lookups to the shared static instance
 * instead of this object.
 */
class Code128Config extends BaseTableParams {
    /**
     * Set only by the private constructor, so it is non-null only on the shared instance;
     * getDecoder reads it from there.
     */
    private ZebraPattern patternSet = null;
    /**
     * Like patternSet, filled only on the shared instance and read through getSecondaryTable.
     */
    private ScanCollector secondaryPatterns = null;
    /**
     * Created during class initialization by the private constructor, so every table exists before
     * any static or instance getter can run.
     */
    protected static final Code128Config instance = new Code128Config();

    /**
     * Exposed through getMaxSize; the ZebraPattern built in the private constructor receives the
     * same value, 1000000, as a literal, so changing this constant does not change that call.
     */
    private static final int MAX_SIZE = 1000000;

    /**
     * Equal to the 1000 literal passed to combinePatterns, but the two are not linked, so they
     * stay equal only if both are edited together.
     */
    private static final int MIN_SIZE = 1000;

    /**
     * Equal to the 10000000 literal passed to combinePatterns, with the same lack of linkage as
     * MIN_SIZE.
     */
    private static final int MAX_AREA = 10000000;

    // Tuning values for the decoding algorithm
    public float minRatio = 0.7f;
    public float maxRatio = 0.8f;
    public float centerRatio = 0.75f;
    public float maxLength = 15.0f;
    public float offsetX = 0.0f;
    public float tolerance = 0.025f;
    public float scale = 1.8f;
    public float threshold = 0.09f;

    /**
     * Returns the maximum size.
     * @return max size
     */
    public int getMaxSize() {
        return MAX_SIZE;
    }

    /**
     * Returns the minimum size.
     * @return min size
     */
    public int getMinSize() {
        return MIN_SIZE;
    }

    /**
     * Returns the maximum area.
     * @return max area
     */
    public int getMaxArea() {
        return MAX_AREA;
    }

    /**
     * Returns starting table for pattern matching.
     * @return ScanCollector with start patterns
     */
    @Override
    public ScanCollector getStartTable() {
        // Reads the shared instance rather than this object, because objects made with the public
        // constructor never fill their own startTable; the other table getters below follow the
        // same rule.
        return instance.startTable;
    }

    /**
     * Returns ending table for pattern matching.
     * @return ScanCollector with ending patterns
     */
    @Override
    public ScanCollector getEndTable() {
        return instance.endTable;
    }

    /**
     * Returns the map built from codes 103, 104 and 105.
     * @return Map with left values
     */
    @Override
    public Map<Integer, Integer> getLeftCounts() {
        return instance.leftCounts;
    }

    /**
     * Returns the map built from code 106.
     * @return Map with right values
     */
    @Override
    public Map<Integer, Integer> getRightCounts() {
        return instance.rightCounts;
    }

    /**
     * Returns the ZebraPattern decoder set.
     * @return ZebraPattern instance
     */
    public ZebraPattern getDecoder() {
        // On any object other than the shared instance this field stays null, so the lookup has to
        // go through instance.
        return instance.patternSet;
    }

    /**
     * Returns secondary pattern table.
     * @return ScanCollector with secondary patterns
     */
    public ScanCollector getSecondaryTable() {
        return instance.secondaryPatterns;
    }

    /**
     * Constructor with decode settings.
     * @param settings Decode settings
     */
    public Code128Config(ScanSettings settings) {
        // super runs first so the base defaults exist; decodeType is set even when settings is
        // null, after which the method returns and every other base value stays as the superclass
        // left it.
        super(settings);
        decodeType = DecodeType.CODE_128;

        if (settings == null) {
            return;
        }

        // These five values apply at every quality level; they are written before the switch, so a
        // quality value the switch does not list still gets them.
        wideRatio = 0.74f;
        checkDigitEnabled = false;
        minSpace = -0.05f;
        endModules = 12;
        maxWidth = 4f;

        // Only HIGH, NORMAL and LOW are handled; any other value leaves startModules, widthRatio,
        // narrowRatio and maxSpace at their superclass values. Going from HIGH to LOW drops
        // maxSpace from 9 to 1.8 and startModules from 5 to 4, while narrowRatio rises from 0.67
        // to 0.85.
        switch (settings.barcodeQuality) {
            case HIGH:
                startModules = 5;
                widthRatio = 0.76f;
                narrowRatio = 0.67f;
                maxSpace = 9f;
                break;

            case NORMAL:
                startModules = 5;
                widthRatio = 0.75f;
                narrowRatio = 0.75f;
                maxSpace = 3.3f;
                break;

            case LOW:
                startModules = 4;
                widthRatio = 0.7f;
                narrowRatio = 0.85f;
                maxSpace = 1.8f;
                break;
        }
    }

    /**
     * Private constructor for static instance initialization.
     */
    private Code128Config() {
        // No settings are passed to a BaseTableParams constructor, so base values come from its
        // no-argument constructor; decodeType is set first because every buildGroups call below
        // passes it.
        decodeType = DecodeType.CODE_128;

        // The start table holds a single seven-run width line tagged 106 with the flag true.
        startTable = new ScanCollector();
        startTable.addIntLine(new int[] { 2, 3, 3, 1, 1, 1, 2 }, 106, true);
        startTable.buildGroups(decodeType);

        // Repeats the start table's line and adds a five-run line under the same value 106, so a
        // match in either shape reports 106.
        secondaryPatterns = new ScanCollector();
        secondaryPatterns.addIntLine(new int[] { 2, 3, 3, 1, 1, 1, 2 }, 106, true);
        secondaryPatterns.addIntLine(new int[] { 2, 3, 3, 3, 2 }, 106, true);
        secondaryPatterns.buildGroups(decodeType);

        // Receives 106 six-run lines valued 0 through 105 in order, each added with the flag true.
        endTable = new ScanCollector();
        endTable.addIntLine(new int[] { 2, 1, 2, 2, 2, 2 }, 0, true);
        endTable.addIntLine(new int[] { 2, 2, 2, 1, 2, 2 }, 1, true);
        endTable.addIntLine(new int[] { 2, 2, 2, 2, 2, 1 }, 2, true);
        endTable.addIntLine(new int[] { 1, 2, 1, 2, 2, 3 }, 3, true);
        endTable.addIntLine(new int[] { 1, 2, 1, 3, 2, 2 }, 4, true);
        endTable.addIntLine(new int[] { 1, 3, 1, 2, 2, 2 }, 5, true);
        endTable.addIntLine(new int[] { 1, 2, 2, 2, 1, 3 }, 6, true);
        endTable.addIntLine(new int[] { 1, 2, 2, 3, 1, 2 }, 7, true);
        endTable.addIntLine(new int[] { 1, 3, 2, 2, 1, 2 }, 8, true);
        endTable.addIntLine(new int[] { 2, 2, 1, 2, 1, 3 }, 9, true);
        endTable.addIntLine(new int[] { 2, 2, 1, 3, 1, 2 }, 10, true);
        endTable.addIntLine(new int[] { 2, 3, 1, 2, 1, 2 }, 11, true);
        endTable.addIntLine(new int[] { 1, 1, 2, 2, 3, 2 }, 12, true);
        endTable.addIntLine(new int[] { 1, 2, 2, 1, 3, 2 }, 13, true);
        endTable.addIntLine(new int[] { 1, 2, 2, 2, 3, 1 }, 14, true);
        endTable.addIntLine(new int[] { 1, 1, 3, 2, 2, 2 }, 15, true);
        endTable.addIntLine(new int[] { 1, 2, 3, 1, 2, 2 }, 16, true);
        endTable.addIntLine(new int[] { 1, 2, 3, 2, 2, 1 }, 17, true);
        endTable.addIntLine(new int[] { 2, 2, 3, 2, 1, 1 }, 18, true);
        endTable.addIntLine(new int[] { 2, 2, 1, 1, 3, 2 }, 19, true);
        endTable.addIntLine(new int[] { 2, 2, 1, 2, 3, 1 }, 20, true);
        endTable.addIntLine(new int[] { 2, 1, 3, 2, 1, 2 }, 21, true);
        endTable.addIntLine(new int[] { 2, 2, 3, 1, 1, 2 }, 22, true);
        endTable.addIntLine(new int[] { 3, 1, 2, 1, 3, 1 }, 23, true);
        endTable.addIntLine(new int[] { 3, 1, 1, 2, 2, 2 }, 24, true);
        endTable.addIntLine(new int[] { 3, 2, 1, 1, 2, 2 }, 25, true);
        endTable.addIntLine(new int[] { 3, 2, 1, 2, 2, 1 }, 26, true);
        endTable.addIntLine(new int[] { 3, 1, 2, 2, 1, 2 }, 27, true);
        endTable.addIntLine(new int[] { 3, 2, 2, 1, 1, 2 }, 28, true);
        endTable.addIntLine(new int[] { 3, 2, 2, 2, 1, 1 }, 29, true);
        endTable.addIntLine(new int[] { 2, 1, 2, 1, 2, 3 }, 30, true);
        endTable.addIntLine(new int[] { 2, 1, 2, 3, 2, 1 }, 31, true);
        endTable.addIntLine(new int[] { 2, 3, 2, 1, 2, 1 }, 32, true);
        endTable.addIntLine(new int[] { 1, 1, 1, 3, 2, 3 }, 33, true);
        endTable.addIntLine(new int[] { 1, 3, 1, 1, 2, 3 }, 34, true);
        endTable.addIntLine(new int[] { 1, 3, 1, 3, 2, 1 }, 35, true);
        endTable.addIntLine(new int[] { 1, 1, 2, 3, 1, 3 }, 36, true);
        endTable.addIntLine(new int[] { 1, 3, 2, 1, 1, 3 }, 37, true);
        endTable.addIntLine(new int[] { 1, 3, 2, 3, 1, 1 }, 38, true);
        endTable.addIntLine(new int[] { 2, 1, 1, 3, 1, 3 }, 39, true);
        endTable.addIntLine(new int[] { 2, 3, 1, 1, 1, 3 }, 40, true);
        endTable.addIntLine(new int[] { 2, 3, 1, 3, 1, 1 }, 41, true);
        endTable.addIntLine(new int[] { 1, 1, 2, 1, 3, 3 }, 42, true);
        endTable.addIntLine(new int[] { 1, 1, 2, 3, 3, 1 }, 43, true);
        endTable.addIntLine(new int[] { 1, 3, 2, 1, 3, 1 }, 44, true);
        endTable.addIntLine(new int[] { 1, 1, 3, 1, 2, 3 }, 45, true);
        endTable.addIntLine(new int[] { 1, 1, 3, 3, 2, 1 }, 46, true);
        endTable.addIntLine(new int[] { 1, 3, 3, 1, 2, 1 }, 47, true);
        endTable.addIntLine(new int[] { 3, 1, 3, 1, 2, 1 }, 48, true);
        endTable.addIntLine(new int[] { 2, 1, 1, 3, 3, 1 }, 49, true);
        endTable.addIntLine(new int[] { 2, 3, 1, 1, 3, 1 }, 50, true);
        endTable.addIntLine(new int[] { 2, 1, 3, 1, 1, 3 }, 51, true);
        endTable.addIntLine(new int[] { 2, 1, 3, 3, 1, 1 }, 52, true);
        endTable.addIntLine(new int[] { 2, 1, 3, 1, 3, 1 }, 53, true);
        endTable.addIntLine(new int[] { 3, 1, 1, 1, 2, 3 }, 54, true);
        endTable.addIntLine(new int[] { 3, 1, 1, 3, 2, 1 }, 55, true);
        endTable.addIntLine(new int[] { 3, 3, 1, 1, 2, 1 }, 56, true);
        endTable.addIntLine(new int[] { 3, 1, 2, 1, 1, 3 }, 57, true);
        endTable.addIntLine(new int[] { 3, 1, 2, 3, 1, 1 }, 58, true);
        endTable.addIntLine(new int[] { 3, 3, 2, 1, 1, 1 }, 59, true);
        endTable.addIntLine(new int[] { 3, 1, 4, 1, 1, 1 }, 60, true);
        endTable.addIntLine(new int[] { 2, 2, 1, 4, 1, 1 }, 61, true);
        endTable.addIntLine(new int[] { 4, 3, 1, 1, 1, 1 }, 62, true);
        endTable.addIntLine(new int[] { 1, 1, 1, 2, 2, 4 }, 63, true);
        endTable.addIntLine(new int[] { 1, 1, 1, 4, 2, 2 }, 64, true);
        endTable.addIntLine(new int[] { 1, 2, 1, 1, 2, 4 }, 65, true);
        endTable.addIntLine(new int[] { 1, 2, 1, 4, 2, 1 }, 66, true);
        endTable.addIntLine(new int[] { 1, 4, 1, 1, 2, 2 }, 67, true);
        endTable.addIntLine(new int[] { 1, 4, 1, 2, 2, 1 }, 68, true);
        endTable.addIntLine(new int[] { 1, 1, 2, 2, 1, 4 }, 69, true);
        endTable.addIntLine(new int[] { 1, 1, 2, 4, 1, 2 }, 70, true);
        endTable.addIntLine(new int[] { 1, 2, 2, 1, 1, 4 }, 71, true);
        endTable.addIntLine(new int[] { 1, 2, 2, 4, 1, 1 }, 72, true);
        endTable.addIntLine(new int[] { 1, 4, 2, 1, 1, 2 }, 73, true);
        endTable.addIntLine(new int[] { 1, 4, 2, 2, 1, 1 }, 74, true);
        endTable.addIntLine(new int[] { 2, 4, 1, 2, 1, 1 }, 75, true);
        endTable.addIntLine(new int[] { 2, 2, 1, 1, 1, 4 }, 76, true);
        endTable.addIntLine(new int[] { 4, 1, 3, 1, 1, 1 }, 77, true);
        endTable.addIntLine(new int[] { 2, 4, 1, 1, 1, 2 }, 78, true);
        endTable.addIntLine(new int[] { 1, 3, 4, 1, 1, 1 }, 79, true);
        endTable.addIntLine(new int[] { 1, 1, 1, 2, 4, 2 }, 80, true);
        endTable.addIntLine(new int[] { 1, 2, 1, 1, 4, 2 }, 81, true);
        endTable.addIntLine(new int[] { 1, 2, 1, 2, 4, 1 }, 82, true);
        endTable.addIntLine(new int[] { 1, 1, 4, 2, 1, 2 }, 83, true);
        endTable.addIntLine(new int[] { 1, 2, 4, 1, 1, 2 }, 84, true);
        endTable.addIntLine(new int[] { 1, 2, 4, 2, 1, 1 }, 85, true);
        endTable.addIntLine(new int[] { 4, 1, 1, 2, 1, 2 }, 86, true);
        endTable.addIntLine(new int[] { 4, 2, 1, 1, 1, 2 }, 87, true);
        endTable.addIntLine(new int[] { 4, 2, 1, 2, 1, 1 }, 88, true);
        endTable.addIntLine(new int[] { 2, 1, 2, 1, 4, 1 }, 89, true);
        endTable.addIntLine(new int[] { 2, 1, 4, 1, 2, 1 }, 90, true);
        endTable.addIntLine(new int[] { 4, 1, 2, 1, 2, 1 }, 91, true);
        endTable.addIntLine(new int[] { 1, 1, 1, 1, 4, 3 }, 92, true);
        endTable.addIntLine(new int[] { 1, 1, 1, 3, 4, 1 }, 93, true);
        endTable.addIntLine(new int[] { 1, 3, 1, 1, 4, 1 }, 94, true);
        endTable.addIntLine(new int[] { 1, 1, 4, 1, 1, 3 }, 95, true);
        endTable.addIntLine(new int[] { 1, 1, 4, 3, 1, 1 }, 96, true);
        endTable.addIntLine(new int[] { 4, 1, 1, 1, 1, 3 }, 97, true);
        endTable.addIntLine(new int[] { 4, 1, 1, 3, 1, 1 }, 98, true);
        endTable.addIntLine(new int[] { 1, 1, 3, 1, 4, 1 }, 99, true);
        endTable.addIntLine(new int[] { 1, 1, 4, 1, 3, 1 }, 100, true);
        endTable.addIntLine(new int[] { 3, 1, 1, 1, 4, 1 }, 101, true);
        endTable.addIntLine(new int[] { 4, 1, 1, 1, 3, 1 }, 102, true);
        endTable.addIntLine(new int[] { 2, 1, 1, 4, 1, 2 }, 103, true);
        endTable.addIntLine(new int[] { 2, 1, 1, 2, 1, 4 }, 104, true);
        endTable.addIntLine(new int[] { 2, 1, 1, 2, 3, 2 }, 105, true);
        // Called once, after all 106 lines are in the table, the same order used for the start and
        // secondary tables.
        endTable.buildGroups(decodeType);

        // endTable.lines is passed as both arguments, so combinePatterns receives the same list
        // twice; the raw List result goes straight into the ZebraPattern.
        List lines = combinePatterns(endTable.lines, endTable.lines, 1000, 10000000);
        patternSet = new ZebraPattern(lines, decodeType, 1000000, 2);
        // toIndexMap gets 103, 104 and 105 for leftCounts and 106 alone for rightCounts;
        // getLeftCounts and getRightCounts return these maps from the shared instance.
        leftCounts = toIndexMap(new int[] { 103, 104, 105 });
        rightCounts = toIndexMap(new int[] { 106 });
    }

    /**
     * Returns the shared start table; the argument is not used.
     * @param type ignored
     * @return ScanCollector with start patterns
     */
    static ScanCollector lookupStart(int type) {
        // The type argument never affects the result, so every caller gets the same table that
        // getStartTable returns.
        return instance.startTable;
    }
}
