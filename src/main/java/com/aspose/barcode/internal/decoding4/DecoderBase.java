package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.ZebraDecoder;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.multiscan.RowBarcodeDecoder;
import com.aspose.barcode.internal.multiscan.ScanVariants.BlendedScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.DerivedScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.DirectScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.DualLevelScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.InvertedScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.QuadPassScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.SharpenedScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.SimpleTwentyStepScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.SingleRowScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.TransformedRowScan;
import com.aspose.barcode.internal.parallel.LoopRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shared base for linear symbology decoders.
 *
 * <p>This class coordinates candidate filtering, scan-line refinement, decoder
 * invocation, and result assembly.</p>
 */
abstract class DecoderBase extends LinearScanBase {
    /** 
     Contains barcode encoding type of decoder.
    */
    public SingleDecodeType decodeType = DecodeType.NONE;

    /** Symbology-specific parameters (thresholds, ratio tables, etc.). */
    protected BaseTableParams params;

    /** Scan table whose groups drive segment scanning; switched between the start and end tables. */
    protected ScanCollector table = null;

    /** {@inheritDoc} */
    @Override
    public List<ScanSegment> findCandidates(List<com.aspose.barcode.internal.binarization.RunList.BarcodeRecord> records) {
        // Segments are matched against whichever table is current; decodeSegments sets the start
        // table and decodeWithPass switches to the end table, so this depends on which of the two
        // ran last.
        return ZebraDecoder.scanGroups(records, this.table.groups, this.colorMode, this.params.narrowRatio, this.params.wideRatio, this.params.minSpace, 0);
    }

    /** {@inheritDoc} */
    @Override
    public List<ScanSegment> findRegions(List<com.aspose.barcode.internal.binarization.RunList.BarcodeRecord> records) {
        // Always uses the start table, whatever is in this.table, and passes zero as the minimum
        // space; 3 is passed when scanning from the end and 2 otherwise, the same mode that the
        // later scan-line steps use.
        return ZebraDecoder.scanGroups(records, this.params.getStartTable().groups, this.colorMode, this.params.narrowRatio, this.params.wideRatio, 0.0F, this.params.scanFromEnd ? 3 : 2);
    }

    /** {@inheritDoc} */
    @Override
    public List<com.aspose.barcode.internal.decode2.LinearResult> decodeCandidates(List<ScanSegment> segments, com.aspose.barcode.internal.bitmap3.ByteBitmap2 bitmap, BaseDecodeType type, ScanSettings settings) {
        List<com.aspose.barcode.internal.decode2.LinearResult> results = new ArrayList<>();
        List<BarcodeDecoder> decoders = createDecoders(type);
        // Reset to the start table, because an earlier decodeWithPass on this instance may have
        // left the end table in place.
        this.table = this.params.getStartTable();
        settings.progressChecker.checkAborted(true);
        // The stages below narrow the candidate list one after another, and each stage takes the
        // output of the one before it, so reordering them changes which candidates reach the
        // decoders.
        List candidates = CandidateFilter.keepByRatio(segments, this.params.widthRatio, 0.79F);
        settings.progressChecker.checkAborted(true);
        candidates = scanLinesWithOptions(candidates, bitmap, this, settings, this.params.scanFromEnd ? 3 : 2, this.params.startModules, this.params.endModules);
        settings.progressChecker.checkAborted(true);
        candidates = CandidateFilter.filterByWidth(candidates, this.params.widthRatio, 0.79F);
        settings.progressChecker.checkAborted(true);
        candidates = CandidateFilter.dropSparseOutliers(candidates, settings);
        settings.progressChecker.checkAborted(true);
        candidates = CandidateFilter.refineCandidates(bitmap, candidates, this.params.maxSpace, settings);
        settings.progressChecker.checkAborted(true);
        candidates = CandidateFilter.scanCandidatesShort(candidates, bitmap, this.params.startModules, this.params.endModules, this.params.scanFromEnd ? 3 : 2, 2, settings.progressChecker);
        settings.progressChecker.checkAborted(true);
        candidates = CandidateFilter.limitCandidates(candidates, settings);
        // The pass chain is built after limitCandidates so that its length does not change how
        // many candidates are kept.
        RowBarcodeDecoder[] passes = createDecoderChain(settings);
        settings.progressChecker.checkAborted(true);
        // The worker copies the decoders and passes and then decodes the candidates by index
        // ranges, and collectResults returns the merged list.
        ScanWorker worker = new ScanWorker(this, candidates, bitmap, type, settings, decoders, passes, true, true);
        results = worker.collectResults();
        settings.progressChecker.checkAborted(true);
        results = this.postProcess(results, settings);
        settings.progressChecker.checkAborted(true);
        return results;
    }

