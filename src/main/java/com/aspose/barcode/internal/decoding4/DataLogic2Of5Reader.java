/*
 * Holds the width patterns and quality-dependent tolerances used to read DATA_LOGIC_2_OF_5 linear
 * codes. A single static instance, built through the private constructor, owns every
 * ScanCollector: ten per-digit collectors plus start, middle and end collectors, each clustered
 * after its lines are added. The three pattern getters and getPattern always read from that static
 * instance, so readers made with the public constructor only carry scan settings and use the
 * shared patterns. The public constructor picks module limits and ratios from the requested
 * barcode quality.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.ScanLine;

import java.util.ArrayList;
import java.util.List;

class DataLogic2Of5Reader extends BaseLinearDecoder{
    /**
     * Created during class initialisation; getStartPattern, getMiddlePattern, getEndPattern and
     * getPattern all read their collectors from it.
     */
    protected static final DataLogic2Of5Reader DEFAULT= new DataLogic2Of5Reader();
    /**
     * Filled only in the private constructor with ten collectors, one per digit line in
     * buildPatterns order; it stays null on instances made by the public constructor.
     */
    protected List<ScanCollector> patterns = null;

    /**
     * Returns ten width lines, each with six relative widths of which exactly two are 3 and the
     * rest 1, tagged with its list position 0 to 9.
     */
    protected static List<ScanLine> buildPatterns() {
        List<ScanLine> lines=new ArrayList<ScanLine>();
        lines.add(new ScanLine(new int[] { 1, 1, 3, 3, 1, 1 }, 0, true));
        lines.add(new ScanLine(new int[] { 3, 1, 1, 1, 3, 1 }, 1, true));
        lines.add(new ScanLine(new int[] { 1, 3, 1, 1, 3, 1 }, 2, true));
        lines.add(new ScanLine(new int[] { 3, 3, 1, 1, 1, 1 }, 3, true));
        lines.add(new ScanLine(new int[] { 1, 1, 3, 1, 3, 1 }, 4, true));
        lines.add(new ScanLine(new int[] { 3, 1, 3, 1, 1, 1 }, 5, true));
        lines.add(new ScanLine(new int[] { 1, 3, 3, 1, 1, 1 }, 6, true));
        lines.add(new ScanLine(new int[] { 1, 1, 1, 3, 3, 1 }, 7, true));
        lines.add(new ScanLine(new int[] { 3, 1, 1, 3, 1, 1 }, 8, true));
        lines.add(new ScanLine(new int[] { 1, 3, 1, 3, 1, 1 }, 9, true));

        return lines;
    }

    /**
     * Wraps the index into 0..9, so index 13 returns the collector built from the line tagged 3.
     */
    static ScanCollector getPattern(int index)
    {
        return DEFAULT.patterns.get(index % 10);
    }

    @Override
    public ScanCollector getStartPattern() {
        return DEFAULT.startPattern;
    }
    @Override
    public ScanCollector getMiddlePattern() {
        return DEFAULT.middlePattern;
    }
    @Override
    public ScanCollector getEndPattern() {
        return DEFAULT.endPattern;
    }

    /**
     * decodeType is assigned first because every buildClusters call below receives it.
     */
    private DataLogic2Of5Reader() {
        decodeType = DecodeType.DATA_LOGIC_2_OF_5;

        List<ScanLine> digitLines = buildPatterns();

        ScanLine startLine = new ScanLine(new int[] { 1, 1, 1, 1 }, 10000, true);
        ScanLine midLine = new ScanLine(new int[] { 3, 1, 1 }, 20000, true);

        // The start collector combines the start line with each digit line through prependPattern.
        List<ScanLine> startSegments = prependPattern(startLine, digitLines);
        patterns = new ArrayList<ScanCollector>();
        // Each digit also gets its own collector holding the start line prepended to that single
        // digit line, built in the same order as the digit lines.
        for( int i = 0;i < digitLines.size(); ++i) {
            ScanCollector curPattern = new ScanCollector();
            List<ScanLine> curSegments=new ArrayList<ScanLine>();
            curSegments.add(digitLines.get(i));
            curPattern.addAll(prependPattern(startLine, curSegments));
            curPattern.buildClusters(decodeType);
            patterns.add(curPattern);
        }
        // The middle collector takes the digit lines combined with the middle line through
        // appendPattern, plus the segments splitSegments builds from the start and middle lines
        // with tag 30000.
        List<ScanLine> midSegments = appendPattern(midLine, digitLines);
        List<ScanLine> midStopSegments = splitSegments(startLine, midLine, digitLines, 30000);
        midSegments.addAll(midStopSegments);

        startPattern = new ScanCollector();
        startPattern.addAll(startSegments);
        startPattern.buildClusters(decodeType);
        // The end collector holds the bare digit lines with no start or middle line attached.
        endPattern = new ScanCollector();
        endPattern.addAll(digitLines);
        endPattern.buildClusters(decodeType);
        middlePattern = new ScanCollector();
        middlePattern.addAll(midSegments);
        middlePattern.buildClusters(decodeType);
    }

    public DataLogic2Of5Reader(ScanSettings setts) {
        super(setts);
        decodeType = DecodeType.DATA_LOGIC_2_OF_5;

        // With null settings the object keeps only what the base constructor set plus the decode
        // type.
        if( setts == null ) return;

        maxModule = 10;
        quietZone = 4;
        barWidthLimit=6;
        rsQuietGap = 7;

        // LOW loosens widthRatio to 0.65, drops minModule to 4 and sets postambleLength to 1; HIGH
        // raises both ratios to 0.76, stabilityThold to 1.7 and balanceRatioLimit to 9 while
        // lowering sizeRatioLimit to 7; every other quality uses the default block.
        switch (setts.barcodeQuality) {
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
                decodeRatio = 0.76f;
                widthRatio = 0.76f;
                minModule = 5;
                maxSequenceLength = 1;
                postambleLength = 0;
                preambleLength = 0;
                stabilityThold = 1.7f;
                sizeRatioLimit = 7;
                balanceRatioLimit = 9;
                break;

            default:
                decodeRatio = 0.72f;
                widthRatio = 0.72f;
                minModule = 5;
                maxSequenceLength = 1;
                postambleLength = 0;
                preambleLength = 0;
                stabilityThold = 1.5f;
                sizeRatioLimit = 8;
                balanceRatioLimit = 3.3f;
                break;
        }
    }
}
