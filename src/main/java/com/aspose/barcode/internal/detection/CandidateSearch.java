/*
 * Re-checks candidate symbols in parallel by scanning a small square around each one's center. For
 * each candidate, a loop range builds the region from meanHeight, samples up to 50 lines through
 * the center and scans them with a ThreadedScanTask. It keeps elements of fitting length near the
 * center and rebuilds the symbol only when enough of them remain. Each range collects locally and
 * appends to the shared results list once, under the range lock. findCandidate runs the same check
 * for one given position and size.
 */
package com.aspose.barcode.internal.detection;

import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.ellipse.DecodeOptions;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.grouping.SymbolBuilder;
import com.aspose.barcode.internal.grouping.Transform;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The CandidateSearch class represents a search for candidate shapes.
 *
 */

class CandidateSearch implements LoopBody {
    private List<ScanSymbol> candidates;
    private ByteBitmap2 image;
    private DecodeOptions config;
    private List<ScanSymbol> results = new ArrayList<ScanSymbol>();

    public CandidateSearch(ByteBitmap2 bitmap, List<ScanSymbol> candidates, DecodeOptions options) {
        this.candidates = candidates;
        this.image = bitmap;
        this.config = options;
    }


    public final List<ScanSymbol> collectResults() {

        if (candidates.size() <= 0) {
            return results;
        }

        config.hints.isCancelled(true);
        ParallelLoop.INSTANCE.run(candidates.size(), this);
        config.hints.isCancelled(true);

        return results;
    }

    @Override
    public final void run(LoopRange loopRange) {

        List<ScanSymbol> syncResult = new ArrayList<ScanSymbol>();

        for (int i = loopRange.start; i < candidates.size(); i += loopRange.step) {
            Bounds bounds = buildRegion(candidates.get(i).center, config, candidates.get(i).meanHeight);
            List<Segment2> searchSegments = sampleBorder(bounds);

            float xDim = candidates.get(i).meanHeight / 9F;
            float threshold = 0.75F;

            ColorMode color = candidates.get(i).inverted ? ColorMode.White : ColorMode.Black;
            Transform transform = new ScanStrategy(config);

            ThreadedScanTask task = new ThreadedScanTask(this.image, searchSegments, transform, 1, this.config, threshold);
            List<ScanElement> searchResults = task.decode();

            // The check below counts surviving elements, not lines, against the segment count.
            // With 50 lines, at least 38 elements must remain, since 37/50 = 0.74.
            searchResults = filterByRatio(searchResults, candidates.get(i).center, xDim, candidates.get(i).meanHeight);

            // Drop the candidate when too few of the segments matched
            if (((float) searchResults.size() / (float) searchSegments.size()) < threshold) {
                continue;
            }

            ScanSymbol symbol = SymbolBuilder.fromElements(searchResults);
            // The symbol is re-centered on the mean of its element points, not kept at the
            // original candidate center.
            symbol.center = computeCenter(symbol.elements);

            syncResult.add(symbol);
        }

        synchronized (loopRange.lock) {
            results.addAll(syncResult);
        }
    }

    /**
     * Uses size where run uses meanHeight, and returns null where run skips the candidate.
     */
    public static ScanSymbol findCandidate(ByteBitmap2 bitmap, IntPoint position, float size, boolean inverted, DecodeOptions options) {

        List<Segment2> searchSegments = sampleBorder(buildRegion(position, options, size));

        float xDim = size / 9F;
        float threshold = 0.75F;
        ColorMode color = inverted ? ColorMode.White : ColorMode.Black;

        Transform transform = new ScanStrategy(options);

        ThreadedScanTask task = new ThreadedScanTask(bitmap, searchSegments, transform, 1, options, threshold);
        List<ScanElement> results = task.decode();

        results = filterByRatio(results, position, size / 9F, size);

        // Drop the candidate when too few of the segments matched
        if (((float) results.size() / (float) searchSegments.size()) < threshold) {
            return null;
        }

        ScanSymbol symbol = SymbolBuilder.fromElements(results);
        symbol.center = computeCenter(symbol.elements);

        return symbol;
    }

    private static IntPoint computeCenter(List<ScanElement> entries) {
        float x = 0;
        float y = 0;

        for (int i = 0; i < entries.size(); i++) {
            x += (float) entries.get(i).point.getX();
            y += (float) entries.get(i).point.getY();
        }

        return GeometryUtils.toIntPoint(new PointF(x / entries.size(), y / entries.size()));
    }

    /**
     * Builds a square centered on center, with half side small * scaleFactor / 2 rounded but never
     * below 14. Example: meanHeight 90 at scaleFactor 1 gives half side 45, a 90 by 90 square.
     * meanHeight 20 gives 10, which is raised to 14, a 28 by 28 square.
     */
    private static Bounds buildRegion(IntPoint center, DecodeOptions options, float small) {
        Bounds region = new Bounds();
        int size = BitUtil.max(MathUtil.round((double) (small * options.scaleFactor / 2F)), 14);
        region.setY(center.getY() - size);
        region.setX(center.getX() - size);
        region.setWidth(size * 2);
        region.setHeight(size * 2);

        return region;
    }

    /**
     * Keeps elements whose angle is 0.57 to 1.76 times aspect and whose GeometryUtils.distanceF
     * from point is at most (xDim * 0.5) squared. Example: aspect 90 and xDim 10 keep lengths 51.3
     * to 158.4 and distanceF up to 25.
     */
    private static List<ScanElement> filterByRatio(List<ScanElement> entries, IntPoint point, float xDim, float aspect) {
        final float minAspect = 0.57F;
        final float maxAspect = 1.76F;
        final float limit = 0.5F;

        List<ScanElement> output = new ArrayList<ScanElement>();
        for (int i = 0; i < entries.size(); i++) {
            if ((entries.get(i).angle / aspect > maxAspect) || (entries.get(i).angle / aspect < minAspect)) {
                continue;
            }
            if (GeometryUtils.distanceF(point, entries.get(i).point) > (MathUtil.pow(xDim * limit, 2.0F))) {
                continue;
            }
            output.add(entries.get(i));
        }

        return output;
    }

    // Lines through the region's center, at most 50 of them, evenly picked
    private static List<Segment2> sampleBorder(Bounds bounds) {
        List<Segment2> output = new ArrayList<Segment2>();

        // Width lines run from the bottom edge to the top edge, then height lines from the left
        // edge to the right. Each line's two ends mirror each other about the center.
        for (int i = 0; i < bounds.getWidth(); i++) {
            output.add(new Segment2(
                    new IntPoint(bounds.getLeft() + i, bounds.getBottom()),
                    new IntPoint(bounds.getRight() - i, bounds.getTop())));
        }

        for (int i = 0; i < bounds.getHeight(); i++) {
            output.add(new Segment2(
                    new IntPoint(bounds.getLeft(), bounds.getBottom() - i),
                    new IntPoint(bounds.getRight(), bounds.getTop() + i)));
        }

        final int limit = 50;
        if (output.size() <= limit) {
            return output;
        }

        float count = (float) output.size() / limit;

        List<Segment2> filtered = new ArrayList<Segment2>();
        // Picks indices i * (n - 1) / 49 in integer arithmetic, so the first and last lines are
        // kept. Example: n = 56 gives 0, 1, 2, ..., 53, 55.
        for (int i = 0; i < limit; i++) {
            filtered.add(output.get(i * (output.size() - 1) / (limit - 1)));
        }

        return filtered;
    }
}
