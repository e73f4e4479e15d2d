/*
 * Builds the width tables used to find guards and digits for the symbology tagged EAN_13, and
 * holds quality-dependent ratios for decoding it. The private constructor makes one static
 * instance when the class loads, and that instance owns every table. The getters return that
 * instance's tables, so objects built from ScanSettings carry only their own ratios and
 * thresholds. Two static helpers build further tables from lines the caller supplies.
 * concatPatterns joins a prefix, a guard and a suffix into one line with a combined code, and
 * buildPatternMap makes one grouped ScanCollector per suffix, keyed by the suffix row.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.ScanLine;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.ArrayList;
import java.util.List;

/**
 * The table fields are null on every object except the shared instance, which is why each table
 * getter reads through instance.
 */
class Ean13Config extends ScanSettingsBase {
    protected ScanCollector leftGuard = null;
    protected ScanCollector rightGuard = null;
    protected ScanCollector centerGuard = null;
    protected List<ScanCollector> digitTables = null;
    protected ScanCollector oddTable = null;
    protected ScanCollector evenTable = null;
    protected ScanCollector rightTable = null;

    // Ratio values for EAN-13 decoding
    public float guardRatioA = 0.5f;
    public float guardRatioB = 0.5f;
    public float digitRatioA = 0.8f;
    public float digitRatioB = 0.8f;
    public float digitRatioC = 0.8f;
    public float offsetRatio = -0.02f;
    public float maxGap = 3.0f;

    /**
     * Declared after the instance fields but still created during class initialization, so its
     * tables are ready before any getter runs; its own float fields keep their declared defaults.
     */
    protected static final Ean13Config instance = new Ean13Config();

    /**
     * Returns left guard pattern table.
     * @return ScanCollector with left guard patterns
     */
    @Override
    public ScanCollector getFinderPattern() {
        // Reads instance rather than this object, because the public constructor never builds
        // tables; the other table getters follow the same rule.
        return instance.leftGuard;
    }

    /**
     * Returns right guard pattern table.
     * @return ScanCollector with right guard patterns
     */
    @Override
    public ScanCollector getTimingPattern() {
        return instance.rightGuard;
    }

    /**
     * Returns middle guard pattern table.
     * @return ScanCollector with middle guard patterns
     */
    public ScanCollector getMiddleGuard() {
        return instance.centerGuard;
    }

    /**
     * Returns data pattern table.
     * @return always null
     */
    @Override
    public ScanCollector getDataPattern() {
        // Always null; this configuration supplies no data pattern.
        return null;
    }

    /**
     * Returns odd table for EAN-13.
     * @return ScanCollector with odd patterns
     */
    public ScanCollector getOddTableValue() {
        return instance.oddTable;
    }

    /**
     * Returns even table for EAN-13.
     * @return ScanCollector with even patterns
     */
    public ScanCollector getEvenTableValue() {
        return instance.evenTable;
    }

    /**
     * Returns right table for EAN-13.
     * @return ScanCollector with right patterns
     */
    public ScanCollector getRightTableValue() {
        return instance.rightTable;
    }

