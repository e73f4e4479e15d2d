/*
 * Finds and decodes Data Matrix symbols in a grayscale bitmap. decodeRegions binarizes the image,
 * traces and simplifies contours into segments, and pairs them into candidate patterns. It hands
 * those to CandidateDecodeTask, which runs decodeSymbol on each candidate across loop ranges. Each
 * resulting DetectionState goes through decodeDetection, which walks a fixed ladder of resampling
 * strategies. Every strategy ends in decodeMatrix, which screens the sampled module grid before
 * decoding and stamps the region on the result, and at each level the first non-null result stops
 * the remaining attempts.
 */
package com.aspose.barcode.internal.datamatrix;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.VectorGrid;
import com.aspose.barcode.internal.binarize.ImageWarper;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.PathTracer;
import com.aspose.barcode.internal.binarization.PolylineSimplifier;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.datamatrix2.CandidateFinder;
import com.aspose.barcode.internal.datamatrix2.DetectionState;
import com.aspose.barcode.internal.datamatrix2.Detector;
import com.aspose.barcode.internal.datamatrix2.Pattern2;
import com.aspose.barcode.internal.datamatrix2.Scanner;
import com.aspose.barcode.internal.datamatrix2.Segment;
import com.aspose.barcode.internal.datamatrix2.SegmentPairs;
import com.aspose.barcode.internal.decode2.DecodeParams;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.gs1.ElementDecoder;
import com.aspose.barcode.internal.quaddetect.QuadDetector;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.quadtree.PointIndex;
import com.aspose.barcode.internal.quadtree.QuadTree2;
import com.aspose.barcode.internal.blocksampling.FilterOps;
import com.aspose.barcode.internal.blocksampling.ImageBlockProcessor;
import com.aspose.barcode.internal.blocksampling.ResizeState;
import com.aspose.barcode.internal.blocksampling.ScaleCandidates;
import com.aspose.barcode.internal.blocksampling.ScaleParams;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.List;

