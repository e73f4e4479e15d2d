/*
 * Turns scan segments into finder-pattern candidates. It samples the image along each segment,
 * then runs one to three placement passes over the sampled bytes, chosen by the deconvolution
 * mode. The inherited decoding loop calls scanSegment for each segment. Placed elements are mapped
 * back onto image coordinates through placeOnLine or placeOnLineSteps, which rewrite each
 * element's start, middle and end points in place. transformRecords converts run records into
 * elements through the given Transform and adds variants in which runs are collapsed at given
 * indices; forceScan changes which variants are kept.
 */
package com.aspose.barcode.internal.detection4;

import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.PointSampler;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.grouping.BarPlacer;
import com.aspose.barcode.internal.grouping.DecodeContext;
import com.aspose.barcode.internal.grouping.BarPatternUtils;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.Transform;
import com.aspose.barcode.internal.settings.RecognitionOptions;

import java.util.ArrayList;
import java.util.List;

class DeconvolutionScanner extends DecodeContext {
    /**
     * Sensitivity and cancellation go to the base context; only forceScan and the deconvolution
     * mode are kept here.
     */
    public DeconvolutionScanner(ByteBitmap2 image, List<Segment2> initialSegments, Transform transform, int elementsCount, RecognitionOptions settings) {
        super(image, initialSegments, transform, elementsCount, settings.sensitivity, settings.cancelable);
        forceScan = settings.forceScan;
        deconvolutionMode = settings.deconvolutionMode;

    }

    /**
     * forceScan decides in transformRecords whether the full record list is skipped and whether
     * collapses that change nothing are still used.
     */
    private boolean forceScan;
    private DeconvolutionMode deconvolutionMode;

    @Override
    protected List<ScanElement> scanSegment(Transform useTransform, Segment2 segment) {
        // Samples the image between the segment ends into a line bitmap whose data feeds every
        // pass below.
        ByteBitmap2 line = LineSampler.sampleLine(image, segment.start.copy(), segment.end.copy(), (byte) 255);
        List<ScanElement> scanElements = new ArrayList<ScanElement>();
        // The first pass always runs on the raw sampled bytes. Each pass receives the list built
        // so far, so later passes are given the elements that earlier passes found.
        scanElements.addAll(placeBytes(scanElements, segment, line.data, useTransform, minimumLength, allowedLengths));

        // Pass count by mode: FAST runs only the raw pass, SLOW runs all three, and any other mode
        // runs the raw pass plus the binarized pass with the false flag.
        if (deconvolutionMode == DeconvolutionMode.SLOW) {

            scanElements.addAll(placeBytesScaled(scanElements, segment,
                    BarPlacer.binarizeFull(line, 2, true, 30, 0.9f), useTransform, minimumLength, allowedLengths));

        }

        if (deconvolutionMode != DeconvolutionMode.FAST) {
            scanElements.addAll(placeBytesScaled(scanElements, segment,
                    BarPlacer.binarizeFull(line, 2, false, 30, 0.9f), useTransform, minimumLength, allowedLengths));
        }
        return scanElements;
    }

    @Override
    protected void placeOnLine(List<ScanElement> scanElements, IntPoint srcPoint, IntPoint dstPoint) {
        // The three x values go into the step array before copyTo overwrites the points, so every
        // position is mapped from its original step rather than from an already moved point.
        for (int elementIndex = 0; elementIndex < scanElements.size(); elementIndex++) {

            final ScanElement se = scanElements.get(elementIndex);

            final IntPoint[] points = LineSampler.pointsAtSteps(srcPoint, dstPoint,
                    new int[]{se.startPoint.getX(), se.point.getX(), se.endPoint.getX()});

            points[0].copyTo(se.startPoint);
            points[1].copyTo(se.point);
            points[2].copyTo(se.endPoint);

            // angle ends up holding the start-to-end distance plus one, so points 9 apart give 10;
            // it is not a direction.
            se.angle = (float) GeometryUtils.distance(se.startPoint.copy(), se.endPoint.copy()) + 1;
        }
    }

    @Override
    protected void placeOnLineSteps(List<ScanElement> scanElements, IntPoint srcPoint, IntPoint dstPoint, int y) {
        for (int elementIndex = 0; elementIndex < scanElements.size(); elementIndex++) {
            final ScanElement se = scanElements.get(elementIndex);

            // Same mapping as placeOnLine, except that PointSampler also takes the row y.
            final IntPoint[] points = PointSampler.sample(srcPoint, dstPoint, y,
                    new int[]{se.startPoint.getX(), se.point.getX(), se.endPoint.getX()});

            points[0].copyTo(se.startPoint);
            points[1].copyTo(se.point);
            points[2].copyTo(se.endPoint);

            se.angle = (float) GeometryUtils.distance(se.startPoint, se.endPoint) + 1;
        }
    }

    /**
     * With forceScan off, the full record list is transformed first. For each index in idx the
     * records are then collapsed at that index, the collapsed variant is transformed, and only
     * elements that do not conflict with those already gathered under scoreThreshold are added.
     * With forceScan on and idx null, the result is empty.
     */
    @Override
    protected List<ScanElement> transformRecords(List<RunList.BarcodeRecord> barcodeRecords, Transform useTransform, float scoreThreshold, int[] idx) {
        List<ScanElement> scanElements = new ArrayList<ScanElement>();
        if (!forceScan)
            scanElements.addAll(useTransform.transform(barcodeRecords));

        if (null != idx) {
            for (int i = 0; i < idx.length; i++) {
                List<RunList.BarcodeRecord> brRest = RunList.collapse(barcodeRecords, idx[i], true);
                // A collapse that leaves the count unchanged would only repeat the full transform,
                // so it is skipped unless forceScan is set, and in that case the full transform
                // never ran.
                if (forceScan || brRest.size() != barcodeRecords.size()) {
                    scanElements.addAll(BarPatternUtils.removeConflicting(scanElements,
                            useTransform.transform(brRest), scoreThreshold));
                }
            }

        }
        return scanElements;
    }

}
