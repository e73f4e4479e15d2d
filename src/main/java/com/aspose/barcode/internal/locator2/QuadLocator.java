/*
 * Builds a four-sided outline around a traced blob. locateQuad takes the mean of the blob points
 * and the mean of the region's two angles, casts two perpendicular axes, and for each side of each
 * axis fits a boundary line from the hull point farthest on that side to the farthest hull point
 * reached within about 9° of the axis while the hull stays on one side of the line. The four lines
 * are intersected into a quadrangle that is kept only if every corner lies inside the bitmap and
 * its area is at least 200. Boundary fitting can remove points from the trace settings and rebuild
 * their hull, so those settings change during a call.
 */
package com.aspose.barcode.internal.locator2;

import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.geometry2.CoordinateState;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarize.ScanLineUtils;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.List;

class QuadLocator {
    public static Quadrangle locateQuad(ByteBitmap2 bitmap, TraceSettings traceSettings,
                                        ScanRegion scanRegion, Cancelable cancelable) {
        // The mean of the blob points, not a blob point as in FinderLocator.
        IntPoint center = GeometryUtils.centroid(traceSettings.getPoints()).toIntPoint();
        // Mean of the two region angles, used as the first axis direction; the second axis is
        // perpendicular to it.
        double angle = (scanRegion.angle1 + scanRegion.angle2) / 2.0;
        cancelable.isCancelled(true);
        // Null when the lines do not form a quadrangle or it fails validation.
        Quadrangle quad = quadFromCenter(bitmap, traceSettings, center, angle);
        return quad;
    }

    public static Quadrangle expandQuadrangle(Quadrangle quad, double tolerance) {
        return expandQuadrangle(quad, tolerance, false);
    }

    public static Quadrangle expandQuadrangle(Quadrangle quad, double tolerance, boolean expandLeft) {
        Quadrangle expanded = new Quadrangle();
        // Each corner is moved with its opposite corner as the reference center and its two
        // adjacent corners as neighbours.
        expanded.topLeft = expandCorner(quad.topLeft, quad.bottomRight, quad.topRight, quad.bottomLeft, tolerance, expandLeft);
        expanded.topRight = expandCorner(quad.topRight, quad.bottomLeft, quad.bottomRight, quad.topLeft, tolerance, expandLeft);
        expanded.bottomRight = expandCorner(quad.bottomRight, quad.topLeft, quad.topRight, quad.bottomLeft, tolerance, expandLeft);
        expanded.bottomLeft = expandCorner(quad.bottomLeft, quad.topRight, quad.bottomRight, quad.topLeft, tolerance, expandLeft);
        return expanded;
    }

    private static com.aspose.barcode.internal.binarization.ConvexHull refinePolygon(
            com.aspose.barcode.internal.binarization.ConvexHull polygon, ScanRegion scanRegion) {
        // Centroid taken before any point moves, so all points share one reference.
        IntPoint centerH = GeometryUtils.centroid(polygon.getPoints()).toIntPoint();
        List<IntPoint> pts = polygon.getPoints();

        for (int i = 0; i < pts.size(); i++) {
            // Neighbours wrap around the ends of the point list.
            int prevIdx = i == 0 ? pts.size() - 1 : i - 1;
            int nextIdx = (i + 1) % pts.size();
            IntPoint prevPt = pts.get(prevIdx);
            IntPoint nextPt = pts.get(nextIdx);
            // Mean of the two region lengths divided by 1.41.
            double boost = (scanRegion.length1 + scanRegion.length2) / 2.0 / 1.41;
            // Points are replaced in order, so from the second point on, the previous neighbour is
            // the already moved one.
            pts.set(i, expandCorner(pts.get(i), centerH, prevPt, nextPt, boost));
        }
        return new com.aspose.barcode.internal.binarization.ConvexHull(pts);
    }

    private static Quadrangle validateQuad(ByteBitmap2 bitmap, Quadrangle quad) {
        if (quad == null) {
            return null;
        }
        // Every corner must lie inside the bitmap.
        if (!(ScanLineUtils.isInside(bitmap, quad.topLeft) &&
                ScanLineUtils.isInside(bitmap, quad.topRight) &&
                ScanLineUtils.isInside(bitmap, quad.bottomRight) &&
                ScanLineUtils.isInside(bitmap, quad.bottomLeft))) {
            return null;
        }
        // Quadrangles under 200 square pixels are rejected.
        if (GeometryUtils.area(quad) < 200.0) {
            return null;
        }
        return quad;
    }

    private static IntPoint expandCorner(IntPoint corner, IntPoint center, IntPoint prev, IntPoint next, double boost) {
        return expandCorner(corner, center, prev, next, boost, false);
    }