    /**
     * Constructor with decode settings.
     * @param settings Decode settings
     */
    public Ean13Config(ScanSettings settings) {
        // decodeType is set even when settings is null, and in that case every other value is left
        // as ScanSettingsBase and the field initializers set it.
        super(settings);
        decodeType = DecodeType.EAN_13;

        if (null == settings) {
            return;
        }

        // Only HIGH, NORMAL and LOW set values; any other value keeps the defaults declared above,
        // such as 0.5 for both guard ratios and 0.8 for the three digit ratios. All three levels
        // set minRunLength to 2 and maxWidth2 to 8, while maxRatio drops from 9 at HIGH to 3.3 at
        // NORMAL and 1.8 at LOW.
        switch (settings.barcodeQuality) {
            case HIGH:
                widthRatio = 0.78f;
                guardRatioA = 0.72f;
                guardRatioB = 0.65f;
                digitRatioA = 0.63f;
                digitRatioB = 0.58f;
                digitRatioC = 0.67f;
                maxRatio = 9f;
                minRunLength = 2;
                maxWidth2 = 8;
                break;

            case NORMAL:
                widthRatio = 0.74f;
                guardRatioA = 0.72f;
                guardRatioB = 0.73f;
                digitRatioA = 0.69f;
                digitRatioB = 0.75f;
                digitRatioC = 0.67f;
                maxRatio = 3.3f;
                minRunLength = 2;
                maxWidth2 = 8;
                break;

            case LOW:
                widthRatio = 0.72f;
                guardRatioA = 0.7f;
                guardRatioB = 0.7f;
                digitRatioA = 0.75f;
                digitRatioB = 0.77f;
                digitRatioC = 0.7f;
                maxRatio = 1.8f;
                minRunLength = 2;
                maxWidth2 = 8;
                break;
        }
    }

