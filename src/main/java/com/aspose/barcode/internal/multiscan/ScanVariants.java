/*
 * Defines a family of scan variants that try many ways of turning one sampled line across a
 * candidate barcode into symbol candidates. Each nested class extends RowBarcodeDecoder and
 * overrides up to three things: createDecoder, to return its own type; getScaleFactor, in most
 * classes; and collectSymbols, the per-segment work. In collectSymbols, gray values are first read
 * between segment.start and segment.end, using LineSampler.sampleLine or
 * ScaledLineSampler.sampleScaled. That row is then reshaped by one or more inherited or Binarizer2
 * transforms, and each result goes to collectEdgeBytes, collectEdgeBytesScaled or collectEdgeRows.
 * The inherited fields options, mirrored, scaled and inverted are read on every pass. Passes run
 * in a fixed order, and most hand the growing results list to the next call, so later passes
 * receive earlier candidates.
 */
package com.aspose.barcode.internal.multiscan;

import com.aspose.barcode.internal.binarization.Binarizer2;
import com.aspose.barcode.internal.binarization.ConvolutionFilters;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.ScaledLineSampler;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.decoding4.AbstractDecoder;
import com.aspose.barcode.internal.decoding4.ScanSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves only as a container: it has no fields or methods of its own, and each nested class is an
 * independent variant that differs from the others in its collectSymbols pipeline and scale
 * factor.
 */
public class ScanVariants {
    /**
     * Runs seven passes over one sampled line. Three passes use filtered images at levels 0.95,
     * 1.1 and 1.25, and one uses the inherited binarized image. The last three use a
     * mean-thresholded crop of the row: as is, then after each of the two removeSpurs modes.
     */
    public static class ThresholdScan extends RowBarcodeDecoder {
        /**
         * The public no-argument constructor relies on the base class's no-argument constructor.
         * The instance bound to an image, segments and formats is built by createDecoder through
         * the private constructor.
         */
        public ThresholdScan() {
        }

