/*
 * Builds summary geometry for a BarcodeCandidate from its ScanSegments. computeStatistics fills
 * score, bounds, the center kept in transform, moduleWidth and barHeight. refine then estimates
 * rotation from image gradients and uses it to choose startPoint and endPoint. It picks either the
 * extreme segment endpoints along that angle or balanced distant points relative to a line through
 * the centroid of segment centres. refineSide redoes that choice for one end only. computeRotation
 * reads moduleWidth, the value computeStatistics sets.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.binarization.AngleEstimator;
import com.aspose.barcode.internal.binarization.ExtremePoints;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Refines scan-line geometry: computes statistics and picks the final start and end points from segment endpoints.
 */
public class ScanFitter {

    // ── Statistics ──────────────────────────────────────────────────────────

    /** Averages segment scores, builds bounding box, center, and module/bar dimensions. */
    public static void computeStatistics(BarcodeCandidate line) {
        float scoreSum = 0;
        for (int i = 0; i < line.elements.size(); i++) {
            scoreSum += line.elements.get(i).score;
        }
        // An empty element list makes this float 0/0, giving a NaN score rather than an exception;
        // only moduleWidth and barHeight sit behind a size guard.
        line.score = scoreSum / line.elements.size();

        List<IntPoint> points = new ArrayList<IntPoint>();
        for (int i = 0; i < line.elements.size(); i++) {
            ScanSegment segment = line.elements.get(i);
            points.add(segment.startPoint.copy());
            points.add(segment.endPoint.copy());
        }
        line.bounds = new ExtremePoints(points);
        Bounds rect = line.bounds.toRect();
        // Centre uses integer halves of the bounding rectangle, e.g. x=10, width=5 gives 12.
        line.transform = new IntPoint(rect.getX() + rect.getWidth() / 2, rect.getY() + rect.getHeight() / 2);

        float totalLength = 0;
        float edgeThreshold = 0;
        for (int i = 0; i < line.elements.size(); i++) {
            ScanSegment segment = line.elements.get(i);
            totalLength += segment.length;
            // This is overwritten on every pass, so it ends as the last segment's moduleSize
            // rather than an average.
            edgeThreshold = segment.moduleSize;
        }
        if (0 < line.elements.size()) {
            line.moduleWidth = totalLength / line.elements.size();
            // Example: lengths 100 and 120 with last moduleSize 4 give moduleWidth 110 and
            // barHeight 27.5.
            line.barHeight = line.moduleWidth / edgeThreshold;
        }
    }

    // ── Refinement dispatch ─────────────────────────────────────────────────

    /** Refines all scan lines using the specified fitting mode. */
    public static void refineAll(List<BarcodeCandidate> lines, ByteBitmap2 bitmap2, int mode, Cancelable cancelable) {
        for (int i = 0; i < lines.size(); i++) {
            // The cancel check runs before each candidate is refined, so it is consulted between
            // lines, not inside a refinement.
            cancelable.isCancelled(true);
            ScanFitter.refine(lines.get(i), bitmap2, mode);
        }
    }

    /** Refines a scan line using the specified fitting mode (0=linear, 1=polynomial). */
    public static void refine(BarcodeCandidate line, ByteBitmap2 bitmap2, int mode) {
        // Rotation must be computed first because both fitting modes read line.rotation; any mode
        // other than 1 falls back to linear fitting.
        ScanFitter.computeRotation(line, bitmap2);
        switch(mode) {
            case 0:
                fitLinear(line);
                break;
            case 1:
                fitPolynomial(line);
                break;
            default:
                fitLinear(line);
                break;
        }
    }

    // ── Linear fitting ──────────────────────────────────────────────────────

    /** Picks the start and end points among all segment endpoints along the scan line rotation. */
    protected static void fitLinear(BarcodeCandidate line) {
        List<IntPoint> allStarts = new ArrayList<IntPoint>();
        List<IntPoint> allEnds = new ArrayList<IntPoint>();
        for (int i = 0; i < line.elements.size(); i++) {
            ScanSegment segment = line.elements.get(i);
            allStarts.add(segment.startPoint.copy());
            allEnds.add(segment.endPoint.copy());
        }
        // Start and end are chosen independently, each as the extreme of its own endpoint set
        // along the rotation angle.
        line.startPoint = PointSelection.findExtremeSingle(allStarts, line.rotation);
        line.endPoint = PointSelection.findExtremeSingle(allEnds, line.rotation);
    }

    // ── Polynomial fitting ──────────────────────────────────────────────────