public class DataMatrixDecoder {
    /**
     * Builds a new list with one copy-constructed DecodeParams per input entry, keeping input
     * order. Every location point of each copy is then rewritten through translatePoint with the
     * given offsets and image height. An empty input gives an empty list.
     */
    public static List<DecodeParams> adjustModules(List<DecodeParams> decodeParams, int newXCoord, int newYCoord,
                                                   int newImageHeight) {
        List<DecodeParams> decodeParamsCopy = new ArrayList<DecodeParams>();
        for (int i = 0; i < decodeParams.size(); i++) {
            DecodeParams decodeParamsI = new DecodeParams(decodeParams.get(i));
            decodeParamsCopy.add(decodeParamsI);
            for (int j = 0; j < decodeParamsI.location.size(); j++) {
                decodeParamsI.location
                        .setPoint(j, com.aspose.barcode.internal.decode2.GeometryUtils.translatePoint(decodeParamsI.location.getPoint(j),
                                newXCoord, newYCoord, newImageHeight));

            }
        }

        return decodeParamsCopy;
    }
    /**
     * The contour-based decodeRegions always runs. QuadDetector results are added only when
     * lowQuality is set, and in BlackOrWhite mode a second QuadDetector pass runs on the inverted
     * image. The lists are concatenated, so a symbol found by more than one pass appears more than
     * once.
     */
    public static List<DecodeParams> decodeAllRegions(ByteBitmap2 image, ScanParameters options, Cancelable context) {
        List<DecodeParams> decodedItems = new ArrayList<DecodeParams>();
        decodedItems.addAll(decodeRegions(image, options, context));
        if (options.lowQuality) {
            decodedItems.addAll(QuadDetector.detectAll(image, options, context));
            if (options.colorMode == ColorMode.BlackOrWhite) {
                decodedItems.addAll(QuadDetector.detectAll(
                        BitmapOps.invert(image), options, context));
            }
        }
        return decodedItems;
    }
    public static List<DecodeParams> decodeRegions(ByteBitmap2 image, ScanParameters options, Cancelable context) {
        List<DecodeParams> decodedItems = new ArrayList<DecodeParams>();
        // The binary image drives contour tracing and candidate detection, while the grayscale
        // image is passed along for sampling in later stages.
        ByteBitmap2 binary = Binarizer.binarizeSauvolaOptions(image, 0.05f, 11, options.fastHighQuality, context);
        context.isCancelled(true);
        List focus = PathTracer.trace(binary, context, true, true);
        context.isCancelled(true);
        List filtered = PathTracer.filterByLength(focus, options.computeSearchRadius());
        context.isCancelled(true);
        List segments = PolylineSimplifier.simplifyAll(filtered, context);
        context.isCancelled(true);
        // This first length filter uses the block size and yields the segments that get paired
        // into candidates.
        List<com.aspose.barcode.internal.binarization.Pattern2> subSegments = PolylineSimplifier.filterByLength(segments, options.computeBlockSize(), options.bufferSize);
        context.isCancelled(true);
        List segmentPairs = SegmentPairs.findPairs(subSegments, context);
        context.isCancelled(true);
        List<Pattern2> candidates = CandidateFinder.detect(segmentPairs, image, binary, options, context);
        context.isCancelled(true);
        // The same simplified segments are filtered again with xDimension as the threshold. This
        // second set, not subSegments, becomes the quadtree that region-assisted scans query.
        List<com.aspose.barcode.internal.binarization.Pattern2> subSegments2 = PolylineSimplifier.filterByLength(segments, options.xDimension, options.bufferSize);
        context.isCancelled(true);
        decodedItems.addAll(decodeCandidates(candidates, image, binary, options, subSegments2, options.xDimension, context));

        return decodedItems;
    }
    /**
     * Replaces the <FNC1> token with char 232, so that it and char 29 both act as separators when
     * ElementDecoder splits the payload.
     */
    public static Pair<String, Boolean> splitFnc1Data(String payload) {
        return ElementDecoder
                .decodeWithSeparators(StringUtil.replace(payload, "<FNC1>", CharUtils.charToString((char) 232)), new char[]{(char) 232, (char) 29});
    }
    protected static List<DecodeParams> decodeCandidates(List<Pattern2> candidates, ByteBitmap2 source, ByteBitmap2 monochrome, ScanParameters options, List<com.aspose.barcode.internal.binarization.Pattern2> segments, double segmentLength, Cancelable context) {
        return new CandidateDecodeTask(source, monochrome, options, candidates, segments, context).run();
    }
    /**
     * Tries three detections of one candidate in order: a plain scan, a region-assisted scan with
     * flag false, and then one with flag true. Each is followed by decodeDetection, and the first
     * non-null result wins; if all fail, the third result, which is null, is returned.
     */
    protected static DecodeParams decodeSymbol(Pattern2 candidate, ByteBitmap2 source, ByteBitmap2 monochrome, PointIndex<Segment> locator, Cancelable context, final ScanParameters options) {
        context.isCancelled(true);
        final DetectionState state = Scanner.scan(candidate, monochrome, options, 1);
        context.isCancelled(true);
        final DecodeParams result = decodeDetection(source, monochrome, state, context);
        if (result != null) {
            return result;
        }
        context.isCancelled(true);
        final DetectionState state2 = Scanner.scanWithRegions(candidate, monochrome, locator, false, options, 1);
        context.isCancelled(true);
        final DecodeParams result2 = decodeDetection(source, monochrome, state2, context);
        if (result2 != null) {
            return result2;
        }
        context.isCancelled(true);
        final DetectionState state3 = Scanner.scanWithRegions(candidate, monochrome, locator, true, options, 1);
        context.isCancelled(true);
        final DecodeParams result3 = decodeDetection(source, monochrome, state3, context);
        return result3;
    }
    /**
     * A null state returns null. For each scale from findCandidateRegions, the strategies run in
     * this order: decodeGrid on data, decodeInverted on dataB twice, decodeFlipped on data, then
     * decodeTransposed, decodeRotated270 and decodeRotated90 on dataB. The first success ends both
     * the strategy list and the scale loop.
     */
    private static DecodeParams decodeDetection(ByteBitmap2 source, ByteBitmap2 monochrome, DetectionState state,
                                                Cancelable context) {
        if (state == null) {
            return null;
        }
        for (ScaleParams candidate : findCandidateRegions(state.getRegion(), state.result)) {
            ResizeState data = new ResizeState(candidate, source, monochrome, state);
            DecodeParams result = decodeGrid(data, context);
            if (null != result) {
                return result;
            }
            context.isCancelled(true);
            // dataB keeps the candidate's module counts but forces both scale factors to 5.0, and
            // it is resampled from the detector grid rather than from data.
            final ScaleParams candidateB = new ScaleParams(5.0, 5.0, candidate.width, candidate.height);
            final ResizeState dataB = ScaleCandidates.prepareResize(state.getGrid(), source, candidateB, true, context);
            context.isCancelled(true);
            final DecodeParams result2 = decodeInverted(dataB, context);
            if (null != result2) {
                return result2;
            }
            context.isCancelled(true);
            final DecodeParams result3 = decodeInverted(dataB, context);
            if (null != result3) {
                return result3;
            }
            context.isCancelled(true);
            // buildGrid is called for its effect on data, so it has to precede decodeFlipped,
            // which reads that same state.
            GridTracer.buildGrid(data);
            context.isCancelled(true);
            final DecodeParams result4 = decodeFlipped(data, context);
            if (null != result4) {
                return result4;
            }
            context.isCancelled(true);
            // The same preparation for dataB, which all three remaining strategies read.
            GridTracer.buildGrid(dataB);
            context.isCancelled(true);
            final DecodeParams result5 = decodeTransposed(dataB, context);
            if (null != result5) {
                return result5;
            }
            context.isCancelled(true);
            final DecodeParams result6 = decodeRotated270(dataB, context);
            if (null != result6) {
                return result6;
            }
            context.isCancelled(true);
            final DecodeParams result7 = decodeRotated90(dataB, context);
            if (null != result7) {
                return result7;
            }
        }
        return null;
    }
    /**
     * The detector's scale is added when it, or the same size with width and height swapped,
     * passes isAcceptableSize. Non-square results also get two square hypotheses scaled from the
     * measured sides. For example, a bottom edge of 120 px, a left edge of 96 px and a 12x26 scale
     * give 12x12 at 10 by 8, and 26x26 at about 4.6 by 3.7.
     */
    public static List<ScaleParams> findCandidateRegions(Quadrangle region, ScaleParams scale) {
        final List<ScaleParams> collection = new ArrayList<>();
        if (ScaleCandidates.isAcceptableSize(scale)) {
            collection.add(scale);
        }
        if (ScaleCandidates.isAcceptableSize(new ScaleParams(scale.scaleX, scale.scaleY, scale.height, scale.width))) {
            collection.add(scale);
        }
        final double sideHypotenuse = GeometryUtils.distance(region.bottomLeft, region.bottomRight);
        final double sideAdjacent = GeometryUtils.distance(region.bottomLeft, region.topLeft);
        final ScaleParams scale2 = new ScaleParams(sideHypotenuse / scale.width, sideAdjacent / scale.width, scale.width, scale.width);
        if (scale.width != scale.height && ScaleCandidates.isAcceptableSize(scale2)) {
            collection.add(scale2);
        }
        final ScaleParams scale2B = new ScaleParams(sideHypotenuse / scale.height, sideAdjacent / scale.height, scale.height, scale.height);
        if (scale.width != scale.height && ScaleCandidates.isAcceptableSize(scale2B)) {
            collection.add(scale2B);
        }
        // The fallback runs only when nothing above passed, and it adds at most one entry.
        if (collection.size() == 0) {
            final List<ScaleParams> candidates = ScaleCandidates.collectCandidatesFor(region, scale, true);
            if (candidates.size() != 0) {
                collection.add(candidates.get(0));
            }
        }
        return removeDuplicateRegions(collection);
    }
    /**
     * Keeps the first entry for each width and height pair, in input order. Scale factors are
     * ignored, so a later entry with the same module counts but a different scale is dropped.
     */
    private static List<ScaleParams> removeDuplicateRegions(List<ScaleParams> candidates) {
        List<ScaleParams> res = new ArrayList<ScaleParams>();
        for (int index = 0; index < candidates.size(); index++) {
            boolean duplicate = false;
            for (int i = 0; i < res.size(); i++) {
                if (candidates.get(index).height == res.get(i).height &&
                        candidates.get(index).width == res.get(i).width) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate) {
                res.add(candidates.get(index));
            }
        }
        return res;
    }
    /**
     * Warps the corner grid into a bitmap sized by the module counts, then binarizes it against
     * the source with applyFilter and decodes it. The region bounds become the location.
     */
    protected static DecodeParams decodeGrid(ResizeState data, Cancelable context) {
        final ScaleParams size = data.scale;
        final VectorGrid warpedImage = ImageWarper.warpToQuad(data.corners.getGrid(), size.height, size.width, 5.0, 0.0, 0.0);
        final ByteBitmap2 image = FilterOps.applyFilter(warpedImage, data.sourceImage, context);
        DecodeParams result = decodeMatrix(data.corners.bounds, image);
        return result;
    }
    /**
     * The same assembled blocks are tried first with the normal filter and then with the inverse
     * filter, and the first to decode wins.
     */
    protected static DecodeParams decodeFlipped(ResizeState stateData, Cancelable context) {
        VectorGrid blocks = ImageBlockProcessor.assembleBlocks(stateData);
        ByteBitmap2 image = FilterOps.applyFilter(blocks, stateData.sourceImage, context);
        final DecodeParams result = decodeMatrix(stateData.corners.bounds, image);
        if (null != result) {
            return result;
        }
        ByteBitmap2 inverted = FilterOps.applyInverseFilter(blocks, stateData.sourceImage, context);
        final DecodeParams resultInverted = decodeMatrix(stateData.corners.bounds, inverted);
        return resultInverted;
    }
    /**
     * Remaps the resized result image onto the region. It tries the default filter first, then
     * applyFilterWithLevel with level 40 on the same remapped grid.
     */
    protected static DecodeParams decodeInverted(ResizeState data, Cancelable context) {
        final VectorGrid image = ImageBlockProcessor.remapGrid(data.resultImage, data.corners.getRegion(), data.scale, context);
        ByteBitmap2 image2 = FilterOps.applyFilter(image, data.sourceImage, context);
        final DecodeParams result = decodeMatrix(data.corners.bounds, image2);
        if (null != result) {
            return result;
        }
        ByteBitmap2 image3 = FilterOps.applyFilterWithLevel(data.corners, image, data.sourceImage, (byte) 40);
        final DecodeParams result2 = decodeMatrix(data.corners.bounds, image3);
        return result2;
    }
    protected static DecodeParams decodeRotated90(ResizeState data, Cancelable context) {
        ByteBitmap2 image = FilterOps.applyFilter(ImageBlockProcessor.assembleGridBlocks(data, context), data.sourceImage, context);
        final DecodeParams result = decodeMatrix(data.corners.bounds, image);
        return result;
    }
    /**
     * Binarizes the block image with default Sauvola settings and then applies MatrixUtils.invert,
     * which also normalizes every cell to 0 or 1.
     */
    protected static DecodeParams decodeRotated270(ResizeState data, Cancelable context) {
        final ByteBitmap2 image = ImageBlockProcessor.buildBlockImage(data, 1, context);
        final ByteBitmap2 filteredImage = Binarizer.binarizeSauvolaDefault(image);
        final ByteBitmap2 rotatedImage = MatrixUtils.invert(filteredImage);
        final DecodeParams result = decodeMatrix(data.corners.bounds, rotatedImage);
        return result;
    }
    /**
     * If Sauvola fails, a second try uses a global threshold of 50 on the same transposed image,
     * again followed by inversion.
     */
    protected static DecodeParams decodeTransposed(ResizeState data, Cancelable context) {
        final ByteBitmap2 image = ImageBlockProcessor.buildTransposedImage(data, 1, context);
        final ByteBitmap2 filteredImage = Binarizer.binarizeSauvolaDefault(image);
        final ByteBitmap2 invertedImage = MatrixUtils.invert(filteredImage);
        final DecodeParams result = decodeMatrix(data.corners.bounds, invertedImage);
        if (result != null) {
            return result;
        }
        final ByteBitmap2 thresholdImage = Binarizer.applyGlobalThreshold(image, (byte) 50);
        final ByteBitmap2 invertedImage2 = MatrixUtils.invert(thresholdImage);
        final DecodeParams result2 = decodeMatrix(data.corners.bounds, invertedImage2);
        return result2;
    }
    /**
     * Bitmaps that fail the size or module checks are rejected before any decoding. A fresh
     * decoder first tries the bitmap as sampled and then its anti-diagonal mirror. Because
     * isValidMatrix accepts either orientation of the size, the mirror with swapped dimensions can
     * match where the first pass could not. On success, the location is overwritten with the given
     * quadrangle.
     */
    protected static DecodeParams decodeMatrix(Quadrangle quadrangle, ByteBitmap2 image) {
        if (!MatrixUtils.isValidMatrix(image)) {
            return null;
        }
        DecodeParams result = new com.aspose.barcode.internal.qrversion.DataMatrixDecoder().decode(MatrixUtils.toBitMatrix(image), false);
        if (result == null) {
            ByteBitmap2 rotated = rotateMatrix(image);
            result = new com.aspose.barcode.internal.qrversion.DataMatrixDecoder().decode(MatrixUtils.toBitMatrix(rotated), false);
        }
        if (result == null) {
            return null;
        }
        result.location = quadrangle;
        return result;
    }
    /**
     * The output has width and height swapped, and cell (x, y) takes source cell (W-1-y, H-1-x).
     * For a 3-wide, 2-high source, output (0,0) reads source (2,1) and output (1,2) reads source
     * (0,0).
     */
    private static ByteBitmap2 rotateMatrix(ByteBitmap2 image) {
        ByteBitmap2 rotatedImage = new ByteBitmap2(image.height, image.width);
        for (int x = 0; x < rotatedImage.width; x++) {
            for (int y = 0; y < rotatedImage.height; y++) {
                rotatedImage.setCell(x, y, image.getCell(image.width - 1 - y, image.height - 1 - x));
            }
        }
        return rotatedImage;
    }
    /**
     * CandidateDecodeTask calls this only after decodeSymbol fails and when deconvolutionEnabled
     * is set. The scan uses mode 2, and work proceeds only if Detector.classify returns 2 and the
     * scale has a matching format. It then samples with a default sampler at fixed 5.0 factors and
     * decodes the text.
     */
    protected static DecodeParams decodeTransformed(Pattern2 candidate, ByteBitmap2 source, ByteBitmap2 monochrome, ScanParameters options, Cancelable context) {
        context.isCancelled(true);
        final DetectionState state = Scanner.scan(candidate, monochrome, options, 2);
        if (state == null) {
            return null;
        }
        final Quadrangle quadrangle = state.getRegion();
        if (2 == Detector.classify(state, source)) {
            context.isCancelled(true);
            final ScaleParams candidateScale = state.result;
            context.isCancelled(true);
            if (ScaleCandidates.hasMatchingFormat(candidateScale)) {
                context.isCancelled(true);
                final ScaleParams resultScale = new ScaleParams(5.0, 5.0, candidateScale.width, candidateScale.height);
                final Object resultImage = null;
                final DecodeParams result2 = decodeText(quadrangle,
                        FilterOps.applyFilter(FilterOps.createDefaultSampler(state, resultScale), source, context));
                if (null != result2) {
                    return result2;
                }
            }
        }
        return null;
    }
    /**
     * The size check here tries height then width only. A null or empty text counts as failure.
     * The result is built from the text alone and flagged as neither verified nor enabled.
     */
    protected static DecodeParams decodeText(Quadrangle quadrangle, ByteBitmap2 image) {
        if (!MatrixUtils.isValidMatrixRaw(image)) {
            return null;
        }
        String text = com.aspose.barcode.internal.datamatrix3.DataMatrixDecoder.decode(MatrixUtils.toBitMatrix(image), false);
        if (StringUtil.isNullOrEmpty(text)) {
            return null;
        }
        DecodeParams result = new DecodeParams(DecodeType.DATA_MATRIX, text);
        result.location = quadrangle;
        result.verified = false;
        result.enabled = false;
        return result;
    }
    /**
     * Holds everything the decode workers share: the candidates, the segment index, the source and
     * binary images, the inverted copies and one result list.
     */
    static class CandidateDecodeTask implements LoopBody {
        private List<Pattern2> symbols;
        private List<com.aspose.barcode.internal.binarization.Pattern2> patterns;
        private PointIndex<Segment> locator;
        private Cancelable context;
        private List<DecodeParams> results;
        private ScanParameters options;
        private ByteBitmap2 sourceMatrix;
        private ByteBitmap2 binarizedMatrix;
        private ByteBitmap2 invertedSourceMatrix;
        private ByteBitmap2 invertedBinarizedMatrix;

