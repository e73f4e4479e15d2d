/*
 * Maps segments found along a sampled line back to image coordinates, changing each segment in
 * place. The x of each segment's start and end is taken as a step along the line from one point to
 * the other. LineSampler, or ScaledLineSampler with maxWidth, turns those steps into points. A
 * PostalReader.ScanCandidate also has its points list remapped the same way. updateCenterAndLength
 * then recomputes the center and length from the new ends.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.ScaledLineSampler;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PointTransform {
    public static void transformPoints(List<ScanSegment> scanCandidates, com.aspose.barcode.internal.drawing3.IntPoint from, com.aspose.barcode.internal.drawing3.IntPoint to) {
        for (int i = 0; i < scanCandidates.size(); i++) {
            ScanSegment currentSegment = scanCandidates.get(i);
            // Only the x of each end is read, as a position along the from→to line; any y value is
            // ignored.
            IntPoint[] converted = LineSampler.pointsAtSteps(from, to, new int[]{
                currentSegment.startPoint.getX(), currentSegment.endPoint.getX()});
            currentSegment.startPoint = converted[0];
            currentSegment.endPoint = converted[1];
            if (BitUtil.isInstanceOf(currentSegment, PostalReader.ScanCandidate.class)) {
                PostalReader.ScanCandidate planetCandidate = (PostalReader.ScanCandidate) currentSegment;
                // The x of each postal point is also read as a line position; the list is then
                // replaced with a new one holding the converted points.
                int[] arr = new int[planetCandidate.points.size()];
                for (int j = 0; j < arr.length; ++j) {
                    arr[j] = planetCandidate.points.get(j).getX();
                }
                planetCandidate.points = new ArrayList<>();
                planetCandidate.points.addAll(Arrays.asList(LineSampler.pointsAtSteps(from, to, arr)));
            }
            updateCenterAndLength(currentSegment);
        }
    }

    public static void transformPointsScaled(List<ScanSegment> scanCandidates, com.aspose.barcode.internal.drawing3.IntPoint from, com.aspose.barcode.internal.drawing3.IntPoint to, int maxWidth) {
        for (int q = 0; q < scanCandidates.size(); q++) {
            ScanSegment currentSegment = scanCandidates.get(q);
            // Same mapping as transformPoints, but maxWidth is passed through to ScaledLineSampler
            // for every conversion.
            IntPoint[] converted = ScaledLineSampler.pointsAtSteps(from, to, maxWidth, new int[]{currentSegment.startPoint.
                getX(), currentSegment.endPoint.getX()});
            currentSegment.startPoint = converted[0];
            currentSegment.endPoint = converted[1];
            if (BitUtil.isInstanceOf(currentSegment, PostalReader.ScanCandidate.class)) {
                PostalReader.ScanCandidate planetCandidate = (PostalReader.ScanCandidate) currentSegment;

                int[] arr = new int[planetCandidate.points.size()];
                for (int w = 0; w < arr.length; ++w) {
                    arr[w] = planetCandidate.points.get(w).getX();
                }
                planetCandidate.points = new ArrayList<>();
                planetCandidate.points.addAll(Arrays.asList(ScaledLineSampler.pointsAtSteps(from, to, maxWidth, arr)));
            }
            updateCenterAndLength(currentSegment);
        }
    }

    public static void updateCenterAndLength(ScanSegment candidate) {
        // Integer division truncates the midpoint, e.g. x values 3 and 8 give a center x of 5.
        candidate.center = new com.aspose.barcode.internal.drawing3.IntPoint((candidate.startPoint.getX() + candidate.endPoint.getX()) / 2, (candidate.startPoint.getY() + candidate.endPoint.getY()) / 2);
        // The added 1 counts both end pixels, so ends 9 pixels apart give length 10.
        candidate.length = (float) com.aspose.barcode.internal.binarization.GeometryUtils.distance(candidate.
            startPoint, candidate.endPoint) + 1.0f;
    }
}
