/*
 * Looks for a straight line of edge pixels in a band beside a quadrangle and returns it cut
 * between the lines through the quadrangle's top and bottom sides. locate takes the angle of the
 * topRight–bottomRight side. scanOrientations collects candidate pixels in the search band and
 * votes them into a Hough-style table over a narrow range of angles around that one. findPeakPoint
 * then picks the strongest cell, and intersectLine turns it into a segment. Null comes back when
 * there are no candidate pixels, no positive cell or no intersection.
 */
package com.aspose.barcode.internal.detection6;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.BlockStatistics;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.HoughAccumulator;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.List;

public final class ScanGridLocator {
    /**
     * mainAngle is the normalized angle of the topRight–bottomRight side. It centres the angle
     * sweep and also settles ties between equally strong cells.
     */
    public static Segment2 locate(ByteBitmap2 bitmap, Quadrangle quad) {
        double mainAngle = GeometryUtils.normalizeAngle(new LineFit(quad.topRight, quad.bottomRight).getAngle());
        BlockStatistics peaks = scanOrientations(bitmap, quad, mainAngle);
        return findPeakPoint(peaks, quad, mainAngle);
    }

    /**
     * Gives the mean length of the top and bottom sides: 30 and 50 give 40. If either side is
     * shorter than 1E-8 the result is 0, which drops the band depths and the angular span to their
     * minimums.
     */
    private static double averageSideLength(Quadrangle quad) {
        double l1 = GeometryUtils.distance(quad.topLeft, quad.topRight);
        double l2 = GeometryUtils.distance(quad.bottomLeft, quad.bottomRight);
        if (l1 < 1E-8 || l2 < 1E-8) {
            return 0.0;
        }
        return 0.5 * (l1 + l2);
    }

    private static BlockStatistics scanOrientations(ByteBitmap2 bitmap, Quadrangle quad, double mainAngle) {
        double side = averageSideLength(quad);
        Segment2 bestSide = new Segment2(quad.topRight, quad.bottomRight);
        Quadrangle gridBox = buildSearchQuad(bestSide, quad, side);
        List<IntPoint> pixels = collectCandidates(bitmap, quad, gridBox, mainAngle);
        if (pixels.size() == 0) {
            return null;
        }
        // The half-width of the sweep is the larger of about 0.035 radians and atan(0.2 × side /
        // right-side length). A side of 40 and a right side of 80 give atan(0.1) ≈ 0.0997, and the
        // full range is split into 30 steps.
        double angularSpan = MathUtil.max(0.03490658503988659, MathUtil.atan((0.2 * side) / GeometryUtils.segmentLength(bestSide)));
        double startAngle = mainAngle - angularSpan;
        double endAngle = mainAngle + angularSpan;
        double step = 2.0 * angularSpan / 30.0;
        ArrayList<IntPoint> reprPoints = new ArrayList<>();
        reprPoints.add(gridBox.topLeft);
        reprPoints.add(gridBox.topRight);
        reprPoints.add(gridBox.bottomRight);
        reprPoints.add(gridBox.bottomLeft);
        // filled in by the projection of the search box corners
        double[] lowerBound = {0.0};
        double[] upperBound = {0.0};
        // The band's four corners, projected over the swept angles, fix the distance range that
        // accumulatePoints uses.
        HoughAccumulator.findPointProjectionBounds(reprPoints, startAngle, endAngle, step, lowerBound, upperBound);

        return HoughAccumulator.accumulatePoints(pixels, startAngle, endAngle, step, lowerBound[0], upperBound[0], 1.0);
    }

