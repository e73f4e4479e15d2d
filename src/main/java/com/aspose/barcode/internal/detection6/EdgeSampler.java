/*
 * Refines the two long sides of a quadrangle by testing many candidate lines near each side
 * against a binary image and keeping the best-scoring one. refineQuad pairs quad's topRight and
 * bottomRight with the ends of sides, calls refineEdge for each side joining those pairs, and
 * rebuilds the quadrangle from the refined sides plus the unchanged lines through each pair.
 * refineEdge shortens the side, samples a grid of lines between two point runs offset to both
 * sides of it, scores each line against its diagonal neighbours in the grid, and keeps the winner.
 * Grid cells exist only in a band around the diagonal, and scoring relies on that band.
 */
package com.aspose.barcode.internal.detection6;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.binarize.ScanLineUtils;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.util.BitUtil;

public final class EdgeSampler {

    /**
     * width is the mean length of the two sides being refined (LL to UL and LR to UR); center is
     * the middle of the four points and lets shiftPoints tell which way faces inward. The returned
     * quad takes its left and right lines from the refined segments and its top and bottom lines
     * straight from the input points.
     */
    public static Quadrangle refineQuad(ByteBitmap2 image, Quadrangle quad, Segment2 sides) {
        IntPoint LL = quad.topRight.copy();
        IntPoint LR = quad.bottomRight.copy();
        IntPoint UL = sides.start.copy();
        IntPoint UR = sides.end.copy();

        double width = 0.5 * (GeometryUtils.distance(LL, UL) + GeometryUtils.distance(LR, UR));
        PointF center = GeometryUtils.midpoint(GeometryUtils.midpoint(LL, LR), GeometryUtils.midpoint(UL, UR));
        Segment leftEdge = refineEdge(image, LL.asPointF(), UL.asPointF(), width, center.copy());
        Segment rightEdge = refineEdge(image, LR.asPointF(), UR.asPointF(), width, center.copy());
        LineFit bottom = new LineFit(LL, LR);
        LineFit top = new LineFit(UL, UR);

        return GeometryUtils.buildQuad(new LineFit(leftEdge.start, leftEdge.end), top, new LineFit(rightEdge.start, rightEdge.end), bottom);
    }

    /**
     * Returns the shortened segment unchanged when it is shorter than 1e-6 or when no candidate
     * line is found.
     */
    private static Segment refineEdge(ByteBitmap2 image, PointF lowPoint, PointF upPoint, double width, PointF centerPoint) {
        Segment initial = interpolatePoints(lowPoint.copy(), upPoint.copy(), width);
        double a1 = GeometryUtils.segmentLength(initial);
        if (a1 < 1e-06) {
            return initial;
        }
        // 0.05235987755982988 rad is 3 degrees
        double sampleLength = MathUtil.tan(0.05235987755982988) * a1;
        // The search band grows with segment length at tan(3°) per unit: a 200-pixel segment gives
        // about 10.48, rounded up to a roiSize of 11 grid steps.
        int roiSize = BitUtil.toInt(MathUtil.ceiling(sampleLength), 14);
        EdgeSample[][] edgeBlackDistribution = sampleGrid(image, initial, width, centerPoint.copy(), roiSize);
        ObjectList<EdgeSample> rank = collectCandidates(edgeBlackDistribution, roiSize);
        return chooseEndpoints(rank, initial);
    }

    /**
     * Builds two point runs crossing the segment, one at each end, each running from the +ext
     * offset to the −ext offset; cell [i][j] holds the line from start-run point i to end-run
     * point j. Only cells with |i − j| <= roiSize are filled; the rest stay null.
     */
    private static EdgeSample[][] sampleGrid(ByteBitmap2 image, Segment initial, double width, PointF centerPart, int roiSize) {
        // The offset is 15% of width but at least one pixel, e.g. width 40 gives 6.
        double ext = MathUtil.max(1.0, width * 0.15);

        Segment p1 = shiftPoints(initial.start.copy(), initial.end.copy(), centerPart.copy(), ext);
        Segment p2 = shiftPoints(initial.start.copy(), initial.end.copy(), centerPart.copy(), -ext);

        ObjectList<IntPoint> x = LineSampler.linePoints(GeometryUtils.toIntPoint(p1.start.copy()), GeometryUtils.toIntPoint(p2.start.copy()));
        ObjectList<IntPoint> y = LineSampler.linePoints(GeometryUtils.toIntPoint(p1.end.copy()), GeometryUtils.toIntPoint(p2.end.copy()));

        EdgeSample[][] edgeBlackDistribution = new EdgeSample[x.size()][y.size()];
        for (int i = 0; i < x.size(); i++) {
            edgeBlackDistribution[i] = new EdgeSample[y.size()];
        }

        for (int i = 0; i < x.size(); i++) {
            int min_j = MathUtil.max(0, i - roiSize);
            final int max_j = MathUtil.min(y.size() - 1, i + roiSize);
            for (int j = min_j; j <= max_j; j++)
                edgeBlackDistribution[i][j] = sampleLine(image, x.get(i).copy(), y.get(j).copy());
        }
        return edgeBlackDistribution;
    }

