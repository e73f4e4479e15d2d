/*
 * Filters candidate symbols by shape and size. Each group of scan elements becomes a symbol. The
 * symbol's center is set to the integer centroid of its element points. The symbol is kept only if
 * its spread and mean sizes pass thresholds that depend on the decode quality. The constructor
 * fixes those thresholds once. createResult must run computeCentroid before validate, because
 * measureSpread projects points onto a line through that center. copy duplicates every threshold
 * field, so each copy filters the same way.
 */
package com.aspose.barcode.internal.detection;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.ellipse.DecodeOptions;
import com.aspose.barcode.internal.grouping.DefaultScanLineSplitter;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ScanElementGrouper;
import com.aspose.barcode.internal.grouping.ScanLineSplitter;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.grouping.SymbolBuilder;

import java.util.ArrayList;
import java.util.List;

class MaxiCodeDetector extends DefaultScanLineSplitter {
    private static final float DEFAULT_CONFIDENCE = 0.83f;
    private static final float DEFAULT_MIN_SIZE = 14f;
    /**
     * Both spread bounds are multiples of the symbol's aspect. With aspect 20 and the default
     * ratios, the spread must lie between 8 and 40.
     */
    private float minDistanceRatio;
    private float maxDistanceRatio;
    private float minModuleSize;
    private float minConfidence;
    private boolean highQualityMode;

    /**
     * LOW, HIGH and any other quality each set their own lower ratio and confidence, while the
     * upper ratio is 2 in every branch.
     */
    public MaxiCodeDetector(DecodeOptions options, ScanElementGrouper.GroupingParams filter) {
        super(options.hints, filter);
        switch (options.quality) {
            case LOW:
                minDistanceRatio = 0.33f;
                maxDistanceRatio = 2;
                minConfidence = 0.68f;
                break;
            case HIGH:
                minDistanceRatio = 0.4f;
                maxDistanceRatio = 2;
                minConfidence = 0.77f;
                break;
            default:
                minDistanceRatio = 0.4f;
                maxDistanceRatio = 2;
                minConfidence = 0.72f;
                break;
        }
        // Scales the x dimension by 7. An x dimension of 3 therefore needs a mean height of at
        // least 21 on the strict path in validate.
        minModuleSize = options.xDimension * 7f;
        // Only HIGH turns off the lenient acceptance path in validate.
        highQualityMode = (options.quality == BarcodeQualityMode.HIGH);
    }

    /**
     * Copies every threshold field so the copy behaves the same; copy relies on this constructor.
     */
    public MaxiCodeDetector(MaxiCodeDetector splitter) {
        super(splitter);
        minDistanceRatio = splitter.minDistanceRatio;
        maxDistanceRatio = splitter.maxDistanceRatio;
        minModuleSize = splitter.minModuleSize;
        minConfidence = splitter.minConfidence;
        highQualityMode = splitter.highQualityMode;
    }

    @Override
    public ScanSymbol createResult(List<ScanElement> elements, ByteBitmap2 bitmap) {
        ScanSymbol symbol = SymbolBuilder.fromElements(elements);
        // The center must be set before validate, because measureSpread projects onto a line that
        // passes through it.
        symbol.center = computeCentroid(symbol.elements);
        return validate(symbol);
    }

    /**
     * Returns null when the spread is below aspect times minDistanceRatio or above aspect times
     * maxDistanceRatio. Otherwise, outside HIGH mode, a mean width of at least 0.83 and a mean
     * height of at least 14 are enough. Failing that, or in HIGH mode, the symbol needs a mean
     * height of at least minModuleSize and a mean width of at least minConfidence.
     */
    private ScanSymbol validate(ScanSymbol symbol) {
        double spread = measureSpread(symbol);
        return spread < symbol.aspect * minDistanceRatio || (spread > symbol.aspect * maxDistanceRatio) ? null :
                (!highQualityMode && symbol.meanWidth >= DEFAULT_CONFIDENCE && symbol.meanHeight >= DEFAULT_MIN_SIZE)
                        ? symbol : (symbol.meanHeight >= minModuleSize && symbol.meanWidth >= minConfidence ? symbol : null);
    }

    // Projects the element points onto the line through the center at the first element's angle
    // and returns the largest distance between two projections, plus one.
    private double measureSpread(ScanSymbol symbol) {
        // An empty symbol reports a spread of 0, which fails the lower bound whenever aspect times
        // minDistanceRatio is positive.
        if (symbol.elements.size() == 0) return 0;
        double angle = GeometryUtils.normalizeAngle(new LineFit(symbol.elements.get(0).startPoint, symbol.elements.get(0).endPoint).getAngle());
        List<PointF> scanPoints = new ArrayList<>();
        for (int i = 0; i < symbol.elements.size(); i++) {
            scanPoints.add(GeometryUtils.projectPoint(
                    GeometryUtils.toFloatPoint(symbol.elements.get(i).point), GeometryUtils.lineFromAngleSafe(angle, symbol.center)));
        }
        // All projections lie on one line, so the point farthest from the first projection is an
        // end of the segment, and the point farthest from that end is the other end. Two passes
        // therefore give the full extent. Example: projections at 0, 5 and -3 pick 5 first, then
        // measure 8 to -3, so the method returns 9.
        double maxSpread = 0.0;
        int mk = 0;
        for (int t = 0; t < scanPoints.size(); t++) {
            double mu = GeometryUtils.distance(scanPoints.get(t), scanPoints.get(0));
            if (mu > maxSpread) {
                mk = t;
                maxSpread = mu;
            }
        }
        maxSpread = 0.0;
        for (int t = 0; t < scanPoints.size(); t++) {
            double mu = GeometryUtils.distance(scanPoints.get(t), scanPoints.get(mk));
            if (mu > maxSpread) {
                maxSpread = mu;
            }
        }
        return maxSpread + 1;
    }

    /**
     * Sums are integers and the division truncates, so points (3,4) and (4,4) give (3,4). The list
     * must be non-empty, because an empty list divides by zero.
     */
    private static IntPoint computeCentroid(List<ScanElement> elements) {
        int sumX = 0, sumY = 0;
        for (int i = 0; i < elements.size(); i++) {
            sumX += elements.get(i).point.getX();
            sumY += elements.get(i).point.getY();
        }
        return new IntPoint(sumX / elements.size(), sumY / elements.size());
    }

    @Override
    public ScanLineSplitter copy() {
        return new MaxiCodeDetector(this);
    }
}
