package com.aspose.barcode.internal.detection4;

import com.aspose.barcode.internal.settings.RecognitionOptions;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ScanLineBuilder;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.grouping.SymbolBuilder;
import com.aspose.barcode.internal.grouping.ScanSymbolFactory;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;

import java.util.ArrayList;
import java.util.List;

/**
 * Vectorizes, scans, and locates barcode symbol candidates.
 */
public class CandidateFinder {


    public static List<ScanSymbol> findCandidates(ByteBitmap2 matrix, RecognitionOptions settings) {
        // Build horizontal scan lines across the entire matrix
        List<Segment2> lines = ScanLineBuilder.buildHorizontalLines(matrix,
            new Bounds(0, 0, matrix.width, matrix.height), 1);

        // Detect and assemble candidates
        List<ScanSymbol> candidates = collectCandidates(matrix, lines, settings);

        // Filter by size and keep at most 3000 candidates
        candidates = limitCandidates(filterBySize(candidates), 3000);

        // Scan around each candidate and filter the results by size
        candidates = filterBySize(new ScanTask(matrix, candidates, settings.cancelable, settings).collectResults());

        // Check for cancellation
        settings.cancelable.isCancelled(true);
        return candidates;
    }


    public static List<DetectionResult> locateSymbols(ByteBitmap2 original, ByteBitmap2 enhanced, RecognitionOptions context, DetectionResult initDetection) {
        // Build horizontal scan lines around the captured symbol
        List<Segment2> lines = scanBand(enhanced,
            buildSearchBox(initDetection.getCenter(), context, initDetection.getSize() * 7.0F * 1.2F),
            buildSearchBox(initDetection.getCenter(), context, initDetection.getSize() * 1.8F), 1);

        // Detect and assemble symbol candidates from scan lines
        List<ScanSymbol> candidates = collectCandidates(enhanced, lines, context);

        // Scan around each candidate for aligned symbols
        List<ScanSymbol> symbols = new ScanTask(enhanced, candidates, context.cancelable, context).collectResults();

        // Refine positions, orientations, and compute detection results
        return new PatternLocator.LocatorTask(enhanced, symbols, context.cancelable).detectAll();
    }


    /**
     * Drops elements whose endOffset to startOffset ratio is 18 or more.
     *
     * @param elements candidate elements
     * @return filtered list with acceptable aspects
     */
    private static List<ScanElement> filterByAspect(List<ScanElement> elements) {
        List<ScanElement> filtered = new ArrayList<>();
        for (int i = 0; i < elements.size(); ++i) {
            // Integer division on the offsets truncates, so the cut falls at a whole ratio of 18;
            // a zero startOffset throws.
            if (elements.get(i).endOffset / elements.get(i).startOffset >= 18) continue;
            filtered.add(elements.get(i));
        }
        return filtered;
    }

    /**
     * Filters symbols by element and aspect size constraints.
     *
     * @param candidates candidate symbols to filter
     * @return filtered list satisfying size requirements
     */
    private static List<ScanSymbol> filterBySize(List<ScanSymbol> candidates) {
        List<ScanSymbol> filtered = new ArrayList<>();
        for (int i = 0; i < candidates.size(); ++i) {
            // Aspect from 12 up to 18 is kept only for mean widths of 0.9 or less; aspect 18 and
            // up is always dropped.
            if (candidates.get(i).aspect >= 12.0f &&
                candidates.get(i).meanWidth > 0.9) continue;
            if (candidates.get(i).aspect >= 18.0f) continue;
            filtered.add(candidates.get(i));
        }
        return filtered;
    }

    /**
     * Limits the candidate list by keeping the limit/2 symbols with the largest mean width
     * and the limit/2 symbols with the largest mean height.
     *
     * @param candidates candidate symbols
     * @param limit      maximum number to return
     * @return limited list of symbols
     */
    private static List<ScanSymbol> limitCandidates(List<ScanSymbol> candidates, int limit) {
        // A list below the limit is returned as is, not sorted. When cut, a symbol in both top
        // halves appears twice, and the list passed in is re-sorted in place.
        if (candidates.size() < limit) return candidates;
        List<ScanSymbol> limited = new ArrayList<>();
        // The comparators order by descending value.
        candidates.sort((a, b) -> Double.compare(b.meanWidth, a.meanWidth));
        for (int i = 0; i < limit / 2; ++i) {
            limited.add(candidates.get(i));
        }
        candidates.sort((a, b) -> Double.compare(b.meanHeight, a.meanHeight));
        for (int i = 0; i < limit / 2; ++i) {
            limited.add(candidates.get(i));
        }
        return limited;
    }

