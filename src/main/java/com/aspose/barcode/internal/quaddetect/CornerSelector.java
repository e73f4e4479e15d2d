/*
 * Rebuilds corner sets for a candidate whose first quad did not decode. For each of the
 * candidate's four edges, the sample patterns nearest that edge are spaced out, and a line is
 * fitted through every pair. Lines are scored by how many patterns lie within 0.2 module sizes and
 * then by squared error. The two best-scoring variants give two quads. A third quad is built from
 * lines fitted along the convex hull's sides, choosing the four whose corners come closest to
 * right angles. Each quad gets its corners reordered by darkness, and any of the three may be
 * null.
 */
package com.aspose.barcode.internal.quaddetect;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.ConvexHull;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.finder.FinderPattern;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/// <summary>
/// Helper for corner reconstruction.
/// </summary>
class CornerSelector {
    /// <summary>
    /// Builds three alternative quads: two from lines fitted along each edge of the candidate
    /// and one from the sides of its contour.
    /// </summary>
    public static List<Quadrangle> buildCandidateQuads(ByteBitmap2 image, QuadCandidate candidate) {
        // The four edges are taken in cyclic order, each running from one corner of the candidate
        // quad to the next.
        Pair<LineFit, LineFit> topIndices = findEdgeEnds(new Segment2(candidate.getQuad().topLeft, candidate.getQuad().topRight), candidate.getSamples(), candidate.getModuleSize());
        Pair<LineFit, LineFit> rightIndices = findEdgeEnds(new Segment2(candidate.getQuad().topRight, candidate.getQuad().bottomRight), candidate.getSamples(), candidate.getModuleSize());
        Pair<LineFit, LineFit> bottomIndices = findEdgeEnds(new Segment2(candidate.getQuad().bottomRight, candidate.getQuad().bottomLeft), candidate.getSamples(), candidate.getModuleSize());
        Pair<LineFit, LineFit> leftIndices = findEdgeEnds(new Segment2(candidate.getQuad().bottomLeft, candidate.getQuad().topLeft), candidate.getSamples(), candidate.getModuleSize());

        // orderQuadCorners returns null for a null quad, so a failed build comes back as a null
        // entry rather than an exception.
        Quadrangle alternativeA = CandidateFinder.orderQuadCorners(image, GeometryUtils.buildQuad(topIndices.first, rightIndices.first, bottomIndices.first, leftIndices.first), candidate.getModuleSize());
        Quadrangle alternativeB = CandidateFinder.orderQuadCorners(image, GeometryUtils.buildQuad(topIndices.second, rightIndices.second, bottomIndices.second, leftIndices.second), candidate.getModuleSize());
        Quadrangle alternativeC = CandidateFinder.orderQuadCorners(image, bestFitQuad(candidate.getContour()), candidate.getModuleSize());
        List<Quadrangle> ret = new ArrayList<Quadrangle>();
        ret.add(alternativeA);
        ret.add(alternativeB);
        ret.add(alternativeC);
        return ret;
    }

    /// <summary>
    /// Picks the four side lines of a convex hull whose quad has angles closest to right angles.
    /// </summary>
    private static Quadrangle bestFitQuad(ConvexHull contour) {
        List<LineFit> valid = convexCorners(contour);
        // Limits the four-deep loop to C(20, 4) = 4845 combinations. Fewer than four lines give no
        // combination and a null result.
        if (valid.size() > 20) {
            return null;
        }

        double bestError = Integer.MAX_VALUE;
        Quadrangle bestQuad = null;
        for (int i = 0; i < valid.size(); i++) {
            for (int j = i + 1; j < valid.size(); j++) {
                for (int k = j + 1; k < valid.size(); k++) {
                    // Since i < j < k < m, lines are combined in hull order, so each adjacent pair
                    // in the call is meant to meet at one corner.
                    for (int m = k + 1; m < valid.size(); m++) {
                        double error = quadAngleError(valid.get(i), valid.get(j), valid.get(k), valid.get(m));
                        // Error is compared before building, so buildQuad runs only for
                        // improvements, and a combination that can't be built leaves the best so
                        // far unchanged.
                        if (error < bestError) {
                            Quadrangle ret = GeometryUtils.buildQuad(valid.get(i), valid.get(j), valid.get(k), valid.get(m));
                            if (ret != null) {
                                bestError = error;
                                bestQuad = ret;
                            }
                        }
                    }
                }
            }
        }
        return bestQuad;
    }

    private static double quadAngleError(LineFit i, LineFit j, LineFit k, LineFit m) {
        double left = GeometryUtils.angleBetweenLines(i, j);
        double bottom = GeometryUtils.angleBetweenLines(j, k);
        double right = GeometryUtils.angleBetweenLines(k, m);
        double top = GeometryUtils.angleBetweenLines(m, i);
        // A rectangle scores 0. Four 80° corners score 4 × (π/18) ≈ 0.698.
        return MathUtil.abs(Math.PI / 2 - MathUtil.abs(left)) + MathUtil.abs(Math.PI / 2 - MathUtil.abs(bottom))
                + MathUtil.abs(Math.PI / 2 - MathUtil.abs(right)) + MathUtil.abs(Math.PI / 2 - MathUtil.abs(top));
    }

