/*
 * Holds Patch Code parameters. A shared singleton, INSTANCE, owns the six seven-width patch
 * patterns, numbered 1 to 6, in a clustered end table. It also builds a one-pattern table for each
 * patch, in the same order. getPatchPattern and patchNames both follow that order. The start table
 * and count maps are always null. Settings-based instances only copy width and gap limits and read
 * their tables through INSTANCE.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decoding3.ScanCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PatchCodeReader2 extends BaseLinearParams {

    public PatchCodeReader2(ScanSettings settings) {
        super(settings);
        decodeType = DecodeType.PATCH_CODE;

        if (settings == null)
            return;

        // LOW quality allows narrower bars and a smaller gap. Every other quality value falls to
        // the default branch.
        switch (settings.barcodeQuality) {
            case LOW:
                maxModules = 10;
                minModules = 5;
                widthRatio = 0.78f;
                leftQuietZone = 0;
                rightQuietZone = 0;
                narrowRatio = 0.78f;

                minBarWidth = 1.8f;
                maxBarWidth = 5.7f;
                maxGap = 10.0f;
                break;
            default:
                maxModules = 10;
                minModules = 5;
                widthRatio = 0.85f;
                leftQuietZone = 0;
                rightQuietZone = 0;
                narrowRatio = 0.85f;

                minBarWidth = 1.9f;
                maxBarWidth = 5.7f;
                maxGap = 20.0f;
                break;
        }
        checkDigitEnabled = true;

    }

    /**
     * There is no settings argument, so the implicit superclass constructor runs and none of the
     * tuning above applies.
     */
    private PatchCodeReader2() {
        decodeType = DecodeType.PATCH_CODE;

        endTable = new ScanCollector();
        // Every pattern has seven elements, exactly two of which are width 3, for a total of 11
        // modules.
        endTable.addIntLine(new int[]{3, 1, 3, 1, 1, 1, 1}, 1, true);
        endTable.addIntLine(new int[]{3, 1, 1, 1, 1, 1, 3}, 2, true);
        endTable.addIntLine(new int[]{3, 1, 1, 1, 3, 1, 1}, 3, true);
        endTable.addIntLine(new int[]{1, 1, 3, 1, 3, 1, 1}, 4, true);
        endTable.addIntLine(new int[]{1, 1, 3, 1, 1, 1, 3}, 5, true);
        endTable.addIntLine(new int[]{1, 1, 1, 1, 3, 1, 3}, 6, true);

        endTable.buildClusters(decodeType);


        // One single-line table per patch type, looked up by its 1-based number.
        patterns = new ArrayList<ScanCollector>();
        // The list index is the pattern number minus one, because lines are copied in the order
        // they were added.
        for (int di = 0; di < endTable.lines.size(); di += 1) {
            ScanCollector patchPattern = new ScanCollector();
            patchPattern.add(endTable.lines.get(di));
            patchPattern.buildGroups(decodeType);
            patterns.add(patchPattern);
        }
    }

    @Override
    public ScanCollector getEndTable() {
        return INSTANCE.endTable;
    }

    @Override
    public ScanCollector getStartTable() {
        return null;
    }

    @Override
    public Map<Integer, Integer> getLeftCounts() {
        return null;
    }

    @Override
    public Map<Integer, Integer> getRightCounts() {
        return null;
    }

    protected static final PatchCodeReader2 INSTANCE = new PatchCodeReader2();
    protected List<ScanCollector> patterns = null;

    static ScanCollector getPatchPattern(int index) {
        // Valid indexes are 1 to 6. An index of 0 or 7 makes ArrayList.get throw
        // IndexOutOfBoundsException.
        return INSTANCE.patterns.get(index-1);
    }

    /**
     * Entry 0 names pattern number 1, so a name is found with the same index minus one that
     * getPatchPattern uses.
     */
    public static String[] patchNames = new String[]{
            "Patch I",
            "Patch II",
            "Patch III",
            "Patch IV",
            "Patch T",
            "Patch VI",
    };
}
