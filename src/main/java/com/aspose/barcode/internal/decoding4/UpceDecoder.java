/*
 * Holds UPC-E scan settings and reference patterns. A single static template, built through the
 * private constructor, assembles the digit, finder, data and timing ScanCollectors once. Every
 * instance's pattern getters and getDigitPattern read from that template. The public constructor
 * only sets decodeType and, when settings are supplied, fixed geometry plus thresholds chosen by
 * barcode quality.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.ScanLine;

import java.util.ArrayList;
import java.util.List;

class UpceDecoder extends ScanSettingsBase
{
    /**
     * Filled only on the template; on instances made through the public constructor it stays null.
     */
    protected List<ScanCollector> digitPatterns = null;
    /**
     * Created during class initialization, so the pattern collectors exist before any getter is
     * called.
     */
    protected final static UpceDecoder template = new UpceDecoder();

    @Override
    public ScanCollector getFinderPattern()
    {
        return UpceDecoder.template.finderPattern;
    }

    @Override
    public ScanCollector getDataPattern()
    {
        return UpceDecoder.template.dataPattern;
    }

    @Override
    public ScanCollector getTimingPattern()
    {
        return UpceDecoder.template.timingPattern;
    }

    public UpceDecoder(ScanSettings settings)
    {
        super(settings);

        decodeType = DecodeType.UPCE;

        // With null settings only decodeType is set, and every other tuning field keeps its
        // inherited default.
        if (settings == null)
            return;

        checkDigitEnabled = false;
        maxWidth2 = 6;
        minWidth = 6;
        scanStep = 0;
        segmentCount = 6;
        symbolWidth = 6;

        // Higher quality uses a larger maxRatio and lower threshold and widthRatio. A quality
        // value other than these three leaves the quality fields at their defaults.
        switch (settings.barcodeQuality)
        {
            case HIGH: // BARCODE QUALITY: HIGH
            {
                minRunLength = 5;
                widthRatio = 0.79f;
                threshold = 0.6f;
                maxRatio = 9.0f;
                break;
            }

            case NORMAL: // BARCODE QUALITY: NORMAL
            {
                minRunLength = 5;
                widthRatio = 0.77f;
                threshold = 0.65f;
                maxRatio = 3.3f;
                break;
            }

            case LOW: // BARCODE QUALITY: LOW
            {
                minRunLength = 4;
                widthRatio = 0.75f;
                threshold = 0.70f;
                maxRatio = 1.8f;
                break;
            }
        }
    }

    private UpceDecoder()
    {
        decodeType = DecodeType.UPCE;
        List<ScanLine> digitCode = new ArrayList<ScanLine>();
    {
        // Each of the twenty digit codes has four widths summing to 7. The entry at key k+10 is
        // key k's widths reversed; for example, key 0 is 3,2,1,1 and key 10 is 1,1,2,3.
        digitCode.add(new ScanLine(new int[] { 3, 2, 1, 1 }, 0, false));
        digitCode.add(new ScanLine(new int[] { 2, 2, 2, 1 }, 1, false));
        digitCode.add(new ScanLine(new int[] { 2, 1, 2, 2 }, 2, false));
        digitCode.add(new ScanLine(new int[] { 1, 4, 1, 1 }, 3, false));
        digitCode.add(new ScanLine(new int[] { 1, 1, 3, 2 }, 4, false));
        digitCode.add(new ScanLine(new int[] { 1, 2, 3, 1 }, 5, false));
        digitCode.add(new ScanLine(new int[] { 1, 1, 1, 4 }, 6, false));
        digitCode.add(new ScanLine(new int[] { 1, 3, 1, 2 }, 7, false));
        digitCode.add(new ScanLine(new int[] { 1, 2, 1, 3 }, 8, false));
        digitCode.add(new ScanLine(new int[] { 3, 1, 1, 2 }, 9, false));
        digitCode.add(new ScanLine(new int[] { 1, 1, 2, 3 }, 10, false));
        digitCode.add(new ScanLine(new int[] { 1, 2, 2, 2 }, 11, false));
        digitCode.add(new ScanLine(new int[] { 2, 2, 1, 2 }, 12, false));
        digitCode.add(new ScanLine(new int[] { 1, 1, 4, 1 }, 13, false));
        digitCode.add(new ScanLine(new int[] { 2, 3, 1, 1 }, 14, false));
        digitCode.add(new ScanLine(new int[] { 1, 3, 2, 1 }, 15, false));
        digitCode.add(new ScanLine(new int[] { 4, 1, 1, 1 }, 16, false));
        digitCode.add(new ScanLine(new int[] { 2, 1, 3, 1 }, 17, false));
        digitCode.add(new ScanLine(new int[] { 3, 1, 2, 1 }, 18, false));
        digitCode.add(new ScanLine(new int[] { 2, 1, 1, 3 }, 19, false));

        // tsl1 has six unit widths under key 100. tsl2 has three unit widths under key 200 with
        // its flag set.
        ScanLine tsl1 = new ScanLine(new int[] {1, 1, 1, 1, 1, 1}, 100, false);
        ScanLine tsl2 = new ScanLine(new int[] {1, 1, 1}, 200, true);

        // finder pattern
        finderPattern = new ScanCollector();
        // The finder pattern combines tsl1 with every digit code through appendPattern, while each
        // digit pattern uses prependPattern with one code.
        finderPattern.addAll(appendPattern(tsl1, digitCode));
        finderPattern.buildGroups(decodeType);
        // digits
        digitPatterns = new ArrayList<ScanCollector>();
        // digitPatterns is indexed by the digit code's position, 0 to 19, which getDigitPattern
        // relies on.
        for (int i = 0; i < digitCode.size(); i++)
        {
            List<ScanLine> tmpList = new ArrayList<ScanLine>();
            tmpList.add(digitCode.get(i));
            ScanCollector tmp = new ScanCollector();
            tmp.addAll(prependPattern(tsl1, tmpList));
            tmp.buildGroups(decodeType);
            digitPatterns.add(tmp);
        }
        // data pattern
        dataPattern = new ScanCollector();
        dataPattern.addAll(digitCode);
        dataPattern.buildGroups(decodeType);
        // timing pattern
        timingPattern = new ScanCollector();
        // The timing pattern is tsl2 joined by prependPattern with all twenty digit codes.
        timingPattern.addAll(prependPattern(tsl2, digitCode));
        timingPattern.buildGroups(decodeType);
    }
    }

    static ScanCollector getDigitPattern(int key)
    {
        // Only key % 100 is used, so 105 and 5 both give index 5. The remainder must stay below
        // 20.
        return UpceDecoder.template.digitPatterns.get(key % 100);
    }

}