    /// <summary>
    /// Fits a line to each side of a convex hull between corners that are sharper than MIN_ANGLE.
    /// </summary>
    private static List<LineFit> convexCorners(ConvexHull contour) {
        List<IntPoint> points = contour.getPoints();
        final double MIN_ANGLE = Math.PI / 18; //10 degrees minimum

        List<Integer> validCorners = new ArrayList<Integer>();
        for (int i = 0; i < points.size(); i++) {
            IntPoint b = points.get(i == 0 ? points.size() - 1 : i - 1);
            IntPoint corner = points.get(i);
            IntPoint m = points.get((i + 1) % points.size());

            // The angle is between the incoming and outgoing hull edges, so a vertex on a nearly
            // straight run scores near 0 and is not kept as a corner.
            double angle = GeometryUtils.angleBetweenLines(new LineFit(b, corner), new LineFit(corner, m));
            if (angle < MIN_ANGLE) {
                continue;
            }

            validCorners.add(i);
        }

        List<LineFit> wellFitCorners = new ArrayList<LineFit>();
        for (int i = 0; i < validCorners.size(); i++) {
            List<PointF> betweenCorners = new ArrayList<PointF>();
            // Hull points from one kept corner through the next one inclusive are gathered,
            // wrapping around the end. With corners at 2 and 5 of 8 points, points 2, 3, 4 and 5
            // are gathered. A lone kept corner gathers only itself and yields no line.
            for (int ip = validCorners.get(i); ip != (validCorners.get((i + 1) % validCorners.size()) + 1) % points.size();
                 ip = (ip + 1) % points.size()) {
                betweenCorners.add(points.get(ip).asPointF());
            }

            if (betweenCorners.size() > 1) {
                wellFitCorners.add(GeometryUtils.bestLineThroughPairs(betweenCorners));
            }
        }
        return wellFitCorners;
    }

    private static Pair<LineFit, LineFit> findEdgeEnds(Segment2 edge, List<FinderPattern> points, double moduleSize) {
        Pair<LineFit, LineFit> result = new Pair(null, null);
        List<FinderPattern> sample = selectSpreadPoints(points, edge, moduleSize);
        double bestError = Double.MAX_VALUE;
        double moreBestError = Double.MAX_VALUE;
        int bestCount = 0;
        int moreBestCount = 0;
        for (int i = 0; i < sample.size(); i++) {
            for (int j = i + 1; j < sample.size(); j++) {
                LineFit ep = new LineFit(sample.get(i).getPosition(), sample.get(j).getPosition());
                double error = 0;
                int count = 0;
                // Inliers are counted over all of the candidate's patterns, not only the spread
                // sample. Module size 10 gives a 2 px tolerance.
                for (int k = 0; k < points.size(); k++) {
                    double distance = GeometryUtils.distanceToLine(points.get(k).getPosition(), ep);
                    if (distance > moduleSize * 0.2) {
                        continue;
                    }

                    count++;
                    error += distance * distance;
                }

                // More inliers win, and with equal counts a lower sum of squared distances wins.
                // The second line uses every pair of the sample, up to eight points.
                if ((count == bestCount && error < bestError) || count > bestCount) {
                    bestError = error;
                    bestCount = count;
                    result.second = ep;
                }

                // the first line only uses the five points closest to the edge
                if (i < 5 && j < 5 && ((count == moreBestCount && error < moreBestError) || count > moreBestCount)) {
                    moreBestError = error;
                    moreBestCount = count;
                    result.first = ep;
                }
            }
        }

        return result;
    }

    private static List<FinderPattern> selectSpreadPoints(List<FinderPattern> points, Segment2 edge, double moduleSize) {
        List<FinderPattern> ret = new ArrayList<FinderPattern>();
        LineFit lf = new LineFit(edge.start, edge.end);

        //Points are ordered by:
        //Lowest distance to the edge
        //Lowest x
        //Lowest y
        //Lowest module size
        List<Pair<FinderPattern, Double>> distances = new ArrayList<Pair<FinderPattern, Double>>();
        for (int i = 0; i < points.size(); ++i) {
            double dist = GeometryUtils.distanceToLine(points.get(i).getPosition(), lf);
            distances.add(new Pair<FinderPattern, Double>(points.get(i), dist));
        }

        Comparator<Pair<FinderPattern, Double>> comparator =
                new Comparator<Pair<FinderPattern, Double>>() {
                    @Override
                    public int compare(Pair<FinderPattern, Double> x, Pair<FinderPattern, Double> y) {
                        // The sign of each difference turns double gaps into -1, 0 or 1. The
                        // tie-breaks make the order of equally distant points fixed.
                        int ctmp = MathUtil.sign(x.second - y.second);
                        if (ctmp != 0) {
                            return ctmp;
                        }

                        ctmp = MathUtil.sign(x.first.getPosition().getX() - y.first.getPosition().getX());
                        if (ctmp != 0) {
                            return ctmp;
                        }

                        ctmp = MathUtil.sign(x.first.getPosition().getY() - y.first.getPosition().getY());
                        if (ctmp != 0) {
                            return ctmp;
                        }

                        return MathUtil.sign(x.first.getSize() - y.first.getSize());
                    }
                };
        distances.sort(comparator);

        // Points are taken greedily in sorted order, up to eight, skipping any closer than half a
        // module size to one already taken. Module 6 gives 3 px, which keeps the pairs from being
        // fitted through near-coincident points.
        for (int i = 0; i < distances.size() && ret.size() < 8; i++) {
            boolean filtered = false;
            for (int j = 0; j < ret.size(); j++) {
                if (GeometryUtils.distance(distances.get(i).first.getPosition(), ret.get(j).getPosition()) < moduleSize * 0.5) {
                    filtered = true;
                    break;
                }
            }

            if (filtered) {
                continue;
            }

            ret.add(distances.get(i).first);
        }
        return ret;
    }
}