    /** Picks balanced distant points relative to a line through the segment centroid at the rotation angle. */
    protected static void fitPolynomial(BarcodeCandidate line) {
        // The guard avoids dividing by zero in the centroid below; with no segments, startPoint
        // and endPoint keep their previous values.
        if (line.elements.size() <= 0) {
            return;
        }
        List<IntPoint> allStarts = new ArrayList<IntPoint>();
        List<IntPoint> allEnds = new ArrayList<IntPoint>();
        int totalCenterX = 0;
        int totalCenterY = 0;
        for (int i = 0; i < line.elements.size(); i++) {
            ScanSegment segment = line.elements.get(i);
            allStarts.add(segment.startPoint.copy());
            allEnds.add(segment.endPoint.copy());
            totalCenterX += segment.center.getX();
            totalCenterY += segment.center.getY();
        }
        // Centres are summed as ints and then averaged in float, e.g. centres (10,4) and (13,5)
        // give (11.5,4.5).
        PointF centroid = new PointF(((float) totalCenterX) / line.elements.size(),
                ((float) totalCenterY) / line.elements.size());
        // The line through the centroid at the rotation angle is the shared reference against
        // which both ends are balanced, with false passed the same way for each.
        LineFit centroidLine = GeometryUtils.lineFromAngleSafe(line.rotation, centroid);
        line.startPoint = PointSelection.findBalancedDistantPoints(allStarts, line.rotation, centroidLine, false);
        line.endPoint = PointSelection.findBalancedDistantPoints(allEnds, line.rotation, centroidLine, false);
    }

    // ── Side refinement ─────────────────────────────────────────────────────

    /** Refines a single side of the scan line using the specified mode (0=simple, 1=fit). */
    public static void refineSide(BarcodeCandidate line, boolean start, int mode) {
        // Only mode 1 uses centroid fitting; every other value uses the simple extreme-point
        // choice.
        switch(mode) {
            case 0:
                refineSideSimple(line, start);
                break;
            case 1:
                fitSide(line, start);
                break;
            default:
                refineSideSimple(line, start);
                break;
        }
    }

    /** Finds the extreme point among segment endpoints for one side. */
    protected static void refineSideSimple(BarcodeCandidate line, boolean start) {
        // Unlike fitLinear, these lists hold the segments' own point objects rather than copy()
        // results.
        if (start) {
            List<IntPoint> startPoints = new ArrayList<IntPoint>();
            for (int i = 0; i < line.elements.size(); i++) {
                ScanSegment segment = line.elements.get(i);
                startPoints.add(segment.startPoint);
            }
            line.startPoint = PointSelection.findExtremeSingle(startPoints, line.rotation);
        } else {
            List<IntPoint> endPoints = new ArrayList<IntPoint>();
            for (int i = 0; i < line.elements.size(); i++) {
                ScanSegment segment = line.elements.get(i);
                endPoints.add(segment.endPoint);
            }
            line.endPoint = PointSelection.findExtremeSingle(endPoints, line.rotation);
        }
    }

    /** Picks balanced distant points for one side relative to a line through the segment centroid. */
    protected static void fitSide(BarcodeCandidate line, boolean start) {
        // Only the requested end changes, but the centroid still comes from every segment's
        // centre, as in fitPolynomial.
        if (line.elements.size() <= 0) {
            return;
        }
        int totalCenterX = 0;
        int totalCenterY = 0;
        for (int i = 0; i < line.elements.size(); i++) {
            ScanSegment segment = line.elements.get(i);
            totalCenterX += segment.center.getX();
            totalCenterY += segment.center.getY();
        }
        PointF centroid = new PointF(((float) totalCenterX) / line.elements.size(),
                ((float) totalCenterY) / line.elements.size());
        LineFit centroidLine = GeometryUtils.lineFromAngleSafe(line.rotation, centroid);
        if (start) {
            List<IntPoint> startPoints = new ArrayList<IntPoint>();
            for (int i = 0; i < line.elements.size(); i++) {
                startPoints.add(line.elements.get(i).startPoint.copy());
            }
            line.startPoint = PointSelection.findBalancedDistantPoints(startPoints, line.rotation, centroidLine, false);
        } else {
            List<IntPoint> endPoints = new ArrayList<IntPoint>();
            for (int i = 0; i < line.elements.size(); i++) {
                endPoints.add(line.elements.get(i).endPoint.copy());
            }
            line.endPoint = PointSelection.findBalancedDistantPoints(endPoints, line.rotation, centroidLine, false);
        }
    }

    // ── Helpers ─────────────────────────────────────────────────────────────

    /** Estimates the scan line rotation from gradient analysis of sample points. */
    protected static void computeRotation(BarcodeCandidate line, ByteBitmap2 bitmap2) {
        float[] gradientVector = new float[4];
        // The step from estimateModuleCount (given 20, the segment count and moduleWidth) thins
        // sampling to every sampleStep-th segment, and gradients along each sampled segment
        // accumulate into one shared vector.
        int sampleStep = ModuleCalculator.estimateModuleCount(20, line.elements.size(), line.moduleWidth);
        for (int i = 0; i < line.elements.size(); i += sampleStep) {
            ScanSegment segment = line.elements.get(i);
            List<IntPoint> samplePoints = LineSampler.linePoints(segment.startPoint, segment.endPoint);
            AngleEstimator.accumulateGradients(samplePoints, bitmap2, gradientVector);
        }
        // The stored rotation is the negated principal angle of the accumulated four-component
        // gradient vector.
        line.rotation = -AngleEstimator.principalAngle(AngleEstimator.estimateAngle(gradientVector));
    }
}