    private static IntPoint expandCorner(IntPoint corner, IntPoint center, IntPoint prev, IntPoint next, double boost, boolean isLeft) {
        LineFit prevLf = new LineFit(corner, prev);
        // Takes a point 10 units along each edge leaving the corner.
        PointF prevPt = GeometryUtils.pointOnLine(prevLf, 10.0, IntPoint.toPointF(corner), IntPoint.toPointF(prev), true);

        LineFit nextLf = new LineFit(corner, next);
        PointF nextPt = GeometryUtils.pointOnLine(nextLf, 10.0, IntPoint.toPointF(corner), IntPoint.toPointF(next), true);

        // The midpoint of the two edge points lies on the corner's angle bisector.
        PointF bisectPt = GeometryUtils.midpoint(nextPt, prevPt);

        LineFit newEdge;
        // When the midpoint falls on the corner, the edges run in opposite directions and there is
        // no bisector, so the line along the previous edge is used instead.
        if (GeometryUtils.distance(bisectPt, IntPoint.toPointF(corner)) < 0.001) {
            LineFit prevEdge = new LineFit(corner, prev);
            newEdge = GeometryUtils.lineFromAngle(prevEdge.getAngle(), corner);
        } else {
            newEdge = new LineFit(bisectPt, IntPoint.toPointF(corner));
        }

        // Moves the corner 0.75 × boost along the chosen line; e.g. boost 20 moves it 15 units.
        PointF expanded = GeometryUtils.pointOnLine(newEdge.getAngle(), boost * 0.75,
                IntPoint.toPointF(corner), IntPoint.toPointF(center), isLeft);
        return GeometryUtils.toIntPoint(expanded);
    }

    private static Quadrangle quadFromCenter(ByteBitmap2 bitmap, TraceSettings traceSettings, IntPoint center, double angle) {
        // Two perpendicular axes through the center.
        LineFit dir1 = GeometryUtils.lineFromAngleSafe(angle, center);
        LineFit dir2 = GeometryUtils.lineFromAngleSafe(angle + Math.PI / 2.0, center);

        // One boundary line on each side of each axis.
        LineFit boundary1a = findBoundaryLine(traceSettings, dir1, traceSettings.getTolerance(), true);
        LineFit boundary1b = findBoundaryLine(traceSettings, dir1, traceSettings.getTolerance(), false);
        LineFit boundary2a = findBoundaryLine(traceSettings, dir2, traceSettings.getTolerance(), true);
        LineFit boundary2b = findBoundaryLine(traceSettings, dir2, traceSettings.getTolerance(), false);

        // Passed in the order side, perpendicular side, opposite side, opposite perpendicular
        // side.
        Quadrangle quad = GeometryUtils.buildQuad(boundary1a, boundary2a, boundary1b, boundary2b);
        if (quad == null) {
            return null;
        }
        return validateQuad(bitmap, quad);
    }

    private static LineFit findBoundaryLine(TraceSettings traceSettings, LineFit axisLine,
                                            double tolerance, boolean positiveSide) {
        // Up to four tries; each failed try removes one point near the extreme point before
        // retrying.
        int attemptsLeft = 4;
        LineFit result = null;
        while (result == null && attemptsLeft > 0) {
            // Each try recomputes the extreme point from the current hull, which may have been
            // rebuilt.
            IntPoint extremePoint = extremeCorner(traceSettings.getSource().getPoints(), axisLine, positiveSide);
            double furthestDist = 0.0;
            int bestIdx = -1;

            for (int i = 0; i < traceSettings.getSource().getPoints().size(); i++) {
                IntPoint candidate = traceSettings.getSource().getPoints().get(i);
                LineFit testLine = new LineFit(extremePoint, candidate);
                // about 9 degrees
                if (GeometryUtils.angleBetweenLines(testLine, axisLine) > 0.15707963267948966) {
                    // The candidate line must run within about 9° of the axis.
                    continue;
                }
                // Lines that would cut through the hull are rejected.
                if (!isOnOneSide(traceSettings.getSource(), extremePoint, candidate, tolerance)) {
                    continue;
                }
                double dist = GeometryUtils.distance(extremePoint, candidate);
                // The farthest accepted candidate gives the longest and most stable edge.
                if (dist > furthestDist) {
                    furthestDist = dist;
                    bestIdx = i;
                }
            }

            if (bestIdx != -1) {
                result = new LineFit(extremePoint, traceSettings.getSource().getPoints().get(bestIdx));
            } else {
                // Drops a trace point near the extreme point and rebuilds the hull so the next try
                // sees a different extreme.
                removeNearestPoint(traceSettings, extremePoint);
            }
            --attemptsLeft;
        }
        return result;
    }

