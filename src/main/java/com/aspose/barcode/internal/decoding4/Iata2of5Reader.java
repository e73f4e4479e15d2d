/*
 * Sets up decoding of IATA 2 of 5 barcodes. A single static defaultInstance, built by the private
 * constructor when the class loads, owns the start, middle, end and per-digit ScanCollector
 * patterns. The getters and getDigitPattern always read from that instance, so every reader shares
 * one set of pattern tables. The public constructor sets the decode type and, when settings are
 * given, module, quiet-zone and ratio thresholds chosen by barcode quality.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.ScanLine;

import java.util.ArrayList;
import java.util.List;

class Iata2of5Reader extends BaseLinearDecoder
{
    protected List<ScanCollector> digitPatterns = null;

    @Override public ScanCollector getStartPattern()
    {
        return defaultInstance.startPattern;
    }

    @Override public ScanCollector getMiddlePattern()
    {
        return defaultInstance.middlePattern;
    }

    @Override public ScanCollector getEndPattern()
    {
        return defaultInstance.endPattern;
    }

    /**
     * With null settings only decodeType is set here; the remaining thresholds keep the values
     * left by super(norm) and the field initializers.
     */
    public Iata2of5Reader(ScanSettings norm)
    {
        super(norm);

        this.decodeType = DecodeType.IATA_2_OF_5;

        if (norm == null)
        {
            return;
        }

        this.maxModule = 10;
        this.quietZone = 6;
        this.barWidthLimit = 6;

        this.rsQuietGap = 7;

        // LOW and the default branch differ only in minModule (4 versus 5). HIGH raises
        // decodeRatio and widthRatio to 0.76, drops preambleLength to 0, raises stabilityThold to
        // 1.7 and balanceRatioLimit to 9.0, and lowers sizeRatioLimit to 7.0.
        switch (norm.barcodeQuality)
        {
            case LOW:

                this.decodeRatio = 0.72f;
                this.minModule = 4;
                this.widthRatio = 0.68f;
                this.preambleLength = 1;
                this.stabilityThold = 1.5f;
                this.sizeRatioLimit = 8.0f;
                this.balanceRatioLimit = 3.3f;

                break;
            case HIGH:

                this.minModule = 5;
                this.decodeRatio = 0.76f;
                this.widthRatio = 0.76f;
                this.preambleLength = 0;
                this.stabilityThold = 1.7f;
                this.sizeRatioLimit = 7.0f;
                this.balanceRatioLimit = 9.0f;

                break;
            default:

                this.minModule = 5;
                this.decodeRatio = 0.72f;
                this.widthRatio = 0.72f;
                this.preambleLength = 1;
                this.stabilityThold = 1.5f;
                this.sizeRatioLimit = 8.0f;
                this.balanceRatioLimit = 3.3f;

                break;
        }
    }

    /**
     * Runs once, for defaultInstance, through the implicit no-argument superclass constructor, so
     * no ScanSettings thresholds apply; only decodeType and the pattern collectors matter on this
     * instance.
     */
    private Iata2of5Reader()
    {
        this.decodeType = DecodeType.IATA_2_OF_5;

        List<ScanLine> digits = buildDigitTables();

        ScanLine startLine = new ScanLine(new int[]{1, 1, 1, 1}, 10000, true);
        ScanLine stopLine = new ScanLine(new int[]{3, 1, 1}, 20000, true);

        List<ScanLine> lineList = prependPattern(startLine, digits);

        digitPatterns = new ArrayList<ScanCollector>();

        // Builds one collector per digit, in table order, from the start line and a one-element
        // list holding that digit, so digitPatterns.get(d) serves row d.
        for (int idx = 0; idx < digits.size(); idx++)
        {
            List<ScanLine> patTable = new ArrayList<ScanLine>();

            patTable.add(digits.get(idx));

            ScanCollector patColl = new ScanCollector();
            patColl.addAll(prependPattern(startLine, patTable));
            patColl.buildClusters(this.decodeType);

            digitPatterns.add(patColl);
        }

        List<ScanLine> permList = appendPattern(stopLine, digits);
        permList.addAll(splitSegments(startLine, stopLine, digits, 30000));

        // Each collector receives all of its lines before buildClusters runs with the IATA decode
        // type.
        startPattern = new ScanCollector();
        startPattern.addAll(lineList);
        startPattern.buildClusters(this.decodeType);

        endPattern = new ScanCollector();
        endPattern.addAll(digits);
        endPattern.buildClusters(this.decodeType);

        middlePattern = new ScanCollector();
        middlePattern.addAll(permList);
        middlePattern.buildClusters(this.decodeType);
    }

    /**
     * Rows are added for values 0 to 9 in order, so each row's list index equals the int passed as
     * its second ScanLine argument; every row holds ten widths of 1 or 3.
     */
    protected static List<ScanLine> buildDigitTables()
    {
        List<ScanLine> table = new ArrayList<ScanLine>();

        table.add(new ScanLine(new int[]{1, 1, 1, 1, 3, 1, 3, 1, 1, 1}, 0, true));
        table.add(new ScanLine(new int[]{3, 1, 1, 1, 1, 1, 1, 1, 3, 1}, 1, true));
        table.add(new ScanLine(new int[]{1, 1, 3, 1, 1, 1, 1, 1, 3, 1}, 2, true));
        table.add(new ScanLine(new int[]{3, 1, 3, 1, 1, 1, 1, 1, 1, 1}, 3, true));
        table.add(new ScanLine(new int[]{1, 1, 1, 1, 3, 1, 1, 1, 3, 1}, 4, true));
        table.add(new ScanLine(new int[]{3, 1, 1, 1, 3, 1, 1, 1, 1, 1}, 5, true));
        table.add(new ScanLine(new int[]{1, 1, 3, 1, 3, 1, 1, 1, 1, 1}, 6, true));
        table.add(new ScanLine(new int[]{1, 1, 1, 1, 1, 1, 3, 1, 3, 1}, 7, true));
        table.add(new ScanLine(new int[]{3, 1, 1, 1, 1, 1, 3, 1, 1, 1}, 8, true));
        table.add(new ScanLine(new int[]{1, 1, 3, 1, 1, 1, 3, 1, 1, 1}, 9, true));

        return table;
    }

    /**
     * idx % 10 wraps larger indices, so 13 gives the pattern for row 3; a negative idx leaves a
     * negative remainder, which List.get rejects with IndexOutOfBoundsException.
     */
    static ScanCollector getDigitPattern(int idx)
    {
        return defaultInstance.digitPatterns.get(idx % 10);
    }

    /**
     * Declared last among the statics, and its constructor reads no other static field, so it is
     * fully built once class initialization finishes.
     */
    protected static final Iata2of5Reader defaultInstance = new Iata2of5Reader();
}