    /**
     * Private constructor for static instance initialization.
     */
    private Ean13Config() {
        // Must be set before the buildGroups calls below, all of which pass it.
        decodeType = DecodeType.EAN_13;

        // Twenty four-run lines valued 0 to 19 with the flag false; each line's runs add up to 7,
        // and rows 10 to 19 are rows 0 to 9 with the run order reversed, for example row 0 is
        // 3,2,1,1 and row 10 is 1,1,2,3.
        ObjectList lines1 = new ObjectList();
        lines1.addItem(new ScanLine(new int[] { 3, 2, 1, 1 }, 0, false));
        lines1.addItem(new ScanLine(new int[] { 2, 2, 2, 1 }, 1, false));
        lines1.addItem(new ScanLine(new int[] { 2, 1, 2, 2 }, 2, false));
        lines1.addItem(new ScanLine(new int[] { 1, 4, 1, 1 }, 3, false));
        lines1.addItem(new ScanLine(new int[] { 1, 1, 3, 2 }, 4, false));
        lines1.addItem(new ScanLine(new int[] { 1, 2, 3, 1 }, 5, false));
        lines1.addItem(new ScanLine(new int[] { 1, 1, 1, 4 }, 6, false));
        lines1.addItem(new ScanLine(new int[] { 1, 3, 1, 2 }, 7, false));
        lines1.addItem(new ScanLine(new int[] { 1, 2, 1, 3 }, 8, false));
        lines1.addItem(new ScanLine(new int[] { 3, 1, 1, 2 }, 9, false));
        lines1.addItem(new ScanLine(new int[] { 1, 1, 2, 3 }, 10, false));
        lines1.addItem(new ScanLine(new int[] { 1, 2, 2, 2 }, 11, false));
        lines1.addItem(new ScanLine(new int[] { 2, 2, 1, 2 }, 12, false));
        lines1.addItem(new ScanLine(new int[] { 1, 1, 4, 1 }, 13, false));
        lines1.addItem(new ScanLine(new int[] { 2, 3, 1, 1 }, 14, false));
        lines1.addItem(new ScanLine(new int[] { 1, 3, 2, 1 }, 15, false));
        lines1.addItem(new ScanLine(new int[] { 4, 1, 1, 1 }, 16, false));
        lines1.addItem(new ScanLine(new int[] { 2, 1, 3, 1 }, 17, false));
        lines1.addItem(new ScanLine(new int[] { 3, 1, 2, 1 }, 18, false));
        lines1.addItem(new ScanLine(new int[] { 2, 1, 1, 3 }, 19, false));

        // The first ten lines of lines1 again, as separate ScanLine objects, used only for the
        // even table.
        ObjectList lines2 = new ObjectList();
        lines2.addItem(new ScanLine(new int[] { 3, 2, 1, 1 }, 0, false));
        lines2.addItem(new ScanLine(new int[] { 2, 2, 2, 1 }, 1, false));
        lines2.addItem(new ScanLine(new int[] { 2, 1, 2, 2 }, 2, false));
        lines2.addItem(new ScanLine(new int[] { 1, 4, 1, 1 }, 3, false));
        lines2.addItem(new ScanLine(new int[] { 1, 1, 3, 2 }, 4, false));
        lines2.addItem(new ScanLine(new int[] { 1, 2, 3, 1 }, 5, false));
        lines2.addItem(new ScanLine(new int[] { 1, 1, 1, 4 }, 6, false));
        lines2.addItem(new ScanLine(new int[] { 1, 3, 1, 2 }, 7, false));
        lines2.addItem(new ScanLine(new int[] { 1, 2, 1, 3 }, 8, false));
        lines2.addItem(new ScanLine(new int[] { 3, 1, 1, 2 }, 9, false));

        // The same ten widths as lines2 but with the flag true; these feed the guard tables, the
        // digit tables and the right table.
        ObjectList lines3 = new ObjectList();
        lines3.addItem(new ScanLine(new int[] { 3, 2, 1, 1 }, 0, true));
        lines3.addItem(new ScanLine(new int[] { 2, 2, 2, 1 }, 1, true));
        lines3.addItem(new ScanLine(new int[] { 2, 1, 2, 2 }, 2, true));
        lines3.addItem(new ScanLine(new int[] { 1, 4, 1, 1 }, 3, true));
        lines3.addItem(new ScanLine(new int[] { 1, 1, 3, 2 }, 4, true));
        lines3.addItem(new ScanLine(new int[] { 1, 2, 3, 1 }, 5, true));
        lines3.addItem(new ScanLine(new int[] { 1, 1, 1, 4 }, 6, true));
        lines3.addItem(new ScanLine(new int[] { 1, 3, 1, 2 }, 7, true));
        lines3.addItem(new ScanLine(new int[] { 1, 2, 1, 3 }, 8, true));
        lines3.addItem(new ScanLine(new int[] { 3, 1, 1, 2 }, 9, true));

        // Both guards are three single-width runs, told apart only by their values, 10000 and
        // 10010, which carry into the combined lines built from them.
        ScanLine leftGuard1 = new ScanLine(new int[] { 1, 1, 1 }, 10000, true);
        ScanLine rightGuard1 = new ScanLine(new int[] { 1, 1, 1 }, 10010, true);

        // Combines leftGuard1 with all ten lines of lines3 through prependPattern, while
        // rightGuard below uses appendPattern with rightGuard1.
        this.leftGuard = new ScanCollector();
        this.leftGuard.addAll(prependPattern(leftGuard1, lines3));
        this.leftGuard.buildGroups(decodeType);

        this.rightGuard = new ScanCollector();
        this.rightGuard.addAll(appendPattern(rightGuard1, lines3));
        this.rightGuard.buildGroups(decodeType);

        // Five single-width runs under value 20000 with the flag false, kept in a table of its
        // own.
        ScanLine centerGuard1 = new ScanLine(new int[] { 1, 1, 1, 1, 1 }, 20000, false);

        this.centerGuard = new ScanCollector();
        this.centerGuard.add(centerGuard1);
        this.centerGuard.buildGroups(decodeType);

        // Filled with 20 tables: indices 0 to 9 pair leftGuard1 with one lines3 line each through
        // prependPattern, and indices 10 to 19 pair rightGuard1 with one line each through
        // appendPattern; getDigitTable depends on this order.
        this.digitTables = new ArrayList();

        for (int i = 0; i < lines3.size(); i++) {
            // A fresh one-element list on each pass makes each table hold the guard combined with
            // a single digit line.
            List lines = new ArrayList<>();
            lines.add(lines3.get(i));
            ScanCollector table = new ScanCollector();
            table.addAll(prependPattern(leftGuard1, lines));
            table.buildGroups(decodeType);
            this.digitTables.add(table);
        }

        for (int i = 0; i < lines3.size(); i++) {
            List lines = new ArrayList<>();
            lines.add(lines3.get(i));
            ScanCollector table = new ScanCollector();
            table.addAll(appendPattern(rightGuard1, lines));
            table.buildGroups(decodeType);
            this.digitTables.add(table);
        }

        // The odd table takes all twenty lines1 entries, the even table only the first ten from
        // lines2, and the right table the flag-true lines3.
        this.oddTable = new ScanCollector();
        this.oddTable.addAll(lines1);
        this.oddTable.buildGroups(decodeType);

        this.evenTable = new ScanCollector();
        this.evenTable.addAll(lines2);
        this.evenTable.buildGroups(decodeType);

        this.rightTable = new ScanCollector();
        this.rightTable.addAll(lines3);
        this.rightTable.buildGroups(decodeType);
    }

