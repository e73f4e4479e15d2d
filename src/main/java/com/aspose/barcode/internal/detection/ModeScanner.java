/*
 * Scans sampled lines of a bitmap for pattern runs and maps each found element back into image
 * coordinates. scanSegment samples pixels along one segment and runs one to three matching passes,
 * depending on the deconvolution mode. The placeOnLine methods turn each element's positions along
 * the sampled line into image points and store its length in angle. transformRecords applies the
 * Transform to run records, and again after collapsing runs when spaces are given. These methods
 * override DecodeContext hooks.
 */
package com.aspose.barcode.internal.detection;

import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.RunList.BarcodeRecord;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.binarization.PointSampler;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.ellipse.DecodeOptions;
import com.aspose.barcode.internal.grouping.BarPlacer;
import com.aspose.barcode.internal.grouping.DecodeContext;
import com.aspose.barcode.internal.grouping.BarPatternUtils;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.Transform;

import java.util.ArrayList;
import java.util.List;

class ModeScanner extends DecodeContext {
    /**
     * Replaced in the constructor by options.deconvolution; FAST means a single pass per segment.
     */
    private DeconvolutionMode mode = DeconvolutionMode.FAST;

    public ModeScanner(ByteBitmap2 bitmap, List<Segment2> segments, Transform transform, int scanSteps, DecodeOptions options) {
        super(bitmap, segments, transform, scanSteps, options.scanSteps, options.hints);
        this.mode = options.deconvolution;


    }

    @Override
    protected List<ScanElement> scanSegment(Transform transform, Segment2 segment) {
        // Sample line

        ByteBitmap2 scan = LineSampler.sampleLine(image, segment.start, segment.end, (byte) -1);
        List<ScanElement> results = new ArrayList<ScanElement>();

        //do the fast run every time
        results.addAll(placeBytes(results, segment, scan.data, transform, minimumLength, allowedLengths));

        // Pass count by mode: FAST runs only the first pass, SLOW runs all three, and any other
        // mode runs the first and the last.
        if (mode == DeconvolutionMode.SLOW) {
            // Additional pass on the line sampled at half resolution
            byte[] scan2 = BarPlacer.binarizeFull(scan, 2, true, 30, 0.9F);
            results.addAll(placeBytesScaled(results, segment, scan2, transform, minimumLength, allowedLengths));
        }

        if (mode != DeconvolutionMode.FAST) {
            // Additional pass on the line sampled at half resolution
            byte[] scan3 = BarPlacer.binarizeFull(scan, 2, false, 30, 0.9F);
            results.addAll(placeBytesScaled(results, segment, scan3, transform, minimumLength, allowedLengths));
        }
        return results;
    }

    /**
     * Each element's start, center and end hold x positions along the sampled line. pointsAtSteps
     * turns them into image points between the segment's ends. angle becomes the Euclidean
     * start-to-end distance plus one, so both end pixels count. Example: start (10, 5) and end
     * (40, 45) give distance 50 and angle 51. Later filters read angle as this length.
     */
    @Override
    protected void placeOnLine(List<ScanElement> entries, IntPoint point, IntPoint point2) {
        for (int i = 0; i < entries.size(); i++) {
            ScanElement entry = entries.get(i);
            IntPoint[] output = LineSampler.pointsAtSteps(point, point2,
                    new int[]{entry.startPoint.getX(),
                            entry.point.getX(),
                            entry.endPoint.getX()});

            entry.startPoint = output[0].copy();
            entry.point = output[1].copy();
            entry.endPoint = output[2].copy();

            entry.angle = (float) GeometryUtils.distance(entry.startPoint, entry.endPoint) + 1;
        }
    }

    /**
     * Same mapping and angle rule as placeOnLine, but the points come from PointSampler.sample
     * with pos.
     */
    @Override
    protected void placeOnLineSteps(List<ScanElement> entries, IntPoint point, IntPoint point2, int pos) {
        for (int i = 0; i < entries.size(); i++) {
            ScanElement entry = entries.get(i);
            IntPoint[] output = PointSampler.sample(point, point2, pos,
                    new int[]{entry.startPoint.getX(),
                            entry.point.getX(),
                            entry.endPoint.getX()});

            entry.startPoint = output[0].copy();
            entry.point = output[1].copy();
            entry.endPoint = output[2].copy();
            entry.angle = (float) GeometryUtils.distance(entry.startPoint, entry.endPoint) + 1;
        }
    }

    /**
     * Matches the raw runs first. Then, for each width in spaces, it collapses runs with
     * RunList.collapse and matches again, but only when collapsing changed the run count. Matches
     * from these later passes are added only as far as BarPatternUtils.removeConflicting lets them
     * through, checked against everything collected so far with threshold. A null spaces array
     * gives just the first pass.
     */
    @Override
    protected List<ScanElement> transformRecords(List<BarcodeRecord> record, Transform transform, float threshold, int[] spaces) {
        List<ScanElement> output = new ArrayList<ScanElement>();

        output.addAll(transform.transform(record));
        if (null != spaces) {
            for (int i = 0; i < spaces.length; i++) {

                List<BarcodeRecord> spaceTransform =
                        RunList.collapse(record, spaces[i], true);
                if (spaceTransform.size() != record.size()) {
                    output.addAll(BarPatternUtils.removeConflicting(output, transform.transform(spaceTransform), threshold));
                }
            }
        }

        return output;
    }
}