    private static List<IntPoint> collectCandidates(ByteBitmap2 bitmap, Quadrangle quad, Quadrangle gridBox, double mainAngle) {
        Bounds bounds = boundingGrid(gridBox, bitmap.width, bitmap.height);
        double ax = MathUtil.cos(mainAngle);
        double ay = MathUtil.sin(mainAngle);
        // A negative dot product with the topLeft→topRight vector flips the direction, so it
        // points from the top-left corner toward the top-right one.
        if (ax * (quad.topRight.getX() - quad.topLeft.getX()) + ay * (quad.topRight.getY() - quad.topLeft.getY()) < 0.0) {
            ax = -ax;
            ay = -ay;
        }
        int sx = ax >= 0.0 ? 1 : -1;
        int sy = ay >= 0.0 ? 1 : -1;
        // A component at least twice the other makes the neighbour step purely horizontal or
        // vertical: ax = 0.95 and ay = 0.31 give sx = 1 and sy = 0. When neither component
        // dominates, the neighbour is diagonal.
        boolean alongX = MathUtil.abs(ax) >= 2.0 * MathUtil.abs(ay);
        boolean alongY = MathUtil.abs(ay) >= 2.0 * MathUtil.abs(ax);
        if (alongY) {
            sx = 0;
        }
        if (alongX) {
            sy = 0;
        }
        List<IntPoint> result = new ArrayList<>();
        // Trims one column or row on the side the neighbour offset points to, so the neighbour
        // read by getCell lies within the scanned bounds.
        int startX = sx < 0 ? bounds.getLeft() + 1 : bounds.getLeft();
        int endX = sx > 0 ? bounds.getRight() - 1 : bounds.getRight();
        int startY = sy < 0 ? bounds.getTop() + 1 : bounds.getTop();
        int endY = sy > 0 ? bounds.getBottom() - 1 : bounds.getBottom();
        for (int y = startY; y < endY; y++) {
            for (int x = startX; x < endX; x++) {
                IntPoint pt = new IntPoint(x, y);
                if (!GeometryUtils.isInQuad(gridBox, pt)) {
                    continue;
                }
                // a set pixel whose neighbour along the scan direction is clear
                boolean isSet = (bitmap.getCell(x, y) & 255) == 255;
                // Only 255 counts as set and only 0 as clear; intermediate grey values qualify as
                // neither.
                boolean neighborClear = (bitmap.getCell(x + sx, y + sy) & 255) == 0;
                if (isSet && neighborClear) {
                    result.add(pt);
                }
            }
        }
        return result;
    }

    /**
     * Builds a band that runs along the a-b and d-c sides, from 2/3 to 4/3 of the side length beyond
     * b and c (away from a and d). Both depths are at least 14 pixels; with length 30 they are 20
     * and 40.
     */
    private static Quadrangle buildSearchQuad(Segment2 side, Quadrangle quad, double length) {
        int almostInside = BitUtil.max(MathUtil.round((2.0 * length) / 3.0), 14);
        int almostOutside = BitUtil.max(MathUtil.round((4.0 * length) / 3.0), 14);
        // Two band corners are placed along the line through the top side and two along the line
        // through the bottom side.
        LineFit left = new LineFit(quad.topLeft, quad.topRight);
        LineFit right = new LineFit(quad.bottomLeft, quad.bottomRight);
        PointF cornerA = GeometryUtils.toFloatPoint(quad.topLeft);
        PointF cornerD = GeometryUtils.toFloatPoint(quad.bottomLeft);
        Quadrangle output = new Quadrangle();
        output.topLeft = GeometryUtils.toIntPoint(GeometryUtils.pointOnLine(left.getAngle(), almostInside, side.start.asPointF(), cornerA, true));
        output.topRight = GeometryUtils.toIntPoint(GeometryUtils.pointOnLine(left.getAngle(), almostOutside, side.start.asPointF(), cornerA, true));
        output.bottomRight = GeometryUtils.toIntPoint(GeometryUtils.pointOnLine(right.getAngle(), almostOutside, side.end.asPointF(), cornerD, true));
        output.bottomLeft = GeometryUtils.toIntPoint(GeometryUtils.pointOnLine(right.getAngle(), almostInside, side.end.asPointF(), cornerD, true));
        return output;
    }