        /**
         * Forwards every argument unchanged to RowBarcodeDecoder; within the shown code it is
         * reached only from createDecoder.
         */
        private ThresholdScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        /**
         * Returns a new ThresholdScan, so code that drives decoding through the RowBarcodeDecoder
         * type keeps this variant's collectSymbols and scale factor. Returning another class here
         * would silently run that class's passes instead.
         */
        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new ThresholdScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        /**
         * Most variants here return 2.0; ClampedScan returns 5.0 and WeightedScan 3.0. Classes
         * without this override keep whatever RowBarcodeDecoder supplies.
         */
        @Override
        protected double getScaleFactor() {
            return 2.0;
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            // Samples the line once per call; every pass below derives its input from this same
            // ByteBitmap2, so all seven passes look at identical gray values.
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            // Crops the row with argument 2 and thresholds the crop's data against its mean using
            // factor 0.95. The resulting array feeds the last three passes, and both removeSpurs
            // calls start from it.
            byte[] high = Binarizer2.binarizeByMean(cropRowData(line, 2).data, 0.95f);
            // Starts empty for each segment. Every pass receives this list and its output is
            // appended after it returns, so pass n is handed the candidates of passes 1 to n-1.
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            // The first three passes differ only in the filter level. The first goes through
            // collectEdgeBytes and the next two through collectEdgeBytesScaled, and all three pass
            // 1 as the integer argument.
            results.addAll(collectEdgeBytes(segment, getFilteredImage(line, 0.95f), formats, results, 1, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getFilteredImage(line, 1.1f), formats, results, 1, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getFilteredImage(line, 1.25f), formats, results, 1, this.mirrored, this.scaled, this.inverted));
            // Switches the integer argument to 0 for this and the remaining passes; the input is
            // the inherited binarized image of the unmodified line.
            results.addAll(collectEdgeBytes(segment, getBinarizedImage(line), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, high, formats, results, 0, this.mirrored, this.scaled, this.inverted));
            // Both removeSpurs modes, false here and true on the next line, are applied to the
            // same high array, so the two passes see two different cleanups of one thresholded
            // row.
            results.addAll(collectEdgeBytesScaled(segment, Binarizer2.removeSpurs(high, false), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, Binarizer2.removeSpurs(high, true), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }

    /**
     * Combines an unscaled sample and a sample taken at factor 2.0, which equals the value
     * getScaleFactor returns. The unscaled data goes to collectEdgeBytes and the scaled data to
     * collectEdgeBytesScaled.
     */
    public static class DiagonalScan extends RowBarcodeDecoder {
        public DiagonalScan() {
        }

        private DiagonalScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new DiagonalScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected double getScaleFactor() {
            return 2.0;
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            // Re-reads the same endpoints at factor 2.0. Here the segment's own start and end
            // objects are passed, whereas InvertedScan and the twenty-step variants hand the
            // sampler copies.
            ByteBitmap2 scaledLine = ScaledLineSampler.sampleScaled(this.options, segment.start, segment.end, 2.0, (byte) -1);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            // Both getScaledTo20 passes use one helper but different inputs: the plain line with
            // argument 1 here, and the factor-2.0 line with argument 0 next.
            results.addAll(collectEdgeBytes(segment, getScaledTo20(line), formats, results, 1, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getScaledTo20(scaledLine), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            // Ends with the unprocessed row data from getRawData, so a candidate can still come
            // from the gray values as sampled.
            results.addAll(collectEdgeBytes(segment, getRawData(line), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }

    /**
     * Uses the largest scale factor in this file, 5.0. It mixes getScaledWithFactor and
     * getScaledImage passes on the full row with passes on a cropped, spur-cleaned row. Candidates
     * from the two spur-removed passes are down-weighted when short.
     */
    public static class ClampedScan extends RowBarcodeDecoder {
        public ClampedScan() {
        }

        private ClampedScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new ClampedScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected double getScaleFactor() {
            // Stands out at 5.0 against 2.0 or 3.0 in the other overriding variants; changing it
            // affects only ClampedScan instances.
            return 5.0;
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            // Applies getScaledWithFactor with 100 and 0.95 to the row cropped by 2. This is the
            // same transform the next pass applies to the uncropped line, so the two inputs differ
            // only by the crop.
            byte[] high = getScaledWithFactor(cropRowData(line, 2), 100, 0.95f);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            results.addAll(collectEdgeBytes(segment, getScaledWithFactor(line, 100, 0.95f), formats, results, 1, this.mirrored, this.scaled, this.inverted));
            // Uses getScaledImage with 0.9 rather than getScaledWithFactor; WeightedScan runs
            // getScaledWithFactor with 0.88 in this slot instead.
            results.addAll(collectEdgeBytes(segment, getScaledImage(line, 100, 0.9f), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, high, formats, results, 1, this.mirrored, this.scaled, this.inverted));
            // Collects into a separate list instead of adding straight into results, so the
            // short-candidate penalty below touches only this pass's output.
            List<ScanSegment> extra = collectEdgeBytesScaled(segment, Binarizer2.removeSpurs(high, false), formats, results, 0, this.mirrored, this.scaled, this.inverted);
            // Lower the score of candidates shorter than two module widths
            for (int k = 0; k < extra.size(); k++) {
                // Divides each candidate's length by its module size. For example, a length of 30
                // with a module size of 20 gives a ratio below 2, so a score of 1.0 becomes 0.93;
                // a length of 60 gives 3 and leaves the score alone.
                if (extra.get(k).length / extra.get(k).moduleSize < 2.0f) {
                    // Scales the score in place on the ScanSegment object itself, so the lowered
                    // value is what results holds after the addAll below.
                    extra.get(k).score *= 0.93f;
                }
            }
            // Adds the penalized batch before the second spur pass runs, so that pass is handed
            // results that already carry the lowered scores.
            results.addAll(extra);
            // Reuses the extra variable for the true removeSpurs mode. The next loop applies the
            // same 0.93 penalty only to this new batch, leaving the first batch's scores
            // untouched.
            extra = collectEdgeBytesScaled(segment, Binarizer2.removeSpurs(high, true), formats, results, 0, this.mirrored, this.scaled, this.inverted);
            for (int k = 0; k < extra.size(); k++) {
                if (extra.get(k).length / extra.get(k).moduleSize < 2.0f) {
                    extra.get(k).score *= 0.93f;
                }
            }
            results.addAll(extra);
            return results;
        }
    }

    /**
     * Follows ClampedScan's pipeline with two differences: the scale factor is 3.0, and the second
     * full-row pass uses getScaledWithFactor at 0.88 in place of getScaledImage at 0.9.
     */
    public static class WeightedScan extends RowBarcodeDecoder {
        public WeightedScan() {
        }

        private WeightedScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new WeightedScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected double getScaleFactor() {
            return 3.0;
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            // Like ClampedScan, derives the spur-pass input from the row cropped by 2 and then
            // scaled with 100 and 0.95.
            byte[] high = getScaledWithFactor(cropRowData(line, 2), 100, 0.95f);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            results.addAll(collectEdgeBytes(segment, getScaledWithFactor(line, 100, 0.95f), formats, results, 1, this.mirrored, this.scaled, this.inverted));
            // Here the second full-row pass passes 1 as the integer argument, where ClampedScan's
            // corresponding pass passes 0.
            results.addAll(collectEdgeBytes(segment, getScaledWithFactor(line, 100, 0.88f), formats, results, 1, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, high, formats, results, 1, this.mirrored, this.scaled, this.inverted));
            // Keeps this batch separate so the ratio check below lowers only its own candidates
            // before they join results.
            List<ScanSegment> extra = collectEdgeBytesScaled(segment, Binarizer2.removeSpurs(high, false), formats, results, 0, this.mirrored, this.scaled, this.inverted);
            // Lower the score of candidates shorter than two module widths
            for (int k = 0; k < extra.size(); k++) {
                // Uses the same rule as the other penalized passes: a ratio under 2.0 multiplies
                // the score by 0.93, and a ratio of exactly 2.0 is left unchanged.
                if (extra.get(k).length / extra.get(k).moduleSize < 2.0f) {
                    extra.get(k).score *= 0.93f;
                }
            }
            results.addAll(extra);
            extra = collectEdgeBytesScaled(segment, Binarizer2.removeSpurs(high, true), formats, results, 0, this.mirrored, this.scaled, this.inverted);
            for (int k = 0; k < extra.size(); k++) {
                if (extra.get(k).length / extra.get(k).moduleSize < 2.0f) {
                    extra.get(k).score *= 0.93f;
                }
            }
            results.addAll(extra);
            return results;
        }
    }

    /**
     * Keeps only part of WeightedScan's pipeline: the full-row 0.95 pass and the two spur-removed
     * passes with their short-candidate penalty. It does not override getScaleFactor, so the
     * inherited value applies.
     */
    public static class ReducedWeightedScan extends RowBarcodeDecoder {
        public ReducedWeightedScan() {
        }

        private ReducedWeightedScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new ReducedWeightedScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            // The cropped and scaled row is used here only as the source for the two removeSpurs
            // variants; unlike ClampedScan and WeightedScan, no pass runs on it directly.
            byte[] high = getScaledWithFactor(cropRowData(line, 2), 100, 0.95f);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            results.addAll(collectEdgeBytes(segment, getScaledWithFactor(line, 100, 0.95f), formats, results, 1, this.mirrored, this.scaled, this.inverted));
            List<ScanSegment> extra = collectEdgeBytesScaled(segment, Binarizer2.removeSpurs(high, false), formats, results, 0, this.mirrored, this.scaled, this.inverted);
            // Lower the score of candidates shorter than two module widths
            for (int k = 0; k < extra.size(); k++) {
                // Penalizes short candidates from the false-mode pass before they join results, so
                // the true-mode pass that follows receives the lowered scores.
                if (extra.get(k).length / extra.get(k).moduleSize < 2.0f) {
                    extra.get(k).score *= 0.93f;
                }
            }
            results.addAll(extra);
            extra = collectEdgeBytesScaled(segment, Binarizer2.removeSpurs(high, true), formats, results, 0, this.mirrored, this.scaled, this.inverted);
            for (int k = 0; k < extra.size(); k++) {
                if (extra.get(k).length / extra.get(k).moduleSize < 2.0f) {
                    extra.get(k).score *= 0.93f;
                }
            }
            results.addAll(extra);
            return results;
        }
    }

    /**
     * Runs a single pass on a line sampled at factor 2.0. The sample is edge-enhanced, doubled in
     * length, binarized and spur-cleaned before going to collectEdgeBytesScaled.
     */
    public static class InvertedScan extends RowBarcodeDecoder {
        public InvertedScan() {
        }

        private InvertedScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        /**
         * Performs its steps in a fixed order: a 5-tap edge-enhancing convolution,
         * nearest-neighbour resampling to twice the length, then binarization and removeSpurs in
         * the false mode. A 150-sample line therefore yields a 300-byte binary row.
         */
        protected static byte[] expandInvert(ByteBitmap2 bm) {
            byte[] result = ConvolutionFilters.apply5(bm.data, ConvolutionFilters.edgeEnhance5);
            result = Binarizer2.binarize(Binarizer2.resampleNearest(result, result.length * 2));
            result = Binarizer2.removeSpurs(result, false);
            return result;
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new InvertedScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected double getScaleFactor() {
            return 2.0;
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            // Passes the sampler copies of the endpoints, so sampleScaled never receives the
            // segment's own start and end objects.
            ByteBitmap2 scaledLine = ScaledLineSampler.sampleScaled(this.options, segment.start.copy(), segment.end.copy(), 2.0, (byte) -1);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            results.addAll(collectEdgeBytesScaled(segment, expandInvert(scaledLine), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }

    /**
     * Runs a single pass: a line sampled at factor 2.0 is turned by scaleInvert with threshold 0.9
     * into a binary row for collectEdgeBytesScaled.
     */
    public static class ScaledInvertScan extends RowBarcodeDecoder {
        public ScaledInvertScan() {
        }

        private ScaledInvertScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        /**
         * The array it returns is bm.data thresholded by Binarizer2.binarizeByMean at the caller's
         * threshold, then cleaned by removeSpurs in the false mode; collectSymbols calls it with
         * 0.9.
         */
        protected static byte[] scaleInvert(ByteBitmap2 bm, float threshold) {
            byte[] result = ConvolutionFilters.apply5(bm.data, ConvolutionFilters.edgeEnhance5);
            result = Binarizer2.resampleNearest(result, result.length * 2);
            result = Binarizer2.binarizeByMean(bm.data, threshold);
            result = Binarizer2.removeSpurs(result, false);
            return result;
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new ScaledInvertScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected double getScaleFactor() {
            return 2.0;
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 scaledLine = ScaledLineSampler.sampleScaled(this.options, segment.start.copy(), segment.end.copy(), 2.0, (byte) -1);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            results.addAll(collectEdgeBytesScaled(segment, scaleInvert(scaledLine, 0.9f), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }

    /**
     * Runs three collectEdgeBytesScaled passes on getFilteredImage at levels 0.95, 1.0 and 1.1,
     * all with argument 1, so candidates differ only by the filter level.
     */
    public static class ThreePassScan extends RowBarcodeDecoder {
        public ThreePassScan() {
        }

        private ThreePassScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new ThreePassScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected double getScaleFactor() {
            return 2.0;
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            results.addAll(collectEdgeBytesScaled(segment, getFilteredImage(line, 0.95f), formats, results, 1, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getFilteredImage(line, 1.0f), formats, results, 1, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getFilteredImage(line, 1.1f), formats, results, 1, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }

    /**
     * Thresholds the line once, scans it directly, then splits it into runs. Four run-based passes
     * filter those runs by byte value, -1 or 0, each with argument 1 or 2, and feed them to
     * collectEdgeRows.
     */
    public static class RowOffsetScan extends RowBarcodeDecoder {
        public RowOffsetScan() {
        }

        private RowOffsetScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new RowOffsetScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            // This one thresholded row is shared by the direct collectEdgeBytes pass and, through
            // RunList.fromBytes, by all four run passes.
            byte[] binary = getThresholdImage(line);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            results.addAll(collectEdgeBytes(segment, binary, formats, results, 1, this.mirrored, this.scaled, this.inverted));
            // Builds the run list once. Each filter below starts from RunList.copyRuns(runs)
            // rather than runs itself, so every filter works from the same run list instead of the
            // previous filter's output.
            List runs = RunList.fromBytes(binary);
            // Hands collectEdgeRows binary.length alongside the filtered runs, the length of the
            // row the runs were built from.
            results.addAll(collectEdgeRows(segment, RunList.filterRuns(RunList.copyRuns(runs), (byte) -1, 1), binary
                    .length, formats, results, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeRows(segment, RunList.filterRuns(RunList.copyRuns(runs), (byte) -1, 2), binary
                    .length, formats, results, this.mirrored, this.scaled, this.inverted));
            // The last two passes repeat the previous pair with byte value 0 in place of -1,
            // covering both values with both filter arguments.
            results.addAll(collectEdgeRows(segment, RunList
                    .filterRuns(RunList.copyRuns(runs), (byte) 0, 1), binary.length, formats, results, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeRows(segment, RunList
                    .filterRuns(RunList.copyRuns(runs), (byte) 0, 2), binary.length, formats, results, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }

    /**
     * Keeps RowOffsetScan's run-based structure, but builds the row with getScaledTo20 instead of
     * getThresholdImage. It does not override getScaleFactor.
     */
    public static class TransformedRowScan extends RowBarcodeDecoder {
        public TransformedRowScan() {
        }

        private TransformedRowScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new TransformedRowScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            // Both the direct pass and the run extraction use this getScaledTo20 output, so
            // binary.length below is the length of that transformed row.
            byte[] binary = getScaledTo20(line);
            results.addAll(collectEdgeBytes(segment, binary, formats, results, 1, this.mirrored, this.scaled, this.inverted));
            List runs = RunList.fromBytes(binary);
            results.addAll(collectEdgeRows(segment, RunList.filterRuns(RunList.copyRuns(runs), (byte) -1, 1), binary
                    .length, formats, results, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeRows(segment, RunList.filterRuns(RunList.copyRuns(runs), (byte) -1, 2), binary
                    .length, formats, results, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeRows(segment, RunList
                    .filterRuns(RunList.copyRuns(runs), (byte) 0, 1), binary.length, formats, results, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeRows(segment, RunList
                    .filterRuns(RunList.copyRuns(runs), (byte) 0, 2), binary.length, formats, results, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }

    /**
     * Scans getScaledTo20 first through collectEdgeBytes, then two filtered images at 0.9 and 1.1
     * through collectEdgeBytesScaled. This is the same level pair ThreePassScan brackets with 0.95
     * and 1.0.
     */
    public static class BlendedScan extends RowBarcodeDecoder {
        public BlendedScan() {
        }

        private BlendedScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new BlendedScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected double getScaleFactor() {
            return 2.0;
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            results.addAll(collectEdgeBytes(segment, getScaledTo20(line), formats, results, 1, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getFilteredImage(line, 0.9f), formats, results, 1, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getFilteredImage(line, 1.1f), formats, results, 1, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }

    /**
     * Runs two passes: getScaledTo20 with argument 1, then getThresholdRow with 2, false and 0.95
     * through the scaled collector. There is no scale factor override.
     */
    public static class SharpenedScan extends RowBarcodeDecoder {
        public SharpenedScan() {
        }

        private SharpenedScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new SharpenedScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            results.addAll(collectEdgeBytes(segment, getScaledTo20(line), formats, results, 1, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getThresholdRow(line, 2, false, 0.95f), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }

    /**
     * Pairs a getFilteredImage pass at 1.0 with getThresholdRow using 2, false and 1.0; it is
     * SharpenedScan's layout with both levels set to 1.0.
     */
    public static class HalfWeightScan extends RowBarcodeDecoder {
        public HalfWeightScan() {
        }

        private HalfWeightScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new HalfWeightScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            results.addAll(collectEdgeBytes(segment, getFilteredImage(line, 1.0f), formats, results, 1, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getThresholdRow(line, 2, false, 1.0f), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }

    /**
     * Reverses HalfWeightScan's order and sets getThresholdRow's boolean to true. The
     * threshold-row pass runs first, so the filtered pass is the one handed its candidates.
     */
    public static class InvertedSharpenScan extends RowBarcodeDecoder {
        public InvertedSharpenScan() {
        }

        private InvertedSharpenScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new InvertedSharpenScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            results.addAll(collectEdgeBytesScaled(segment, getThresholdRow(line, 2, true, 1.0f), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytes(segment, getFilteredImage(line, 1.0f), formats, results, 1, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }

    /**
     * Runs four passes. getScaledTo20 goes in with argument 2, then getBinarizedRow at 3 and at 2,
     * then getRepeatedRow with 1, true and 1, the last three through collectEdgeBytesScaled.
     */
    public static class QuadPassScan extends RowBarcodeDecoder {
        public QuadPassScan() {
        }

        private QuadPassScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new QuadPassScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            // Passes 2 as the integer argument here, where the other getScaledTo20 passes in this
            // file pass 1 or 0.
            results.addAll(collectEdgeBytes(segment, getScaledTo20(line), formats, results, 2, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getBinarizedRow(line, 3, true), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getBinarizedRow(line, 2, true), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getRepeatedRow(line, 1, true, 1), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }

    /**
     * Calls getScaledRowData with 4 twice, first at level 1.1 and then at 0.95, both with argument
     * 2 and the scale factor 2.0.
     */
    public static class DualLevelScan extends RowBarcodeDecoder {
        public DualLevelScan() {
        }

        private DualLevelScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new DualLevelScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected double getScaleFactor() {
            return 2.0;
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            results.addAll(collectEdgeBytesScaled(segment, getScaledRowData(line, 4, 1.1f), formats, results, 2, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getScaledRowData(line, 4, 0.95f), formats, results, 2, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }

    /**
     * Builds two rows with argument 4, one from getCopiedRow and one from getSampledRow; both go
     * to collectEdgeBytesScaled with argument 2, and their outputs are appended to results.
     */
    public static class NullListScan extends RowBarcodeDecoder {
        public NullListScan() {
        }

        private NullListScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new NullListScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected double getScaleFactor() {
            return 2.0;
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            results.addAll(collectEdgeBytesScaled(segment, getCopiedRow(line, 4), formats, null, 2, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getSampledRow(line, 4), formats, null, 2, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }

    /**
     * Combines getThresholdedImage at 1.0 through collectEdgeBytes with getScaledRowData at 2 and
     * 1.0 through collectEdgeBytesScaled, both with argument 0.
     */
    public static class MixedLevelScan extends RowBarcodeDecoder {
        public MixedLevelScan() {
        }

        private MixedLevelScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new MixedLevelScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected double getScaleFactor() {
            return 2.0;
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            results.addAll(collectEdgeBytes(segment, getThresholdedImage(line, 1.0f), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getScaledRowData(line, 2, 1.0f), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }

    /**
     * Scans the raw sampled data first, then getSampledRow with 2 through the scaled collector,
     * both with argument 0.
     */
    public static class DerivedScan extends RowBarcodeDecoder {
        public DerivedScan() {
        }

        private DerivedScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new DerivedScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected double getScaleFactor() {
            return 2.0;
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            results.addAll(collectEdgeBytes(segment, getRawData(line), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getSampledRow(line, 2), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }

    /**
     * Samples through ScaledLineSampler at factor 1.0 on endpoint copies rather than through
     * LineSampler. It then runs getSampledRowWithFactor at 2 and 0.9, then at 3 and 1.0, and
     * finally getRowData with 20.
     */
    public static class TwentyStepScan extends RowBarcodeDecoder {
        public TwentyStepScan() {
        }

        private TwentyStepScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new TwentyStepScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected double getScaleFactor() {
            return 2.0;
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            // Uses sampleScaled with factor 1.0 instead of sampleLine, and copies both endpoints
            // as InvertedScan does.
            ByteBitmap2 line = ScaledLineSampler.sampleScaled(this.options, segment.start
                    .copy(), segment.end.copy(), 1.0D, (byte) -1);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            results.addAll(collectEdgeBytesScaled(segment, getSampledRowWithFactor(line, 2, 0.9f), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getSampledRowWithFactor(line, 3, 1.0f), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            // The final pass uses argument 20 in getRowData and is handed the candidates of both
            // sampled-row passes.
            results.addAll(collectEdgeBytesScaled(segment, getRowData(line, 20), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }

    /**
     * Uses TwentyStepScan's sampling and final getRowData pass with 20, but replaces the two
     * sampled-row passes with getRotatedImage at 2 and at 3.
     */
    public static class SimpleTwentyStepScan extends RowBarcodeDecoder {
        public SimpleTwentyStepScan() {
        }

        private SimpleTwentyStepScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new SimpleTwentyStepScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected double getScaleFactor() {
            return 2.0;
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = ScaledLineSampler.sampleScaled(this.options, segment.start.copy(), segment.end
                    .copy(), 1.0D, (byte) -1);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            results.addAll(collectEdgeBytesScaled(segment, getRotatedImage(line, 2), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getRotatedImage(line, 3), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            results.addAll(collectEdgeBytesScaled(segment, getRowData(line, 20), formats, results, 0, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }

    /**
     * Makes a single collectEdgeBytes pass over getScaledTo20 with argument 1. The collector's
     * return value is handed back directly instead of being appended to a local list.
     */
    public static class SingleRowScan extends RowBarcodeDecoder {
        public SingleRowScan() {
        }

        private SingleRowScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new SingleRowScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            // The results list passed here is always empty, since no pass runs before it. Whatever
            // collectEdgeBytes returns becomes this method's result unchanged.
            return collectEdgeBytes(segment, getScaledTo20(line), formats, results, 1, this.mirrored, this.scaled, this.inverted);
        }
    }

    /**
     * Makes a single pass: the line's own data is thresholded with binarizeByMean at 1.0, with no
     * crop, filter or spur removal, and scanned with collectEdgeBytes.
     */
    public static class DirectScan extends RowBarcodeDecoder {
        public DirectScan() {
        }

        private DirectScan(ByteBitmap2 img, List<Segment2> start, List<AbstractDecoder> formats, boolean reversed,
                boolean compact, boolean fallbackMode, Cancelable cancelable) {
            super(img, start, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected RowBarcodeDecoder createDecoder(ByteBitmap2 sourceImage, List<Segment2> geometry, List<AbstractDecoder> formats,
                boolean reversed, boolean compact, boolean fallbackMode, Cancelable cancelable) {
            return new DirectScan(sourceImage, geometry, formats, reversed, compact, fallbackMode, cancelable);
        }

        @Override
        protected List<ScanSegment> collectSymbols(List<AbstractDecoder> formats, Segment2 segment) {
            ByteBitmap2 line = LineSampler.sampleLine(this.options, segment.start, segment.end, (byte) -1);
            List<ScanSegment> results = new ArrayList<ScanSegment>();
            // Uses factor 1.0 on the full row, where ThresholdScan uses 0.95 on a row cropped by
            // 2.
            results.addAll(collectEdgeBytes(segment, Binarizer2.binarizeByMean(line.data, 1.0f), formats, results, 1, this.mirrored, this.scaled, this.inverted));
            return results;
        }
    }
}
