/*
 * Builds a ScanSymbol from a group of scan elements and then refines it. fromElements sorts the
 * elements and averages their fields into the symbol's statistics. A refine method sets score to
 * an angle, taken from image gradients or from element geometry. It then computes the center as
 * the mean element point and builds the box from both, so score and center must be set before
 * computeBox runs. Left edges come from element start points and right edges from end points.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.AngleEstimator;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.ArrayList;
import java.util.List;

public class SymbolBuilder
{
    /**
     * Throws on an empty list. The symbol takes decodeType and rank from the first input element's
     * decodeType and index. meanWidth, meanHeight and aspect are derived from the averages of each
     * element's confidence, angle and endOffset fields.
     */
    public static ScanSymbol fromElements(final List<ScanElement> elements) {
        if (elements.size() < 1) {
            throw new ArgumentException("Must be at least 1 element in list.");
        }
        final ScanSymbol symbol = new ScanSymbol(elements.get(0).decodeType, elements.get(0).index);
        // Elements are stored in the order ScanElementSorter.sortByDirection gives, and every later step
        // indexes that order.
        symbol.elements.addAll(ScanElementSorter.sortByDirection(elements));
        double meanWidth = 0.0;
        double meanHeight = 0.0;
        double meanEndOffset = 0.0;
        for (int i = 0; i < symbol.elements.size(); ++i) {
            final ScanElement el = symbol.elements.get(i);
            meanWidth += el.confidence;
            meanHeight += el.angle;
            meanEndOffset += el.endOffset;
        }
        meanWidth /= symbol.elements.size();
        meanHeight /= symbol.elements.size();
        meanEndOffset /= symbol.elements.size();
        double aspect;
        // Aspect is mean angle over mean endOffset, for example 6 over 3 gives 2. A zero mean
        // endOffset gives aspect 0 instead of dividing by zero.
        if (0.0 != meanEndOffset) {
            aspect = meanHeight / meanEndOffset;
        }
        else {
            aspect = meanEndOffset;
        }
        symbol.meanWidth = (float)meanWidth;
        symbol.meanHeight = (float)meanHeight;
        symbol.aspect = (float)aspect;
        // inverted comes from the first element of the input list, not of the sorted one.
        symbol.inverted = elements.get(0).valid;
        return symbol;
    }
    
    /**
     * Sets score from gradients sampled over about bins elements, then the center, then the box.
     * axis selects how edges are fitted and edgeBoundary which edges are recomputed, as in
     * computeBox.
     */
    public static void refineWithOptions(final ScanSymbol symbol, final ByteBitmap2 rgb, final int bins, final int axis, final int edgeBoundary) {
        symbol.score = computeSharpness(symbol, rgb, bins);
        symbol.center = computeCenter(symbol.elements);
        symbol.box = computeBox(symbol.elements, symbol.score, symbol.center, symbol.box, axis, edgeBoundary);
    }
    
    /**
     * Takes the score from element geometry and passes rotationDegrees as the minimum diameter
     * length for computeDistance's first branch. Writes the new center into the existing center
     * object instead of replacing it.
     */
    public static void refineWithScore(final ScanSymbol symbol, final double rotationDegrees, final int axis, final int edgeBoundary) {
        symbol.score = computeDistance(symbol.elements, rotationDegrees);
        final IntPoint c = computeCenter(symbol.elements);
        c.copyTo(symbol.center);
        symbol.box = computeBox(symbol.elements, symbol.score, symbol.center.copy(), symbol.box, axis, edgeBoundary);
    }
    
    /**
     * Samples 20 elements for the score and recomputes both edges (side 3).
     */
    public static void refine(final ScanSymbol symbol, final ByteBitmap2 rgb, final int localAlign) {
        refineWithOptions(symbol, rgb, 20, localAlign, 3);
    }
    
    /**
     * Returns existing unchanged when there are no elements. Otherwise existing seeds both edges,
     * so side 1 or 2 keeps the other edge from it. localAlign 1 fits balanced distant points
     * against a line at angleDegrees through center, and other values use findExtremeChecked. Any
     * edge still null afterwards falls back to findExtremeChecked on its points.
     */
    public static Quadrangle computeBox(final List<ScanElement> elements, final double angleDegrees, final IntPoint center, Quadrangle existing, final int localAlign, final int side) {
        if (elements.size() <= 0) {
            return existing;
        }
        Segment2 leftEdge = null;
        Segment2 rightEdge = null;
        if (null != existing) {
            leftEdge = new Segment2(existing.topLeft, existing.bottomLeft);
            rightEdge = new Segment2(existing.topRight, existing.bottomRight);
        }
        final List<IntPoint> startPts = new ArrayList<IntPoint>();
        final List<IntPoint> endPts = new ArrayList<IntPoint>();
        for (int i = 0; i < elements.size(); ++i) {
            final ScanElement element = elements.get(i);
            startPts.add(element.startPoint);
            endPts.add(element.endPoint);
        }
        final LineFit fit = GeometryUtils.lineFromAngleSafe(angleDegrees, center);
        // side 1 = left edge only, 2 = right edge only, 3 = both
        if (side == 3 || side == 1) {
            switch (localAlign) {
                case 1: {
                    leftEdge = ExtremePoints.findBalancedDistantPoints(startPts, angleDegrees, fit, false);
                    break;
                }
                default: {
                    leftEdge = ExtremePoints.findExtremeChecked(startPts, angleDegrees);
                    break;
                }
            }
        }
        if (side == 3 || side == 2) {
            switch (localAlign) {
                case 1: {
                    rightEdge = ExtremePoints.findBalancedDistantPoints(endPts, angleDegrees, fit, false);
                    break;
                }
                default: {
                    rightEdge = ExtremePoints.findExtremeChecked(endPts, angleDegrees);
                    break;
                }
            }
        }
        if (null == leftEdge) {
            leftEdge = ExtremePoints.findExtremeChecked(startPts, angleDegrees);
        }
        if (null == rightEdge) {
            rightEdge = ExtremePoints.findExtremeChecked(endPts, angleDegrees);
        }
        return GeometryUtils.makeQuad(leftEdge, rightEdge);
    }
    
    /**
     * When the segment between the two farthest element center points is at least fallback long,
     * its angle is returned. Otherwise the line runs from the midpoint of the farthest pair of
     * start points to the midpoint of the farthest pair of end points. The result is the angle of
     * a line rebuilt at that angle through the left midpoint.
     */
    public static double computeDistance(final List<ScanElement> elements, final double fallback) {
        final ObjectList<IntPoint> points = new ObjectList<IntPoint>();
        for (int i = 0; i < elements.size(); ++i) {
            points.addItem(elements.get(i).point.copy());
        }
        final Segment2 diameterSeg = GeometryUtils.diameterPoints(points);
        if (fallback <= LineSampler.lineLength(diameterSeg.start, diameterSeg.end)) {
            return new LineFit(diameterSeg.start, diameterSeg.end).getAngle();
        }
        final ObjectList<IntPoint> leftPts = new ObjectList<IntPoint>();
        final ObjectList<IntPoint> rightPts = new ObjectList<IntPoint>();
        for (int i = 0; i < elements.size(); ++i) {
            final ScanElement el = elements.get(i);
            leftPts.addItem(el.startPoint.copy());
            rightPts.addItem(el.endPoint.copy());
        }
        final Segment2 leftDiameter = GeometryUtils.diameterPoints(leftPts);
        final Segment2 rightDiameter = GeometryUtils.diameterPoints(rightPts);
        final IntPoint leftMid = GeometryUtils.midpoint2(leftDiameter.start, leftDiameter.end);
        final IntPoint rightMid = GeometryUtils.midpoint2(rightDiameter.start, rightDiameter.end);
        final Segment2 alignSeg = new Segment2(leftMid, rightMid);
        return GeometryUtils.lineFromAngle(new LineFit(alignSeg.start, alignSeg.end).getAngle(), alignSeg.start).getAngle();
    }
    
    /**
     * Samples every step-th element, accumulating gradient totals along the pixel line from its
     * start to its end point within the symbol's bounding rectangle. Returns the negated principal
     * angle estimated from the four totals. Step is the element count over requestedSamples,
     * floored below a ratio of 2, rounded otherwise, and at least 1. With 20 samples, 10 elements
     * give 0, raised to 1; 30 give 1; 46 give 2.3, rounded to 2.
     */
    public static double computeSharpness(final ScanSymbol symbol, final ByteBitmap2 bitmap, final int requestedSamples) {
        final double elementCount = symbol.elements.size();
        double sampleStep;
        if (elementCount / requestedSamples < 2.0) {
            sampleStep = MathUtil.floor(elementCount / requestedSamples);
        }
        else {
            sampleStep = MathUtil.round(elementCount / requestedSamples);
        }
        final int step = MathUtil.atLeast((int)sampleStep, 1);
        final float[] totals = new float[4];
        for (int i = 0; i < symbol.elements.size(); i += step) {
            final ScanElement data = symbol.elements.get(i);
            final List<IntPoint> points = LineSampler.linePoints(data.startPoint, data.endPoint);
            AngleEstimator.accumulateGradientsInRegion(points, bitmap, symbol.buildPath(), totals);
        }
        return -AngleEstimator.principalAngle(AngleEstimator.estimateAngle(totals));
    }
    
    /**
     * Integer mean of the element points, truncated by int division, so x values 3 and 4 give 3.
     * An empty list throws ArithmeticException from the division by zero.
     */
    private static IntPoint computeCenter(final List<ScanElement> elements) {
        int x = 0;
        int y = 0;
        for (int i = 0; i < elements.size(); ++i) {
            x += elements.get(i).point.getX();
            y += elements.get(i).point.getY();
        }
        return new IntPoint(x / elements.size(), y / elements.size());
    }
}
