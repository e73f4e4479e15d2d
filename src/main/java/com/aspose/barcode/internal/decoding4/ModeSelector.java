/*
 * Holds the Code 93 table parameters used in matching. A shared singleton, INSTANCE, built by the
 * private constructor, holds the pattern tables and counts. The public constructor only copies
 * tuning values that depend on scan settings. The getters always read from INSTANCE, so every
 * settings-based instance uses the same tables. No instance builds its own copy. INSTANCE is
 * created once, when the class is first initialised.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decoding3.ScanCollector;

import java.util.Map;

class ModeSelector extends BaseTableParams {

    public ModeSelector(ScanSettings settings) {
        super(settings);

        decodeType = DecodeType.CODE_93;

        // With no settings, only the decode type is set and every other parameter keeps its
        // inherited default.
        if (settings == null)
            return;

        wideRatio = 0.73f;
        checkDigitEnabled = true;
        minSpace = 0f;
        endModules = 8;

        // As quality goes from HIGH to LOW, startModules falls, narrowRatio rises from 0.67 to
        // 0.85 and maxSpace shrinks from 9.0 to 1.8. Any other quality value leaves these four
        // fields at their inherited values.
        switch (settings.barcodeQuality) {
            case HIGH:
                startModules = 5;
                widthRatio = 0.76f;
                narrowRatio = 0.67f;
                maxSpace = 9.0f;
                break;
            case NORMAL:
                startModules = 5;
                widthRatio = 0.75f;
                narrowRatio = 0.75f;
                maxSpace = 3.3f;
                break;
            case LOW:
                startModules = 4;
                widthRatio = 0.70f;
                narrowRatio = 0.85f;
                maxSpace = 1.8f;
                break;
        } // switch
    }

    /**
     * Builds the shared tables. It passes null settings so that none of the settings-based tuning
     * runs here.
     */
    private ModeSelector() {
        super(null);

        decodeType = DecodeType.CODE_93;

        // The start table holds only the '*' pattern. That same pattern is also the first entry of
        // the end table, so an end search can match '*' as well as any data character.
        startTable = new ScanCollector();
        startTable.addIntLineChar(new int[]{1, 1, 1, 1, 4, 1}, '*', true);
        startTable.buildGroups(decodeType);

        endTable = new ScanCollector();
        endTable.addIntLineChar(new int[]{1, 1, 1, 1, 4, 1}, '*', true);
        // Each of the 48 end-table entries is six widths that add up to nine modules. For example,
        // '0' is 1+3+1+1+1+2. A new entry should keep that total.
        endTable.addIntLineChar(new int[]{1, 3, 1, 1, 1, 2}, '0', true);
        endTable.addIntLineChar(new int[]{1, 1, 1, 2, 1, 3}, '1', true);
        endTable.addIntLineChar(new int[]{1, 1, 1, 3, 1, 2}, '2', true);
        endTable.addIntLineChar(new int[]{1, 1, 1, 4, 1, 1}, '3', true);
        endTable.addIntLineChar(new int[]{1, 2, 1, 1, 1, 3}, '4', true);
        endTable.addIntLineChar(new int[]{1, 2, 1, 2, 1, 2}, '5', true);
        endTable.addIntLineChar(new int[]{1, 2, 1, 3, 1, 1}, '6', true);
        endTable.addIntLineChar(new int[]{1, 1, 1, 1, 1, 4}, '7', true);
        endTable.addIntLineChar(new int[]{1, 3, 1, 2, 1, 1}, '8', true);
        endTable.addIntLineChar(new int[]{1, 4, 1, 1, 1, 1}, '9', true);
        endTable.addIntLineChar(new int[]{2, 1, 1, 1, 1, 3}, 'A', true);
        endTable.addIntLineChar(new int[]{2, 1, 1, 2, 1, 2}, 'B', true);
        endTable.addIntLineChar(new int[]{2, 1, 1, 3, 1, 1}, 'C', true);
        endTable.addIntLineChar(new int[]{2, 2, 1, 1, 1, 2}, 'D', true);
        endTable.addIntLineChar(new int[]{2, 2, 1, 2, 1, 1}, 'E', true);
        endTable.addIntLineChar(new int[]{2, 3, 1, 1, 1, 1}, 'F', true);
        endTable.addIntLineChar(new int[]{1, 1, 2, 1, 1, 3}, 'G', true);
        endTable.addIntLineChar(new int[]{1, 1, 2, 2, 1, 2}, 'H', true);
        endTable.addIntLineChar(new int[]{1, 1, 2, 3, 1, 1}, 'I', true);
        endTable.addIntLineChar(new int[]{1, 2, 2, 1, 1, 2}, 'J', true);
        endTable.addIntLineChar(new int[]{1, 3, 2, 1, 1, 1}, 'K', true);
        endTable.addIntLineChar(new int[]{1, 1, 1, 1, 2, 3}, 'L', true);
        endTable.addIntLineChar(new int[]{1, 1, 1, 2, 2, 2}, 'M', true);
        endTable.addIntLineChar(new int[]{1, 1, 1, 3, 2, 1}, 'N', true);
        endTable.addIntLineChar(new int[]{1, 2, 1, 1, 2, 2}, 'O', true);
        endTable.addIntLineChar(new int[]{1, 3, 1, 1, 2, 1}, 'P', true);
        endTable.addIntLineChar(new int[]{2, 1, 2, 1, 1, 2}, 'Q', true);
        endTable.addIntLineChar(new int[]{2, 1, 2, 2, 1, 1}, 'R', true);
        endTable.addIntLineChar(new int[]{2, 1, 1, 1, 2, 2}, 'S', true);
        endTable.addIntLineChar(new int[]{2, 1, 1, 2, 2, 1}, 'T', true);
        endTable.addIntLineChar(new int[]{2, 2, 1, 1, 2, 1}, 'U', true);
        endTable.addIntLineChar(new int[]{2, 2, 2, 1, 1, 1}, 'V', true);
        endTable.addIntLineChar(new int[]{1, 1, 2, 1, 2, 2}, 'W', true);
        endTable.addIntLineChar(new int[]{1, 1, 2, 2, 2, 1}, 'X', true);
        endTable.addIntLineChar(new int[]{1, 2, 2, 1, 2, 1}, 'Y', true);
        endTable.addIntLineChar(new int[]{1, 2, 3, 1, 1, 1}, 'Z', true);
        endTable.addIntLineChar(new int[]{1, 2, 1, 1, 3, 1}, '-', true);
        endTable.addIntLineChar(new int[]{3, 1, 1, 1, 1, 2}, '.', true);
        endTable.addIntLineChar(new int[]{3, 1, 1, 2, 1, 1}, ' ', true);
        endTable.addIntLineChar(new int[]{3, 2, 1, 1, 1, 1}, '$', true);
        endTable.addIntLineChar(new int[]{1, 1, 2, 1, 3, 1}, '/', true);
        endTable.addIntLineChar(new int[]{1, 1, 3, 1, 2, 1}, '+', true);
        endTable.addIntLineChar(new int[]{2, 1, 1, 1, 3, 1}, '%', true);
        // The last four codes are stored as chars 0x100 to 0x103. These lie outside the byte
        // range, so they cannot clash with any printable character in the table.
        endTable.addIntLineChar(new int[]{1, 2, 1, 2, 2, 1}, (char) 0x100, true);
        endTable.addIntLineChar(new int[]{3, 1, 2, 1, 1, 1}, (char) 0x101, true);
        endTable.addIntLineChar(new int[]{3, 1, 1, 1, 2, 1}, (char) 0x102, true);
        endTable.addIntLineChar(new int[]{1, 2, 2, 2, 1, 1}, (char) 0x103, true);
        // Groups are built only after every line is added, so any line added later would not take
        // part in matching.
        endTable.buildGroups(decodeType);

        // Both count maps are built from the same one-element array.
        leftCounts = toIndexMap(new int[]{42});
        rightCounts = toIndexMap(new int[]{42});
    }

    @Override
    public ScanCollector getStartTable() {
        return INSTANCE.startTable;
    }

    @Override
    public ScanCollector getEndTable() {
        return INSTANCE.endTable;
    }

    @Override
    public Map<Integer, Integer> getLeftCounts() {
        return INSTANCE.leftCounts;
    }

    @Override
    public Map<Integer, Integer> getRightCounts() {
        return INSTANCE.rightCounts;
    }

    static ScanCollector getPatternByIndex(int index) {
        // The index is not used, and the result is always the shared start table.
        return INSTANCE.startTable;
    }

    protected static final ModeSelector INSTANCE = new ModeSelector();

}
