/*
 * Holds parameters and pattern tables for the supplement symbology. A shared singleton, INSTANCE,
 * builds twenty four-width digit patterns. It combines them through prependPattern with a finder
 * line to make the finder table, with one finder table per digit, and with a data line to make the
 * data and timing tables. The public constructor only sets scan limits from the settings. The
 * getters always read from INSTANCE.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.ScanLine;

class SupplementReader3 extends ScanSettingsBase {

    public SupplementReader3(ScanSettings settings) {
        super(settings);
        decodeType = DecodeType.SUPPLEMENT;

        // With no settings, only the decode type is set and the later fields keep their inherited
        // values.
        if (settings == null)
            return;

        checkDigitEnabled = true;
        minRunLength = 4;
        minWidth = 8;
        edgeRatio = 0.85f;
        inverted = true;
        scanStep = 0;
        segmentCount = 6;
        symbolWidth = 6;

        // minRunLength is set again in each branch, so its earlier value of 4 only survives for
        // quality values not listed here.
        switch (settings.barcodeQuality) {
            case HIGH:
                minRunLength = 5;
                widthRatio = 0.76f;
                threshold = 0.65f;
                maxRatio = 9.0f;
                break;
            case NORMAL:
                minRunLength = 5;
                widthRatio = 0.76f;
                threshold = 0.68f;
                maxRatio = 3.3f;
                break;
            case LOW:
                minRunLength = 4;
                widthRatio = 0.75f;
                threshold = 0.70f;
                maxRatio = 1.8f;
                break;
        }

    }

    private SupplementReader3() {
        decodeType = DecodeType.SUPPLEMENT;

        // Each pattern adds up to seven modules. Values 10 to 19 are the width sequences of 0 to 9
        // reversed. For example, 0 is 3,2,1,1 and 10 is 1,1,2,3.
        ObjectList<ScanLine> slregularPattern = new ObjectList<ScanLine>();
        {
            slregularPattern.add(new ScanLine(new int[]{3, 2, 1, 1}, 0, false));
            slregularPattern.add(new ScanLine(new int[]{2, 2, 2, 1}, 1, false));
            slregularPattern.add(new ScanLine(new int[]{2, 1, 2, 2}, 2, false));
            slregularPattern.add(new ScanLine(new int[]{1, 4, 1, 1}, 3, false));
            slregularPattern.add(new ScanLine(new int[]{1, 1, 3, 2}, 4, false));
            slregularPattern.add(new ScanLine(new int[]{1, 2, 3, 1}, 5, false));
            slregularPattern.add(new ScanLine(new int[]{1, 1, 1, 4}, 6, false));
            slregularPattern.add(new ScanLine(new int[]{1, 3, 1, 2}, 7, false));
            slregularPattern.add(new ScanLine(new int[]{1, 2, 1, 3}, 8, false));
            slregularPattern.add(new ScanLine(new int[]{3, 1, 1, 2}, 9, false));

            slregularPattern.add(new ScanLine(new int[]{1, 1, 2, 3}, 10, false));
            slregularPattern.add(new ScanLine(new int[]{1, 2, 2, 2}, 11, false));
            slregularPattern.add(new ScanLine(new int[]{2, 2, 1, 2}, 12, false));
            slregularPattern.add(new ScanLine(new int[]{1, 1, 4, 1}, 13, false));
            slregularPattern.add(new ScanLine(new int[]{2, 3, 1, 1}, 14, false));
            slregularPattern.add(new ScanLine(new int[]{1, 3, 2, 1}, 15, false));
            slregularPattern.add(new ScanLine(new int[]{4, 1, 1, 1}, 16, false));
            slregularPattern.add(new ScanLine(new int[]{2, 1, 3, 1}, 17, false));
            slregularPattern.add(new ScanLine(new int[]{3, 1, 2, 1}, 18, false));
            slregularPattern.add(new ScanLine(new int[]{2, 1, 1, 3}, 19, false));
        }
        // The finder line carries the value 100, which sets it apart from the digit values 0 to
        // 19. Unlike the digit lines, its flag is true.
        ScanLine slFinder = new ScanLine(new int[]{1, 1, 2}, 100, true);
        ScanLine slData = new ScanLine(new int[]{1, 1}, 0, false);

        finderPattern = new ScanCollector();
        finderPattern.addAll(prependPattern(slFinder, slregularPattern));
        finderPattern.buildGroups(decodeType);

        // A finder table for each single digit pattern.
        patternList = new ObjectList<ScanCollector>();
        // patternList keeps the digit order, so entry di is the finder table for digit value di.
        for (int di = 0; di < slregularPattern.size(); di += 1) {
            ObjectList<ScanLine> patchPattern = new ObjectList<ScanLine>();
            patchPattern.add(slregularPattern.get(di));

            ScanCollector pattern = new ScanCollector();
            pattern.addAll(prependPattern(slFinder, patchPattern));
            pattern.buildGroups(decodeType);
            patternList.add(pattern);
        }

        dataPattern = new ScanCollector();
        dataPattern.addAll(prependPattern(slData, slregularPattern));
        dataPattern.buildGroups(decodeType);

        timingPattern = new ScanCollector();
        // The timing table is built from the same inputs as the data table, but it is a separate
        // collector.
        timingPattern.addAll(prependPattern(slData, slregularPattern));
        timingPattern.buildGroups(decodeType);
    }

    static ScanCollector getPatternAt(int di) {
        // The value is taken modulo 100 first, so 105 selects entry 5. Only results 0 to 19 have
        // entries.
        return INSTANCE.patternList.get(di % 100);
    }

    @Override
    public ScanCollector getFinderPattern() {
        return INSTANCE.finderPattern;
    }

    @Override
    public ScanCollector getDataPattern() {
        return INSTANCE.dataPattern;
    }

    @Override
    public ScanCollector getTimingPattern() {
        return INSTANCE.timingPattern;
    }

    protected ObjectList<ScanCollector> patternList = null;

    protected static final SupplementReader3 INSTANCE = new SupplementReader3();
}
