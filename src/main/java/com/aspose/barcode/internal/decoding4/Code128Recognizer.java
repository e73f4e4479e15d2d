/*
 * Recognizes Code 128 family barcodes, including CODABLOCK-F stacks, from candidate regions of a
 * bitmap. decodeCandidates narrows the scan segments through a chain of CandidateFilter stages. It
 * then runs ColorDecoder workers that call decodeScanLine on each candidate; for CODABLOCK-F it
 * also runs ParallelDecoder workers that trace multi-row stacks through
 * decodeWithFallbackDecoders. Tracing alternates the recognizer between a table mode and a
 * decoder-profile mode through the fields table, lastScan, lowerBound and upperBound, which
 * findCandidates and getXScale read. Because that state is mutated during decoding, each worker
 * thread decodes with its own copy made by copy(). postProcess drops low-confidence results last.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.conversion.Convert;
import com.aspose.barcode.internal.decode2.Code128Result;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.decoding3.ScanCollector;
import com.aspose.barcode.internal.decoding3.ScanProfile;
import com.aspose.barcode.internal.decoding3.ZebraDecoder;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.multiscan.RowBarcodeDecoder;
import com.aspose.barcode.internal.multiscan.ScanVariants.DirectScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.DualLevelScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.HalfWeightScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.InvertedSharpenScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.MixedLevelScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.QuadPassScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.RowOffsetScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.ScaledInvertScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.SharpenedScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.SingleRowScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.TwentyStepScan;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.binarization.RunList.BarcodeRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Barcode recognizer for CODE-128 and derived symbologies.
 * Implements finding of barcode regions, telegram extraction and decoding.
 */
class Code128Recognizer extends DecoderBase {

    /**
     * Scan profile used for the current pass, or null.
     */
    protected ScanProfile lastScan = null;

    /**
     * Filter for scan-collector indexes.
     */
    protected static class SymbolValidator implements ResultCombiner.IndexFilter {
        /**
         * Returns true when the symbol value is allowed at the given position.
         */
        @Override
        public boolean isAllowed(int i, int j, int k) {
            // Here i is the symbol value, j its position and k the symbol count. Sequences shorter
            // than 4 symbols are rejected. Position 0 admits only the Code 128 start values 103 to
            // 105, and the last position admits only the stop value 106. Any middle position
            // rejects values above 102. For example, with k = 5: (104, 0) passes, (106, 4) passes,
            // and (103, 2) fails.
            if (k < 4)
                return false;
            if (0 == j)
                return 103 == i || 104 == i || 105 == i;
            else if (k - 1 == j)
                return 106 == i;
            else if (102 < i)
                return false;
            else
                return true;
        }
    }

    /**
     * Validator for scan results.
     */
    protected static class IntegerArrayChecker implements ResultCombiner.ResultFilter {
        /**
         * Decoder instance used to validate results.
         */
        public GtinBase decoder = new GtinBase();

        /**
         * Returns true when the given values form a valid sequence.
         */
        @Override
        public boolean isValid(Integer[] values) {
            // Validation is delegated entirely to the shared GtinBase instance held in the decoder
            // field.
            return decoder.isValid(values);
        }
    }

    /**
     * Translator for telegram values.
     */
    protected static class CombinationMapper implements ResultCombiner.ValueMapper {
        /**
         * Configuration object used by this code path.
         */
        protected com.aspose.barcode.internal.decoding4.Code128Config config;

        /**
         * Initializes a new mapper for the given configuration.
         */
        public CombinationMapper(com.aspose.barcode.internal.decoding4.Code128Config code128config) {
            // The config supplies the maxArea and minSize limits that toValues uses to tell plain
            // symbol indexes from combined ones.
            config = code128config;
        }

        /**
         * Splits combined indexes into their value pairs.
         */
        @Override
        public Integer[] toValues(ResultCombiner.Candidate[] candidates) {
            // Indexes below maxArea are plain values and are copied through. Indexes at or above
            // maxArea are combined and are split by DataBarCommon.splitIndex into two values, both
            // appended in order. A null split drops that candidate, so the output length can
            // differ from the candidate count in either direction.
            List list = new ArrayList();
            for (int i = 0; i < candidates.length; i++) {
                int j = candidates[i].index;
                if (config.getMaxArea() <= j) {
                    Pair pair = DataBarCommon.splitIndex(j, config.getMinSize(), config.getMaxArea());
                    if (null != pair) {
                        list.add(pair.first);
                        list.add(pair.second);
                    }
                } else {
                    list.add(Integer.valueOf(j));
                }
            }
            return (Integer[]) list.toArray(new Integer[0]);
        }
    }

    /**
     * Processing engine.
     * Schedules execution in parallel threads.
     */
    protected static class ParallelDecoder extends LinearScanBase.DecodeTask {
        /**
         * List storing results during decoding.
         */
        public List<LinearResult> results = new ArrayList<LinearResult>();

        /**
         * Initializes the new engine.
         */
        public ParallelDecoder(LinearScanBase owner, List<BarcodeCandidate> list, ByteBitmap2 bitmap, BaseDecodeType descriptor, ScanSettings decodesettings) {
            super(owner, list, bitmap, descriptor, decodesettings);
        }

        /**
         * Collects raw results from the available input.
         */
        public List<LinearResult> collectResults() {
            // The list is replaced on every call so repeated calls do not accumulate earlier
            // results; with no elements the parallel loop is never started.
            results = new ArrayList<LinearResult>();
            if (elements.size() <= 0)
                return results;
            int i = getCount();
            // ParallelLoop drives run(LoopRange) for getCount() ranges, and each range appends
            // into the shared results list before this method returns it.
            ParallelLoop.instance.run(i, this);
            return results;
        }

