/*
 * Collects the pixels of one barcode candidate region, sums the detection surfaces' responses at
 * each pixel, then derives the region's orientation, edge lines, extent and fill ratio, and
 * finally applies a set of thresholds to decide whether to keep it. accumulate is called once per
 * pixel while the region grows. process must run before isCandidate, because isCandidate reads
 * geometry fields that process fills, and computeDensity crops to geometry.extent. Inside process
 * the steps pass state through geometry: computeStatistics sets weights and pointCount,
 * computeOrientation reads them to set density (an angle in radians), computeCorners reads density
 * to set the edges and box sizes, and computeBounds turns bounds into extent.
 */
package com.aspose.barcode.internal.detection3;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.Arrays;

public class CandidateRegion {

    public ObjectList<IntPoint> points = new ObjectList<IntPoint>();
    public Bounds box = new Bounds();
    /**
     * Running totals of the four directional surfaces over all accumulated points, indexed by
     * ScanDirection.getCode().
     */
    public float[] orientationSums = new float[4];
    public float sumSecond = 0.0f;
    public float sumFirst = 0.0f;
    public float[] orientationMeans = new float[4];
    public float meanFirst = 0.0f;
    public int dominantOrientation = 0;
    /**
     * Scale from region pixels to original-image pixels; isCandidate squares it to turn the point
     * count into an area.
     */
    public int scale = 1;
    public int sizeScale = 1;
    public RegionDescriptor geometry = new RegionDescriptor();
    public boolean swapped = false;
    public boolean flipped = false;

    /**
     * Lower limit for the scaled area in isCandidate; smaller regions are rejected before any
     * other test.
     */
    private final int minArea;

    public CandidateRegion(int minArea) {
        this.minArea = minArea;
    }

    /**
     * Adds the point and the surface values at (x, y), then recomputes the means and
     * dominantOrientation, so they are current after every call.
     */
    public void accumulate(DetectionContext surfaces, int x, int y) {
        IntPoint pt = new IntPoint(x, y);
        points.add(pt);
        orientationSums[ScanDirection.Horizontal.getCode()] += surfaces.getHorizontal().getValue(x, y);
        orientationSums[ScanDirection.Angle45.getCode()] += surfaces.getAngle45().getValue(x, y);
        orientationSums[ScanDirection.Vertical.getCode()] += surfaces.getVertical().getValue(x, y);
        orientationSums[ScanDirection.Angle135.getCode()] += surfaces.getAngle135().getValue(x, y);
        sumSecond += surfaces.getSecondary().getValue(x, y);
        sumFirst += surfaces.getPrimary().getValue(x, y);
        meanFirst = sumFirst / (float) points.size();
        for (int i = 0; i < orientationSums.length; i++) {
            orientationMeans[i] = orientationSums[i] / (float) points.size();
        }
        // best starts at 0 and the comparison is strict, so ties keep the lower index and the
        // index stays 0 when no mean is positive; means [0.2, 0.5, 0.5, 0.1] give 1.
        float best = 0.0f;
        int bestIdx = 0;
        for (int i = 0; i < orientationMeans.length; i++) {
            float v = orientationMeans[i];
            if (best < v) {
                bestIdx = i;
                best = v;
            }
        }
        dominantOrientation = bestIdx;
    }

    public boolean isValid() {
        return false;
    }

    /**
     * Reads weights and pointCount (the index of the strongest direction) set by
     * computeStatistics, so it must run after it. The base angle of the strongest direction is
     * tilted toward the strongest remaining direction, by at most pi/8 times diff over the primary
     * weight.
     */
    private void computeOrientation() {
        int primaryDir = geometry.pointCount;
        float[] w = Arrays.copyOf(geometry.weights, geometry.weights.length);
        int opp = AdaptiveBinarizer.oppositeDirection(primaryDir);
        int secDir = 0;
        float secVal = 0.0f;
        int i = 0;
        // Skips the primary direction and its opposite, so secDir is the stronger of the remaining
        // directions (index 0 when none is above 0).
        for (; i < w.length; i++) {
            if (i == primaryDir || i == opp) continue;
            if (secVal < w[i]) {
                secDir = i;
                secVal = w[i];
            }
        }
        float diff = Math.abs(secVal - w[AdaptiveBinarizer.oppositeDirection(secDir)]);
        float conf = w[primaryDir];
        // When the imbalance is large compared with the primary weight (at least a third of it),
        // it is added once more to the confidence.
        if (conf <= diff * 3.0f) {
            conf += diff;
        }
        float angle = 0.0f;
        float sign = 1.0f;
        switch (primaryDir) {
            case 0:
                angle = 0.0f;
                if (3 == secDir) sign = -1.0f;
                break;
            case 1:
                angle = 0.7853982f;
                if (0 == secDir) sign = -1.0f;
                break;
            case 2:
                angle = 1.5707964f;
                if (1 == secDir) sign = -1.0f;
                break;
            case 3:
                angle = -0.7853982f;
                if (2 == secDir) sign = -1.0f;
                break;
        }
        // For primary 0 with w[0] = 8 and diff = 2, the angle shifts by 0.3927 * 0.25 ≈ 0.098 rad,
        // with its sign set by secDir.
        angle += sign * (0.3926991f * (diff / w[primaryDir]));
        geometry.spread = conf + diff;
        geometry.density = angle;
    }

