/*
 * Base for line-by-line readers that find start and stop patterns, scan candidate rows and turn
 * the bar codes into results. decodeCandidates narrows candidates through a chain of filters, then
 * DecodeTask spreads them over parallel work ranges. Each range calls decodeWithDecoders, which
 * tries every scan variant through decodeRegion and then buildLinearResult or buildFallbackResult.
 * findCandidates reads scanPlan and passCount, and decodeCandidates and decodeRegion set both
 * fields before the scans that receive this reader. That shared mutable state is why each work
 * range decodes on its own copy of the reader.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.decode2.ExtendedResult;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.decoding3.BarcodePatternDecoder;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.multiscan.BarcodeRowUtil;
import com.aspose.barcode.internal.multiscan.RowBarcodeDecoder;
import com.aspose.barcode.internal.multiscan.ScanVariants;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class LinearBarcodeReader extends LinearScanBase {
    /**
     * Cluster table that findCandidates matches against: the end table while candidates are
     * scanned, the start table inside decodeRegion.
     */
    protected ScanCollector scanPlan;
    /**
     * Passed to findAllMatches by findCandidates; it is set to rightQuietZone for particular scans
     * and reset to 0 afterwards.
     */
    protected int passCount;

    protected BaseLinearParams settings;

    /**
     * True only around the buildFallbackResult call in decodeRegion, so the fallback can run even
     * when checksum checking is off.
     */
    private boolean forceFallback;

    @Override
    public List<ScanSegment> findCandidates(List<RunList.BarcodeRecord> records) {
        // Matches use the current scanPlan and passCount, so the result depends on which phase set
        // them last; the final argument is fixed at 0.
        return BarcodePatternDecoder.findAllMatches(records, this.scanPlan.clusters, super.colorMode,
                settings.wideRatio, settings.minBarWidth, settings.maxBarWidth,
                this.passCount,
                settings.useEndGuard,
                settings.useCenterGuard, 0);
    }

    @Override
    public List<ScanSegment> findRegions(List<RunList.BarcodeRecord> records) {
        // Unlike findCandidates, region search always uses the end table and leftQuietZone,
        // disables both guard checks, and passes 3 in extended mode or 2 otherwise.
        return BarcodePatternDecoder.findAllMatches(records, settings.getEndTable().clusters, super.colorMode,
                settings.wideRatio, settings.minBarWidth, settings.maxBarWidth,
                settings.leftQuietZone,
                false, false,
                settings.extendedMode ? 3 : 2);
    }

    @Override
    public List<LinearResult> decodeCandidates(List<ScanSegment> segments, ByteBitmap2 bitmap, BaseDecodeType type,
                                             ScanSettings options) {
        List<LinearResult> results = new ArrayList<LinearResult>();

        List<BarcodeDecoder> patterns = this.createDecoders(type);

        // findCandidates uses these two fields during scanLinesWithOptions, which receives this
        // reader.
        this.scanPlan = settings.getEndTable();
        this.passCount = settings.rightQuietZone;

        // Cancellation is checked between every costly stage below.
        options.progressChecker.isCancelled(true);

        // Each of the following filters takes the list returned by the one before it, so their
        // order fixes which candidates later stages see.
        segments = CandidateFilter.keepByRatio(segments, settings.widthRatio, 0.77f);

        options.progressChecker.isCancelled(true);

        List<BarcodeCandidate> scanPatterns = this.scanLinesWithOptions(segments, bitmap, this, options, 1, settings.minModules, settings.maxModules);

        options.progressChecker.isCancelled(true);

        scanPatterns = CandidateFilter.filterByWidth(scanPatterns, settings.widthRatio, 0.77f);

        options.progressChecker.isCancelled(true);

        scanPatterns = CandidateFilter.dropSparseOutliers(scanPatterns, options);

        options.progressChecker.isCancelled(true);

        scanPatterns = CandidateFilter.keepByConfidence(scanPatterns, settings.narrowRatio);

        options.progressChecker.isCancelled(true);

        scanPatterns = CandidateFilter.refineCandidates(bitmap, scanPatterns, settings.maxGap, options);

        options.progressChecker.isCancelled(true);

        scanPatterns = CandidateFilter.scanCandidatesShort(scanPatterns, bitmap, settings.minModules,
                settings.maxModules,
                settings.extendedMode ? 3 : 2,
                2,
                options.progressChecker);

        options.progressChecker.isCancelled(true);

        scanPatterns = CandidateFilter.limitCandidates(scanPatterns, options);

        // Cleared before decoding so the reader copies taken by DecodeTask start from 0.
        this.passCount = 0;

        RowBarcodeDecoder[] variants = this.selectDecoders(options.barcodeQuality, options.deconvolution);

        options.progressChecker.isCancelled(true);

        // DecodeTask decodes the surviving candidates in parallel ranges.
        results = new DecodeTask(this, scanPatterns, bitmap, type, options, patterns, variants, settings.extendedMode).collectResults();

        options.progressChecker.isCancelled(true);

        // The same validation is applied a second time to the gathered results.
        results = this.filterValidResults(results, options, bitmap);

        options.progressChecker.isCancelled(true);

        return results;
    }

    /**
     * A branch is taken when either condition matches. A quality other than LOW or NORMAL with
     * deconvolution NORMAL therefore still gets five variants, while LOW or SLOW gets all seven.
     * Each call builds new instances.
     */
    protected RowBarcodeDecoder[] selectDecoders(BarcodeQualityMode quality, DeconvolutionMode deconvolution) {
        if (quality == BarcodeQualityMode.LOW || deconvolution == DeconvolutionMode.SLOW) {
            return new RowBarcodeDecoder[]{
                new ScanVariants.DirectScan(),
                new ScanVariants.TwentyStepScan(),
                new ScanVariants.InvertedSharpenScan(),
                new ScanVariants.MixedLevelScan(),
                new ScanVariants.RowOffsetScan(),
                new ScanVariants.HalfWeightScan(),
                new ScanVariants.ThreePassScan()
            };
        } else if (quality == BarcodeQualityMode.NORMAL || deconvolution == DeconvolutionMode.NORMAL) {
            return new RowBarcodeDecoder[]{
                new ScanVariants.DirectScan(),
                new ScanVariants.InvertedSharpenScan(),
                new ScanVariants.MixedLevelScan(),
                new ScanVariants.RowOffsetScan(),
                new ScanVariants.HalfWeightScan()
            };
        } else {
            // The three variants here also appear in both larger sets.
            return new RowBarcodeDecoder[]{
                new ScanVariants.DirectScan(),
                new ScanVariants.InvertedSharpenScan(),
                new ScanVariants.HalfWeightScan()
            };
        }
    }

    /**
     * Drops results that fail heuristic checks on value length, rows, scale, ratio, threshold and
     * edge height. The survivors keep their input order.
     */
    protected List<LinearResult> filterValidResults(List<LinearResult> results, ScanSettings hints, ByteBitmap2 bitmap) {
        List<LinearResult> originalResults = null;
        if (hints.skipValidation) {
            originalResults = new ArrayList<LinearResult>(results);
        }

        List<LinearResult> validResults = new ArrayList<LinearResult>();
        for (int i = 0; i < results.size(); i++) {
            LinearResult result = results.get(i);

            // Skip short results without rows
            if (result.rows < 1 && result.value.length() < 4) {
                continue;
            }

            // Results without rows and with fewer than 4 characters are already gone. The checks
            // on lengths 2, 3 and 4 below can therefore only drop results that have rows.
            double h1 = GeometryUtils.distance(result.location.topLeft, result.location.bottomLeft);
            double h2 = GeometryUtils.distance(result.location.topRight, result.location.bottomRight);
            // The longer of the left and right edges is used as the height; d compares it to the
            // threshold.
            double h = MathUtil.max(h1, h2);
            double h_min = MathUtil.min(h1, h2);
            double h_old = h;
            double deviation = result.deviation;
            double d = h_old / result.threshold;

            if (result.value.length() < 2 && result.scale < 0.9) {
                continue;
            }
            // Example: 3 characters, scale 0.85, height 30 and threshold 2 give d = 15, below 20,
            // so the result is dropped.
            if (result.value.length() < 3 && result.scale < 0.9 && d < 20.0) {
                continue;
            }
            if (result.value.length() < 4 && h_old < result.threshold * 4.0) {
                continue;
            }
            if (result.scale < 0.72 && result.ratio < 0.675) {
                continue;
            }
            if (result.ratio < 0.68 && result.rows < 1) {
                continue;
            }
            if (result.ratio < 0.75 && result.value.length() < 6 && result.rows < 1 && h_old < result.threshold * 4.0) {
                continue;
            }
            if (result.type.containsAny(DecodeType.MATRIX_2_OF_5, DecodeType.CODE_11)) {
                if (result.ratio < 0.9 && result.value.length() < 3) {
                    continue;
                }
                if (result.ratio < 0.86 && result.value.length() < 4) {
                    continue;
                }
            }
            // Rows is under 1 here, so the earlier check guarantees at least 4 characters and the
            // division below has a non-zero length.
            if (result.type.containsAny(DecodeType.CODE_39, DecodeType.CODE_39_FULL_ASCII) && result.rows < 1) {
                int count = countLetters(result.value);
                // Example: "A-$." has 1 letter or digit out of 4, giving 0.25, below 0.45, so it
                // is dropped.
                double seps = count / (double)result.value.length();
                if (seps < 0.45) {
                    continue;
                }
                if (seps < 0.7 && result.ratio < 0.75 && result.scale < 0.8) {
                    continue;
                }
                if (seps < 0.7 && result.ratio < 0.75 && deviation < 15.0) {
                    continue;
                }
                if (result.threshold <= 0.99 && result.ratio < 0.72) {
                    continue;
                }
            }
            if (result.type.containsAny(DecodeType.CODABAR)) {
                if (result.rows < 1) {
                    if (result.ratio < 0.75 && result.scale < 0.78 && 1.5 < result.threshold) {
                        continue;
                    }
                    if (result.ratio < 0.75 && result.scale < 0.8 && 1.5 < result.threshold && result.value.length() < 6) {
                        continue;
                    }
                    if (result.ratio < 0.8 && result.scale < 0.85 && 3.0f < result.threshold && (deviation / result.threshold) < 5.0) {
                        continue;
                    }
                }
                if (result.threshold < 1.5 && result.ratio < 0.95 && result.value.length() < 2) {
                    continue;
                }
            }
            if (result.type.containsAny(DecodeType.CODE_11) && result.threshold < 1.5 && result.ratio < 0.8 && h_min < 15.0) {
                continue;
            }
            // Only Matrix 2 of 5 results with a small threshold times moduleScale pay for
            // measuring module sizes from the bitmap.
            if (result.type.containsAny(DecodeType.MATRIX_2_OF_5) && 0 < result.value.length() && result.threshold * hints.moduleScale < 1.5f) {
                if (BarcodeGeometry.computeModuleSizes(result.location, bitmap).second < 20.0) {
                    continue;
                }
            }

            // Reaching here means no rule above matched.
            validResults.add(result);
        }

        return validResults;
    }

    /**
     * Counts letters and digits, not letters alone.
     */
    protected int countLetters(String s) {
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            if (CharUtils.isLetterOrDigit(s.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    protected LinearResult buildLinearResult(List<BarcodeCandidate> lines,
                                             BaseDecodeType type, ScanSettings hints,
                                             List<BarcodeDecoder> patterns,
                                             boolean isWellKnown, boolean strictMode, boolean allowApproximate) {
        // Keeps the lines between the left and right counts; the narrowed lines supply the codes
        // and the geometry.
        List<BarcodeCandidate> narrowed = GeometryHelper.sliceBetween(lines, settings.getLeftCounts(), settings.getRightCounts(), false);
        // Discard a candidate early by checking features
        if (!allowApproximate && narrowed.size() != lines.size()) {
            // Unless approximate results are allowed, any line removed by narrowing rejects the
            // candidate.
            return null;
        }

        // Counts the unnarrowed lines.
        if (lines.size() < 3) {
            return null;
        }

        if (!this.hasStableScale(lines, hints)) {
            return null;
        }

        // Extract quick data after pre-checks
        Integer[] codes = BarcodeGeometry.extractCodes(narrowed);

        // Check excluded codes mask
        if (!allowApproximate && !isWellKnown) {
            // Well-known and approximate candidates skip this rejection.
            if (BarcodeGeometry.containsExcluded(codes, settings.getLeftCounts(), settings.getRightCounts()))
                return null;
        }

        // Excluded codes removal before decoding
        if (settings.useStartGuard) {
            // With a start guard, excluded codes are stripped instead of rejecting.
            codes = BarcodeGeometry.removeExcluded(codes, settings.getLeftCounts(), settings.getRightCounts());
        }

        // Handover to decoder
        BarcodeDecoder.DecodeContext rawResult = tryDecoders(patterns, codes, type, hints);

        // Final drop of decode fail signals
        if (null == rawResult) {
            // Null means no decoder accepted the codes.
            return null;
        }

        // Only well-known candidates have a length of 0 or 1 cleared to 0.
        if (isWellKnown && rawResult.length <= 1) {
            rawResult.length = 0;
        }

        // Load simple result
        LinearResult result = new LinearResult(rawResult);

        // Check for extended result
        if (this.computeDecodeType() == DecodeType.CODABAR) {
            // Codabar results are wrapped so they also carry the decoded start and stop
            // characters.
            ExtendedResult extendedResult = new ExtendedResult(result);

            extendedResult.startCode = rawResult.startChar;
            extendedResult.stopCode = rawResult.stopChar;

            result = extendedResult;
        }

        BarcodeGeometry.fillResult(result, narrowed);

        return result;
    }

    /**
     * Accepts only when the tallest bar height is under 1.5 times the shortest. Heights 10 and 14
     * give 1.4 and pass; 10 and 16 give 1.6 and fail. LOW quality skips the test.
     */
    private boolean hasStableScale(List<BarcodeCandidate> lines, ScanSettings hints) {
        if (hints.barcodeQuality == BarcodeQualityMode.LOW)
        {
            return true;
        }

        float minHeight = Integer.MAX_VALUE;
        float maxHeight = 0;
        for (int i = 0; i < lines.size(); i++) {
            minHeight = Math.min(minHeight, lines.get(i).barHeight);
            maxHeight = Math.max(maxHeight, lines.get(i).barHeight);
        }

        return maxHeight / minHeight < 1.5;
    }

    /**
     * The fallback runs only when checksum checking is on or decodeRegion forces it, and only on
     * strong evidence: at least 6 lines, an average score of at least 0.85, at least 15 segments,
     * and an average height of at least 1.5.
     */
    protected LinearResult buildFallbackResult(List<BarcodeCandidate> lines, boolean isWellKnown,
                                        BaseDecodeType type, ScanSettings hints, List<BarcodeDecoder> decoders) {
        // The thresholds are those stated in the method comment.
        if (!this.settings.checkChecksum && !this.forceFallback) {
            return null;
        }

        if (lines.size() < 6) {
            return null;
        }

        float normScore = BarcodeGeometry.averageScore(lines);
        float normSegcount = BarcodeGeometry.averageSegmentCount(lines);
        float normHeight = BarcodeGeometry.averageHeight(lines);
        if (normScore < 0.85 || normSegcount < 15) {
            return null;
        }

        if (normHeight < 1.5) {
            return null;
        }

        // Codes are built from all lines, not narrowed ones, using the checksum mode.
        Integer[] codes = BarcodeGeometry.withSentinel(lines, isWellKnown, this.settings.checksumMode);
        // Unlike buildLinearResult, no flag lifts this rejection.
        if (BarcodeGeometry.containsExcluded(codes, settings.getLeftCounts(), settings.getRightCounts())) {
            return null;
        }

        // Call decode for the prepared codes
        BarcodeDecoder.DecodeContext singleResult = tryDecoders(decoders, codes, type, hints);
        if (null == singleResult) {
            return null;
        }

        // Check discovered length
        if (singleResult.length <= 1) {
            // Here a length of 0 or 1 is cleared whether or not the candidate is well known.
            singleResult.length = 0;
        }

        // Load simple result
        LinearResult result = new LinearResult(singleResult);
        // Geometry comes from all lines, and no Codabar extended result is built.
        BarcodeGeometry.fillResult(result, lines);

        return result;
    }

    /**
     * Up to three attempts. First a scan with passCount 0, whose result returns at once if it
     * decodes. If it fails, two more candidates may be gathered: the forced fallback when
     * incorrect barcodes are allowed, and a rescan with passCount set to rightQuietZone. The
     * longest of these is returned.
     */
    protected LinearResult decodeRegion(BarcodeCandidate hint, ByteBitmap2 bitmap, BaseDecodeType type, ScanSettings hints,
                                        RowBarcodeDecoder variant, List<BarcodeDecoder> decoders, boolean isWellKnown) {
        float scale = settings.scanScale;
        // findCandidates reads these while extendSingle scans with this reader.
        this.scanPlan = settings.getStartTable();
        this.passCount = 0;
        hints.progressChecker.isCancelled(true);
        List<BarcodeCandidate> lines = prependOrAppend(extendSingle(hint, bitmap, this, variant, isWellKnown, scale, scale,
                true, -1, 0.0f, -1.0, hints, hints.progressChecker), hint, isWellKnown);
        new ArrayList<BarcodeCandidate>().addAll(lines);
        hints.progressChecker.isCancelled(true);
        // The well-known flag comes from whether the variant is a known decoder.
        LinearResult result = this.buildLinearResult(lines, type, hints, decoders, BarcodeRowUtil.isKnownDecoder(variant),
                settings.strictMode, hints.allowIncorrectBarcodes);
        if (null != result) {
            return result;
        }

        hints.progressChecker.isCancelled(true);
        List<LinearResult> candidates = new ArrayList<LinearResult>();
        if (hints.allowIncorrectBarcodes) {
            // Temporarily force the fallback decoding on
            this.forceFallback = true;
            // The flag is cleared right after, so later buildFallbackResult calls still need
            // checksum checking.
            LinearResult fallback = this.buildFallbackResult(lines, isWellKnown, type, hints, decoders);
            this.forceFallback = false;
            if (null != fallback) {
                candidates.add(fallback);
            }
        }

        hints.progressChecker.isCancelled(true);
        if (settings.rightQuietZone > 0) {
            this.passCount = settings.rightQuietZone;
            this.scanPlan = settings.getStartTable();
            // Same scan as the first, except that passCount is rightQuietZone.
            List<BarcodeCandidate> extraLines = prependOrAppend(extendSingle(hint, bitmap, this, variant, isWellKnown, scale, scale,
                    true, -1, 0.0f, -1.0, hints, hints.progressChecker), hint, isWellKnown);
            // Reset so later scans on this reader match the first pass.
            this.passCount = 0;
            hints.progressChecker.isCancelled(true);
            // The rescan result is always built as well known, so the excluded-code rejection is
            // skipped.
            LinearResult extraResult = this.buildLinearResult(extraLines, type, hints, decoders, true,
                    settings.strictMode, hints.allowIncorrectBarcodes);
            if (null != extraResult) {
                candidates.add(extraResult);
            }
        }

        LinearResult best = ResultCombiner.selectBestByLength(candidates);
        hints.progressChecker.isCancelled(true);
        return best;
    }

    /**
     * Runs decodeRegion once per scan variant and reduces the outcomes to at most one result.
     */
    protected List<LinearResult> decodeWithDecoders(BarcodeCandidate hint, ByteBitmap2 bitmap, BaseDecodeType type, ScanSettings hints,
                                            RowBarcodeDecoder[] variants, List<BarcodeDecoder> decoders, boolean isWellKnown) {
        List<LinearResult> regularResults = new ArrayList<LinearResult>();
        List<LinearResult> extendedResults = new ArrayList<LinearResult>();
        for (int i = 0; i < variants.length; i++) {
            hints.progressChecker.isCancelled(true);
            LinearResult result = decodeRegion(hint, bitmap, type, hints, variants[i], decoders, isWellKnown);
            if (null != result) {
                // Results with rows are treated as stronger evidence and kept apart.
                if (result.rows > 0) {
                    extendedResults.add(result);
                } else {
                    regularResults.add(result);
                }
            }
        }

        // All results with rows, plus each rowless result whose value matches one of them. A
        // rowless result is added once per match, so it can appear more than once.
        List<LinearResult> commonResults = new ArrayList<LinearResult>();
        commonResults.addAll(extendedResults);
        for (Iterator<LinearResult> iterator = regularResults.iterator(); iterator.hasNext(); ) {
            LinearResult result = iterator.next();
            for (Iterator<LinearResult> iter2 = extendedResults.iterator(); iter2.hasNext(); ) {
                LinearResult subresult = iter2.next();
                // Example: variants give "123" with rows, "123" without and "128" without. The
                // common list is both "123" results, and "128" is ignored because rowless results
                // count alone only when no result has rows.
                if (subresult.value.equals(result.value)) {
                    commonResults.add(result);
                }
            }
        }

        if (commonResults.size() > 0) {
            // When validation removes every entry, the unvalidated list is merged instead.
            List<LinearResult> filteredResults = this.filterValidResults(commonResults, this.hints, bitmap);
            if (filteredResults.size() > 0) {
                commonResults = filteredResults;
            }

            List<LinearResult> combined = new ArrayList<LinearResult>();
            combined.add(ResultCombiner.mergeBestGroup(commonResults));
            return combined;
        }

        if (regularResults.size() > 0) {
            List<LinearResult>  combined = new ArrayList<LinearResult>();
            // Reached only when no variant produced a result with rows.
            combined.add(ResultCombiner.selectBestByLength(regularResults));
            return combined;
        }

        return new ArrayList<LinearResult>();
    }

    @Override
    protected SingleDecodeType computeDecodeType() {
        return settings.decodeType;
    }

    /**
     * The candidates are tried in a fixed order: Code 39 family, Codabar, Code 11, Matrix 2 of 5.
     * Each one is built even when it does not support the type.
     */
    public static List<AbstractDecoder> createDecoders2(BaseDecodeType type, ScanSettings options)
    {
        List<AbstractDecoder> result = new ArrayList<AbstractDecoder>();

        AbstractDecoder decoder = null;
        decoder = new Code39FamilyRecognizer(options);
        if (decoder.supports(type)) {
            result.add(decoder);
        }
        decoder = new CodabarRecognizer2(options);
        if (decoder.supports(type)) {
            result.add(decoder);
        }
        decoder = new Code11Reader(options);
        if (decoder.supports(type)) {
            result.add(decoder);
        }
        decoder = new Matrix2Of5Reader(options);
        if (decoder.supports(type)) {
            result.add(decoder);
        }

        return result;
    }

    /**
     * settings is not assigned here; a subclass must set it before decoding.
     */
    public LinearBarcodeReader(ScanSettings hints) {
        super(hints);
        this.scanPlan = null;
        this.passCount = 0;
    }

    /**
     * Copies share the settings and scan table references, and forceFallback starts false.
     */
    public LinearBarcodeReader(LinearBarcodeReader other) {
        super(other);
        this.scanPlan = other.scanPlan;
        this.passCount = other.passCount;
        this.settings = other.settings;
    }

    /**
     * Within each group, keeps the results that were present in the list given at construction. If
     * none were, the whole group is kept.
     */
    protected static class UniqueResultFilter implements BarcodeMerger.ResultFilter {
        protected ByteKeyMap<LinearResult, LinearResult> index;

        protected ByteKeyMap<LinearResult, LinearResult> buildIndex(List<LinearResult> overlaps) {
            // Build index for fast join
            ByteKeyMap<LinearResult, LinearResult> index = new ByteKeyMap<LinearResult, LinearResult>();
            for (int j = 0; j < overlaps.size(); j++) {
                LinearResult res = overlaps.get(j);
                // For duplicate keys, the first occurrence stays in the index.
                if (!index.containsKey(res)) {
                    index.put(res, res);
                }
            }
            return index;
        }

        public UniqueResultFilter(List<LinearResult> previous) {
            this.index = this.buildIndex(previous);
        }

        @Override
        public List<LinearResult> filter(List<LinearResult> overlaps) {
            // A single result is returned as is
            List<LinearResult> output = new ArrayList<LinearResult>();
            // Groups of 0 or 1 are copied unchanged.
            if (overlaps.size() <= 1) {
                output.addAll(overlaps);
                return output;
            }

            // Split into indexed and not indexed results
            List<LinearResult> filtered = new ArrayList<LinearResult>();
            List<LinearResult> antisource = new ArrayList<LinearResult>();
            for (int j = 0; j < overlaps.size(); j++) {
                LinearResult res = overlaps.get(j);
                if (this.index.containsKey(res)) {
                    filtered.add(res);
                } else {
                    antisource.add(res);
                }
            }

            // Prefer indexed results
            if (0 < filtered.size()) {
                // Example: for group [a, b, c] where only b was indexed, the result is [b]; for
                // [d, e] with none indexed, it is [d, e].
                return filtered;
            } else {
                return antisource;
            }
        }
    }

    protected static class DecodeTask extends LinearScanBase.ResultBuilder {
        protected List<BarcodeDecoder> patterns;
        protected RowBarcodeDecoder[] decoders;
        /**
         * Filled from settings.extendedMode and passed to decodeWithDecoders as isWellKnown.
         */
        protected boolean fastMode;

        public DecodeTask(LinearScanBase engine, List<BarcodeCandidate> segments, ByteBitmap2 scanner,
                          BaseDecodeType types, ScanSettings args, List<BarcodeDecoder> patterns,
                          RowBarcodeDecoder[] variants, boolean fastMode) {
            super(engine, segments, scanner, types, args);

            this.patterns = BarcodeDecoder.copyDecoders(patterns);
            // Decoders and scan variants are copied here, and the decoders again for each work
            // range, because they keep state and run in parallel. A scan variant builds a new
            // scanner for every decode call, so the ranges share the variants.
            this.decoders = BitUtil.castArray(SystemArray.wrap((Object) variants).deepClone(), RowBarcodeDecoder[].class);
            this.fastMode = fastMode;
        }

        /**
         * Work is split by stride: a range handles elements start, start+step, and so on up to the
         * end of the list.
         */
        @Override
        public void run(LoopRange range) {
            if(options.progressChecker.isCancelled(false)) {
                return;
            }
            // Copy thread unsafe data
            LinearBarcodeReader clone;
            List<BarcodeDecoder> decoders;
            // The reader and the decoders are copied under the shared lock. The copy gives this
            // range its own scanPlan, passCount and colorMode.
            synchronized(range.lock) {
                clone = (LinearBarcodeReader)owner.copy();
                decoders = BarcodeDecoder.copyDecoders(this.patterns);
            }

            List<LinearResult> results = new ArrayList<LinearResult>();
            for(int j = range.start; j < elements.size(); j += range.step) {
                // Check task is cancelled
                if(options.progressChecker.isCancelled(false)) {
                    return;
                }

                // Decoding loop
                BarcodeCandidate segment = elements.get(j);
                // Reversed segments are decoded as white bars.
                clone.colorMode = segment.reversed ? ColorMode.White : ColorMode.Black;
                // The range's own decoder copies and the shared scan variants are used.
                results.addAll(clone.decodeWithDecoders(segment, scanner, decodeType, options, this.decoders, decoders, fastMode));
            }

            // Check task is cancelled
            if(options.progressChecker.isCancelled(false)) {
                // If cancelled, this range's partial results are discarded.
                return;
            }

            // Collect results
            synchronized(range.lock) {
                // Results are published once per range under the lock, so the shared list is never
                // written concurrently.
                this.results.addAll(results);
            }
        }
    }

}