    /** Selects the ordered decoder chain based on configured quality modes. */
    private RowBarcodeDecoder[] createDecoderChain(ScanSettings settings) {
        // LOW quality or SLOW deconvolution gives the longest chain of seven passes. Otherwise, if
        // neither setting is NORMAL, only the three-pass chain runs. Any remaining mix that
        // includes a NORMAL setting gets six passes.
        return settings.barcodeQuality != BarcodeQualityMode.LOW && settings.deconvolution != DeconvolutionMode.SLOW ? (settings.barcodeQuality != BarcodeQualityMode.NORMAL && settings.deconvolution != DeconvolutionMode.NORMAL ? new RowBarcodeDecoder[]{new SingleRowScan(), new QuadPassScan(), new SharpenedScan()} : new RowBarcodeDecoder[]{new SingleRowScan(), new QuadPassScan(), new DerivedScan(), new SharpenedScan(), new SimpleTwentyStepScan(), new InvertedScan()}) : new RowBarcodeDecoder[]{new SingleRowScan(), new SimpleTwentyStepScan(), new SharpenedScan(), new QuadPassScan(), new DerivedScan(), new TransformedRowScan(), new BlendedScan()};
    }

    /** Post-processing hook for collected results. Subclasses may override. */
    protected List<com.aspose.barcode.internal.decode2.LinearResult> postProcess(List<com.aspose.barcode.internal.decode2.LinearResult> results, ScanSettings settings) {
        // A new list is returned so that overriding code can change it without touching the
        // worker's list.
        List<com.aspose.barcode.internal.decode2.LinearResult> copy = new ArrayList<>();
        copy.addAll(results);
        return copy;
    }

    /** Optional index filter applied to decoder info during result selection. */
    protected ResultCombiner.IndexFilter getDecoderInfo() {
        return null;
    }

    /** Optional per-scanline decoder used when no full-page result is found. */
    protected ResultCombiner.ResultFilter getScanLineDecoder() {
        return null;
    }

    /** Filters decode contexts by minimum confidence threshold. */
    protected List<BarcodeDecoder.DecodeContext> filterByConfidence(List<BarcodeDecoder.DecodeContext> contexts, float minConfidence) {
        List<BarcodeDecoder.DecodeContext> kept = new ArrayList<>();

        for(int index = 0; index < contexts.size(); ++index) {
            // The bound is inclusive, so a context whose confidence equals minConfidence is kept.
            if (minConfidence <= contexts.get(index).confidence) {
                kept.add(contexts.get(index));
            }
        }

        return kept;
    }

    /** Returns {@code true} when the LOW quality barcode mode is active. */
    protected static boolean isLowQuality(ScanSettings settings) {
        return BarcodeQualityMode.LOW == settings.barcodeQuality;
    }

