/*
 * Runs the linear-barcode decoding pipeline for one scanner. decodeCandidates narrows the segment
 * candidates through a fixed chain of CandidateFilter passes and picks a row-decoder set from the
 * quality and deconvolution settings. It then hands the survivors to SegmentWorker, whose run
 * copies the scanner and decoders under the range lock and calls scanRegion for each assigned
 * candidate. scanRegion calls the abstract tryDecodeWithDecoder once per row decoder. The
 * bitMatrix field is shared state: decodeCandidates sets it to the finder pattern and
 * extendScanSegment to the timing pattern, and findCandidates reads whichever was set last.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.ZebraDecoder;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.multiscan.RowBarcodeDecoder;
import com.aspose.barcode.internal.multiscan.ScanVariants.BlendedScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.DerivedScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.InvertedScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.QuadPassScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.SharpenedScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.SimpleTwentyStepScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.SingleRowScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.TransformedRowScan;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.binarization.RunList.BarcodeRecord;

import java.util.ArrayList;
import java.util.List;

/**
 BarcodeDecoder class accumulates scan results and helper methods
 */
abstract class BaseDecoder extends LinearScanBase
{

    /**
     Gets the single decode type of the current settings
     */
    @Override protected SingleDecodeType computeDecodeType(){ return settings.decodeType; }

    /**
     currently used pattern collector
     */
    protected ScanCollector bitMatrix = null;

    /**
     currently used settings
     */
    protected ScanSettingsBase settings;

    /**
     Scans the records over the groups of the current pattern collector
     */
@Override
public    java.util.List<ScanSegment> findCandidates(List<BarcodeRecord> scans)
    {
        // Reads bitMatrix.groups, so bitMatrix must be assigned before this is called. The last
        // argument is 0 here, while findRegions passes 3 or 2.
        return ZebraDecoder.scanGroups(scans, bitMatrix.groups, this.colorMode, this.settings.threshold, this.settings.ratioFactor, 0.0f, 0);
    }

    /**
     Detects barcode with alternative scanning
     */
@Override
public    java.util.List<ScanSegment> findRegions(List<BarcodeRecord> scans)
    {
        // Uses the finder pattern from settings instead of bitMatrix. The last argument is 3 when
        // settings are inverted and 2 otherwise, the same choice decodeCandidates passes to line
        // scanning.
        return ZebraDecoder.scanGroups(scans, this.settings.getFinderPattern().groups, this.colorMode, this.settings.threshold, this.settings.ratioFactor, 0.0f, this.settings.inverted ? 3 : 2);
    }

    /**
     Decoding segment candidates
     */
@Override
public    java.util.List<LinearResult> decodeCandidates(List<ScanSegment> segmentCandidates, ByteBitmap2 bitmap, BaseDecodeType decodeTypes, ScanSettings settings)
    {
        java.util.List<LinearResult> results = new ArrayList<LinearResult>();

        List<BarcodeDecoder> decoders = createDecoders(decodeTypes);

        // Two settings objects are in play: this.settings supplies the ratios, thresholds and
        // widths, and the parameter settings supplies the progress checker and the options passed
        // down.
        List<ScanSegment> candidates = CandidateFilter.keepByRatio(segmentCandidates, this.settings.widthRatio, 0.77f);
        // Set before scanLinesWithOptions receives this decoder, so any findCandidates call made
        // through it scans the finder pattern groups.
        this.bitMatrix = this.settings.getFinderPattern();

        // Cancellation checkpoints sit between the filter stages; their return values are ignored
        // here, unlike the early returns in SegmentWorker.run.
        settings.progressChecker.isCancelled(true);
        List<BarcodeCandidate> scanSegments = scanLinesWithOptions(candidates, bitmap, this, settings, this.settings.inverted ? 3 : 2, this.settings.minRunLength, this.settings.maxWidth2);

        // Filter order: width ratio, sparse outliers, confidence by ratioFactor, refinement
        // against the bitmap, short rescan, and finally a count limit, so each stage sees only
        // what the previous one kept.
        scanSegments = CandidateFilter.filterByWidth(scanSegments, this.settings.widthRatio, 0.77f);
        settings.progressChecker.isCancelled(true);
        scanSegments = CandidateFilter.dropSparseOutliers(scanSegments, settings);

        settings.progressChecker.isCancelled(true);
        scanSegments = CandidateFilter.keepByConfidence(scanSegments, this.settings.ratioFactor);
        settings.progressChecker.isCancelled(true);
        scanSegments = CandidateFilter.refineCandidates(bitmap, scanSegments, this.settings.maxRatio, settings);

        settings.progressChecker.isCancelled(true);
        scanSegments = CandidateFilter.scanCandidatesShort(scanSegments, bitmap, this.settings.minRunLength, this.settings.maxWidth2, this.settings.inverted ? 3 : 2, 2, settings.progressChecker);

        settings.progressChecker.isCancelled(true);
        scanSegments = CandidateFilter.limitCandidates(scanSegments, settings);

        // Chosen after filtering, so the strategy set depends only on settings, not on how many
        // candidates remain.
        RowBarcodeDecoder[] finders = createDecoderSet(settings);
        settings.progressChecker.isCancelled(true);
        // The worker spreads the candidates over LoopRange slices and gathers every scanRegion
        // result into one list.
        SegmentWorker groupWorker = new SegmentWorker(this, scanSegments, bitmap, decodeTypes, settings, decoders, finders);
        List<LinearResult> scanResults = groupWorker.collectResults();

        settings.progressChecker.isCancelled(true);
        // Weak short supplement results are dropped only after all candidates have been decoded.
        results = filterSupplements(scanResults, settings);
        return results;

    }

