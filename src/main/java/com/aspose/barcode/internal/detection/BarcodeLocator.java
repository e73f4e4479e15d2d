/*
 * Locates candidate symbols in a bitmap in stages. ModeScanner scans horizontal lines across the
 * whole image for pattern elements. Those elements are filtered, capped and grouped into symbols.
 * The symbols are then filtered by size, capped at 3000, and re-checked one by one by
 * CandidateSearch around their centers. A second size filter and a duplicate pass produce the
 * result. All methods are static, and the two capping methods sort the list they receive in place.
 */
package com.aspose.barcode.internal.detection;

import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.ellipse.DecodeOptions;
import com.aspose.barcode.internal.grouping.BarPlacer;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ScanLineBuilder;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.grouping.ScanSymbolFactory;
import com.aspose.barcode.internal.grouping.Transform;
import com.aspose.barcode.internal.quadtree.KdTree;
import com.aspose.barcode.internal.arrays.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class BarcodeLocator extends BarPlacer {

    public static List<ScanSymbol> locate(ByteBitmap2 bitmap, DecodeOptions options) {

        List<Segment2> scanLines = ScanLineBuilder.buildHorizontalLines(bitmap,
                new Bounds(0, 0, bitmap.width, bitmap.height),
                1);


        List<ScanSymbol> candidates;
        candidates = decodeCandidates(bitmap, scanLines, options);
        candidates = filterByScore(candidates);

        final int maxCandidatesAmount = 3000;
        candidates = limitCandidates(candidates, maxCandidatesAmount);

        // The re-check builds new symbols from fresh elements, so the size filter runs again
        // below. The returned order depends on how the parallel ranges finish, and that order
        // decides which of two overlapping symbols removeDuplicates keeps.
        CandidateSearch cs = new CandidateSearch(bitmap, candidates, options);
        candidates = cs.collectResults();

        candidates = filterByScore(candidates);
        candidates = removeDuplicates(candidates);


        options.hints.isCancelled(true);
        return candidates;
    }

    /**
     * Greedy pass: a candidate is dropped when an already kept one lies within half its aspect of
     * its center and has a similar aspect. Only kept candidates enter the tree, so earlier entries
     * win. Example: aspect 40 gives radius 20, and a kept symbol 15 away with aspect 45 makes the
     * candidate a duplicate.
     */
    private static List<ScanSymbol> removeDuplicates(List<ScanSymbol> candidates) {
        KdTree<ScanSymbol> tree = new KdTree<ScanSymbol>();
        List<ScanSymbol> outputList = new ArrayList<ScanSymbol>(candidates.size());

        for (int i = 0; i < candidates.size(); i++) {
            List<ScanSymbol> dataList = tree.searchRadius(candidates.get(i).center, candidates.get(i).aspect / 2f);

            boolean duplicate = false;
            for (int j = 0; j < dataList.size(); j++) {
                double distance = GeometryUtils.distance(candidates.get(i).center, dataList.get(j).center);

                if (distance > (candidates.get(i).aspect / 2f)) {
                    continue;
                }

                // The difference is scaled by the current candidate's aspect, so the test is
                // one-sided. Current 40 against kept 50 gives 0.25, and the candidate is kept.
                // Current 50 against kept 40 gives 0.2, and it counts as a duplicate.
                if ((MathUtil.abs((candidates.get(i).aspect - dataList.get(j).aspect)) / candidates.get(i).aspect) > 0.2) {
                    continue;
                }

                duplicate = true;
                break;
            }

            if (!duplicate) {
                outputList.add(candidates.get(i));
                tree.insert(candidates.get(i));
            }
        }

        return outputList;
    }

    private static List<ScanSymbol> decodeCandidates(ByteBitmap2 bitmap,
                                                     List<Segment2> scanLines,
                                                     DecodeOptions options) {
        Transform transform = new ScanStrategy(options);

        ModeScanner scanner = new ModeScanner(bitmap, scanLines, transform, 1, options);

        List<ScanElement> scanResults = scanner.decode();
        scanResults = filterByHeight(scanResults, options);
        scanResults = filterByAspect(scanResults);

        final int amountLimit = 100000;
        scanResults = limitSamples(scanResults, amountLimit);

        options.hints.isCancelled(true);

        MaxiCodeDetector algorithm = new MaxiCodeDetector(options, new DefaultSettings());
        return ScanSymbolFactory.buildSymbols(scanResults, algorithm, bitmap, true, false);
    }

    /**
     * Reads angle, which ModeScanner sets to the element's length plus one. Lengths up to 18 are
     * dropped. Above that, a confidence of 0.9 or more keeps an element; otherwise its length must
     * reach 9 times options.xDimension. Example: with xDimension 3, length 20 stays at confidence
     * 0.95 but is dropped at 0.5, which would need 27.
     */
    private static List<ScanElement> filterByHeight(List<ScanElement> scanResults, DecodeOptions options) {
        final int small = 9;

        List<ScanElement> filtered = new ArrayList<ScanElement>();
        for (int i = 0; i < scanResults.size(); i++) {
            if (scanResults.get(i).angle <= (small * 2)) {
                continue;
            }

            if (scanResults.get(i).confidence >= 0.9) {
                filtered.add(scanResults.get(i));
            } else {
                if (scanResults.get(i).angle >= (small * options.xDimension)) {
                    filtered.add(scanResults.get(i));
                }
            }
        }

        return filtered;
    }

    /**
     * Example: angle 60 over startOffset 4 gives 15, so the element is dropped; over startOffset 6
     * it gives 10, so it stays.
     */
    private static List<ScanElement> filterByAspect(List<ScanElement> scanResults) {
        final int ratio = 12;

        List<ScanElement> filtered = new ArrayList<ScanElement>();
        for (int i = 0; i < scanResults.size(); i++) {
            if (scanResults.get(i).angle / scanResults.get(i).startOffset >= ratio) {
                continue;
            }
            filtered.add(scanResults.get(i));
        }

        return filtered;
    }

    /**
     * Acts only at maxSamples or more elements. Half the output is the highest confidence, the
     * other half the lowest endOffset, where differences that round to zero count as equal. Both
     * sorts reorder the caller's list, and an element that ranks in both halves is added twice.
     */
    private static List<ScanElement> limitSamples(List<ScanElement> scanResults, int maxSamples) {
        if (scanResults.size() < maxSamples) {
            return scanResults;
        }

        List<ScanElement> output = new ArrayList<ScanElement>();

        // Orders by confidence, highest first.
        scanResults.sort((l, r) -> Double.compare(r.confidence, l.confidence));

        for (int i = 0; i < maxSamples / 2; i++) {
            output.add(scanResults.get(i));
        }

        scanResults.sort((l, r) -> MathUtil.round(l.endOffset - r.endOffset));

        for (int i = 0; i < maxSamples / 2; i++) {
            output.add(scanResults.get(i));
        }

        return output;
    }

    /**
     * Drops symbols by meanHeight / 9: always at 15 or more (meanHeight 135 and up), and at 12 or
     * more (108 and up) when meanWidth exceeds 0.85. Example: meanHeight 120 is dropped with
     * meanWidth 0.9 but kept with 0.8.
     */
    private static List<ScanSymbol> filterByScore(List<ScanSymbol> candidates) {
        final int xDim = 9;
        final int aspect = 12;
        final double matching = 0.85;
        final float height = 15;

        List<ScanSymbol> filtered = new ArrayList<ScanSymbol>();
        for (int i = 0; i < candidates.size(); i++) {
            if ((((candidates.get(i).meanHeight / xDim) >= aspect)
                    && (candidates.get(i).meanWidth > matching)) ||
                    ((candidates.get(i).meanHeight / xDim) >= height)) {
                continue;
            }
            filtered.add(candidates.get(i));
        }

        return filtered;
    }

    /**
     * Same scheme as limitSamples: half smallest meanWidth, half largest meanHeight. With 3000 or
     * more symbols, exactly 3000 come back, possibly with repeats.
     */
    private static List<ScanSymbol> limitCandidates(List<ScanSymbol> candidates, int maxSamples) {
        if (candidates.size() < maxSamples) {
            return candidates;
        }

        List<ScanSymbol> output = new ArrayList<ScanSymbol>();

        candidates.sort((l, r) -> Double.compare(l.meanWidth, r.meanWidth));

        for (int i = 0; i < maxSamples / 2; i++) {
            output.add(candidates.get(i));
        }

        candidates.sort((l, r) -> Double.compare(r.meanHeight, l.meanHeight));

        for (int i = 0; i < maxSamples / 2; i++) {
            output.add(candidates.get(i));
        }

        return output;
    }
}