    /**
     * Attempts to decode a single barcode candidate with one scan pass.
     *
     * <p>The method extends the candidate, slices it between the edge patterns,
     * and decodes the resulting values with the available decoders.</p>
     *
     * @param candidate barcode candidate to decode
     * @param bitmap source bitmap used for decoding
     * @param type requested decode type
     * @param settings scan settings controlling quality and timeout behavior
     * @param pass decoder implementation used for this pass
     * @param decoders list of decoder instances available for symbology dispatch
     * @param extend flag passed on to the candidate extension step
     * @param fallback {@code true} to try the multi-result selection when the
     * best single selection gives no result
     * @return the decoded result, or {@code null} if no valid result could be
     * decoded
     */
    protected com.aspose.barcode.internal.decode2.LinearResult decodeWithPass(BarcodeCandidate candidate, com.aspose.barcode.internal.bitmap3.ByteBitmap2 bitmap, BaseDecodeType type, ScanSettings settings, RowBarcodeDecoder pass, List<BarcodeDecoder> decoders, boolean extend, boolean fallback) {
        com.aspose.barcode.internal.decode2.LinearResult result = null;
        boolean fromEnd = this.params.scanFromEnd;
        float extendRatio = this.params.extendRatio;
        // From here on the end table is the current one for findSegments calls made during
        // extension, and it stays set after this method returns.
        this.table = this.params.getEndTable();
        settings.progressChecker.checkAborted(true);
        List<BarcodeCandidate> extended = extendSingle(candidate, bitmap, this, pass, fromEnd, extendRatio, extendRatio, extend, -1, this.params.minSpace, 0.24D, settings, settings.progressChecker);
        // The original candidate goes back in at the end it was scanned from, so the slice still
        // contains the start pattern.
        extended = prependOrAppend(extended, candidate, fromEnd);
        settings.progressChecker.checkAborted(true);
        List<BarcodeCandidate> sliced = GeometryHelper.sliceBetween(extended, this.params.getLeftCounts(), this.params.getRightCounts(), false);
        // At least three slices are needed. If checksum validation is on, a second, looser slicing
        // is tried before giving up.
        if (sliced.size() < 3 && ChecksumValidation.OFF != settings.checksumValidation) {
            sliced = GeometryHelper.sliceBetween(extended, this.params.getLeftCounts(), this.params.getRightCounts(), true);
        }

        if (sliced.size() < 3) {
            return result;
        } else {
            List contexts = new ArrayList<>();
            boolean matched = false;
            settings.progressChecker.checkAborted(true);
            BarcodeDecoder.DecodeContext context = null;
            ResultCombiner.Result selection = ResultCombiner.selectBestResult(sliced, this.getDecoderInfo(), null, null);
            if (null != selection) {
                context = this.tryDecoders(decoders, selection.values, type, settings);
            }

            if (context != null) {
                // The names cross over on purpose: the selection's average goes into quality and
                // its quality goes into confidence, and later code reads them that way.
                context.quality = selection.average;
                context.confidence = selection.quality;
                // A best match below wideRatio is not accepted at once. It is parked as a length-1
                // context so the multi-result fallback can still try to find something better.
                if (selection.quality < this.params.wideRatio) {
                    context.length = 1;
                    contexts.add(context);
                    context = null;
                }
            }

            if (null == context && fallback) {
                settings.progressChecker.checkAborted(true);
                // LOW quality allows up to 4096 selections, compared with 256 normally.
                List selected = ResultCombiner.selectResults(sliced, isLowQuality(settings) ? 4096 : 256, this.getDecoderInfo(), this.getScanLineDecoder(), isLowQuality(settings));
                List decoded = this.decodeAll(selected, decoders, type, settings);
                decoded = this.filterByConfidence(decoded, this.params.wideRatio);
                if (0 < decoded.size()) {
                    contexts.add(ResultCombiner.selectPreferredLinear(decoded));
                }
            }

            // Only parked or fallback contexts end up here, and the one chosen is picked by
            // length.
            if (null == context && 0 < contexts.size()) {
                context = ResultCombiner.selectBestLinearByLength(contexts);
            }

            if (null == context) {
                return result;
            } else {
                result = new com.aspose.barcode.internal.decode2.LinearResult(context);
                BarcodeGeometry.fillResult(result, sliced);
                // Length below 2 marks the parked single-selection path, and its scores are copied
                // over only when both are positive.
                if (context.length < 2 && 0.0F < context.quality && 0.0F < context.confidence) {
                    result.scale = context.quality;
                    result.ratio = context.confidence;
                }

                // A single-row result, or one whose slicing dropped lines while the ratio is below
                // 0.85, must still match the start pattern on the edge line (the last slice when
                // scanning from the end, the first otherwise). If it does not match, the result is
                // thrown away.
                if (null != result && (result.rows <= 1 || extended.size() != sliced.size() && result.ratio < 0.85D)) {
                    settings.progressChecker.checkAborted(true);
                    matched = false;
                    if (fromEnd) {
                        matched = CandidateFilter.matchesRangeWithGradient(sliced.get(sliced.size() - 1), bitmap, true, this.params.startModules, this.params.startModules, 0);
                    } else {
                        matched = CandidateFilter.matchesRangeWithGradient(sliced.get(0), bitmap, false, this.params.startModules, this.params.startModules, 0);
                    }

                    if (!matched) {
                        return null;
                    }
                }

                settings.progressChecker.checkAborted(true);
                return result;
            }
        }
    }