    /**
     * The first matching branch wins, and each test uses OR. For example, NORMAL quality with SLOW
     * deconvolution takes the first branch and gets seven strategies. Only the six-strategy set
     * includes InvertedScan, and any other combination gets three. Order matters because
     * scanRegion stops at the first multi-row result.
     */
    private RowBarcodeDecoder[] createDecoderSet(ScanSettings settings) {
        RowBarcodeDecoder[] finders;
        if (settings.barcodeQuality == BarcodeQualityMode.LOW || settings.deconvolution == DeconvolutionMode.SLOW ) {
            finders = new RowBarcodeDecoder[] {
                    new SingleRowScan(),
                    new SimpleTwentyStepScan(),
                    new SharpenedScan(),
                    new QuadPassScan(),
                    new DerivedScan(),
                    new TransformedRowScan(),
                    new BlendedScan(),
                                            };
        } else if (settings.barcodeQuality == BarcodeQualityMode.NORMAL || settings.deconvolution == DeconvolutionMode.NORMAL ) {
            finders = new RowBarcodeDecoder[] {
                    new SingleRowScan(),
                    new QuadPassScan(),
                    new DerivedScan(),
                    new SharpenedScan(),
                    new SimpleTwentyStepScan(),
                    new InvertedScan(),
                                            };
        } else {
            finders = new RowBarcodeDecoder[] {
                    new SingleRowScan(),
                    new QuadPassScan(),
                    new SharpenedScan(),
                                            };

        }
        return finders;
    }

    /**
    Filters out weak short supplement results
    */
protected    java.util.List<LinearResult> filterSupplements(List<LinearResult> scanResults, ScanSettings settings)
    {
        // With validation skipped, every result is returned in a new list, so callers never share
        // the input list.
        if (settings.skipValidation) {
            return new ArrayList<LinearResult>(scanResults);
        }
        List<LinearResult> result = new ArrayList<LinearResult>();
        final double minScore = 0.82;
        for(int iter = 0; iter < scanResults.size(); iter++)
        {
            LinearResult sresult = scanResults.get(iter);
            // A result is dropped only when all four conditions hold. A supplement with value
            // "12", score 0.7 and threshold 2.5 is dropped. With threshold 2.0 it is kept, because
            // 2.0f < 2.0 is false.
            if ( sresult.type.containsAny( DecodeType.SUPPLEMENT ) && sresult.value.length() <= 2 &&
                sresult.score < minScore && 2.0f < sresult.threshold )
            {
                continue;
            }
            result.add(sresult);
        }
        return result;
    }

