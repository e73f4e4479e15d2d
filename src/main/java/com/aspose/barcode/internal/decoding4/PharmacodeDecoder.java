/*
 * Finds and decodes Pharmacode linear barcodes. Candidates come from the shared findCandidates
 * helper. decodeCandidates passes them through a fixed sequence of CandidateFilter stages and then
 * decodes the survivors through a DecodeTask. detectCandidates turns each candidate that passes
 * isValidCandidate's heuristic checks into a result carrying its numeric code. After geometry is
 * filled in, adjustPosition may reverse the reading direction, re-encoding the value with
 * reverseBits and swapping the corners. Thresholds come from a PharmacodeReader built from the
 * scan settings, and copies made with copy() share that object.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

import java.util.ArrayList;
import java.util.List;

class PharmacodeDecoder extends LinearBarcodeReader2 {
    /**
     * Holds the thresholds and decode type read throughout the pipeline; the copy constructor
     * shares this object rather than building a new one.
     */
    protected PharmacodeReader settings;

    
    /**
     * findCandidates and findRegions return the same list, both built with this reader's
     * thresholds.
     */
    @Override
	public List<ScanSegment> findCandidates(List<RunList.BarcodeRecord> input) {
        return findCandidates(input, this.settings);
    }

    @Override
	public List<ScanSegment> findRegions(List<RunList.BarcodeRecord> input) {
        return findCandidates(input, this.settings);
    }    

    /**
     * Each stage's output feeds the next, in this order: ratio filter on segments, line scan,
     * width, confidence and span filters, two short-candidate scans (parameter 3, then 2), then
     * decoding. Cancellation is checked between every pair of stages.
     */
    @Override
    public List<LinearResult> decodeCandidates(List<ScanSegment> segments, ByteBitmap2 bitmap, BaseDecodeType decodeSettings, ScanSettings settings) {
        List results = new ArrayList();
        settings.progressChecker.isCancelled(true);

        segments = CandidateFilter.keepByRatio(segments, this.settings.widthRatio, 0.77f);

        settings.progressChecker.isCancelled(true);

        results = scanLines(segments, bitmap, this, settings);

        settings.progressChecker.isCancelled(true);

        results = CandidateFilter.filterByWidth(results, this.settings.widthRatio, 0.77f);

        settings.progressChecker.isCancelled(true);

        results = CandidateFilter.keepByConfidence(results, this.settings.scanRatio);

        settings.progressChecker.isCancelled(true);

        results = CandidateFilter.filterBySpan(results, this.settings.thresholdRatio, 0f);

        settings.progressChecker.isCancelled(true);
        results = CandidateFilter.scanCandidatesShort(results, bitmap, this.settings.elementCount, this.settings.startOffset, 3, 0, settings.progressChecker);
        results = CandidateFilter.scanCandidatesShort(results, bitmap, this.settings.elementCount, this.settings.startOffset, 2, 0, settings.progressChecker);

        settings.progressChecker.isCancelled(true);

        results =  new LinearBarcodeReader2.DecodeTask(this, results, bitmap, decodeSettings, settings).collectResults();

        settings.progressChecker.isCancelled(true);

        return results;
    }

    /**
     * Averages the absolute top-edge angle over all results and returns 1 when the mean is below
     * π/4, otherwise 0. Angles 0.1 and 0.3 average 0.2, giving 1. An empty list gives 0.0/0 = NaN,
     * so the test fails and 0 is returned.
     */
    protected static int computeOrientation(List<LinearResult> result) {
        double slope = 0;
        for (int i = 0; i < result.size(); ++i) {
        	LinearResult res = result.get(i);
            slope += MathUtil.abs(new LineFit(res.location.topLeft, res.location.topRight).getAngle());
        }
        if (slope / result.size() < Math.PI / 4)
            return 1;
        return 0;
    }
    
    
    /**
     * Returns an empty list for a candidate rejected by isValidCandidate. Otherwise it returns one
     * result whose value is the candidate's code in decimal and whose extents hold that code.
     */
    @Override
	protected List<LinearResult> detectCandidates(BarcodeCandidate segment, ByteBitmap2 bitmap, BaseDecodeType decodeSettings, ScanSettings settings) {
    	settings.progressChecker.isCancelled(true);
        
        final List<LinearResult> results = new ArrayList();
        
        if (!isValidCandidate(segment, bitmap, settings.progressChecker)) {
            return results;
        }

        String data = Int32Utils.formatInt(segment.code);

        LinearResult result = new LinearResult();
        result.type = this.settings.decodeType;
        result.extents = new Integer[] { segment.code };
        result.text = "";
        result.value = data;
        
        result.rows = 0;
        List<BarcodeCandidate> list = new ArrayList();
        list.add(segment);
        BarcodeGeometry.fillResult(result, list);
        // Geometry must be filled in first, because adjustPosition reads location.
        adjustPosition(result, bitmap, settings.mode);
        results.add(result);
        
        settings.progressChecker.isCancelled(true);

        return results;
    }
    
    
	/**
	 * Maps the top edge back through the scan mode, then decides whether the code was read
	 * backwards. For a near-horizontal edge, that is when the edge runs right to left; otherwise,
	 * it is when the edge's vertical direction does not fit the half of the image holding the
	 * centroid. copyAndRotate changes the object it is given, and its returned copy holds the
	 * state from before the change.
	 */
	private void adjustPosition(LinearResult result, ByteBitmap2 bitmap, int mode) {
        Dimension2 size = new Dimension2(bitmap.width, bitmap.height);
        IntPoint start = transformPoint(result.location.topLeft, size, mode);
        IntPoint end = transformPoint(result.location.topRight, size, mode);
        if (checkOrientation(result, mode)) {
            if (start.getX() > end.getX())
                copyAndRotate(result);
        } else {
            if (isInFirstHalf(result, bitmap, mode) && start.getY() < end.getY()) {
                result = copyAndRotate(result);
            }
            if (!isInFirstHalf(result, bitmap, mode) && start.getY() > end.getY()) {
                copyAndRotate(result);
            }
        }
    }

	/**
	 * Applies the coordinate change for scan modes 1 to 7 using the original bitmap size; mode 0
	 * or any other value returns the point unchanged. For a 100×50 image, mode 1 maps (10, 5) to
	 * (50 − 5 − 1, 10) = (44, 10).
	 */
	private static IntPoint transformPoint(IntPoint point, Dimension2 size, int mode) {
        switch (mode) {
            case 1:
                point = rotate90(point, size);
                break;
            case 2:
                point = rotate180(point, size);
                break;
            case 3:
                point = transpose(point, size);
                break;
            case 4:
                point = mirrorX(rotate180(point, size), size);
                break;
            case 5:
                point = mirrorX(transpose(point, size), size);
                break;
            case 6:
                point = mirrorX(point, size);
                break;
            case 7:
                point = mirrorX(rotate90(point, size), size);
        }
        return point;
    }

	private static IntPoint mirrorX(IntPoint point, Dimension2 size) {
        return new IntPoint(size.getWidth() - point.getX() - 1, point.getY());
    }

	private static IntPoint rotate180(IntPoint point, Dimension2 size) {
        return new IntPoint(size.getWidth() - point.getX() - 1, size.getHeight() - point.getY() - 1);
    }

	private static IntPoint rotate90(IntPoint point, Dimension2 size) {
        return new IntPoint(size.getHeight() - point.getY() - 1, point.getX());
    }

	private static IntPoint transpose(IntPoint point, Dimension2 size) {
        return new IntPoint(point.getY(), size.getWidth() - point.getX() - 1);
    }

	/**
	 * Compares the centroid with half the width, or with half the height for modes that swap axes.
	 * Halving uses integer division, so for width 201 the limit is 100 and x = 100 counts as the
	 * second half.
	 */
	private boolean isInFirstHalf(LinearResult result, ByteBitmap2 bitmap, int mode) {
        IntPoint center = GeometryUtils.centroid(result.location);
        int limit = bitmap.width;
        int coord;
        coord = center.getX();
        if (isOddOrientation(mode)) {
            limit = bitmap.height;
            coord = center.getY();
        }
        return coord < limit / 2;
    }

	/**
	 * Modes 1, 3, 5 and 7 are the ones built on rotate90 or transpose, which exchange x and y.
	 */
	private boolean isOddOrientation(int mode) {
        return mode == 7 || mode == 1 || mode == 5 || mode == 3;
    }

	/**
	 * Reverses the code in place: extents gets the reversed code, the corners are cycled so the
	 * old bottom-right becomes top-left (a 180° turn), and value is reformatted. The copy taken
	 * first is returned unchanged.
	 */
	private LinearResult copyAndRotate(LinearResult result) {
        LinearResult copy = new LinearResult(result);
        result.extents = new Integer[] { reverseBits(result.extents[0]) };
        result.location = new Quadrangle(result.location.bottomRight, result.location.bottomLeft, result.location.topLeft, result.location.topRight);
        result.value = Int32Utils.formatInt(result.extents[0]);
        return copy;
    }

	/**
	 * Treats n as a sum of digits 1 or 2 times powers of two, least significant first, and returns
	 * the number whose digit sequence is reversed. The first loop records each digit as a bit (1
	 * for digit 1, 0 for digit 2), leaving the lowest digit highest in bits. The second loop reads
	 * them back with the weights reversed. For n = 5 = 1·1 + 2·2 the digits are 1, 2; reversed
	 * they give 2·1 + 1·2 = 4. Zero or a negative n returns 0.
	 */
	protected static int reverseBits(int n) {
        int num = n;
        int k = 0;
        int bits = 0;
        while (num > 0) {
            boolean d = (num % 2 == 0 ? true : false);
            bits *= 2;
            if (!d) ++bits;
            num = (num - (d ? 2 : 1)) / 2;
            ++k;
        }

        int s = 0;
        for (int i = 0; i < k; ++i) {
            if (0 == ((bits >> k - i - 1) & 1)) {
                s += 1 << (k - i);
            } else {
                s += 1 << (k - i - 1);
            }
        }
        return s;
    }

	/**
	 * True when the top edge lies within π/4 of horizontal in image coordinates; the result is
	 * inverted for axis-swapping modes.
	 */
	private boolean checkOrientation(LinearResult result, int mode) {
        boolean o = MathUtil.abs(new LineFit(result.location.topLeft, result.location.topRight).getAngle()) < Math.PI / 4;
        if (isOddOrientation(mode)) {
            o = !o;
        }
        return o;
    }
	
	
    /**
     * Rejection rules for small, weak or short candidates, and the first rule that matches returns
     * false. Area is the quadrangle's share of the image, taken as 1 when the image has zero area.
     * Digit counts refer to the code written in decimal.
     */
    protected boolean isValidCandidate(BarcodeCandidate candidate, ByteBitmap2 bitmap, Cancelable cancelable) {

        cancelable.isCancelled(true);

        Quadrangle quadrangle = GeometryHelper.quadFromSegments(candidate.startPoint, candidate.endPoint);

        double areaSize = bitmap.width * bitmap.height;
        double size = GeometryUtils.area(quadrangle);

        double amplitudeArea;
        if (0 != areaSize)
            amplitudeArea = size / areaSize;
        else
            amplitudeArea = 1;
        String data = Int32Utils.formatInt(candidate.code);

        // Rejects a candidate that covers under 5% of the image and under 1000 square pixels, has
        // at most three digits and scores below 0.9.
        if (amplitudeArea < 0.05 &&
            size < 1000 &&
            data.length() < 4 &&
            candidate.score < 0.9) {
            return false;
        }
        
        // Codes below 128 that score under 0.86 need at least 20% of the image area.
        if (candidate.code < 128 &&
            candidate.score < 0.86 &&
            amplitudeArea < 0.2) {
            return false;
        }
        double length = GeometryUtils.distance(GeometryUtils.toFloatPoint(candidate.startPoint.start), GeometryUtils.toFloatPoint(candidate.endPoint.start));

        double lineSize = candidate.elements.size();

        // Density is elements per pixel of span. For example, 10 elements over 25 pixels is 0.4,
        // which is rejected when the code has fewer than four digits. If start and end coincide,
        // the ratio is infinite or NaN and neither density rule rejects.
        if (lineSize / length < 0.5 && data.length() < 4 ) {
              return false;
          }
        
        // Density weighted by score must reach 0.78 for codes of one or two digits.
        if (lineSize / length * candidate.score < 0.78 && data.length() < 3 ) {
            return false;
          }

        // Only candidates with fewer than 40 elements are re-checked against the bitmap, and at
        // least 70% of their elements must match; the divisor is kept at 1 or more.
        if (candidate.elements.size() < 40) {
            double counter = countMatches(candidate.elements, bitmap, cancelable);
            counter = counter / MathUtil.max(candidate.elements.size(), 1.0);
            if (counter < 0.7 ) {
                return false;
              }
        }

        cancelable.isCancelled(true);

        return true;
    }

    /**
     * Converts the low codeWidth bits of barValue to a Pharmacode number. Bit i is the digit at
     * power codeWidth − i − 1, with a 0 bit meaning digit 2 and a 1 bit meaning digit 1, so bit 0
     * is the most significant. For codeWidth 2 and barValue 0b01, bit 0 adds 2 and bit 1 adds 2,
     * giving 4.
     */
    @Override
    protected CandidateResult createResult(int codeWidth, int barValue) {
        int barcodeBits = 0;
        for (int i = 0; i < codeWidth; i++) {
            if (0 == ((barValue >> i) & 1)) 
                barcodeBits += (1 << (codeWidth-i));
            else
                barcodeBits += (1 << (codeWidth-i-1));
        }

        return new CandidateResult(DecodeType.PHARMACODE, barcodeBits);
    }

    @Override
    protected  SingleDecodeType computeDecodeType() {
        return this.settings.decodeType;
    }

    @Override
    public boolean supports(BaseDecodeType decodeSettings) {
        return decodeSettings.containsAny(DecodeType.PHARMACODE);
    }

    /**
     * No sub-decoders are created; decoding happens in detectCandidates.
     */
    @Override
    protected List<BarcodeDecoder> createDecoders(BaseDecodeType decodeSettings) {
        return new ArrayList();
    }

    @Override
    public AbstractDecoder copy() {
        return new PharmacodeDecoder(this);
    }

    
    /**
     * Density has no effect on this reader.
     */
    @Override
    public void setDensity(int value) {
    }

    /**
     * Builds a new PharmacodeReader from the scan settings.
     */
    public PharmacodeDecoder(ScanSettings settings) {
        super(settings);

        this.settings = new PharmacodeReader(settings);
    }

    /**
     * Shares the source's PharmacodeReader, so the copy reads the same thresholds object.
     */
    public PharmacodeDecoder(PharmacodeDecoder settings) {
        super(settings);

        this.settings = settings.settings;
    }
}