    /**
     * Runs a chain of {@link RowBarcodeDecoder} passes over a single candidate
     * until a multi-row result is found or the chain is exhausted.
     *
     * <p>An extra pass is tried when no confident multi-row result was found.</p>
     *
     * @param candidate barcode candidate to decode
     * @param bitmap source bitmap
     * @param type requested decode type
     * @param settings scan settings
     * @param passes ordered array of decoder passes to try
     * @param decoders list of decoders available for symbology dispatch
     * @param extend flag passed on to the candidate extension step
     * @param fallback {@code true} to enable the multi-result selection
     * @return a list holding the chosen result, or an empty list if unsuccessful
     */
    protected List<com.aspose.barcode.internal.decode2.LinearResult> decodeWithPasses(BarcodeCandidate candidate, com.aspose.barcode.internal.bitmap3.ByteBitmap2 bitmap, BaseDecodeType type, ScanSettings settings, RowBarcodeDecoder[] passes, List<BarcodeDecoder> decoders, boolean extend, boolean fallback) {
        List<com.aspose.barcode.internal.decode2.LinearResult> output = new ArrayList<>();
        List<com.aspose.barcode.internal.decode2.LinearResult> singleRow = new ArrayList<>();
        List<com.aspose.barcode.internal.decode2.LinearResult> all = new ArrayList<>();
        com.aspose.barcode.internal.decode2.LinearResult best = null;
        com.aspose.barcode.internal.decode2.LinearResult direct = null;

        for(int index = 0; index < passes.length; ++index) {
            settings.progressChecker.checkAborted(true);
            com.aspose.barcode.internal.decode2.LinearResult current = this.decodeWithPass(candidate, bitmap, type, settings, passes[index], decoders, extend, fallback);
            if (null != current) {
                all.add(current);
                if (com.aspose.barcode.internal.util.BitUtil.isInstance(passes[index], DirectScan.class)) {
                    direct = current;
                }

                // The first multi-row result ends the chain right away, and a multi-row result is
                // never put in singleRow.
                if (current.rows > 1) {
                    best = current;
                    break;
                }

                singleRow.add(current);
            }
        }

        boolean retry = true;
        // A multi-row result with a ratio of at least 0.85 is trusted, so the extra DualLevelScan
        // pass is skipped.
        if (null != best && 0.85D <= best.ratio) {
            retry = false;
        }

        settings.progressChecker.checkAborted(true);
        // The extra pass runs only for short candidates (barHeight below 2). It is left out only
        // when all three hold: HIGH quality, FAST deconvolution and a widthRatio of at least 1.
        if (retry && (settings.barcodeQuality != BarcodeQualityMode.HIGH || settings.deconvolution != DeconvolutionMode.FAST || this.params.widthRatio < 1.0F) && candidate.barHeight < 2.0D) {
            settings.progressChecker.checkAborted(true);
            com.aspose.barcode.internal.decode2.LinearResult extra = this.decodeWithPass(candidate, bitmap, type, settings, new DualLevelScan(), decoders, true, true);
            if (null != extra) {
                all.add(extra);
                if (extra.rows <= 1) {
                    singleRow.add(extra);
                }
            }
        }

        settings.progressChecker.checkAborted(true);
        if (null == best && 0 < singleRow.size()) {
            best = ResultCombiner.selectPreferredSymbol(singleRow);
        }

        // A DirectScan result takes precedence if it has the same extents count and is no more
        // than 0.03 behind in ratio and 0.02 behind in quality, with an absolute ratio above 0.75
        // and quality above 0.8.
        if (null != direct && null != best && direct.extents.length == best.extents.length && -0.03F < direct.ratio - best.ratio && -0.02D < direct.scale - best.scale && 0.75D < direct.ratio && 0.8D < direct.scale) {
            best = direct;
        }

        if (null != best) {
            int maxLength = ResultCombiner.maxLength(all);
            // A result covering fewer extents than the longest result is replaced by the best
            // result chosen by length from all the passes.
            if (best.extents.length < maxLength) {
                best = ResultCombiner.selectBestByLength(all);
            }
        }

        if (null != best) {
            output.add(best);
        }

        // The list holds at most one result.
        return output;
    }