    /**
     * Subtracts the smallest sum from each weight, so the weakest direction becomes 0. For sums
     * [6, 10, 2, 4] this gives w = [4, 8, 0, 2], maxValue 8, pointCount 1 (the first index on
     * ties), minValue 2 and meanValue 22 - 10 = 12.
     */
    private void computeStatistics() {
        float tot = 0.0f;
        float avg = 0.0f;
        float max = 0.0f;
        int maxIdx = 0;
        float[] w = Arrays.copyOf(orientationSums, orientationSums.length);
        float mn = w[0];
        float mx = w[0];
        // The loop covers every direction, so tot includes w[0] and mn and mx start from it. avg is
        // therefore the sum of all weights minus the maximum.
        for (int i = 0; i < w.length; i++) {
            tot += w[i];
            if (w[i] < mn) mn = w[i];
            if (mx < w[i]) mx = w[i];
        }
        avg = tot - mx;
        for (int i = 0; i < w.length; i++) {
            w[i] -= mn;
        }
        max = w[0];
        for (int i = 1; i < w.length; i++) {
            if (max < w[i]) max = w[i];
        }
        for (int i = 0; i < w.length; i++) {
            if (max == w[i]) {
                maxIdx = i;
                break;
            }
        }
        geometry.minValue = mn;
        geometry.maxValue = max;
        geometry.meanValue = avg;
        geometry.weights = w;
        geometry.pointCount = maxIdx;
    }

    /**
     * Fits four lines at angle density through the bounding-box extreme points, then takes their
     * pairwise intersections as corners, each falling back to a fresh IntPoint.
     */
    private void computeCorners(int width, int height) {
        geometry.bounds = new BoundingBox(points);
        LineFit topHorizontal = new LineFit(new IntPoint(0, 0), new IntPoint(0, height - 1));
        LineFit topVertical = new LineFit(new IntPoint(0, 0), new IntPoint(width - 1, 0));
        // Steeper than pi/4: the edges through yMin and yMax use lineFromAngle and those through
        // xMin and xMax use lineFromAngleSafe; the other branch swaps the two helpers.
        if (0.7853981633974483 < Math.abs(geometry.density)) {
            geometry.topEdge = GeometryUtils.lineFromAngle(
                    geometry.density, geometry.bounds.yMin);
            geometry.rightEdge = GeometryUtils.lineFromAngle(
                    geometry.density, geometry.bounds.yMax);
            geometry.bottomEdge = GeometryUtils.lineFromAngleSafe(
                    geometry.density, geometry.bounds.xMin);
            geometry.leftEdge = GeometryUtils.lineFromAngleSafe(
                    geometry.density, geometry.bounds.xMax);
        } else {
            geometry.topEdge = GeometryUtils.lineFromAngleSafe(
                    geometry.density, geometry.bounds.yMin);
            geometry.rightEdge = GeometryUtils.lineFromAngleSafe(
                    geometry.density, geometry.bounds.yMax);
            geometry.bottomEdge = GeometryUtils.lineFromAngle(
                    geometry.density, geometry.bounds.xMin);
            geometry.leftEdge = GeometryUtils.lineFromAngle(
                    geometry.density, geometry.bounds.xMax);
        }
        geometry.centroid = GeometryUtils.intersectOrDefault(geometry.topEdge, geometry.bottomEdge, new IntPoint());
        geometry.minCorner = GeometryUtils.intersectOrDefault(geometry.topEdge, geometry.leftEdge, new IntPoint());
        geometry.maxCorner = GeometryUtils.intersectOrDefault(geometry.rightEdge, geometry.bottomEdge, new IntPoint());
        geometry.extremePoint = GeometryUtils.intersectOrDefault(geometry.rightEdge, geometry.leftEdge, new IntPoint());
        // Which corner gives the width swaps with the same steepness test, so boxWidth and
        // boxHeight keep to the same sides of the region whatever its tilt.
        if (0.7853981633974483 < Math.abs(geometry.density)) {
            geometry.boxWidth = GeometryUtils.distance(geometry.centroid, geometry.maxCorner);
            geometry.boxHeight = GeometryUtils.distance(geometry.centroid, geometry.minCorner);
        } else {
            geometry.boxWidth = GeometryUtils.distance(geometry.centroid, geometry.minCorner);
            geometry.boxHeight = GeometryUtils.distance(geometry.centroid, geometry.maxCorner);
        }
    }