    /**
     * Keeps elements whose ratio to the symbol height lies within [0.57, 1.76] and that
     * lie near the expected symbol center.
     *
     * @param elements scan elements to filter
     * @param center   expected symbol center
     * @param aspect   symbol aspect, bounding the distance from the center
     * @param height   symbol mean height
     * @return filtered list
     */
    private static List<ScanElement> filterByRatio(List<ScanElement> elements, IntPoint center, float aspect, float height) {
        // An element may lie at most half the aspect from the center, but never less than 2
        // pixels.
        final float threshold = 0.5f;
        final float maxRatio = 1.76f;
        final float minRatio = 0.57f;
        List<ScanElement> filtered = new ArrayList<>();
        for (int i = 0; i < elements.size(); ++i) {
            // The element's angle field is compared with the height as a size ratio; e.g. height
            // 10 accepts values 5.7 to 17.6.
            if (elements.get(i).angle / height > maxRatio) continue;
            if (elements.get(i).angle / height < minRatio) continue;
            if (GeometryUtils.distanceF(center, elements.get(i).point) > MathUtil.max(aspect * threshold, 2.0f)) continue;
            filtered.add(elements.get(i));
        }
        return filtered;
    }

    /**
     * Scans a band in a binary bitmap and generates segments.
     *
     * @param matrix bitmap to scan
     * @param bounds scan region
     * @param limit  clipping limits
     * @param step   scan step
     * @return horizontal scan lines
     */
    private static List<Segment2> scanBand(ByteBitmap2 matrix, Bounds bounds, Bounds limit, int step) {
        int start = MathUtil.max(bounds.getTop(), limit.getTop());
        int end = MathUtil.min(bounds.getBottom(), limit.getBottom());
        // With no overlap between the two boxes vertically, no lines are built.
        if (start >= end) {
            return new ArrayList<>();
        }
        return ScanLineBuilder.buildHorizontalLines(matrix,
            Bounds.fromEdges(bounds.getLeft(), start, bounds.getRight(), end), step);
    }

    /**
     * Collects all candidates from binary matrix by scanning and filtering.
     *
     * @param matrix   binary bitmap
     * @param lines    scan line segments
     * @param settings decoding context
     * @return list of candidate symbols
     */
    private static List<ScanSymbol> collectCandidates(ByteBitmap2 matrix, List<Segment2> lines, RecognitionOptions settings) {
        DetectionSettings detSettings = new DetectionSettings(settings);
        RowScanner decoder = new RowScanner(settings, settings.minSize, settings.colorMode, detSettings);
        List<ScanElement> detected = new DeconvolutionScanner(matrix, lines, decoder, 1, settings).decode();
        // The element cap mirrors limitCandidates: half by confidence, half by end offset,
        // duplicates possible, and the list passed in is re-sorted.
        detected = limitCandidates2(filterByAspect(detected), 100000);
        settings.cancelable.isCancelled(true);
        return ScanSymbolFactory.buildSymbols(detected,
            new ResultFilter(settings, new DetectorDefaults()), matrix, true, false);
    }

    private static List<ScanElement> limitCandidates2(List<ScanElement> elements, int limit) {
        if (elements.size() < limit) return elements;
        List<ScanElement> limited = new ArrayList<>();
        elements.sort((a, b) -> Double.compare(b.confidence, a.confidence));
        for (int i = 0; i < limit / 2; ++i) {
            limited.add(elements.get(i));
        }
        elements.sort((a, b) -> MathUtil.roundToInt(b.endOffset - a.endOffset));
        for (int i = 0; i < limit / 2; ++i) {
            limited.add(elements.get(i));
        }
        return limited;
    }

    private static Bounds buildSearchBox(IntPoint center, RecognitionOptions context, float size) {
        Bounds box = new Bounds();
        // The half side is rounded and scaled by the context scale; the box is always of even
        // side, twice the half size.
        int halfSize = BitUtil.roundToBits(MathUtil.round((double)(size * context.scale / 2.0f)), 14);
        box.setTop(center.getY() - halfSize);
        box.setLeft(center.getX() - halfSize);
        box.setWidth(halfSize * 2);
        box.setHeight(halfSize * 2);
        return box;
    }