    /**
     * pointOnLine places the start width/17 from LL and the end 2·width/17 from UL, each measured
     * toward the other point; with width 170 that is 10 and 20 pixels. Coincident points are
     * returned as they are.
     */
    private static Segment interpolatePoints(PointF LL, PointF UL, double width) {
        if (GeometryUtils.distance(LL, UL) < 1e-06)
            return new Segment(LL, UL);

        final double MaxInterpolateCoeff = 0.11764705882352941;   // 2 / 17
        final double InterpolateCoeff = 0.058823529411764705;     // 1 / 17
        LineFit initialSegment = new LineFit(LL, UL);
        return new Segment(
                      GeometryUtils.pointOnLine(initialSegment, width * InterpolateCoeff, LL, UL, false),
                      GeometryUtils.pointOnLine(initialSegment, width * MaxInterpolateCoeff, UL, LL, false)
        );
    }

    /**
     * start and end keep the unclamped points, while pixels are read along the clamped line.
     */
    private static EdgeSample sampleLine(ByteBitmap2 image, IntPoint point0, IntPoint point1) {
        EdgeSample sample = new EdgeSample();
        sample.start = point0.copy();
        sample.end = point1.copy();

        ObjectList<IntPoint> points = LineSampler.linePoints(ScanLineUtils.clampPoint(image, point0.copy()), ScanLineUtils.clampPoint(image, point1.copy()));
        // An empty pixel run leaves blackRatio at 0 and hasSides false.
        if (points.size() == 0)
            return sample;
        // side0 counts black pixels in the first 10% of the run (at least one pixel) and side1 in
        // the last 30%; with 20 pixels these are indices 0–1 and 14–19.
        int halfFrom = MathUtil.max(1, BitUtil.toInt(Double.valueOf(MathUtil.ceiling(0.1 * points.size())), 14));
        final int halfTo = MathUtil.max(0, BitUtil.toInt(Double.valueOf(MathUtil.floor(0.7 * points.size())), 14));
        int side0 = 0, side1 = 0, blackCount = 0;
        for (int i = 0; i < points.size(); i++) {
            final IntPoint pt = points.get(i);
            // Only a pixel value of exactly 0 counts as black.
            boolean black = (image.getCell(pt.getX(), pt.getY()) & 0xff) == 0;
            if (black)
                blackCount++;
            if (black) {
                if (i < halfFrom)
                    side0++;
                if (i >= halfTo)
                    side1++;
            }
        }

        // both sides must be black!
        sample.hasSides = side0 > 0 && side1 > 0;
        sample.blackRatio = (double) blackCount / MathUtil.max(1.0, points.size());
        return sample;
    }

    /**
     * Compares each cell with the cells three steps along both axes in each direction; moving both
     * indices equally keeps i − j fixed, so the neighbours stay inside the filled band. The bounds
     * keep them in range, and a grid with fewer than seven rows yields no candidates.
     */
    private static ObjectList<EdgeSample> collectCandidates(EdgeSample[][] samples, int roiSize) {
        ObjectList<EdgeSample> result = new ObjectList<EdgeSample>();
        final int shiftPixels = MathUtil.max(1, BitUtil.toInt(Double.valueOf(MathUtil.round(3.0)), 14));
        int size0 = samples.length;
        int size1 = size0 > 0 ? samples[0].length : 0;
        for (int x = shiftPixels; x < size0 - shiftPixels; x++) {
            int min_y = MathUtil.max(shiftPixels, x - roiSize);
            int max_y = MathUtil.min(size1 - shiftPixels - 1, x + roiSize);
            for (int y = min_y; y <= max_y; y++) {
                // The +3 neighbour is passed as the side expected to be dark and the −3 neighbour
                // as the side expected to be light.
                EdgeSample scored = scoreSample(samples[x][y].copy(), samples[x + shiftPixels][y + shiftPixels].copy(), samples[x - shiftPixels][y - shiftPixels].copy());
                result.add(scored);
            }
        }
        return result;
    }

