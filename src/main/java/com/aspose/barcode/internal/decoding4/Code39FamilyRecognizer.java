/*
 * Recognizes barcodes of the Code 39 family. decodeCandidates filters and rescans candidate
 * segments, builds a narrow set and a wide set of candidates from them, and runs up to three
 * decode workers in parallel, then filters and merges their results. Each worker decodes with its
 * own copy of the recognizer through decodeSymbol, decodeCandidate and searchSegments.
 * searchSegments changes the shared search fields (scanPlan, passCount, scaleFactor, searchMode,
 * scanContext) before each extendOnce call, and findCandidates reads those fields. The search
 * fields must therefore be set before each search, and a finally block resets them afterwards.
 * Segments whose code falls within a range are then expanded into two candidates.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.parallel.StateBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.decoding3.BarcodePatternDecoder;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.multiscan.BarcodeRowUtil;
import com.aspose.barcode.internal.multiscan.RowBarcodeDecoder;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.RunList.BarcodeRecord;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.arrays.MathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Code39FamilyRecognizer extends LinearBarcodeReader {
    /**
     * Split/merge cluster table for findCandidates; when null, no split/merge search runs.
     */
    protected ScanCollector scanContext = null;
    /**
     * Ratio passed to pattern matching; decodeCandidates sets it to wideRatio, searchSegments sets
     * it to barRatio for step 1 and restores wideRatio afterwards.
     */
    protected float scaleFactor = 0.0f;
    /**
     * Mode passed to findAllSplitMerge; only the third search step in searchSegments narrows it to
     * Split.
     */
    private BarcodePatternDecoder.SplitMergeMode searchMode = BarcodePatternDecoder.SplitMergeMode.Both;

    /**
     * Result depends on the current search state: split/merge matches come first when scanContext
     * is set, then table matches when scanPlan is set. When both are null the list is empty.
     */
    @Override
    public List<ScanSegment> findCandidates(List<BarcodeRecord> records) {
        List<ScanSegment> result = new ArrayList<ScanSegment>();

        // if structure is set then search for split/merge elements first 
        if (null != scanContext) {
            // The cast holds because both constructors leave settings as a Code39Reader2.
            result.addAll(BarcodePatternDecoder.findAllSplitMerge(records, scanContext.clusters,
                    colorMode, scaleFactor, passCount, ((Code39Reader2) settings).spacingOffset, searchMode));
        }

        // find candidates for the scan table in case it is set
        if (null != scanPlan) {
            result.addAll(BarcodePatternDecoder.findAllMatches(records, scanPlan.clusters, colorMode, scaleFactor, settings.minBarWidth, settings.maxBarWidth, passCount, settings.useEndGuard, settings.useCenterGuard, 0));
        }
        return result;
    }

    /**
     * Unlike findCandidates, this reads only settings and the end table, so it does not depend on
     * the mutable search fields.
     */
    @Override
    public List<ScanSegment> findRegions(List<BarcodeRecord> records) {
        // search regions
        return BarcodePatternDecoder.findAllMatches(records, settings.getEndTable().clusters,
                colorMode, settings.wideRatio, settings.minBarWidth, settings.maxBarWidth, settings.leftQuietZone, false, false, 1);
    }

    /**
     * Code39Reader is always first. The others are added according to the requested types, and the
     * full-ASCII reader is also added for PZN, VIN and Code 32. Example: a request for VIN alone
     * yields Code39Reader, Code39FullAsciiReader and VinDecoder.
     */
    @Override
    protected List<BarcodeDecoder> createDecoders(BaseDecodeType decodeType) {
        List<BarcodeDecoder> decoders = new ArrayList<BarcodeDecoder>();
        decoders.add(new Code39Reader());
        if (isExtendedType(decodeType)) {
            decoders.add(new Code39FullAsciiReader());
        }

        if (decodeType.containsAny(DecodeType.CODE_32))
            decoders.add(new Code32Recognizer());
        if (decodeType.containsAny(DecodeType.VIN))
            decoders.add(new VinDecoder());
        if (decodeType.containsAny(DecodeType.PZN))
            decoders.add(new PznReader());
        if (decodeType.containsAny(DecodeType.HIBC_CODE_39_LIC))
            decoders.add(new HibcLicCode39Reader());
        if (decodeType.containsAny(DecodeType.HIBC_CODE_39_PAS))
            decoders.add(new HibcCode39Decoder());


        return decoders;
    }

    // returns true if low quality is enabled
    public static boolean isLowQuality(ScanSettings options) {
        // Null options count as not low quality.
        if ((null != options) && (BarcodeQualityMode.LOW == options.barcodeQuality)) {
            return true;
        }
        return false;
    }

    /**
     * Runs the pipeline: filter by ratio, scan lines, filter by width, drop sparse outliers,
     * filter by confidence, refine regions, then scan short candidates twice and decode both sets
     * in parallel. Results are ordered narrow, then wide, then repeat.
     */
    @Override
    public List<LinearResult> decodeCandidates(List<ScanSegment> segmentList, ByteBitmap2 scanner, BaseDecodeType decodeType, ScanSettings options) {
        List<LinearResult> result = new ArrayList<LinearResult>();

        List<BarcodeDecoder> decoders = createDecoders(decodeType);

        // Sets the search state used by the initial line scan.
        scanPlan = settings.getEndTable();
        passCount = settings.rightQuietZone;
        scaleFactor = settings.wideRatio;

        // Cancellation checkpoint, repeated between each stage below.
        options.progressChecker.isCancelled(true);
        segmentList = CandidateFilter.keepByRatio(segmentList, settings.widthRatio, 0.77f);

        // Scan found segments with quiet zone
        options.progressChecker.isCancelled(true);
        // passCount is raised to at least 1 for this scan only. Example: rightQuietZone 0 scans
        // with 1 and is then put back to 0.
        passCount = MathUtil.max(1, settings.rightQuietZone);
        List<BarcodeCandidate> lines = scanLinesWithOptions(segmentList, scanner, this, options, 1, settings.minModules, settings.maxModules);
        passCount = settings.rightQuietZone;
        options.progressChecker.isCancelled(true);
        lines = CandidateFilter.filterByWidth(lines, settings.widthRatio, 0.77f);
        options.progressChecker.isCancelled(true);
        lines = CandidateFilter.dropSparseOutliers(lines, options);
        options.progressChecker.isCancelled(true);
        lines = CandidateFilter.keepByConfidence(lines, settings.narrowRatio);
        options.progressChecker.isCancelled(true);

        List<BarcodeCandidate> regions = CandidateFilter.refineCandidates(scanner, lines, settings.maxGap, options);

        // Both scans start from the same refined regions; only their two numeric arguments differ
        // (3,2 here and 2,2 for the wide set).
        List<BarcodeCandidate> narrow = CandidateFilter.scanCandidatesShort(regions, scanner, settings.minModules, settings.maxModules, 3, 2, options.progressChecker);
        options.progressChecker.isCancelled(true);
        narrow = CandidateFilter.limitCandidates(narrow, options);
        options.progressChecker.isCancelled(true);

        List<BarcodeCandidate> wide = CandidateFilter.scanCandidatesShort(regions, scanner, settings.minModules, settings.maxModules, 2, 2, options.progressChecker);

        options.progressChecker.isCancelled(true);
        wide = CandidateFilter.limitCandidates(wide, options);
        options.progressChecker.isCancelled(true);

        // Only when incorrect barcodes are not allowed, the two sets are matched against each
        // other, and both lists are replaced by the matched pair.
        if (!options.allowIncorrectBarcodes) {
            RecognitionSettings matchSettings = new RecognitionSettings(options);
            Pair<List<BarcodeCandidate>, List<BarcodeCandidate>> pairs = SegmentMatcher.matchSegments(scanner, narrow, wide, matchSettings);
            narrow = pairs.first;
            wide = pairs.second;
        }

        // Mutates the wide candidates in place, so this must run before they are handed to the
        // wide worker.
        adjustModules(wide);

        List<ResultCollector> asyncCollectors = new ArrayList<ResultCollector>();
        RowBarcodeDecoder[] decoderList = selectDecoders(options.barcodeQuality, options.deconvolution);
        // The primary worker always decodes the narrow set with decoders chosen from the caller's
        // quality and deconvolution modes.
        ResultCollector collector = new ResultCollector(new LinearBarcodeReader.DecodeTask(this, narrow, scanner, decodeType, options, decoders, decoderList, settings.preferEdges));
        asyncCollectors.add(collector);

        ResultCollector wideWorker = null;
        // The wide set is decoded only below HIGH quality. It uses HIGH/FAST row decoders and the
        // opposite preferEdges flag.
        if (options.barcodeQuality != BarcodeQualityMode.HIGH) {
            RowBarcodeDecoder[] rowDecoders = selectDecoders(BarcodeQualityMode.HIGH, DeconvolutionMode.FAST);
            wideWorker = new ResultCollector(new LinearBarcodeReader.DecodeTask(this, wide, scanner, decodeType, options, decoders, rowDecoders, !settings.preferEdges));
            asyncCollectors.add(wideWorker);
        }

        ResultCollector repeatWorker = null;
        // For LOW quality, the narrow set is decoded again with HIGH/FAST row decoders through
        // RecognitionWorker.
        if (isLowQuality(options)) {
            RowBarcodeDecoder[] rowDecoders = selectDecoders(BarcodeQualityMode.HIGH, DeconvolutionMode.FAST);
            repeatWorker = new ResultCollector(new RecognitionWorker(this, narrow, scanner, decodeType, options, decoders, rowDecoders, settings.preferEdges));
            asyncCollectors.add(repeatWorker);
        }

        // All workers run together; their result lists are read only after run returns.
        ParallelLoop.INSTANCE.run(asyncCollectors.toArray(new StateBody[0]));
        List<LinearResult> statResult = filterValidResults(collector.results, options, scanner);

        options.progressChecker.isCancelled(true);
        result.addAll(statResult);
        if (wideWorker != null) {
            statResult = wideWorker.results;
            options.progressChecker.isCancelled(true);
            statResult = filterValidResults(statResult, options, scanner);
            result.addAll(statResult);
        }

        if (null != repeatWorker) {
            statResult = filterValidResults(repeatWorker.results, options, scanner);
            for (LinearResult delta : statResult) {
                // Repeat results are kept with their scale cut by 10%, e.g. 1.0 becomes 0.9.
                delta.scale *= 0.9f;
            }
            result.addAll(statResult);
        }

        options.progressChecker.isCancelled(true);
        return result;
    }

    /**
     * For each wide candidate, extends its start/end segment using a quiet zone of 10 and the
     * candidate's bar height. It then recomputes each element's start point from that element's
     * line angle, the bar height and the candidate transform.
     */
    private void adjustModules(List<BarcodeCandidate> wide) {
        float quietZone = 10.0f;
        float barHeight;
        for (int i = 0; i < wide.size(); i++) {
            BarcodeCandidate candidate = wide.get(i);
            barHeight = candidate.barHeight;
            Segment extended = GeometryHelper.extendSegment(candidate.startPoint, candidate.endPoint, candidate.rotation, 0, barHeight, false, quietZone);
            candidate.startPoint = new Segment2(extended);

            for (int j = 0; j < candidate.elements.size(); j++) {
                ScanSegment segment = candidate.elements.get(j);
                segment.startPoint = IntPoint.roundFrom(GeometryUtils.pointOnLine(new LineFit(segment.startPoint, segment.endPoint).getAngle(), barHeight, IntPoint.toPointF(segment.startPoint), IntPoint.toPointF(candidate.transform), true));
            }
        }
    }

    /**
     * Tries the row decoders in order. The first result with a positive row count wins and stops
     * the loop. Results with zero or negative rows are kept as fallbacks, and the longest of them
     * is chosen by ResultCombiner when no decoder produced rows. The returned list holds zero or
     * one result.
     */
    protected List<LinearResult> decodeSymbol(final BarcodeCandidate baseCandidate, ByteBitmap2 bmp, BaseDecodeType decodeType, final ScanSettings options, RowBarcodeDecoder[] decoders, List<BarcodeDecoder> supportedDecoders, boolean longSide) {
        List<LinearResult> result = new ArrayList<LinearResult>();
        LinearResult fallback = null;
        List<LinearResult> fallbacks = new ArrayList<LinearResult>();
        for (int i = 0; i < decoders.length; i++) {
            options.progressChecker.isCancelled(true);
            fallback = decodeCandidate(baseCandidate, bmp, decodeType, options, decoders[i], supportedDecoders, longSide);
            if (null != fallback) {
                if (fallback.rows <= 0) {
                    fallbacks.add(fallback);
                    fallback = null;
                }
                if (null != fallback) {
                    break;
                }
            }
        }

        // After the loop, fallback is non-null only if the loop broke on a result with rows.
        if ((null == fallback) && (0 < fallbacks.size())) {
            fallback = ResultCombiner.selectBestByLength(fallbacks);
        }

        if (null != fallback) {
            result.add(fallback);
        }
        return result;
    }

    /**
     * Gathers extended segments for one candidate, then builds a single result from them; the
     * result may be null when nothing decodes.
     */
    protected LinearResult decodeCandidate(final BarcodeCandidate baseCandidate, ByteBitmap2 bmp, BaseDecodeType decodeType, final ScanSettings options, RowBarcodeDecoder decoders, List<BarcodeDecoder> supportedDecoders, boolean longSide) {
        options.progressChecker.isCancelled(true);
        List<BarcodeCandidate> candidates = searchSegments(baseCandidate, bmp, decoders, longSide, options.progressChecker);
        options.progressChecker.isCancelled(true);
        LinearResult result = buildLinearResult(candidates, decodeType, options, supportedDecoders, BarcodeRowUtil.isKnownDecoder(decoders), settings.strictMode, options.allowIncorrectBarcodes);
        return result;
    }

    /**
     * Grows a chain of segments from the base candidate. Each round tries a table search
     * (forward), a split/merge search (backward), and, only if both fail, a split-only search with
     * the range table. A result is rejected when its bar height differs from the base by
     * quietRatio or more. Example: base 40, result 46 gives 0.15, which is rejected if quietRatio
     * is 0.1.
     */
    protected List<BarcodeCandidate> searchSegments(final BarcodeCandidate baseCandidate, ByteBitmap2 bmp, RowBarcodeDecoder decoders, boolean longSide, Cancelable checker) {
        List<BarcodeCandidate> resultSegments = new ArrayList<BarcodeCandidate>();
        Code39Reader2 current = ((Code39Reader2) settings);
        BarcodeCandidate forward = null;
        BarcodeCandidate backward = null;
        BarcodeCandidate segment = null;
        float linear = current.scanScale;
        float height;
        try {
            segment = baseCandidate;
            while (null != segment) {
                checker.isCancelled(true);
                // Height used for the first two searches depends on whether the current segment's
                // code lies within the maximum.
                height = current.isWithinMax(segment.code) ? current.getMinRatio() : current.scanScale;
                // 1. Search for segments with the default tables
                scanPlan = settings.getStartTable();
                passCount = current.minWidth;
                scaleFactor = current.barRatio;
                searchMode = BarcodePatternDecoder.SplitMergeMode.Both;
                scanContext = null;
                // Step 1 uses the start table with scanContext cleared, so findCandidates runs
                // only the table search.
                forward = extendOnce(segment, bmp, this, decoders, longSide, height, true, 0.0f, checker);

                // 2. Search for segments with the split/merge tables
                scanPlan = null;
                scanContext = current.getStartTable();
                backward = extendOnce(segment, bmp, this, decoders, longSide, height, true, current.spacingOffset, checker);

                // filter appropriate results
                if (null != forward) {
                    double delta = MathUtil.abs(forward.barHeight - baseCandidate.barHeight) / baseCandidate.barHeight;
                    if (current.quietRatio <= delta) {
                        forward = null;
                    }
                }

                if (null != backward) {
                    double delta = MathUtil.abs(backward.barHeight - baseCandidate.barHeight) / baseCandidate.barHeight;
                    if (current.quietRatio <= delta) {
                        backward = null;
                    }
                }

                // 3. Search for segments with the split tables only
                BarcodeCandidate splitResult = null;
                if ((null == forward) && (null == backward)) {
                    searchMode = BarcodePatternDecoder.SplitMergeMode.Split;
                    // The height choice here is the reverse of step 1: scanScale when the code is
                    // within the maximum.
                    height = current.isWithinMax(segment.code) ? current.scanScale : current.getDefaultHeight();
                    scanContext = current.getRangeTable();
                    splitResult = extendOnce(segment, bmp, this, decoders, longSide, height, true, current.spacingOffset, checker);
                }

                if (null != splitResult) {
                    double delta = MathUtil.abs(splitResult.barHeight - baseCandidate.barHeight) / baseCandidate.barHeight;
                    if (current.quietRatio <= delta) {
                        splitResult = null;
                    }
                }

                // The split-only result replaces backward when backward is missing or has a lower
                // score.
                if ((null == backward) && (null != splitResult)) {
                    backward = splitResult;
                }

                if ((null != backward) && (null != splitResult) && (backward.score < splitResult.score)) {
                    backward = splitResult;
                }

                // When both exist, backward wins only if its score exceeds forward's by more than
                // tolerance; ties and small leads go to forward. Example: scores 0.9 and 0.8 with
                // tolerance 0.05 pick backward.
                if ((null != forward) && (null != backward)) {
                    double ratio = backward.score - forward.score;
                    if (current.tolerance < ratio) {
                        segment = backward;
                    } else
                        segment = forward;

                } else {
                    // With neither result, segment becomes null and the loop ends after this
                    // round.
                    segment = null;
                    if (null != forward) {
                        segment = forward;
                    }
                    if (null != backward) {
                        segment = backward;
                    }
                }
                resultSegments = prependOrAppend(resultSegments, segment, !longSide);
                // Stops early once the collected group is consistent with the threshold 10.
                if (CandidateFilter.isConsistentGroup(10, resultSegments)) {
                    break;
                }
            }

            // combine base candidate and found segments
            resultSegments = prependOrAppend(resultSegments, baseCandidate, longSide);
        } finally {
            // restore the default search state
            scanPlan = settings.getStartTable();
            passCount = 0;
            scaleFactor = settings.wideRatio;
            searchMode = BarcodePatternDecoder.SplitMergeMode.Both;
            scanContext = null;
        }

        // expand segments whose code lies within the range into two candidates
        List<BarcodeCandidate> vinSegments = new ArrayList<BarcodeCandidate>();
        for (int i = 0; i < resultSegments.size(); i++) {
            if (!current.isWithinMax(resultSegments.get(i).code)) {
                vinSegments.add(resultSegments.get(i));
                continue;
            }
            Pair<Integer, Integer> delta = current.findRange((long) resultSegments.get(i).code);
            segment = new BarcodeCandidate(resultSegments.get(i));
            segment.code = delta.first;
            vinSegments.add(segment);

            segment = new BarcodeCandidate(resultSegments.get(i));
            segment.code = delta.second;
            vinSegments.add(segment);
        }

        return vinSegments;
    }

    /**
     * True when any type decoded through full ASCII is requested.
     */
    protected boolean isExtendedType(BaseDecodeType decodeType) {
        return decodeType.containsAny(new BaseDecodeType[]{DecodeType.PZN, DecodeType.VIN, DecodeType.CODE_32, DecodeType.CODE_39_FULL_ASCII});
    }

    @Override
    public boolean supports(BaseDecodeType type) {
        return type.containsAny(DecodeType.CODE_39,
                DecodeType.CODE_39_FULL_ASCII,
                DecodeType.CODE_32,
                DecodeType.VIN,
                DecodeType.PZN,
                DecodeType.HIBC_CODE_39_LIC,
                DecodeType.HIBC_CODE_39_PAS);
    }

    @Override
    public void setDensity(int dpi) {
        // Replaces the plain scan table with the start/stop table chosen for the given resolution.
        scanPlan = Code39Reader2.getStartStopTable(dpi);
    }

    @Override
    public AbstractDecoder copy() {
        // Workers use copies because the search fields are mutated during each search.
        return new Code39FamilyRecognizer(this);
    }


    public Code39FamilyRecognizer(ScanSettings options) {
        super(options);
        settings = new Code39Reader2(options);
    }

    public Code39FamilyRecognizer(Code39FamilyRecognizer rhs) {
        super(rhs);
        scanContext = rhs.scanContext;
        scaleFactor = rhs.scaleFactor;
        searchMode = rhs.searchMode;
        // The settings object is shared with the source, not duplicated.
        settings = rhs.settings;
    }

    /**
     * Parallel worker: each run copies the owner and the decoders, decodes candidates start,
     * start+step and so on, then appends its results to the shared list. It returns without adding
     * anything if cancelled at any check.
     */
    protected static class RecognitionWorker extends ResultBuilder {
        protected boolean exhaustive;
        protected List<BarcodeDecoder> decoders;
        protected RowBarcodeDecoder[] scanners;

        public RecognitionWorker(LinearScanBase owner, List<BarcodeCandidate> elements, ByteBitmap2 bmp, BaseDecodeType decodeType, ScanSettings options, List<BarcodeDecoder> decoders, RowBarcodeDecoder[] scanners, boolean longSide) {
            super(owner, elements, bmp, decodeType, options);
            this.decoders = BarcodeDecoder.copyDecoders(decoders);
            // Arrays.copyOf gives a shallow copy: the row decoder instances are shared.
            this.scanners = Arrays.copyOf(scanners, scanners.length);
            this.exhaustive = longSide;
        }

        @Override
        public void run(LoopRange range) {
            // Execute the action with specific range of data
            if (options.progressChecker.isCancelled(false)) {
                return;
            }

            Code39FamilyRecognizer proc = null;
            List<BarcodeDecoder> clones = null;
            // The owner and decoder list are shared by all ranges, so the copies are made under
            // the range lock.
            synchronized (range.lock) {
                proc = (Code39FamilyRecognizer) owner.copy();
                clones = BarcodeDecoder.copyDecoders(decoders);
            }

            List<LinearResult> result = new ArrayList<LinearResult>();
            for (int i = range.start; i < elements.size(); i += range.step) {
                if (options.progressChecker.isCancelled(false)) {
                    return;
                }
                BarcodeCandidate baseCandidate = elements.get(i);
                // Reversed candidates are searched as white bars, all others as black.
                proc.colorMode = (baseCandidate.reversed ? ColorMode.White : ColorMode.Black);
                List<LinearResult> delta = proc.decodeSymbol(baseCandidate, scanner, decodeType, options, scanners, clones, exhaustive);
                result.addAll(delta);
            }

            if (options.progressChecker.isCancelled(false)) {
                return;
            }

            // join results
            synchronized (range.lock) {
                results.addAll(result);
            }
        }
    }

    /**
     * Segment matching parameters for decodeCandidates. Only scaleTolerance and minOffset depend
     * on quality, with looser values below HIGH.
     */
    private static class RecognitionSettings extends SegmentMatcher.MatchParams {
        public RecognitionSettings(ScanSettings options) {
            scaleTolerance = (options.barcodeQuality == BarcodeQualityMode.HIGH) ? 1.25 : 1.45;

            minOffset = (options.barcodeQuality == BarcodeQualityMode.HIGH) ? 0.3141592653589793 : 0.5817764173314431;
            maxOffset = 0.24933275028490423;

            minSamples = 15;
            sampleStep = Integer.MAX_VALUE;

            maxAngle = 0.9;
            minAngle = 1.0;

            requireOrder = true;

            overlapTolerance = 9.0;
            angleTolerance = 0.85;
        }
    }

}