    /**
     * Parallel loop body: for each candidate in a range, scan nearby directions for aligned symbols.
     */
    static class ScanTask implements LoopBody {

        private ByteBitmap2 image;
        private List<ScanSymbol> candidates;
        private List<ScanSymbol> results = new ArrayList<>();
        private Cancelable context;
        private RecognitionOptions settings;

        public ScanTask(ByteBitmap2 image, List<ScanSymbol> elements, Cancelable procCancel, RecognitionOptions settings)
        {
            this.candidates = elements;
            this.image = image;
            this.context = procCancel;
            this.settings = settings;
        }

        public List<ScanSymbol> collectResults() {
            // An empty list returns before the cancel checks and the parallel run.
            if (candidates.size() <= 0) return results;
            context.isCancelled(true);
            ParallelLoop.DEFAULT.run(candidates.size(), this);
            context.isCancelled(true);
            return results;
        }

        @Override
        public void run(LoopRange range) {
            List<ScanSymbol> localResults = new ArrayList<>();
            for (int i = range.start; i < candidates.size(); i += range.step) {
                // Create a box around the candidate to select scan orientations
                Bounds searchBox = buildSearchBox(candidates.get(i).center, settings, candidates.get(i).meanHeight);

                // Identify possible scan directions
                List<Segment2> scanLines = buildScanLines(searchBox);

                // Construct appropriate element size
                float expectedWidth = candidates.get(i).aspect / 2.0f;

                // Scan for the candidate's color only
                ColorMode colorMode = candidates.get(i).inverted ? ColorMode.White : ColorMode.Black;
                RowScanner decoder = new RowScanner(settings, expectedWidth, colorMode,
                    new DetectionSettings(settings));

                // Cycle through possible scan directions and decode for elements
                float angleTrigger = 0.75f;
                List<ScanElement> findings = new ParallelScanner(image, scanLines, decoder, 1, settings, angleTrigger).decode();
                // Ensure that we have enough candidate elements
                findings = filterByRatio(findings, candidates.get(i).center, candidates.get(i).aspect, candidates.get(i).meanHeight);
                // A candidate is kept only when matching elements reach 75 percent of the scan
                // lines. E.g. 50 lines need at least 38 findings.
                if ((float) findings.size() / (float) scanLines.size() < angleTrigger) continue;

                // Convert scan elements to symbol and store
                ScanSymbol scanSymbol = SymbolBuilder.fromElements(findings);
                SymbolBuilder.refine(scanSymbol, image, 1);
                // Position is refined here too, so later stages start from the fill centroid
                // rather than the mean of elements.
                PatternLocator.refinePosition(scanSymbol, image, context);
                localResults.add(scanSymbol);
            }
            synchronized (range.lock) {
                results.addAll(localResults);
            }
        }

        private List<Segment2> buildScanLines(Bounds box) {
            // Create scan lines across the box in both directions
            List<Segment2> scanLines = new ArrayList<>();
            // Diagonal-style lines sweep from bottom-left toward top-right, one per column and
            // then one per row, so a box yields width plus height lines.
            for (int j = 0; j < box.getWidth(); ++j) {
                scanLines.add(new Segment2(
                    new IntPoint(box.getLeft() + j, box.getBottom()),
                    new IntPoint(box.getRight() - j, box.getTop())
                ));
            }
            for (int j = 0; j < box.getHeight(); ++j) {
                scanLines.add(new Segment2(
                    new IntPoint(box.getLeft(), box.getBottom() - j),
                    new IntPoint(box.getRight(), box.getTop() + j)
                ));
            }

            // If there are more than 50 scan lines, keep 50 evenly spaced ones
            int desired_count = 50;
            if (scanLines.size() <= desired_count) {
                return scanLines;
            }
            float step = (float) scanLines.size() / desired_count;
            List<Segment2> limited = new ArrayList<>();
            for (int i = 0; i < desired_count; ++i) {
                // Indexes are spread evenly from first to last inclusive; e.g. 99 lines give 0, 2,
                // 4, ..., 98.
                limited.add(scanLines.get(i * (scanLines.size() - 1) / (desired_count - 1)));
            }
            return limited;
        }

    }
}
