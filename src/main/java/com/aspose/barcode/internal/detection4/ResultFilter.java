/*
 * Builds a symbol from each group of scan elements and rejects it unless its measured spread and
 * its mean width and height pass limits set by the quality mode. createResult makes the symbol and
 * replaces its center with the integer mean of the element points. accept then measures the spread
 * of those points along the first element's direction and compares it with the symbol's aspect.
 * copy duplicates the limits, so each splitter copy filters the same way.
 */
package com.aspose.barcode.internal.detection4;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.grouping.DefaultScanLineSplitter;
import com.aspose.barcode.internal.grouping.ScanElementGrouper;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ScanLineSplitter;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.grouping.SymbolBuilder;
import com.aspose.barcode.internal.settings.RecognitionOptions;

import java.util.List;

class ResultFilter extends DefaultScanLineSplitter {
    private boolean forceScan;
    private boolean highQuality;
    private static final float strongLength = 14f;
    private float maxRatio;
    private float minLength;
    private float minScore;
    private static final float strongScore = 0.83f;
    private float minRatio;

    public ResultFilter(RecognitionOptions options, ScanElementGrouper.GroupingParams defaults) {
        super(options.cancelable, defaults);

        switch (options.qualityMode) {
            case LOW:
                minRatio = 0.33f;
                maxRatio = 1.8f;
                minScore = 0.68f;
                break;
            case HIGH:
                minRatio = 0.4f;
                maxRatio = 1.6f;
                minScore = 0.77f;
                break;
            default:
                minRatio = 0.4f;
                maxRatio = 1.6f;
                minScore = 0.72f;
        }
        // minLength is seven module sizes, so a minimum module size of 2 demands a mean height of
        // 14.
        minLength = 7f * options.minModuleSize;

        forceScan = options.forceScan;
        highQuality = options.qualityMode == BarcodeQualityMode.HIGH;

    }

    public ResultFilter(ResultFilter src) {
        super(src);
        this.minRatio = src.minRatio;
        this.maxRatio = src.maxRatio;
        this.minLength = src.minLength;
        this.minScore = src.minScore;
        this.forceScan = src.forceScan;
        this.highQuality = src.highQuality;
    }

    @Override
    public ScanSymbol createResult(List<ScanElement> elements, ByteBitmap2 source) {

        ScanSymbol res = SymbolBuilder.fromElements(elements);

        IntPoint center = averageCenter(res.elements);
        // The center must be set before accept runs, because computeSpread projects the points
        // onto a line through it.
        res.center = center;
        return accept(res);

    }

    /**
     * The spread must lie between minRatio and maxRatio times the aspect; an aspect of 20 in the
     * default mode allows 8 to 32. Beyond that, a symbol passes if both means reach the quality
     * limits, or, outside HIGH mode and without forceScan, if meanWidth reaches 0.83 and
     * meanHeight reaches 14.
     */
    private ScanSymbol accept(ScanSymbol s) {
        double result = computeSpread(s);
        if (result < s.aspect * minRatio) return null;
        if (result > s.aspect * maxRatio) return null;

        // confident, long symbols pass without the quality-dependent limits
        if (!highQuality && !forceScan && s.meanWidth >= strongScore && s.meanHeight >= strongLength) {
            return s;
        }
        if (s.meanHeight >= minLength && s.meanWidth >= minScore) {
            return s;
        }
        return null;
    }

    /**
     * The integer sums divided by the count truncate, so x values 3 and 4 give 3; an empty list
     * would divide by zero and throw.
     */
    private static IntPoint averageCenter(List<ScanElement> items) {

        int xs = 0, ys = 0;

        for (int i = 0; i < items.size(); i++) {
            xs += items.get(i).point.getX();
            ys += items.get(i).point.getY();
        }

        return new IntPoint(xs / items.size(), ys / items.size());
    }

    /**
     * Returns the extent of the projected points plus one. An empty symbol gives 0, which accept
     * rejects whenever aspect times minRatio is positive.
     */
    private double computeSpread(ScanSymbol symbol) {
        if (symbol.elements.size() == 0) return 0;
        double angle = GeometryUtils.normalizeAngle(
                new LineFit(symbol.elements.get(0).startPoint,
                        symbol.elements.get(0).endPoint).getAngle());

        ObjectList<PointF> projections = new ObjectList<>();


        // project each element's point onto the line through the center at that angle
        for (int i = 0; i < symbol.elements.size(); i++) {
            projections.addItem(GeometryUtils.projectPoint(
                    GeometryUtils.toFloatPoint(symbol.elements.get(i).point),
                    GeometryUtils.lineFromAngleSafe(angle, symbol.center)));
        }

        double maxd = 0;
        int imax = 0;

        // find the projection furthest from the first one
        for (int i = 0; i < projections.size(); i++) {
            double dd = GeometryUtils.distance(projections.getItem(i), projections.getItem(0));

            if (dd > maxd) {
                maxd = dd;
                imax = i;
            }
        }

        // largest distance from that furthest projection
        double dist = 0;

        // The two passes measure the extent; with projections at 0, 5 and 12, the first pass picks
        // 12 and this pass finds a distance of 12, so the method returns 13.
        for (int i = 0; i < projections.size(); i++) {

            double dd = GeometryUtils.distance(projections.getItem(i), projections.getItem(imax));

            if (dd > dist) dist = dd;
        }

        return dist + 1;
    }

    /**
     * The copy constructor carries over every limit that the quality mode and options set.
     */
    @Override
    public ScanLineSplitter copy() {
        return new ResultFilter(this);
    }


}