    /**
     * Moves each endpoint by |shift| along the line lineFromAngle builds through it from the axis
     * angle; the sign of shift sets sideOut, which picks the side relative to centerPart.
     * Endpoints closer than 1e-6 come back unshifted.
     */
    private static Segment shiftPoints(PointF start, PointF end, PointF centerPart, double shift) {
        if (GeometryUtils.distance(start, end) < 1e-06)
            return new Segment(start, end);

        LineFit axisSegment = new LineFit(start, end);
        double shiftAbs = MathUtil.abs(shift);
        boolean sideOut = shift < 0;
        return new Segment(
                GeometryUtils.pointOnLine(GeometryUtils.lineFromAngle(axisSegment.getAngle(), start), shiftAbs, start, centerPart, sideOut),
                GeometryUtils.pointOnLine(GeometryUtils.lineFromAngle(axisSegment.getAngle(), end), shiftAbs, end, centerPart, sideOut)
        );
    }

    /**
     * Example: LL.blackRatio 0.8, UL.blackRatio 0.1 and center.hasSides give score 0.28 − 0.05 +
     * 0.25 = 0.48, and isEdge holds since 0.8 >= 0.25, 0.1 <= 0.15 and the difference 0.7 >= 0.05.
     * The result keeps the center line's endpoints.
     */
    private static EdgeSample scoreSample(EdgeSample center, EdgeSample LL, EdgeSample UL) {
        final double InnerWeight = 0.35;
        final double OuterWeight = 0.5;
        final double InnerMinRatio = 0.25;
        final double OuterMaxRatio = 0.15;
        final double ContrastThreshold = 0.05;
        final double SideBonus = 0.25;
        EdgeSample r = new EdgeSample();
        r.start = center.start.copy();
        r.end = center.end.copy();

        double blackRatioDiff = LL.blackRatio - UL.blackRatio;
        r.score = InnerWeight * LL.blackRatio - OuterWeight * UL.blackRatio + (center.hasSides ? SideBonus : 0.0);
        r.isEdge = center.hasSides
                && LL.blackRatio >= InnerMinRatio
                && UL.blackRatio <= OuterMaxRatio
                && blackRatioDiff >= ContrastThreshold;
        return r;
    }

    /**
     * Prefers the highest-scoring candidate marked isEdge, falls back to the highest score
     * overall, and returns initial only for an empty list.
     */
    private static Segment chooseEndpoints(ObjectList<EdgeSample> candidates, Segment initial) {
        int best = findBestIndex(candidates, true);
        if (best < 0)
            best = findBestIndex(candidates, false);
        if (best < 0)
            return initial;
        return new Segment(
                GeometryUtils.toFloatPoint(candidates.get(best).start),
                GeometryUtils.toFloatPoint(candidates.get(best).end)
        );
    }

    /**
     * Strict comparison keeps the earliest of equal scores; returns −1 when nothing qualifies.
     */
    private static int findBestIndex(ObjectList<EdgeSample> ptss, boolean edgeOnly) {
        int best = -1;
        for (int i = 0; i < ptss.size(); i++) {
            if (!edgeOnly || ptss.get(i).isEdge)
                if (best < 0 || ptss.get(i).score > ptss.get(best).score)
                    best = i;
        }
        return best;
    }

    private EdgeSampler() {
    }

    /**
     * One sampled line: its endpoints, fraction of black pixels, whether both ends hold black, and
     * after scoring its score and edge flag.
     */
    private static final class EdgeSample extends BaseRecord {
        public IntPoint start = new IntPoint();
        public IntPoint end = new IntPoint();
        public double blackRatio;
        public double score;
        public boolean hasSides;
        public boolean isEdge;

        public EdgeSample() {
        }

        public void copyTo(EdgeSample dst) {
            dst.start = start.copy();
            dst.end = end.copy();
            dst.blackRatio = blackRatio;
            dst.score = score;
            dst.hasSides = hasSides;
            dst.isEdge = isEdge;
        }

        public EdgeSample copy() {
            EdgeSample dst = new EdgeSample();
            copyTo(dst);
            return dst;
        }

        @Override
        public boolean equals(Object obj) {
            if (TypeUtils.isSameReference(obj, null))
                return false;
            if (TypeUtils.isSameReference(obj, this))
                return true;
            if (!BitUtil.isInstance(obj, EdgeSample.class))
                return false;
            return fieldsEqual((EdgeSample) obj);
        }

        private boolean fieldsEqual(EdgeSample obj) {
            return obj.start == this.start && obj.end == this.end && obj.blackRatio == this.blackRatio && obj.score == this.score && obj.hasSides == this.hasSides && obj.isEdge == this.isEdge;
        }

        public static boolean sameSample(EdgeSample expected, EdgeSample actual) {
            return expected.equals(actual);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        /**
         * The cast means any dst that is not an EdgeSample throws ClassCastException.
         */
        @Override
        public void CloneTo(Object dst) {
            copyTo((EdgeSample) dst);
        }

    }

}