        /**
         * Processes a range of items in the current thread.
         */
        @Override
        public void run(LoopRange range) {
            // A cancelled worker returns before copying the recognizer, and any later cancellation
            // discards everything this worker has decoded so far.
            if (options.progressChecker.isCancelled(false))
                return;
            Code128Recognizer code128recognizer;
            // Each worker decodes with a private copy because decoding rewrites table, lastScan
            // and the ratio bounds. The copy is made under the lock so the owner is not read while
            // another worker copies it.
            synchronized (range.syncRoot) {
                code128recognizer = (Code128Recognizer) owner.copy();
            }
            List list = new ArrayList();
            // Elements are visited with a stride, so with start 1 and step 4 this worker handles
            // 1, 5, 9 and so on, leaving the rest to other ranges.
            for (int i = range.start; i < elements.size(); i += range.step) {
                if (options.progressChecker.isCancelled(false))
                    return;
                // Each candidate goes through the multi-row tracing path, which decodes with the
                // relaxed settings passed to this task.
                list.addAll(code128recognizer.decodeWithFallbackDecoders(elements.get(i), scanner, decodeType, options));
            }

            if (options.progressChecker.isCancelled(false))
                return;
            // Local results are merged into the shared list only under the range lock, once per
            // worker, to keep lock contention low.
            synchronized (range.syncRoot) {
                results.addAll(list);
            }
        }
    }