    /**
     * Builds pattern map for EAN-13 decoding, one table per suffix line.
     * @param prefixes Leading scan lines
     * @param guard Guard scan line
     * @param suffixes Trailing scan lines
     * @param type Decode type
     * @return ByteKeyMap with built patterns keyed by suffix row
     */
    protected static ByteKeyMap<Integer, ScanCollector> buildPatternMap(List<ScanLine> prefixes, ScanLine guard,
            List<ScanLine> suffixes, SingleDecodeType type) {
        // Each suffix yields its own table; an empty suffixes list returns an empty map.
        ByteKeyMap byteKeyMap = new ByteKeyMap();

        for (int i = 0; i < suffixes.size(); i++) {
            ScanLine scanLine = suffixes.get(i);
            // Every prefix line is joined with the guard and this suffix, so each table holds as
            // many lines as there are prefixes.
            List<ScanLine> list = concatPatterns(prefixes, guard, scanLine);
            ScanCollector table = new ScanCollector();
            table.addAll(list);
            table.buildGroups(type);
            // Keyed by the suffix row; how addEntry treats two suffixes with the same row is
            // decided by ByteKeyMap.
            byteKeyMap.addEntry(Integer.valueOf(scanLine.row), table);
        }

        return byteKeyMap;
    }

    /**
     * Concatenates each prefix line with the guard and suffix lines.
     * @param prefixes Leading scan lines
     * @param guard Middle scan line
     * @param suffix Trailing scan line
     * @return List of concatenated scan lines
     */
    protected static List<ScanLine> concatPatterns(List<ScanLine> prefixes, ScanLine guard, ScanLine suffix) {
        List<ScanLine> list = new ArrayList<>();

        for (int i = 0; i < prefixes.size(); i++) {
            ScanLine scanLine = prefixes.get(i);
            // The prefix row is scaled by 100, and the guard and suffix rows are added unscaled.
            // Example: prefix row 3, guard row 20000 and suffix row 7 give 300 + 20000 + 7 =
            // 20307.
            int code = scanLine.row * 100 + guard.row + suffix.row;
            // Runs are copied in the order prefix, guard, suffix, each starting where the previous
            // one ended, so lengths 4, 5 and 4 give a 13-element array.
            byte[] array = new byte[scanLine.data.length + guard.data.length + suffix.data.length];

            int offset = 0;
            System.arraycopy(scanLine.data, 0, array, offset, scanLine.data.length);
            offset += scanLine.data.length;
            System.arraycopy(guard.data, 0, array, offset, guard.data.length);
            offset += guard.data.length;
            System.arraycopy(suffix.data, 0, array, offset, suffix.data.length);

            // The inverted flag comes from the prefix line; the flags of the guard and the suffix
            // are dropped.
            ScanLine item = new ScanLine(array, code, scanLine.inverted);
            list.add(item);
        }

        return list;
    }

    /**
     * Returns digit table for given index.
     * @param index Table index, taken modulo 100
     * @return ScanCollector with digit patterns
     */
    static ScanCollector getDigitTable(int index) {
        // Only 20 tables exist, so the remainder must fall in 0 to 19. Index 105 gives table 5,
        // while 30, or a negative index such as -5, makes ArrayList.get throw
        // IndexOutOfBoundsException, since Java's % keeps the sign.
        return instance.digitTables.get(index % 100);
    }
}