        public CandidateDecodeTask(ByteBitmap2 sourceMatrix, ByteBitmap2 binarizedMatrix, ScanParameters options, List<Pattern2> symbols, List<com.aspose.barcode.internal.binarization.Pattern2> patterns, Cancelable context) {
            this.sourceMatrix = sourceMatrix;
            this.binarizedMatrix = binarizedMatrix;
            this.symbols = symbols;
            this.patterns = patterns;
            this.context = context;
            this.options = options;
            // The inverted images are made once, on the first white candidate, and shared by every
            // worker. If no candidate is white, they stay null and only the original images are
            // read.
            for (int index = 0; index < this.symbols.size(); index++) {
                if (this.symbols.get(index).color == Pattern2.Colour.White) {
                    this.invertedSourceMatrix = BitmapOps.invert(this.sourceMatrix);
                    this.invertedBinarizedMatrix = BitmapOps.invert(this.binarizedMatrix);
                    break;
                }
            }
        }

        /**
         * This must be the entry point, because it creates the results list and the quadtree that
         * run(LoopRange) reads. An empty candidate list yields an empty result.
         */
        public List<DecodeParams> run() {
            this.results = new ArrayList<DecodeParams>();
            this.context.isCancelled(true);
            this.locator = new QuadTree2<Segment>(Segment.expand(this.patterns));
            this.context.isCancelled(true);
            ParallelLoop.instance.run(this.symbols.size(), this);
            return this.results;
        }