    private void computeBounds() {
        // Inclusive extents: xMin 10 and xMax 19 give a width of 10.
        geometry.extent = new Bounds(geometry.bounds.xMin.getX(), geometry.bounds.yMin.getY(),
                geometry.bounds.xMax.getX() - geometry.bounds.xMin.getX() + 1,
                geometry.bounds.yMax.getY() - geometry.bounds.yMin.getY() + 1);
    }

    public void process(ByteBitmap2 image) {
        computeStatistics();
        computeOrientation();
        computeCorners(image.width, image.height);
        computeBounds();
        // Ratio of region pixels to extent area: 50 points in a 10x10 extent give 0.5.
        geometry.curvature = (1.0f * (float) points.size())
                / (geometry.extent.getWidth() * geometry.extent.getHeight());
    }

    /**
     * Crops the image to the clamped extent, binarizes it with Otsu, and counts the region points
     * that fall on 0 cells; secondaryScore is that count divided by the point count.
     */
    private void computeDensity(ByteBitmap2 image) {
        ByteBitmap2 crop = Binarizer.binarizeOtsu(
                BitmapOps.crop(image, BitmapOps.clampRect(image, geometry.extent)));
        int ox = geometry.extent.getLeft();
        int oy = geometry.extent.getTop();
        geometry.dominantScore = 0.0f;
        for (int i = 0; i < points.size(); i++) {
            IntPoint p = points.get(i);
            // Points are in image coordinates, so the extent's top-left is subtracted to index
            // into the crop.
            int val = crop.getCell(p.getX() - ox, p.getY() - oy);
            if (val == 0) {
                geometry.dominantScore += 1.0f;
            }
        }
        geometry.secondaryScore = geometry.dominantScore / (float) points.size();
    }

    /**
     * Cheap ratio tests on the accumulated sums and box sizes run first; the Otsu crop in
     * computeDensity runs only for regions that pass them.
     */
    public boolean isCandidate(ByteBitmap2 image, int width, int height) {
        // Area in original-image pixels: 300 points at scale 2 give 1200.
        float area = points.size() * scale * scale;
        float imageArea = width * height;
        if (area < (float) minArea) {
            return false;
        }
        // When the secondary sum exceeds a third of the primary sum, the region survives only if
        // maxValue is at least 4 times meanValue and the box is at least 2.5 times as tall as it
        // is wide.
        if (sumFirst / 3.0f < sumSecond && (!(4.0f <= geometry.maxValue / geometry.meanValue) || !(2.5 <= geometry.boxHeight / geometry.boxWidth))) {
            return false;
        }
        if (sumFirst / 2.0f < sumSecond) {
            return false;
        }
        float boxArea = (float) (geometry.boxWidth * geometry.boxHeight);
        // Rejects sparse boxes, where the box area exceeds 2.15 times the point count, when the
        // secondary sum is also above a sixth of the primary sum.
        if ((double) ((float) points.size() * 2.15f) < boxArea && sumFirst / 6.0f < sumSecond) {
            return false;
        }
        // Rejects flat boxes (height under a quarter of the width) whose height is below 60 after
        // scaling.
        if (geometry.boxHeight < geometry.boxWidth / 4.0 && geometry.boxHeight * (float) scale < 60.0) {
            return false;
        }
        if (sumFirst / 10.0f < sumSecond && geometry.boxHeight < geometry.boxWidth / 5.0) {
            return false;
        }
        computeDensity(image);
        // A low dark fraction is tolerated only for tall boxes, for large regions under 20000
        // pixels that cover over 40% of the image, or when the secondary sum is small and the
        // fraction is above 0.1.
        if (geometry.secondaryScore < 0.23 && !(geometry.boxWidth * 1.5 < geometry.boxHeight) && (!((double) area < 20000.0) || !(0.4 < (area / imageArea)))
                && (!(sumSecond < sumFirst / 15.0f) || !(0.1 < geometry.secondaryScore))) {
            return false;
        }
        if (geometry.secondaryScore < 0.1 && geometry.boxHeight / geometry.boxWidth < 2.5 && (area / imageArea > 0.004 && geometry.boxHeight / geometry.boxWidth < 2.0 || geometry.secondaryScore < 0.02)) {
            return false;
        }
        return true;
    }
}