    /**
    Scans the collection of the candidate segments: chooses most successful heuristics, discards others
    */
protected    java.util.List<LinearResult> scanRegion(BarcodeCandidate candidate, ByteBitmap2 bitmap, BaseDecodeType decodeTypes, ScanSettings settings, List<BarcodeDecoder> decoders, RowBarcodeDecoder[] finders)
    {
        // Returns a list of zero or one result.
        List<LinearResult> allResults = new ArrayList<LinearResult>();
        LinearResult result = null;
        List<LinearResult> resultVariants = new ArrayList<LinearResult>();
        for(int fiter = 0; fiter < finders.length; fiter++)
        {
            settings.progressChecker.isCancelled(true);
            result = tryDecodeWithDecoder(candidate, bitmap, decodeTypes, settings, decoders, finders[fiter]);
            if( null != result ) {
                // A multi-row result ends the loop at once and is returned even if earlier
                // strategies produced single-row variants.
                if( result.rows > 1 ) break;
                // single-row results are kept as variants
                resultVariants.add(result);
                // Resetting result keeps a trailing single-row hit from being taken as final. The
                // selection below then chooses among all the variants by length.
                result = null;
            }
        }
        if (null == result && 0 < resultVariants.size() ) result = ResultCombiner.selectBestByLength(resultVariants);
        if (null != result) allResults.add(result);
        return allResults;
    }

    /**
     Tries to decode the segment with the single selected row filter.
    
     @param segmentI - candidate segment
     @param bitmapI - scanned image
     @param decodeTypesI - symbologies to recognize
     @param settings - scanning settings, instance of ScanSettings
     @param decoders - decoder instances
     @param rowFilter2 - row filter used for decoding
     @return decoded result or null
     */
protected abstract  LinearResult tryDecodeWithDecoder(BarcodeCandidate segmentI, ByteBitmap2 bitmapI, BaseDecodeType decodeTypesI, ScanSettings settings, List<BarcodeDecoder> decoders, RowBarcodeDecoder rowFilter2);

    /**
     Detects codes in the scanned segment
    
     @param scanSegment - scanned segment
     @param decoders - list of the attached decoder instances
     @param decodeTypes - supported symbologies for recognition
     @param settings - scanning settings, instance of ScanSettings
     @return Recognized barcode
     */
protected    LinearResult decodeSegment(List<BarcodeCandidate> scanSegment, List<BarcodeDecoder> decoders, BaseDecodeType decodeTypes, ScanSettings settings)
    {
        // Returns null when no decoder accepts the codes extracted from the candidates. Otherwise
        // it wraps the decode context and fills in the geometry from the same candidates.
        BarcodeDecoder.DecodeContext decodedCode = tryDecoders(decoders, BarcodeGeometry.extractCodes(scanSegment), decodeTypes, settings);
        if (null == decodedCode) {
            return null;
        }
        LinearResult result = new LinearResult(decodedCode);
        BarcodeGeometry.fillResult(result, scanSegment);
        return result;
    }

    /**
     Selects the first or last items into a new list.
     */
protected    java.util.List<BarcodeCandidate> selectEdgeItems(List<BarcodeCandidate> storedSegment, int offset, boolean swap)
    {
        // When the list has no more than offset items, the same list instance is returned, not a
        // copy. Otherwise a new list holds the first offset items when swap is set, or the last
        // offset items. For example, five items with offset 2 and swap false yield the items at
        // indexes 3 and 4.
        if(storedSegment.size() <= offset) return storedSegment;
        // select edge elements
        List<BarcodeCandidate> newAssembly = new ArrayList<BarcodeCandidate>();
        if (swap ) {
            newAssembly.addAll(storedSegment.subList(0, offset));
        } else {
            newAssembly.addAll(storedSegment.subList(storedSegment.size() - offset, storedSegment.size()));
        }
        return newAssembly;
    }

    /**
     Extends scan segment at its edge element. Returns an empty list when swap is set and no extension is found
    
     @return segment with an appended extension
     */
    protected List<BarcodeCandidate> extendScanSegment( List<BarcodeCandidate> storedSegment, ByteBitmap2 bitmap, RowBarcodeDecoder currentRowFilter
                                                    , boolean swap
                                                    , Cancelable progressChecker)
    {
        // An empty input yields a new empty list. Otherwise the result always starts as a copy, so
        // the caller's list is never modified here.
        List<BarcodeCandidate> newAssembly = new ArrayList<BarcodeCandidate>();
        if( storedSegment.size() <= 0 ) return newAssembly;
        newAssembly.addAll(storedSegment);

        // This assignment persists after the method returns, so later findCandidates calls scan
        // the timing pattern until decodeCandidates sets the finder pattern again.
        this.bitMatrix = settings.getTimingPattern();
        boolean skipsPresent = this.settings.inverted;

        // Span after edge element
        BarcodeCandidate edgeElement = newAssembly.get(0);
        // Inverted settings extend from the last element instead of the first, and the same flag
        // tells replaceEdgeElement which end to replace.
        if( skipsPresent ) edgeElement = newAssembly.get(newAssembly.size()-1);

        progressChecker.isCancelled(true);
        BarcodeCandidate elementExtended = extendCandidate(edgeElement, bitmap, this, currentRowFilter, skipsPresent, settings.symbolWidth, settings.maxIterations, settings.checkQuietZone, progressChecker);
        // With swap set, a failed extension yields an empty list. Without swap, it yields the
        // unchanged copy.
        if( null == elementExtended && swap )
        {
            return new ArrayList<BarcodeCandidate>();
        }
        if(null == elementExtended) return newAssembly;

        return replaceEdgeElement(newAssembly, elementExtended, skipsPresent);
    }

