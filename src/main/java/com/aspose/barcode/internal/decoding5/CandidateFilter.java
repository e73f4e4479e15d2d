/*
 * Screens scanned symbol candidates by geometry. Two tests, strict and loose, reject candidates
 * with fewer than five elements, a mean width under a floor, or a left-to-right span too short for
 * their aspect; the strict test also demands a nearly axis-aligned box. keepStrict and keepLoose
 * copy the passing candidates into new lists in input order. selectBest hands BestSelector to
 * ScanFilter.filterSegments.
 */
package com.aspose.barcode.internal.decoding5;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.grouping.ScanFilter;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.grouping.SymbolProcessor;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.List;

class CandidateFilter {
    public static List<ScanSymbol> selectBest(List<ScanSymbol> segs, Cancelable token) {
        return ScanFilter.filterSegments(segs, new BestSelector(), 0, token);
    }

    public static List<ScanSymbol> keepStrict(List<ScanSymbol> src) {
        List<ScanSymbol> found = new ArrayList<ScanSymbol>();
        // The source list is only read, never changed; an empty source yields an empty result.
        for (int count = 0; count < src.size(); ++count) {
            ScanSymbol aux = src.get(count);
            if (isStrict(aux))
                found.add(src.get(count));
        }
        return found;
    }

    public static List<ScanSymbol> keepLoose(List<ScanSymbol> src) {
        List<ScanSymbol> found = new ArrayList<ScanSymbol>();
        for (int count = 0; count < src.size(); ++count) {
            ScanSymbol aux = src.get(count);

            if (isLoose(aux))
                found.add(src.get(count));
        }
        return found;
    }

    public static boolean isStrict(ScanSymbol src) {
        // Rejects a candidate before any geometry is computed when it has fewer than 5 elements or
        // a mean width under 0.9.
        if (src.elements.size() < 5)
            return false;

        if (src.meanWidth < 0.9f)
            return false;

        // distvert is the distance between the midpoints of the left and right edges, which is the
        // box's length across. For aspect 3, it must be at least 30.
        float distvert = GeometryUtils.distanceF(GeometryUtils.midpoint(src.box.topLeft, src.box.bottomLeft),
                GeometryUtils.midpoint(src.box.topRight, src.box.bottomRight));

        if (distvert < src.aspect * 10f)
            return false;

        // vert is the larger vertical drift of the top or bottom edge, and horiz is the larger
        // horizontal drift of the left or right edge. With the threshold of 2, a box whose
        // top-left and top-right y values differ by 3 is rejected.
        int vert = MathUtil.max(MathUtil.abs(src.box.topLeft.getY() - src.box.topRight.getY()),
                MathUtil.abs(src.box.bottomLeft.getY() - src.box.bottomRight.getY()));

        int horiz = MathUtil.max(MathUtil.abs(src.box.topLeft.getX() - src.box.bottomLeft.getX()),
                MathUtil.abs(src.box.topRight.getX() - src.box.bottomRight.getX()));
        // the box edges must be nearly axis-aligned
        float THRESHOLD = 2;
        // A drift of exactly 2 still passes, because the test is strictly greater than.
        if (THRESHOLD < horiz || THRESHOLD < vert)
            return false;
        return true;
    }

    /**
     * Applies the same element, width and span tests as isStrict with lower bars: mean width 0.72
     * instead of 0.9, and span four times the aspect instead of ten. There is no alignment check.
     * For aspect 3, a span of 12 is enough here but fails the strict test.
     */
    public static boolean isLoose(ScanSymbol src) {
        final int MIN_PATH = 5;
        if (src.elements.size() < MIN_PATH)
            return false;
        if (src.meanWidth < 0.72f)
            return false;
        float distvert = GeometryUtils.distanceF(GeometryUtils.midpoint(src.box.topLeft, src.box.bottomLeft),
                GeometryUtils.midpoint(src.box.topRight, src.box.bottomRight));

        if (distvert < src.aspect * 4f)
            return false;

        return true;
    }

    // Keeps only the symbol whose box has the largest area.
    protected static class BestSelector implements SymbolProcessor {

        @Override
        public List<ScanSymbol> process(List<ScanSymbol> segs) {
            // Needs a non-empty list, since element 0 seeds the maximum. A tie keeps the earlier
            // symbol, because only a strictly larger area replaces it; areas 5, 8 and 8 keep the
            // second symbol.
            ScanSymbol max = segs.get(0);
            double maxv = GeometryUtils.area(max.box);
            for (int ix = 1; ix < segs.size(); ++ix) {
                ScanSymbol aux = segs.get(ix);
                double auxv = GeometryUtils.area(aux.box);
                if (maxv < auxv) {
                    max = aux;
                    maxv = auxv;
                }
            }
            List<ScanSymbol> result = new ArrayList<ScanSymbol>();
            result.add(max);
            return result;
        }

    }
}