        @Override
        public void run(LoopRange range) {
            // A range handles indices start, start+step and so on; for example, start 1 and step 4
            // covers 1, 5 and 9. Results are collected locally and appended once under range.lock,
            // so they are grouped by range, not by candidate index.
            final List<DecodeParams> localResults = new ArrayList<DecodeParams>();
            ByteBitmap2 localDarkMask = null;
            ByteBitmap2 localDarkMaskProcessed = null;
            for (int ordId = range.start; ordId < this.symbols.size(); ordId += range.step) {
                // White candidates read the inverted copies made in the constructor.
                localDarkMask = this.symbols.get(ordId).color == Pattern2.Colour.Black ? this.sourceMatrix : this.invertedSourceMatrix;
                localDarkMaskProcessed = this.symbols.get(ordId).color == Pattern2.Colour.Black ? this.binarizedMatrix : this.invertedBinarizedMatrix;
                this.context.isCancelled(true);
                final DecodeParams result = decodeSymbol(this.symbols.get(ordId), localDarkMask, localDarkMaskProcessed, this.locator, this.context, this.options);
                if (null != result) {
                    localResults.add(result);
                } else if (this.options.deconvolutionEnabled) {
                    this.context.isCancelled(true);
                    final DecodeParams resultTransformed = decodeTransformed(this.symbols.get(ordId), localDarkMask, localDarkMaskProcessed, this.options, this.context);
                    if (null != resultTransformed) {
                        localResults.add(resultTransformed);
                    }
                }
            }
            synchronized (range.lock) {
                this.results.addAll(localResults);
            }
        }
    }
}