    /**
     Collects the decoders supporting the given decode types.
     */
public    static java.util.List<AbstractDecoder> createDecoders(BaseDecodeType decodeTypes, ScanSettings settings)
    {
        // The readers are probed in a fixed order (EAN/UPC family, UPC-E, supplement) and each is
        // added only if it supports the requested types, so the list may be empty.
        List<AbstractDecoder> dlist = new ArrayList<AbstractDecoder>();
        AbstractDecoder dec = (EanUpcFamilyReader)null;

        dec = new EanUpcFamilyReader(settings);
        if (dec.supports(decodeTypes))
            dlist.add(dec);

        dec = new UpceReader(settings);
        if (dec.supports(decodeTypes))
            dlist.add(dec);

        dec = new SupplementReader2(settings);
        if (dec.supports(decodeTypes))
            dlist.add(dec);

        return dlist;
    }

    public BaseDecoder(ScanSettings settings) {
        super(settings);
    }

    public BaseDecoder(BaseDecoder other) {
        super(other);
        // The copy shares the same pattern collector and settings objects as the source, because
        // these are plain reference assignments.
        this.bitMatrix = other.bitMatrix;
        this.settings = other.settings;
    }


    /**
     * Each worker instance processes the candidates at indexes range.start, range.start + step,
     * and so on. For example, start 1 with step 4 over 10 candidates gives indexes 1, 5 and 9.
     */
    protected static class SegmentWorker extends LinearScanBase.ResultBuilder
    {
        protected java.util.List<BarcodeDecoder> patterns;

        protected RowBarcodeDecoder[] strategies;

public        SegmentWorker(LinearScanBase baseScanner, List<BarcodeCandidate> segments, ByteBitmap2 imageI, BaseDecodeType decodeTypesI, ScanSettings settings, List<BarcodeDecoder> decoders, RowBarcodeDecoder[] finders) {
            super(baseScanner, segments, imageI, decodeTypesI, settings);
            // Copies of the decoders and a deepClone of the strategy array are taken at
            // construction, separate from the caller's lists.
            this.patterns = BarcodeDecoder.copyDecoders(decoders);
            this.strategies = BitUtil.cast(SystemArray.wrap((Object) finders).deepClone(), RowBarcodeDecoder[].class);
        }

        @Override public void run(LoopRange range)
        {
            if( options.progressChecker.isCancelled(false) ) return;
            BaseDecoder dre2;
            java.util.List<BarcodeDecoder> allPatterns;
            // The owner copy and pattern copies are made under the shared lock, so each run works
            // on its own scanner state, including colorMode.
            synchronized(range.lock) {
                dre2 = (BaseDecoder)owner.copy();
                allPatterns = BarcodeDecoder.copyDecoders(this.patterns);
            }
            java.util.List<LinearResult> lresults = new ArrayList<LinearResult>();
            for(int iter = range.start; iter < elements.size(); iter += range.step) {
                if( options.progressChecker.isCancelled(false) ) return;
                BarcodeCandidate candidate = elements.get(iter);
                // Reversed candidates are scanned for white bars, others for black bars, and this
                // is set on the private copy before each scanRegion call.
                dre2.colorMode = candidate.reversed ? ColorMode.White : ColorMode.Black;
                java.util.List<LinearResult> rows = dre2.scanRegion(candidate, this.scanner, this.decodeType, this.options, allPatterns, this.strategies);
                lresults.addAll(rows);
            }
            // Cancellation at any checkpoint returns before the merge, so this run's partial
            // results are discarded.
            if( options.progressChecker.isCancelled(false) ) return;
            synchronized(range.lock) {
                // Results are merged into the shared list once per run, under the same lock used
                // for copying.
                this.results.addAll(lresults);
            }
        }
    }
}