    private static void removeNearestPoint(TraceSettings traceSettings, IntPoint target) {
        for (int i = 0; i < traceSettings.getPoints().size(); i++) {
            // Removes only the first point found within half the tolerance of the target.
            if (GeometryUtils.distance(traceSettings.getPoints().get(i), target) < traceSettings.getTolerance() * 0.5) {
                traceSettings.getPoints().remove(i);
                break;
            }
        }
        // The hull is rebuilt even when no point was removed.
        traceSettings.setSource(new com.aspose.barcode.internal.binarization.ConvexHull(traceSettings.getPoints()));
    }

    private static boolean isOnOneSide(com.aspose.barcode.internal.binarization.ConvexHull polygon,
                                       IntPoint anchor, IntPoint candidate, double tolerance) {
        LineFit testLine = new LineFit(anchor, candidate);
        List<Double> projections = GeometryUtils.projectOntoLine(polygon.getPoints(), testLine);
        int positiveCount = 0;
        int negativeCount = 0;

        for (int i = 0; i < projections.size(); i++) {
            // Points within tolerance/4 of the line are ignored, so the anchor, the candidate and
            // points on the edge do not count; e.g. tolerance 8 gives a band of 2.
            if (MathUtil.abs(projections.get(i)) < tolerance / 4.0) {
                continue;
            }
            if (projections.get(i) > 0.0) {
                ++positiveCount;
            }
            if (projections.get(i) < 0.0) {
                ++negativeCount;
            }
            // Returns as soon as points have appeared on both sides.
            if (negativeCount != 0 && positiveCount != 0) {
                return false;
            }
        }
        return true;
    }

    private static Quadrangle refineQuadWithSamples(ByteBitmap2 bitmap, ScanRegion scanRegion,
                                                    double tolerance, com.aspose.barcode.internal.binarization.ConvexHull polygon,
                                                    List<CoordinateState> samples, Cancelable cancelable) {
        // Corners are pushed outward before guide lines are built from the polygon.
        com.aspose.barcode.internal.binarization.ConvexHull refined = refinePolygon(polygon, scanRegion);
        Pair<List<LineFit>, List<LineFit>> guideLines =
                PathPairBuilder.buildPathPair(bitmap, scanRegion, tolerance, refined, cancelable);

        // No guide lines could be built.
        if (guideLines == null) {
            return null;
        }

        // The first and last line of each family form opposite sides of the quadrangle.
        Quadrangle quad = GeometryUtils.buildQuad(
                guideLines.first.get(0),
                guideLines.second.get(0),
                guideLines.first.get(guideLines.first.size() - 1),
                guideLines.second.get(guideLines.second.size() - 1));
        return validateQuad(bitmap, quad);
    }

    public static Quadrangle quadFromAngles(List<IntPoint> blobPoints, ScanRegion scanRegion, IntPoint seedCenter) {
        // Diagonals run at 45° to each region direction through the seed center.
        LineFit diagonal1 = GeometryUtils.lineFromAngleSafe(scanRegion.angle1 + Math.PI / 4.0, seedCenter);
        LineFit diagonal2 = GeometryUtils.lineFromAngleSafe(scanRegion.angle2 + Math.PI / 4.0, seedCenter);

        // Corners are the farthest blob points on either side of each diagonal.
        IntPoint topLeft = extremeCorner(blobPoints, diagonal1, true);
        IntPoint bottomRight = extremeCorner(blobPoints, diagonal1, false);
        IntPoint topRight = extremeCorner(blobPoints, diagonal2, true);
        IntPoint bottomLeft = extremeCorner(blobPoints, diagonal2, false);

        // Each side passes through a corner in one of the two region directions.
        LineFit topLine = GeometryUtils.lineFromAngleSafe(scanRegion.angle1, topLeft);
        LineFit rightLine = GeometryUtils.lineFromAngleSafe(scanRegion.angle2, topRight);
        LineFit bottomLine = GeometryUtils.lineFromAngleSafe(scanRegion.angle1, bottomRight);
        LineFit leftLine = GeometryUtils.lineFromAngleSafe(scanRegion.angle2, bottomLeft);

        return GeometryUtils.buildQuad(topLine, leftLine, bottomLine, rightLine);
    }

    private static IntPoint extremeCorner(List<IntPoint> polygon, LineFit axis, boolean positiveSide) {
        // Starting at 0 means points exactly on the axis are never chosen.
        double maxDist = 0.0;
        int bestIdx = -1;

        for (int i = 0; i < polygon.size(); i++) {
            double sd = GeometryUtils.signedDistanceToLine(polygon.get(i), axis);
            // Keeps only points on the requested side of the axis.
            if ((sd < 0.0 && positiveSide) || (sd > 0.0 && !positiveSide)) {
                continue;
            }
            double absSd = MathUtil.abs(sd);
            if (absSd > maxDist) {
                maxDist = absSd;
                bestIdx = i;
            }
        }

        if (bestIdx == -1) {
            // Sentinel (-1, -1) when no point lies strictly on the requested side.
            return new IntPoint(-1, -1);
        }
        return polygon.get(bestIdx).copy();
    }
}
