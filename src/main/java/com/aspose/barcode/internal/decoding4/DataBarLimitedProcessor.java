/*
 * Finds and decodes DataBar Limited symbols in a bitmap. decodeCandidates passes candidate
 * segments through ratio, width, outlier and refinement filters, then through a scan worker that
 * yields segments with left and right bit groups. decodeSegment checks each segment's mod-89
 * checksum, and buildResult turns the two character values into a 13-digit number with a composite
 * flag. The shared searcher supplies the width ratio, element table, renderer and decode type. The
 * startIndex set by setDensity picks the row table used to locate segments.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.Int64Helper;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.RunList.BarcodeRecord;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.decode2.FlagResult;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.decoding3.ZebraDecoder;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class DataBarLimitedProcessor extends SegmentProcessor
{
    /**
     * Matches the record list against the searcher's matrix groups, using its width ratio.
     */
    @Override
    public List<ScanSegment> findRegions(final List<BarcodeRecord> list) {
        return ZebraDecoder.bestAll(list, this.searcher.getMatrix().groups, this.colorMode, this.searcher.widthRatio, 0);
    }
    
    @Override
    public List<LinearResult> decodeCandidates(final List<ScanSegment> list, final ByteBitmap2 byteBitmap2, final BaseDecodeType baseDecodeType, final ScanSettings scanSettings) {
        final ArrayList<LinearResult> results = new ArrayList<LinearResult>();
        this.action = 0;
        // The same 0.84 tolerance is used here and in the later candidate width filter.
        final List<ScanSegment> keepByRatio = CandidateFilter.keepByRatio(list, this.searcher.widthRatio, 0.84f);
        scanSettings.progressChecker.check(true);
        scanSettings.progressChecker.check(true);
        final List<BarcodeCandidate> scanLines = this.scanLines(keepByRatio, byteBitmap2, this, scanSettings);
        scanSettings.progressChecker.check(true);
        final List<BarcodeCandidate> filterByWidth = CandidateFilter.filterByWidth(scanLines, this.searcher.widthRatio, 0.84f);
        scanSettings.progressChecker.check(true);
        final List<BarcodeCandidate> dropSparseOutliers = CandidateFilter.dropSparseOutliers(filterByWidth, scanSettings);
        scanSettings.progressChecker.check(true);
        final List<BarcodeCandidate> refineCandidates = CandidateFilter.refineCandidates(byteBitmap2, dropSparseOutliers, this.searcher.moduleSize2, scanSettings);
        scanSettings.progressChecker.check(true);
        new ArrayList<SegmentProcessor.BarcodeSegment>();
        scanSettings.progressChecker.check(true);
        final List<SegmentProcessor.BarcodeSegment> collectResults = new ScanWorker(this, refineCandidates, byteBitmap2, baseDecodeType, scanSettings).collectResults();
        scanSettings.progressChecker.check(true);
        for (int i = 0; i < collectResults.size(); ++i) {
            scanSettings.progressChecker.check(true);
            final LinearResult result = this.decodeSegment(collectResults.get(i), DecodeType.DATABAR_LIMITED);
            if (null != result) {
                results.add(result);
            }
        }
        scanSettings.progressChecker.check(true);
        return results;
    }
    
    /**
     * The checksum is checked before any geometry is built, so a failing segment never builds a
     * quadrangle.
     */
    protected LinearResult decodeSegment(final SegmentProcessor.BarcodeSegment barcodeSegment, final SingleDecodeType singleDecodeType) {
        if (!this.passesChecksum(barcodeSegment)) {
            return null;
        }
        return this.buildResult(barcodeSegment, GeometryHelper.quadFromSegments(barcodeSegment.leftEdge, barcodeSegment.rightEdge), singleDecodeType);
    }
    
    /**
     * Returns null when either side's widths match no element. Example: left 1 and right 5 give
     * 2013571 + 5 = 2013576, which is padded to "0000002013576". A value at or above 2015133531096
     * sets the composite flag and is reduced by that amount before formatting.
     */
    protected LinearResult buildResult(final SegmentProcessor.BarcodeSegment barcodeSegment, final Quadrangle location, final SingleDecodeType type) {
        final int leftValue = this.indexOfMatch(barcodeSegment.leftBits);
        final int rightValue = this.indexOfMatch(barcodeSegment.rightBits);
        if (leftValue == -1 || rightValue == -1) {
            return null;
        }
        long value = 2013571L * leftValue + rightValue;
        boolean compositeFlag = false;
        if (2015133531096L <= value) {
            compositeFlag = true;
            value -= 2015133531096L;
        }
        final String digits = StringUtil.padLeft(Int64Helper.formatInt64(value), 13, '0');
        String checksum = "";
        // text holds the computed checksum, or an empty string when there is no calculator or no
        // result. value holds "(01)" followed by the 13 digits.
        final ChecksumCalculator calculator = new ChecksumFactory().createDecode(DecodeType.DATABAR_LIMITED, digits);
        if (calculator != null) {
            final String calculated = calculator.checksum();
            if (calculated != null) {
                checksum = calculated;
            }
        }
        final FlagResult flagResult = new FlagResult();
        flagResult.type = type;
        flagResult.extents = new Integer[] { leftValue, rightValue };
        flagResult.text = checksum;
        flagResult.value = StringUtil.concat(new String[] { "(01)", digits });
        // scale and ratio both take the left confidence. mean and deviation are measured on the
        // segment list built from this one segment.
        flagResult.rows = 3;
        flagResult.location = location;
        flagResult.score = BarcodeGeometry.quadAngle(location);
        flagResult.scale = barcodeSegment.leftConfidence;
        flagResult.ratio = barcodeSegment.leftConfidence;
        flagResult.threshold = barcodeSegment.score;
        flagResult.mean = BarcodeGeometry.totalArea(this.collectSegments(Collections.singletonList(barcodeSegment)));
        flagResult.deviation = BarcodeGeometry.averageCornerDistance(this.collectSegments(Collections.singletonList(barcodeSegment)));
        flagResult.flagged = compositeFlag;
        return flagResult;
    }
    
    /**
     * Widths at even positions (0, 2, ...) and at odd positions are summed separately. The total,
     * the even sum and the odd sum select an element, and measure combines the pattern counts of
     * both groups into the value. Example: widths 1, 2, 3, 1 give an even sum of 4 and an odd sum
     * of 3. Returns -1 when no element fits.
     */
    @Override
    protected int indexOfMatch(final byte[] widths) {
        int evenSum = 0;
        final int[] evenWidths = new int[widths.length / 2];
        for (int i = 0; i < widths.length; i += 2) {
            evenSum += (widths[i] & 0xFF);
            evenWidths[i / 2] = (widths[i] & 0xFF);
        }
        int oddSum = 0;
        final int[] oddWidths = new int[widths.length / 2];
        for (int j = 1; j < widths.length; j += 2) {
            oddSum += (widths[j] & 0xFF);
            oddWidths[j / 2] = (widths[j] & 0xFF);
        }
        final MatrixBuilderBase.Element2 element = this.searcher.getElements().findElement(evenSum + oddSum, evenSum, oddSum);
        if (element == null) {
            return -1;
        }
        return element.measure(SymbolMath.countPatterns(evenWidths, element.flag, true), SymbolMath.countPatterns(oddWidths, element.weight, false));
    }
    
    /**
     * Left bits are weighted with 1 and right bits with 2, and the sum mod 89 must equal the
     * segment index. For example, weights 50 and 60 need index 21.
     */
    protected boolean passesChecksum(final BarcodeSegment barcodeSegment) {
        final int leftWeight = SymbolMath.calculateChecksumWeight(barcodeSegment.leftBits, this.searcher.getRenderer(), 1);
        return ((leftWeight + SymbolMath.calculateChecksumWeight(barcodeSegment.rightBits, this.searcher.getRenderer(), 2)) % 89 == barcodeSegment.index);
    }
    
    @Override
    protected List<ScanSegment> buildBackward(final List<BarcodeRecord> list) {
        final ArrayList<ScanSegment> results = new ArrayList<ScanSegment>();
        final List<ScanSegment> forward = this.buildForward(list);
        if (forward.size() == 0) {
            return results;
        }
        ScanSegment scanSegment = null;
        switch (this.action) {
            case 1: {
                scanSegment = this.extendLeft(this.searcher.decodeType, list, forward.get(0), 14, 26, false, 14, 18, 0.3f);
                break;
            }
            case 2: {
                scanSegment = this.extendRight(this.searcher.decodeType, list, forward.get(0), 14, 26, false, 14, 18, 0.3f);
                break;
            }
            default: {
                throw new ArgumentException("Unknown ScanAction in DatabarLimitedProcessor.ScanDataSegments");
            }
        }
        if (null != scanSegment) {
            results.add(scanSegment);
        }
        return results;
    }
    
    @Override
    protected List<ScanSegment> buildForward(final List<BarcodeRecord> list) {
        return ZebraDecoder.bestAll(list, DataBarLimitedTables.getRowTable(this.startIndex).groups, this.colorMode, this.searcher.widthRatio, 0);
    }
    
    @Override
    protected SingleDecodeType computeDecodeType() {
        return this.searcher.decodeType;
    }
    
    @Override
    public boolean supports(final BaseDecodeType baseDecodeType) {
        return baseDecodeType.containsAny(DecodeType.DATABAR_LIMITED);
    }
    
    @Override
    protected List<BarcodeDecoder> createDecoders(final BaseDecodeType baseDecodeType) {
        return new ArrayList<BarcodeDecoder>();
    }
    
    @Override
    public AbstractDecoder copy() {
        return new DataBarLimitedProcessor(this);
    }
    
    @Override
    public void setDensity(final int startIndex) {
        this.startIndex = startIndex;
    }
    
    public DataBarLimitedProcessor(final ScanSettings scanSettings) {
        super(scanSettings);
        this.searcher = new DataBarLimitedTables(scanSettings);
    }
    
    public DataBarLimitedProcessor(final DataBarLimitedProcessor dataBarLimitedProcessor) {
        super(dataBarLimitedProcessor);
        this.searcher = dataBarLimitedProcessor.searcher;
    }
}