    private static Bounds boundingGrid(Quadrangle quad, int maxX, int maxY) {
        // Takes the extremes of the four corners and clamps each one to the image, so a band
        // running off the image is cut to fit. Corner x values from -5 to 120 in a 100-wide image
        // give left 0 and width 100.
        int minX = MathUtil.min(MathUtil.min(quad.topLeft.getX(), quad.topRight.getX()), MathUtil.min(quad.bottomRight.getX(), quad.bottomLeft.getX()));
        int maxXo = MathUtil.max(MathUtil.max(quad.topLeft.getX(), quad.topRight.getX()), MathUtil.max(quad.bottomRight.getX(), quad.bottomLeft.getX()));
        int minY = MathUtil.min(MathUtil.min(quad.topLeft.getY(), quad.topRight.getY()), MathUtil.min(quad.bottomRight.getY(), quad.bottomLeft.getY()));
        int maxYo = MathUtil.max(MathUtil.max(quad.topLeft.getY(), quad.topRight.getY()), MathUtil.max(quad.bottomRight.getY(), quad.bottomLeft.getY()));
        int left = clamp(minX, 0, maxX - 1);
        int right = clamp(maxXo, 0, maxX - 1);
        int top = clamp(minY, 0, maxY - 1);
        int bottom = clamp(maxYo, 0, maxY - 1);
        // Width and height never go below 0.
        return new Bounds(left, top, MathUtil.max(0, right - left + 1), MathUtil.max(0, bottom - top + 1));
    }

    private static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    private static Segment2 findPeakPoint(BlockStatistics peaks, Quadrangle quad, double mainAngle) {
        // If any part of the table is missing, there is nothing to pick.
        if (peaks == null || peaks.getTable() == null || peaks.getWeights() == null || peaks.getCenters() == null) {
            return null;
        }

        boolean hasValue = false;
        double bestValue = 0.0;
        double bestDistance = 0.0;
        double bestAngle = 0.0;
        LineFit left = new LineFit(quad.topLeft, quad.topRight);
        LineFit right = new LineFit(quad.bottomLeft, quad.bottomRight);
        for (int j = 0; j < peaks.getWeights().length; j++) {
            // getWeights holds the swept angles and getCenters the distances; table[j][i] is the
            // value for angle j and distance i.
            double angle = peaks.getWeights()[j];
            for (int i = 0; i < peaks.getCenters().length; i++) {
                double distance = peaks.getCenters()[i];
                double value = peaks.getTable()[j][i];
                if (value <= 0.0) {
                    continue;
                }

                // strongest cell wins; on a tie the angle closer to the main angle wins
                boolean better = !hasValue || value > bestValue + 1E-9;
                boolean sameValue = MathUtil.abs(value - bestValue) <= 1E-9;
                boolean lessDelta = MathUtil.abs(angle - mainAngle) < MathUtil.abs(bestAngle - mainAngle);
                if (better || (sameValue && lessDelta)) {
                    hasValue = true;
                    bestValue = value;
                    bestDistance = distance;
                    bestAngle = angle;
                }
            }
        }

        // Reached when every cell is zero or negative.
        if (!hasValue) {
            return null;
        }

        return intersectLine(bestAngle, bestDistance, left, right);
    }

    private static Segment2 intersectLine(double angle, double distance, LineFit left, LineFit right) {
        double ax = MathUtil.cos(angle);
        double ay = MathUtil.sin(angle);
        // Builds the line through the point at the given distance along the peak angle's
        // direction, using an angle a quarter turn from the peak angle.
        LineFit center = GeometryUtils.lineFromAngleSafe(angle + 1.5707963267948966, new PointF((float) (distance * ax), (float) (distance * ay)));
        Intersection l = GeometryUtils.intersectLines(left, center);
        Intersection r = GeometryUtils.intersectLines(right, center);
        // Null when intersectLines finds no intersection for either side line.
        if (l == null || r == null) {
            return null;
        }

        return new Segment2(l.toIntPoint(), r.toIntPoint());
    }

    /**
     * The class has only static methods, so it is never instantiated.
     */
    private ScanGridLocator() {
    }
}