    /** {@inheritDoc} */
    @Override
    protected SingleDecodeType computeDecodeType() {
        return this.params.decodeType;
    }

    /**
     * Instantiates all barcode decoder implementations that support the given
     * decode type.
     */
    public static List<AbstractDecoder> createRecognizers(BaseDecodeType type, ScanSettings settings) {
        List<AbstractDecoder> recognizers = new ArrayList<>();
        AbstractDecoder recognizer = null;
        recognizer = new Code128Recognizer(settings);
        if (recognizer.supports(type)) {
            recognizers.add(recognizer);
        }

        recognizer = new PostalReader(settings);
        if (recognizer.supports(type)) {
            recognizers.add(recognizer);
        }

        recognizer = new Code93Reader2(settings);
        if (recognizer.supports(type)) {
            recognizers.add(recognizer);
        }

        recognizer = new Code16kScanner(settings);
        if (recognizer.supports(type)) {
            recognizers.add(recognizer);
        }

        return recognizers;
    }

    /** Creates a decoder base with the settings-derived parameter set. */
    public DecoderBase(ScanSettings settings) {
        super(settings);
        this.params = new ModeSelector(settings);
    }

    /** Copy-constructs a decoder base sharing the parent's parameter set. */
    public DecoderBase(DecoderBase other) {
        super(other);
        // The parameter set and current table are shared rather than copied, so a change made
        // through one instance is seen by the other.
        this.table = other.table;
        this.params = other.params;
    }

    /**
     * Background worker that iterates over the candidate pool for a range of
     * indices and decodes each candidate.
     */
    protected static class ScanWorker extends LinearScanBase.ResultBuilder {
        /** Decoder list copied for this worker. */
        protected List<BarcodeDecoder> decoders;

        /** Copy of the decoder pass array. */
        protected RowBarcodeDecoder[] passes;

        /** Flag passed on to the candidate extension step. */
        protected boolean extend;

        /** Whether the multi-result selection is enabled. */
        protected boolean fallback;

        /**
         * Creates a worker with per-thread copies of decoders and scan modes.
         */
        public ScanWorker(LinearScanBase scanner, List<BarcodeCandidate> candidates, com.aspose.barcode.internal.bitmap3.ByteBitmap2 bitmap, BaseDecodeType type, ScanSettings settings, List<BarcodeDecoder> decoders, RowBarcodeDecoder[] passes, boolean extend, boolean fallback) {
            super(scanner, candidates, bitmap, type, settings);
            // These are copied per worker; process makes a further copy for each range, because
            // decoders and DecoderBase hold mutable state such as the table and colorMode.
            this.decoders = BarcodeDecoder.copyDecoders(decoders);
            this.passes = Arrays.copyOf(passes, passes.length);
            this.extend = extend;
            this.fallback = fallback;
        }

        /** {@inheritDoc} */
        @Override
        public void run(LoopRange range) {
            if (!this.options.progressChecker.checkAborted(false)) {
                DecoderBase decoder = null;
                List decoderCopies = null;
                // Copying happens under the range lock because the workers share the source
                // scanner and the decoder list.
                synchronized(range.lock) {
                    decoder = (DecoderBase)this.owner.copy();
                    decoderCopies = BarcodeDecoder.copyDecoders(this.decoders);
                }

                List<com.aspose.barcode.internal.decode2.LinearResult> found = new ArrayList<>();

                // Candidates are interleaved: this range takes start, start+step and so on.
                for(int index = range.start; index < this.elements.size(); index += range.step) {
                    if (this.options.progressChecker.checkAborted(false)) {
                        return;
                    }

                    BarcodeCandidate candidate = this.elements.get(index);
                    // Reversed candidates are decoded as white-on-black.
                    decoder.colorMode = candidate.reversed ? ColorMode.White : ColorMode.Black;
                    found.addAll(decoder.decodeWithPasses(candidate, this.scanner, this.decodeType, this.options, this.passes, decoderCopies, this.extend, this.fallback));
                }

                // An aborted run returns without merging any of its partial results.
                if (!this.options.progressChecker.checkAborted(false)) {
                    synchronized(range.lock) {
                        this.results.addAll(found);
                    }
                }
            }
        }
    }
}