    /**
     * Keeps only CODABLOCK-F results when any are present.
     */
    protected static class CodablockFilter implements BarcodeMerger.ResultFilter {
        @Override
        public List<LinearResult> filter(List<LinearResult> list) {
            // When at least one result carries the CODABLOCK-F type, only those results are
            // returned. Otherwise the input list itself is returned unchanged.
            List list1 = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).type.containsAny(DecodeType.CODABLOCK_F))
                    list1.add(list.get(i));
            }
            if (0 < list1.size())
                return list1;
            return list;
        }
    }

    /**
     * Processing engine.
     * Schedules execution in parallel threads.
     */
    protected static class ColorDecoder extends LinearScanBase.ResultBuilder {
        /**
         * List of decoders used by the engine.
         */
        protected List<BarcodeDecoder> decoders;

        /**
         * Initializes a new processor with the given list of decoders.
         */
        public ColorDecoder(LinearScanBase owner, List<BarcodeCandidate> list, ByteBitmap2 bitmap, BaseDecodeType descriptor, ScanSettings decodesettings,
                List<BarcodeDecoder> list1) {
            // The decoders are copied here and copied again per worker, so no BarcodeDecoder
            // instance is shared between threads.
            super(owner, list, bitmap, descriptor, decodesettings);
            decoders = BarcodeDecoder.copyDecoders(list1);
        }

        /**
         * Processes a range of items in the current thread.
         */
        @Override
        public void run(LoopRange range) {
            if (options.progressChecker.isCancelled(false))
                return;
            Code128Recognizer code128recognizer;
            List list;
            // Both the recognizer and its decoder list are copied inside the lock, since workers
            // start concurrently from the same owner.
            synchronized (range.syncRoot) {
                code128recognizer = (Code128Recognizer) owner.copy();
                list = BarcodeDecoder.copyDecoders(decoders);
            }

            List list1 = new ArrayList();
            for (int i = range.start; i < elements.size(); i += range.step) {
                // The color mode must be set before decoding because findCandidates passes it to
                // the bar scanners. Reversed candidates are scanned as White, the rest as Black.
                code128recognizer.colorMode = elements.get(i).reversed ? com.aspose.barcode.internal.grouping.ColorMode.White : com.aspose.barcode.internal.grouping.ColorMode.Black;
                if (options.progressChecker.isCancelled(false))
                    return;
                // decodeScanLine returns at most one result per candidate, chosen among several
                // row-decoder variants.
                list1.addAll(code128recognizer.decodeScanLine(elements.get(i), scanner, decodeType, options, list));
            }

            if (options.progressChecker.isCancelled(false))
                return;
            synchronized (range.syncRoot) {
                results.addAll(list1);
            }
        }
    }

    /**
     * Lower ratio bound used while scanning.
     */
    protected float lowerBound;

    /**
     * Upper ratio bound used while scanning.
     */
    protected float upperBound;

    /**
     * Matches and classifies gaps between bars and spaces.
     */
    @Override
    public List<ScanSegment> findCandidates(List<BarcodeRecord> list) {
        // The scanning mode depends on which state is set. A non-null table matches its groups
        // within lowerBound and upperBound. A non-null lastScan runs the profile scan with the
        // config's minRatio and maxRatio and replaces any table result. With both unset the result
        // is null. traceScanLines sets exactly one of the two before each extension.
        List list1 = null;
        if (null != table)
            list1 = ZebraDecoder.scanGroups(list, table.groups, colorMode, lowerBound, upperBound, params.minSpace, 0);

        if (null != lastScan) {
            com.aspose.barcode.internal.decoding4.Code128Config code128config = (com.aspose.barcode.internal.decoding4.Code128Config) params;
            list1 = ZebraDecoder.scanAll(list, lastScan, colorMode, code128config.minRatio, code128config.maxRatio, params.minSpace);
        }
        return list1;
    }

    /**
     * Matches and classifies gaps between bars and spaces.
     */
    @Override
    public List<ScanSegment> findRegions(List<BarcodeRecord> list) {
        // The secondary table is used instead of the start table whenever the settings ask for
        // anything beyond HIGH quality with FAST deconvolution.
        ScanCollector scancollector = ((Code128Config) params).getStartTable();
        if (isDeconvolutionNeeded(hints))
            scancollector = ((Code128Config) params).getSecondaryTable();

        return ZebraDecoder.scanGroups(list, scancollector.groups, colorMode, params.narrowRatio, params.wideRatio, 0.0F, 2);
    }

    /**
     * A null settings object yields false. Otherwise the method is true unless quality is HIGH and
     * deconvolution is FAST, so HIGH with NORMAL gives true.
     */
    public static boolean isDeconvolutionNeeded(ScanSettings decodesettings) {
        if (null != decodesettings && (BarcodeQualityMode.HIGH != decodesettings.barcodeQuality || DeconvolutionMode.FAST != decodesettings.deconvolution))
            return true;
        return false;
    }

    /**
     * Retrieves barcode elements based on the specified filters.
     */
    @Override
    public List<LinearResult> decodeCandidates(List<ScanSegment> list, ByteBitmap2 bitmap, BaseDecodeType descriptor,
            ScanSettings decodesettings) {
        // obj holds the single-line results and is replaced later by the merged list when
        // CODABLOCK-F is requested.
        Object obj = new ArrayList();
        List list1 = createDecoders(descriptor);
        // The ratio bounds and start table are reset here because earlier tracing or a previous
        // call may have left other values in these fields.
        lowerBound = params.narrowRatio;
        upperBound = params.wideRatio;
        table = params.getStartTable();
        List list_scansegment_ = list;
        // Each isCancelled(true) between stages is a cancellation checkpoint, so a long pipeline
        // can stop between filtering steps.
        decodesettings.progressChecker.isCancelled(true);
        // The ratio tolerance is 1.0 when the quiet zone is cropped and 0.83 otherwise; the same
        // pair of values is used again at the width filter below.
        list_scansegment_ = CandidateFilter.keepByRatio(list_scansegment_, params.widthRatio, decodesettings.cropQuietZone ? 1.0F : 0.83F);
        decodesettings.progressChecker.isCancelled(true);
        list_scansegment_ = scanLinesWithOptions(list_scansegment_, bitmap, this, decodesettings, 2, params.startModules, params.endModules);
        decodesettings.progressChecker.isCancelled(true);
        list_scansegment_ = CandidateFilter.filterByWidth(list_scansegment_, params.widthRatio, decodesettings.cropQuietZone ? 1.0F : 0.83F);
        decodesettings.progressChecker.isCancelled(true);
        list_scansegment_ = CandidateFilter.dropSparseOutliers(list_scansegment_, decodesettings);
        decodesettings.progressChecker.isCancelled(true);
        List list2 = CandidateFilter.refineCandidates(bitmap, list_scansegment_, params.maxSpace, decodesettings);
        decodesettings.progressChecker.isCancelled(true);
        // Scanning from the end uses a value of 3 instead of 2 for this parameter, matching the
        // start and end module counts of the configuration.
        List list3 = CandidateFilter.scanCandidatesShort(list2, bitmap, params.startModules, params.endModules, params.scanFromEnd ? 3 : 2, 2,
                decodesettings.progressChecker);
        decodesettings.progressChecker.isCancelled(true);
        list3 = CandidateFilter.limitCandidates(list3, decodesettings);
        boolean flag = isCodablockType(descriptor);
        decodesettings.progressChecker.isCancelled(true);
        // Single-line decoding of every surviving candidate runs in parallel, with each candidate
        // scanned in its own color polarity.
        obj = (new ColorDecoder(this, list3, bitmap, descriptor, decodesettings, list1)).collectResults();
        decodesettings.progressChecker.isCancelled(true);
        if (flag) {
            // The multi-row path works on a copy of the settings with checksum validation forced
            // to DEFAULT, which leaves the caller's settings untouched.
            ScanSettings decodesettings1 = new ScanSettings(decodesettings);
            decodesettings1.checksumValidation = ChecksumValidation.DEFAULT;
            Object obj1 = new ArrayList();
            decodesettings.progressChecker.isCancelled(true);
            List list4 = (new ParallelDecoder(this, list3, bitmap, descriptor, decodesettings1)).collectResults();
            ((List) (obj1)).addAll(list4);
            decodesettings.progressChecker.isCancelled(true);
            // Unless checksums are off, single-line results with exactly three rows are also fed
            // to the translator. Results whose extents already appear among the traced ones are
            // skipped.
            if (ChecksumValidation.OFF != decodesettings.checksumValidation) {
                decodesettings.progressChecker.isCancelled(true);
                List list5 = filterLevelThree(((List) (obj)));
                decodesettings.progressChecker.isCancelled(true);
                ((List) (obj1)).addAll(mergeDuplicateResults(list5, list4));
            }
            decodesettings.progressChecker.isCancelled(true);
            // CODABLOCK-F translation uses the relaxed settings copy, the same copy the tracing
            // workers used.
            List list6 = CodablockFTranslator.translate(((List) (obj1)), decodesettings1);
            decodesettings.progressChecker.isCancelled(true);
            List list7 = new ArrayList();
            list7.addAll(list6);
            list7.addAll(((java.util.Collection) (obj)));
            // Translated and single-line results are merged together, and CodablockFilter keeps
            // only CODABLOCK-F results whenever any exist.
            List list8 = BarcodeMerger.mergeResults(list7, new CodablockFilter(), decodesettings.progressChecker);
            obj = new ArrayList();
            ((List) (obj)).addAll(list8);
        }
        decodesettings.progressChecker.isCancelled(true);
        List list_linearresult_ = postProcess((List) (obj), decodesettings);
        decodesettings.progressChecker.isCancelled(true);
        return list_linearresult_;
    }

    /**
     * Filters results according to the configured post-processing rules.
     */
    @Override
    protected List<LinearResult> postProcess(List<LinearResult> list, ScanSettings decodesettings) {
        // With skipValidation, a copy of the results is returned without filtering.
        if (decodesettings.skipValidation)
            return new ArrayList(list);

        // Two rejection rules apply only to results with fewer than 3 rows; results with more rows
        // always pass.
        List list1 = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            LinearResult linearresult = list.get(i);
            // Low-scale results are dropped when the value is shorter than 2 characters or under
            // 70% letters or digits. For example, "A-+" with rows 1 and scale 0.7 has 1 of 3
            // characters counted (0.33) and is dropped.
            if ((linearresult.rows < 3 && linearresult.scale < 0.76D) && (linearresult.value.length() < 2 || (double) countDigitChars(linearresult.value) / linearresult.value.length() < 0.69999999999999995D))
                continue;
            // This second rule drops results whose scale is below 0.74 and also below their ratio.
            // For example, scale 0.72 with ratio 0.8 is dropped, while scale 0.72 with ratio 0.7
            // survives.
            if (linearresult.rows < 3 && linearresult.scale < 0.73999999999999999D && linearresult.scale < (double) linearresult.ratio)
                continue;
            // Code 128 family results are rewrapped as Code128Result before fixups, so the fixups
            // work on that type rather than the original object.
            if (DecoderSelector.isCode128Family(linearresult.type)) {
                linearresult = new Code128Result(linearresult);
                DecoderSelector.applyFixups(linearresult);
            }
            list1.add(linearresult);
        }

        return list1;
    }

    /**
     * Handles candidates from decode scan line.
     */
    protected List<LinearResult> decodeScanLine(BarcodeCandidate candidate, ByteBitmap2 bitmap, BaseDecodeType descriptor,
            ScanSettings decodesettings, List<BarcodeDecoder> list) {
        List list1 = new ArrayList();
        com.aspose.barcode.internal.decoding4.Code128Config code128config = (com.aspose.barcode.internal.decoding4.Code128Config) params;
        List list2 = new ArrayList();
        List list3 = new ArrayList();
        List list4 = new ArrayList();
        LinearResult linearresult = null;
        // The bounds are reset to the configured narrow and wide ratios because an earlier pass or
        // trace may have changed them.
        lowerBound = code128config.narrowRatio;
        upperBound = code128config.wideRatio;
        RowBarcodeDecoder[] arowbarcodedecoder = createRowDecoders(decodesettings);
        for (int i = 0; i < arowbarcodedecoder.length; i++) {
            decodesettings.progressChecker.isCancelled(true);
            // The variants are tried in the order createRowDecoders returns them, so that order
            // decides which strong result stops the loop.
            LinearResult linearresult1 = decodeWithPass(candidate, bitmap, descriptor, decodesettings, arowbarcodedecoder[i], list, true, true);
            if (null != linearresult1) {
                // A SingleRowScan or DirectScan result is copied as a reference. It can override
                // the final choice at the end of this method.
                if ((arowbarcodedecoder[i] instanceof SingleRowScan) || (arowbarcodedecoder[i] instanceof DirectScan))
                    linearresult = new LinearResult(linearresult1);
                list2.add(linearresult1);
                // A multi-row result with ratio above 0.8 or scale above 0.84 counts as strong and
                // ends the loop. Weaker results are collected and the next variant is tried.
                if (linearresult1.rows > 1 && (linearresult1.ratio > 0.8F || linearresult1.scale > 0.84F)) {
                    list4.add(linearresult1);
                    break;
                }
                list3.add(linearresult1);
            }
        }

        // The flag stays true unless ResultCombiner.maxHeight over the strong results reaches
        // 0.85. The two extra passes below run only while it is true.
        boolean flag = !(0.84999999999999998D <= ResultCombiner.maxHeight(list4, 0.0F));
        decodesettings.progressChecker.isCancelled(true);
        // The DualLevelScan pass runs only for narrow modules, under 2 pixels. It also needs
        // settings other than HIGH with FAST, or a width ratio below 1. It loosens lowerBound to
        // minRatio for that one pass.
        if (flag && (decodesettings.barcodeQuality != BarcodeQualityMode.HIGH || decodesettings.deconvolution !=
                DeconvolutionMode.FAST || params.widthRatio <
                1.0F) &&
                candidate.moduleWidth < 2D) {
            lowerBound = code128config.minRatio;
            decodesettings.progressChecker.isCancelled(true);
            LinearResult linearresult2 = decodeWithPass(candidate, bitmap, descriptor, decodesettings, new DualLevelScan(), list, true, true);
            if (null != linearresult2) {
                list2.add(linearresult2);
                if (linearresult2.rows <= 1)
                    list3.add(linearresult2);
                else
                    list4.add(linearresult2);
            }
            // The narrow ratio is restored so later passes and the copied state do not keep the
            // loosened bound.
            lowerBound = code128config.narrowRatio;
        }
        decodesettings.progressChecker.isCancelled(true);
        // A full multi-line trace with DirectScan is attempted only for confident candidates, with
        // score at least 0.8 and at least 10 elements.
        if (flag && isDeconvolutionNeeded(decodesettings) && 0.80000000000000004D <= candidate.score && 10 <= candidate.elements.size()) {
            LinearResult linearresult4 = decodeWithDecoder(candidate, bitmap, descriptor, decodesettings, new DirectScan(), list);
            if (null != linearresult4) {
                list3.add(linearresult4);
                list2.add(linearresult4);
            }
        }
        if (list2.size() <= 0)
            return list1;
        // The longest result is the default choice. Strong multi-row results that pass
        // removeInvalidResults may replace a single-row pick.
        LinearResult linearresult3 = ResultCombiner.selectBestByLength(list2);
        List list5 = removeInvalidResults(list4);
        if (linearresult3.rows <= 1 && 0 < list5.size()) {
            LinearResult linearresult6 = ResultCombiner.selectBestByLength(list5);
            // Replacement needs the same extent count, a scale no more than 0.02 lower, and a
            // scale above 0.8. For example, best scale 0.82 and strong scale 0.81 differ by -0.01,
            // so the strong result wins.
            if (linearresult6.extents.length == linearresult3.extents.length && -0.02D < linearresult6.scale - linearresult3.scale && 0.80000000000000004D < linearresult6.scale)
                linearresult3 = linearresult6;
        }
        // The reference result wins if it has the same extent count and a ratio no more than 0.03
        // lower and a scale no more than 0.02 lower. It also needs ratio above 0.75, scale above
        // 0.8, and either several rows or a threshold under 1.5.
        if (null != linearresult && linearresult.extents.length == linearresult3.extents.length && -0.03F < linearresult.ratio - linearresult3.ratio &&
                -0.02D <
                linearresult.scale - linearresult3.scale &&
                0.75D < linearresult.ratio &&
                0.80000000000000004D < linearresult.scale && (linearresult.rows > 1 || linearresult.threshold < 1.5F))
            linearresult3 = linearresult;
        // The returned list holds exactly one result here, or is empty when no variant decoded
        // anything.
        list1.add(linearresult3);
        return list1;
    }

    /**
     * Creates set of row decoders based on current settings.
     */
    private RowBarcodeDecoder[] createRowDecoders(ScanSettings decodesettings) {
        RowBarcodeDecoder arowbarcodedecoder[];
        // LOW quality or SLOW deconvolution takes the seven-variant set even when the other
        // setting is NORMAL, since it is checked first. HIGH quality with FAST deconvolution gets
        // the three-variant set starting with SingleRowScan.
        if (decodesettings.barcodeQuality == BarcodeQualityMode.LOW || decodesettings.deconvolution == DeconvolutionMode.SLOW)
            arowbarcodedecoder = (new RowBarcodeDecoder[] {new DirectScan(), new TwentyStepScan(), new HalfWeightScan(), new InvertedSharpenScan(), new MixedLevelScan(),
                    new RowOffsetScan(),
                    new com.aspose.barcode.internal.multiscan.ScanVariants.ThreePassScan() });
        else if (decodesettings.barcodeQuality == BarcodeQualityMode.NORMAL || decodesettings.deconvolution == DeconvolutionMode.NORMAL)
            arowbarcodedecoder = (new RowBarcodeDecoder[] {new DirectScan(), new InvertedSharpenScan(), new MixedLevelScan(), new HalfWeightScan(), new TwentyStepScan(),
                    new ScaledInvertScan() });
        else
            arowbarcodedecoder = (new RowBarcodeDecoder[] {new SingleRowScan(), new QuadPassScan(), new SharpenedScan() });
        // Order matters to decodeScanLine: it stops at the first strong multi-row result, and it
        // keeps SingleRowScan or DirectScan output as a reference.
        return arowbarcodedecoder;
    }

    /**
     * Removes results that combine a high threshold with low ratio and low confidence.
     */
    protected List<LinearResult> removeInvalidResults(List<LinearResult> list) {
        List list1 = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            LinearResult linearresult = list.get(i);
            // All three conditions must hold to drop a result. For example, threshold 2.0 with
            // ratio 0.7 and scale 0.9 is kept because its scale reaches 0.85.
            if ((1.8999999999999999D < linearresult.threshold && linearresult.ratio < 0.79D) &&
                    linearresult.scale < 0.84999999999999998D)
                continue;
            list1.add(linearresult);
        }

        return list1;
    }

    /**
     * Handles candidates from decode with decoder.
     */
    protected LinearResult decodeWithDecoder(BarcodeCandidate candidate, ByteBitmap2 bitmap, BaseDecodeType descriptor,
            ScanSettings decodesettings, RowBarcodeDecoder rowbarcodedecoder, List<BarcodeDecoder> list) {
        LinearResult linearresult = null;
        decodesettings.progressChecker.isCancelled(true);
        // A null trace means no neighbouring lines could be followed, so no result is produced.
        List list1 = traceScanLines(candidate, bitmap, rowbarcodedecoder, decodesettings.progressChecker);
        if (null == list1)
            return null;
        // At most 2048 symbol sequences are enumerated, each checked by IntegerArrayChecker, and
        // segment alternatives are tried first.
        List list2 = enumerateCombinations(list1, getScanLineDecoder(), 2048, true);
        if (0 < list2.size()) {
            BarcodeDecoder.DecodeContext resultwithwarnings = ResultCombiner.selectPreferredLinear(decodeAll(list2, list, descriptor, decodesettings));
            if (null != resultwithwarnings) {
                linearresult = new LinearResult(resultwithwarnings);
                // Geometry comes from the traced candidates, while rows is forced to 1 because the
                // result is treated as one linear symbol.
                BarcodeGeometry.fillResult(linearresult, list1);
                linearresult.rows = 1;
            }
        }
        return linearresult;
    }

    /**
     * Enumerate combinations.
     */
    protected List<ResultCombiner.Result> enumerateCombinations(List<BarcodeCandidate> list, ResultCombiner.ResultFilter resultfilter, int i, boolean validateScanLines) {
        Object obj = new ArrayList();
        // The candidates are copied because codes and segments are overwritten below, and the
        // caller's list must stay intact.
        List list1 = BarcodeCandidate.copyList(list);
        // If expanding segment alternatives gives more combinations than the budget i, the lists
        // are rebuilt from each candidate's own code only.
        List list2 = buildCandidateLists(list1, validateScanLines);
        if (i < countCombinations(list2))
            list2 = buildCandidateLists(list1, false);
        int d = countCombinations(list2);
        // If the budget is still exceeded, nothing is enumerated and an empty list is returned.
        if (i < d)
            return ((List) (obj));
        // A zero count arises when no candidate holds a combined code or an alternative list is
        // empty. Selection then runs once over the candidates as they are, with the full budget.
        if (d <= 0) {
            ((List) (obj)).addAll(ResultCombiner.selectResults(list1, i, null, resultfilter, false));
            return ((List) (obj));
        }
        // Clearing segments keeps alternatives from being re-expanded while codes are forced
        // below. Only the candidates indexed by each pair's first are cleared.
        for (int j = 0; j < list2.size(); j++)
            ((BarcodeCandidate) list1.get((Integer) ((Pair) list2.get(j)).first)).segments = new ArrayList();

        // The budget is split across the d combinations, derived from ceiling(i / d) and never
        // below 1. With i = 2048 and d = 3 the ceiling is 683.
        int k = MathUtil.max(Convert.toInt32(Double.valueOf(MathUtil.ceiling((double) i / d)), 14), 1);
        int ai[] = new int[list2.size()];
        ResultCombiner.ValueMapper valuemapper = new CombinationMapper(((Code128Config) (params)));
        for (int l = 0; l < d; l++) {
            // Each combined candidate gets the code picked by its counter digit, which replaces
            // the combined index for this round.
            for (int i1 = 0; i1 < list2.size(); i1++)
                ((BarcodeCandidate) list1.get((Integer) ((Pair) list2.get(i1)).first)).code = (Integer) ((List) ((Pair) list2.get(i1)).second).get(ai[i1]);

            ((List) (obj)).addAll(ResultCombiner.collectResults(list1, k, null, resultfilter, valuemapper, false));
            int j1 = 0;
            boolean flag1 = true;
            // advance the combination counter like an odometer
            while (true) {
                // With two lists of sizes 2 and 3, the counters run [0,0], [1,0], [0,1], [1,1],
                // [0,2], [1,2]. Then the last digit overflows and the method returns, after
                // exactly d rounds.
                ai[j1]++;
                if (ai[j1] < ((List) ((Pair) list2.get(j1)).second).size())
                    break;
                ai[j1] = 0;
                j1++;
                if (ai.length <= j1) {
                    flag1 = false;
                    break;
                }
            }
            if (!flag1)
                return ((List) (obj));
        }

        return ((List) (obj));
    }

    /**
     * Calculate combinations.
     */
    protected int countCombinations(List<Pair<Integer, List<Integer>>> list) {
        // An empty input gives 0 rather than 1, which enumerateCombinations reads as having no
        // combined codes. Otherwise the result is the product of list sizes, so sizes 2, 3 and 4
        // give 24.
        if (list.size() <= 0)
            return 0;
        int i = 1;
        for (int j = 0; j < list.size(); j++)
            i *= list.get(j).second.size();

        return i;
    }

    /**
     * Build candidate lists from potential indexes.
     */
    protected List<Pair<Integer, List<Integer>>> buildCandidateLists(List<BarcodeCandidate> list, boolean flag) {
        com.aspose.barcode.internal.decoding4.Code128Config code128config = (com.aspose.barcode.internal.decoding4.Code128Config) params;
        List list1 = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            BarcodeCandidate candidate = list.get(i);
            // Only candidates holding a combined code, at or above maxArea, get an entry, and each
            // pair records the candidate's position in the list.
            if (code128config.getMaxArea() > candidate.code)
                continue;
            List list2 = new ArrayList();
            @SuppressWarnings("unchecked")
            List list3[] = new List[] { null };
            // Alternatives for the candidate's own code come from the decoder's positions map. A
            // missing key leaves the list empty, which later makes the combination count 0.
            boolean flag1 = code128config.getDecoder().positions.tryGetValue(Integer.valueOf(candidate.code), list3);
            List list4 = list3[0];
            if (flag1)
                list2.addAll(list4);

            // With the flag set, alternatives registered for each segment code are added too, and
            // values already present are skipped to avoid duplicate combinations.
            if (flag) {
                for (int j = 0; j < candidate.segments.size(); j++) {
                    // The out-parameter slot is reset before each lookup so a failed lookup does
                    // not leave a stale list from the previous segment.
                    list3[0] = list4;
                    boolean flag2 = code128config.getDecoder().positions.tryGetValue(Integer.valueOf(candidate.segments.get(j).code), list3);
                    list4 = list3[0];
                    if (flag2) {
                        for (int k = 0; k < list4.size(); k++) {
                            if (list2.indexOf(list4.get(k)) < 0)
                                list2.add(list4.get(k));
                        }

                    }
                }

            }
            list1.add(new Pair(Integer.valueOf(i), list2));
        }

        return list1;
    }

    /**
     * Traces neighbouring scan lines starting from the given candidate.
     */
    protected List<BarcodeCandidate> traceScanLines(
            BarcodeCandidate candidate, ByteBitmap2 bitmap, RowBarcodeDecoder rowbarcodedecoder, Cancelable cancelable) {
        List list = new ArrayList();
        try {
            com.aspose.barcode.internal.decoding4.Code128Config code128config = (com.aspose.barcode.internal.decoding4.Code128Config) params;
            // Tracing widens the bounds to minRatio and centerRatio. The finally block puts back
            // the narrow and wide ratios even if cancellation interrupts the loop.
            lowerBound = code128config.minRatio;
            upperBound = code128config.centerRatio;
            boolean flag = params.scanFromEnd;
            float scanStep = params.extendRatio;
            table = params.getEndTable();
            cancelable.isCancelled(true);
            BarcodeCandidate current = candidate;
            // Each step extends from current twice: once in table mode with the end table, and
            // once in profile mode with the decoder profile. One of the two outcomes becomes the
            // next current.
            while (null != current) {
                boolean flag1 = code128config.getMaxArea() <= current.code;
                table = params.getEndTable();
                lastScan = null;
                float startStep;
                // The step sizes depend on whether current holds a combined code. If it does, the
                // table step uses maxLength and the profile step uses extendRatio; otherwise the
                // table step uses extendRatio and the profile step uses offsetX.
                if (flag1)
                    startStep = code128config.maxLength;
                else
                    startStep = scanStep;
                BarcodeCandidate tableCandidate = extendOnce(current, bitmap, this, rowbarcodedecoder, flag, startStep, true, code128config.minSpace, cancelable);
                table = null;
                lastScan = code128config.getDecoder();
                float profileStep;
                if (flag1)
                    profileStep = scanStep;
                else
                    profileStep = code128config.offsetX;
                BarcodeCandidate profileCandidate = extendOnce(current, bitmap, this, rowbarcodedecoder, flag, profileStep, true, code128config.minSpace, cancelable);
                if (null != profileCandidate) {
                    // The profile result is discarded when its module width drifts from the
                    // starting candidate by the configured threshold or more. For example, widths
                    // 2.2 and 2.0 give a relative drift of 0.1.
                    double d = MathUtil.abs(profileCandidate.moduleWidth - candidate.moduleWidth) / candidate.moduleWidth;
                    if (code128config.threshold <= d)
                        profileCandidate = null;
                }
                if (null != tableCandidate && null != profileCandidate) {
                    // The decision uses three measures: d1 is the score gain of the profile
                    // result, d2 its element-count ratio to the table result, and d4 the relative
                    // module-width change of the table result against current.
                    double d1 = profileCandidate.score - tableCandidate.score;
                    double d2 = (double) profileCandidate.elements.size() / tableCandidate.elements.size();
                    double d4 = Math.abs((current.moduleWidth - tableCandidate.moduleWidth) / current.moduleWidth);
                    // If the table code matches a half of one of the profile code's pairs, the
                    // profile result is kept only when it has relatively more elements and no
                    // lower score. It is then split into its two halves.
                    if (hasMatchingValue(tableCandidate.code, profileCandidate.code, flag)) {
                        if (code128config.scale < d2 && tableCandidate.score <= profileCandidate.score) {
                            current = profileCandidate;
                            list = concatElements(list, findEncodedPair(tableCandidate.code, profileCandidate, flag), !flag);
                        } else {
                            current = tableCandidate;
                            list = prependOrAppend(list, current, !flag);
                        }
                    } else {
                        // Without a matching pair, the profile result wins when its score gain
                        // exceeds the tolerance or the table width drifts by more than 30%. It
                        // also wins when it has relatively more elements and no lower score.
                        boolean flag2 = code128config.tolerance < d1 || d4 > 0.29999999999999999D || code128config.scale < d2 && tableCandidate.score <= profileCandidate.score;
                        if (flag2)
                            current = profileCandidate;
                        else
                            current = tableCandidate;
                        list = prependOrAppend(list, current, !flag);
                    }
                } else {
                    // When only one extension succeeded it is taken, with the profile result
                    // preferred. When neither did, current becomes null and the loop ends after
                    // this step.
                    current = null;
                    if (null != tableCandidate)
                        current = tableCandidate;
                    if (null != profileCandidate)
                        current = profileCandidate;
                    list = prependOrAppend(list, current, !flag);
                }
                // Tracing stops early once CandidateFilter reports a consistent group of 10 over
                // the collected lines.
                boolean flag3 = CandidateFilter.isConsistentGroup(10, list);
                if (flag3)
                    break;
            }
            // The starting candidate is added with the flag opposite to the traced ones. It
            // therefore lands at the other end from where new lines were placed, next to the
            // nearest traced line.
            return prependOrAppend(list, candidate, flag);
        } finally {
            // Restoring table, lastScan and the bounds keeps later findCandidates and getXScale
            // calls in their default start-of-scan state.
            table = params.getEndTable();
            lastScan = null;
            lowerBound = params.narrowRatio;
            upperBound = params.wideRatio;
        }
    }

    /**
     * Splits the candidate into two candidates using the pair that matches the given value.
     */
    protected List<BarcodeCandidate> findEncodedPair(int i, BarcodeCandidate candidate, boolean flag) {
        List list = new ArrayList();
        com.aspose.barcode.internal.decoding4.Code128Config code128config = (com.aspose.barcode.internal.decoding4.Code128Config) params;
        @SuppressWarnings("unchecked")
        List list1[] = new List[] { null };
        // Without registered pairs for the profile code there is nothing to split, so null is
        // returned.
        boolean flag1 = !code128config.getDecoder().positions.tryGetValue(Integer.valueOf(candidate.code), list1);
        List list2 = list1[0];
        if (flag1)
            return null;
        Pair match = null;
        for (int j = 0; j < list2.size(); j++) {
            // Each registered index is split into two values. The second half is compared normally
            // and the first half when scanning from the end.
            Pair pair = DataBarCommon.splitIndex(((Integer) list2.get(j)).intValue(), code128config.getMinSize(), code128config.getMaxArea());
            int i1 = (Integer) pair.second;
            if (flag)
                i1 = (Integer) pair.first;
            if (i1 == i) {
                match = pair;
                break;
            }
        }

        if (null == match)
            return null;
        // The candidate is split into two copies with cleared segments, holding the pair's first
        // and second codes in that order.
        BarcodeCandidate firstPart = new BarcodeCandidate(candidate);
        firstPart.segments.clear();
        firstPart.code = (Integer) match.first;
        list.add(firstPart);
        BarcodeCandidate secondPart = new BarcodeCandidate(candidate);
        secondPart.segments.clear();
        secondPart.code = (Integer) match.second;
        list.add(secondPart);
        return list;
    }

    /**
     * Checks whether the given value belongs to a pair registered for the given code.
     */
    protected boolean hasMatchingValue(int i, int j, boolean flag) {
        com.aspose.barcode.internal.decoding4.Code128Config code128config = (com.aspose.barcode.internal.decoding4.Code128Config) params;
        @SuppressWarnings("unchecked")
        List list[] = new List[] { null };
        // This uses the same lookup and half selection as findEncodedPair but only reports whether
        // a match exists. A code without registered pairs gives false.
        boolean flag1 = !code128config.getDecoder().positions.tryGetValue(Integer.valueOf(j), list);
        List list1 = list[0];
        if (flag1)
            return false;
        for (int k = 0; k < list1.size(); k++) {
            Pair pair = DataBarCommon.splitIndex(((Integer) list1.get(k)).intValue(), code128config.getMinSize(), code128config.getMaxArea());
            int i1 = (Integer) pair.second;
            if (flag)
                i1 = (Integer) pair.first;
            if (i1 == i)
                return true;
        }

        return false;
    }

    /**
     * Counts the letter or digit characters in the given string.
     */
    protected int countDigitChars(String s) {
        // Counting uses CharUtils.isLetterOrDigit, so letters count as well as digits; an empty
        // string gives 0.
        int i = 0;
        for (int j = 0; j < s.length(); j++)
            if (CharUtils.isLetterOrDigit(s.charAt(j)))
                i++;

        return i;
    }

    /**
     * Returns a list of results with 3-row depth.
     */
    protected List<LinearResult> filterLevelThree(List<LinearResult> list) {
        List list1 = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            LinearResult linearresult = list.get(i);
            // Only results with exactly 3 rows are kept, so results with 2 or 4 rows are left out.
            if (3 == linearresult.rows)
                list1.add(linearresult);
        }

        return list1;
    }

    /**
     * Returns the results of the first list whose extents do not occur in the second list.
     */
    protected List<LinearResult> mergeDuplicateResults(List<LinearResult> list, List<LinearResult> list1) {
        List list2 = new ArrayList();
        // Results from the second list are grouped by the hash of their extents, so each lookup
        // compares only results within one hash bucket.
        ByteKeyMap groupmap = new ByteKeyMap();
        for (int i = 0; i < list1.size(); i++) {
            LinearResult linearresult = list1.get(i);
            long l = java.util.Arrays.hashCode(linearresult.extents);
            @SuppressWarnings("unchecked")
            List list3[] = new List[] { null };
            boolean flag = !groupmap.tryGetValue(Long.valueOf(l), list3);
            List list4 = list3[0];
            if (flag) {
                list4 = new ArrayList();
                groupmap.add(Long.valueOf(l), list4);
            }
            list4.add(linearresult);
        }

        for (int j = 0; j < list.size(); j++) {
            LinearResult linearresult1 = list.get(j);
            long l = java.util.Arrays.hashCode(linearresult1.extents);
            boolean flag1 = false;
            @SuppressWarnings("unchecked")
            List list1_[] = new List[] { null };
            boolean flag2 = groupmap.tryGetValue(Long.valueOf(l), list1_);
            List list5 = list1_[0];
            if (flag2) {
                for (int k = 0; k < list5.size(); k++) {
                    // Hash equality alone is not trusted: extents are compared element by element
                    // with equalSequences to rule out collisions.
                    if (!BarcodeGeometry.equalSequences(linearresult1.extents, ((LinearResult) list5.get(k)).extents))
                        continue;
                    flag1 = true;
                    break;
                }

            }
            // A result from the first list is kept only when no result in the second list has
            // equal extents; order of the first list is preserved.
            if (!flag1)
                list2.add(linearresult1);
        }

        return list2;
    }

    /**
     * Handles candidates from decode with fallback decoders.
     */
    protected List<LinearResult> decodeWithFallbackDecoders(BarcodeCandidate candidate,
            ByteBitmap2 bitmap, BaseDecodeType descriptor, ScanSettings decodesettings) {
        ArrayList list = new ArrayList();
        // Tracing uses a step of 2 and a span of 8 with only the DirectScan and TwentyStepScan
        // variants, and it validates with GtinBase alone.
        float stepSize = 2.0F;
        float spanSize = 8.0F;
        RowBarcodeDecoder arowbarcodedecoder[] = { new DirectScan(), new TwentyStepScan()};
        List list1 = new ArrayList();
        list1.add(new GtinBase());
        // Candidates without a matching span of the given size are skipped before any tracing work
        // starts.
        if (!CandidateFilter.hasMatchingSpan(candidate, spanSize, spanSize))
            return list;
        decodesettings.progressChecker.isCancelled(true);
        table = params.getEndTable();
        // Rows are traced recursively with the end table active. A trace of one row or less is not
        // a stack, so an empty list is returned.
        List list2 = RowTracer.traceRecursive(candidate, bitmap, this, params.scanFromEnd, 2, stepSize, spanSize, params.extendRatio, decodesettings.progressChecker);
        if (list2.size() <= 1)
            return list;
        decodesettings.progressChecker.isCancelled(true);
        // The traced rows are decoded by a ScanWorker using the two variants and the GtinBase
        // decoder chosen above.
        List list_linearresult_ = new DecoderBase.ScanWorker(this, list2, bitmap, descriptor, decodesettings, list1, arowbarcodedecoder, false, false).collectResults();
        decodesettings.progressChecker.isCancelled(true);
        return list_linearresult_;
    }

    /**
     * The recognizer takes the extra CODABLOCK-F tracing path only when this returns true.
     */
    protected boolean isCodablockType(BaseDecodeType descriptor) {
        return descriptor.containsAny(DecodeType.CODABLOCK_F);
    }

    /**
     * A new SymbolValidator is returned on each call; it keeps no state, so sharing across threads
     * needs no copy.
     */
    @Override
    protected ResultCombiner.IndexFilter getDecoderInfo() {
        return new SymbolValidator();
    }

    /**
     * A fresh checker is returned each time, since it holds its own GtinBase instance.
     */
    @Override
    protected ResultCombiner.ResultFilter getScanLineDecoder() {
        return new IntegerArrayChecker();
    }

    @Override
    protected List<BarcodeDecoder> createDecoders(BaseDecodeType descriptor) {
        Object obj = new ArrayList();
        ((List) (obj)).add(new GtinBase());
        if (descriptor.containsAny(DecodeType.GS_1_CODE_128, DecodeType.SCC_14, DecodeType.SSCC_18, DecodeType.EAN_14))
            ((List) (obj)).add(new Gs1Code128Decoder());
        if (descriptor.containsAny(DecodeType.EAN_14))
            ((List) (obj)).add(new Ean14Reader());
        if (descriptor.containsAny(DecodeType.SCC_14))
            ((List) (obj)).add(new Scc14Recognizer());
        if (descriptor.containsAny(DecodeType.SSCC_18))
            ((List) (obj)).add(new SsccDecoder());
        if (descriptor.containsAny(DecodeType.AUSTRALIAN_POSTE_PARCEL))
            ((List) (obj)).add(new AustralianPostDecoder());
        if (descriptor.containsAny(DecodeType.SWISS_POST_PARCEL))
            ((List) (obj)).add(new SwissPostParcelDecoder());
        if (descriptor.containsAny(DecodeType.HIBC_CODE_128_LIC))
            ((List) (obj)).add(new HibcCode128LicReader());
        if (descriptor.containsAny(DecodeType.HIBC_CODE_128_PAS))
            ((List) (obj)).add(new HibcCode128Reader());
        return ((List) (obj));
    }

    /**
     * Checks whether the recognizer supports the requested symbology.
     */
    @Override
    public boolean supports(BaseDecodeType descriptor) {
        // All ten listed types route to this recognizer, including the GS1, postal, HIBC and
        // CODABLOCK-F variants.
        return descriptor.containsAny(DecodeType.CODE_128, DecodeType.GS_1_CODE_128, DecodeType.SCC_14, DecodeType.EAN_14, DecodeType.SSCC_18, DecodeType.AUSTRALIAN_POSTE_PARCEL,
                DecodeType.SWISS_POST_PARCEL, DecodeType.CODABLOCK_F, DecodeType.HIBC_CODE_128_LIC, DecodeType.HIBC_CODE_128_PAS);
    }

    /**
     * Returns the weight of the current scan setup.
     */
    @Override
    public double getXScale() {
        // Tables are compared by reference. The start table weighs 1 and the end table 5; profile
        // mode, with table null and lastScan on the decoder profile, also weighs 5, and any other
        // state weighs 1.
        if (table == params.getStartTable())
            return 1.0D;
        if (table == params.getEndTable())
            return 5D;
        if (lastScan == ((Code128Config) (params)).getDecoder())
            return 5D;
        return 1.0D;
    }

    /**
     * Returns the secondary weight, which is always 1.
     */
    @Override
    public double getYScale() {
        return 1.0D;
    }

    /**
     * Selects the start table for the given index.
     */
    @Override
    public void setDensity(int i) {
        // The density index selects a start table through Code128Config.lookupStart and replaces
        // the current table.
        table = Code128Config.lookupStart(i);
    }

    /**
     * Creates a copy of this object.
     */
    @Override
    public AbstractDecoder copy() {
        // Worker threads rely on this copy, so any new mutable field must also be copied in the
        // copy constructor.
        return new Code128Recognizer(this);
    }

    /**
     * Initializes a new instance with the given settings.
     */
    public Code128Recognizer(ScanSettings decodesettings) {
        // The configuration is derived from the settings once at construction, and every later
        // cast of params to Code128Config relies on it.
        super(decodesettings);
        params = new Code128Config(decodesettings);
    }

    public Code128Recognizer(Code128Recognizer code128recognizer) {
        super(code128recognizer);
        // Only the scanning state declared here is copied explicitly; the base constructor
        // receives the source object for the rest.
        lastScan = code128recognizer.lastScan;
        lowerBound = code128recognizer.lowerBound;
        upperBound = code128recognizer.upperBound;
    }
}
