/*
 * Refines the rough quadrilateral of a SymbolSample by finding its edges in the image, and returns
 * null when a refinement step gives null. Edges are found by traceEdge, which calls findEdgePoints
 * twice, the second time at half the band length around the first result. findEdgePoints warps a
 * band around an edge into an upright image, binarizes it, builds row-wise running sums, scores
 * tilted candidate lines and maps the best line back. All methods are static and share no state.
 */
package com.aspose.barcode.internal.detection7;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.Binarizer3;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.RunInfo;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.binarization.Triple;
import com.aspose.barcode.internal.binarization.Warper;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.IntBitmap;
import com.aspose.barcode.internal.binarize.ScanLineUtils;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.ObjectQueue;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ellipse.SymbolSample;

public class BarcodeDetector {
    /**
     * Refines the left and right sides first, then finds the top and bottom edges with pattern
     * search and flood fill. That second stage reads s.mask, not s.image, and s.step sets the
     * flood fill radius.
     */
    public static Quadrangle detectStraight(SymbolSample s) {
        Quadrilateral initialQuad = s.getQuad(0);
        Quadrilateral refinedQuad = refineQuadAlternate(s.image, initialQuad, s.center);
        if (refinedQuad == null) {
            return null;
        }
        Quadrilateral boundedQuad = refineBoundingBox(s.mask, refinedQuad, s.center, s.step);
        if (boundedQuad == null) {
            return null;
        }
        return new Quadrangle(boundedQuad);
    }

    /**
     * Traces all four edges on their own, walking the corners in one cyclic order. The band is a
     * tenth of the right side's length and the stop length a thirtieth. For a 300-pixel side that
     * gives 30, then 15, both above 10, so both passes of traceEdge run.
     */
    public static Quadrangle detectRotated(SymbolSample s) {
        Quadrilateral initialQuad = s.getQuad(0);
        double sizeA = (GeometryUtils.distance(initialQuad.topRight, initialQuad.bottomRight) / 10.0);
        double sizeB = (GeometryUtils.distance(initialQuad.topRight, initialQuad.bottomRight) / 30.0);

        LineFit lineRight = traceEdge(
                s.image,
                initialQuad.topRight, initialQuad.bottomRight, sizeA, sizeB, s.center,
                0.98, 3.0);
        LineFit lineLeft = traceEdge(
                s.image,
                initialQuad.bottomLeft, initialQuad.topLeft, sizeA, sizeB, s.center,
                0.98, 3.0);
        LineFit lineTop = traceEdge(
                s.image,
                initialQuad.topLeft, initialQuad.topRight, sizeA, sizeB, s.center,
                0.98, 3.0);
        LineFit lineBottom = traceEdge(
                s.image,
                initialQuad.bottomRight, initialQuad.bottomLeft, sizeA, sizeB, s.center,
                0.98, 3.0);

        if (lineTop == null || lineRight == null || lineBottom == null || lineLeft == null) {
            return null;
        }

        // Each corner is where the two traced lines that meet there cross, converted to an integer
        // point.
        Quadrangle quad = new Quadrangle();
        quad.topLeft = GeometryUtils.intersectLines(lineTop, lineLeft).toIntPoint();
        quad.topRight = GeometryUtils.intersectLines(lineTop, lineRight).toIntPoint();
        quad.bottomRight = GeometryUtils.intersectLines(lineRight, lineBottom).toIntPoint();
        quad.bottomLeft = GeometryUtils.intersectLines(lineBottom, lineLeft).toIntPoint();
        return quad;
    }

    /**
     * Uses the same first stage as detectStraight, but finds the top and bottom by retracing lines
     * through the midpoints of the refined top and bottom edges instead of searching a
     * flood-filled mask.
     */
    public static Quadrangle detectSkewed(SymbolSample s) {
        Quadrilateral initialQuad = s.getQuad(0);
        Quadrilateral refinedQuad = refineQuadAlternate(s.image, initialQuad, s.center);
        if (refinedQuad == null) {
            return null;
        }
        Quadrilateral midQuad = refineMidpoints(s.image, refinedQuad, s.center);
        if (midQuad == null) {
            return null;
        }
        return new Quadrangle(midQuad);
    }

    /**
     * Builds the band quadrilateral that findEdgePoints warps. lineFromAngle builds a line from
     * seg's angle, and pointsOnLine gives two points on it at each end of seg. At the start end
     * the point farther from center becomes topLeft, and at the other end it becomes bottomLeft,
     * so the band's left side lies away from center and its first row at seg.start.
     */
    private static Quadrilateral refineCorners(ByteBitmap2 bitmap, Segment seg, double offset, IntPoint center) {
        LineFit lineA = new LineFit(seg.start, seg.end);
        Quadrilateral qd;
        qd = new Quadrilateral();
        LineFit lineB = GeometryUtils.lineFromAngle(lineA.getAngle(), seg.start);
        Segment top = GeometryUtils.pointsOnLine(offset, lineB, seg.start);
        qd.topLeft = top.start.copy();
        qd.topRight = top.end.copy();
        if (GeometryUtils.distance(top.end, center.asPointF()) > GeometryUtils.distance(top.start, center.asPointF())) {
            qd.topLeft = top.end.copy();
            qd.topRight = top.start.copy();
        }
        Segment bottom = GeometryUtils.pointsOnLine(offset, lineB, seg.end);
        qd.bottomRight = bottom.start.copy();
        qd.bottomLeft = bottom.end.copy();
        if (GeometryUtils.distance(bottom.end, center.asPointF()) < GeometryUtils.distance(bottom.start, center.asPointF())) {
            qd.bottomRight = bottom.end.copy();
            qd.bottomLeft = bottom.start.copy();
        }

        int gridWidth = MathUtil.maxInt(BitUtil.toInt(offset, 14), 15);
        int gridHeight = BitUtil.toInt(GeometryUtils.segmentLength(seg), 14);

        Quadrilateral gridCorners = new Quadrilateral(new PointF(0, 0), new PointF(gridWidth - 1, 0),
                new PointF(gridWidth - 1, gridHeight - 1), new PointF(0, gridHeight - 1));

        return qd;
    }

    /**
     * Searches a band 2*length wide around p1-p2 for the straight edge with the best contrast, and
     * returns its ends in image coordinates. At or below minLength the segment comes back
     * unchanged, which ends the refinement in traceEdge.
     */
    private static Segment2 findEdgePoints(ByteBitmap2 bitmap, PointF p1PF, PointF p2PF, double length, double minLength, IntPoint center, double ratio, double spread) {
        if (length <= minLength) {
            return new Segment2(GeometryUtils.toIntPoint(p1PF), GeometryUtils.toIntPoint(p2PF));
        }

        new LineFit(p1PF, p2PF);
        Quadrilateral qd = refineCorners(bitmap, new Segment(p1PF, p2PF), length, center);
        // The band has twice length columns, at least 20, and bandSize is the image distance per
        // column. For example, length 12 gives 24 columns of 1.0 pixel, and length 5 gives 20
        // columns of 0.5 pixel, so short bands are sampled more finely.
        int bandWidth = MathUtil.maxInt(BitUtil.toInt(length, 14) * 2, 20);
        double bandSize = length * 2 / bandWidth;
        // The band has one row per whole pixel of segment length.
        int scanCnt = BitUtil.toInt(GeometryUtils.distance(p1PF, p2PF), 14);

        // Warps qd onto a bandWidth by scanCnt image with 255 as the fill value, then applies
        // Sauvola binarization before scoring.
        ByteBitmap2 bandImage = Warper.warp(bitmap, new Dimension2(bandWidth, scanCnt), qd, (byte) 255);
        bandImage = Binarizer.binarizeSauvolaDefault(bandImage);
        IntBitmap integralImg = toIntegralImage(bandImage);

        // Gives the largest column shift between the first and last rows that a tilt of spread
        // degrees allows over the segment length, in band columns, rounded. For example, length
        // 100, spread 3 and bandSize 1 give 100*tan(3°) ≈ 5.24, which rounds to 5, so shifts -5..5
        // are tried; spread 0 allows only untilted lines.
        int watchZone = BitUtil.toInt(
                BitUtil.toInt(
                        MathUtil.round(
                                GeometryUtils.distance(p1PF, p2PF) * MathUtil.tan(spread * Math.PI / 180)
                        ), 14
                ) / bandSize + 0.5, 14
        );
        // Sets the width in columns of the window before each candidate column; it is also the
        // lowest start column, so the window never reaches below column 0.
        int scanRadius = BitUtil.toInt(minLength / bandSize, 14);

        float bestScore = 0;
        int bestOffset1 = -1;
        int bestOffset2 = -1;
        // Each offs is one tilt: a candidate starts at column min1+k in row 0 and ends at
        // min1+offs+k in the last row. min1 and max1 keep both ends between scanRadius and
        // bandWidth-1, so every lookup stays in range, and a tilt with no fitting start is
        // skipped.
        for (int offs = -watchZone; offs <= watchZone; offs++) {
            int min1 = offs < 0 ? -offs + scanRadius : scanRadius;
            int max1 = offs > 0 ? bandWidth - offs - 1 : bandWidth - 1;
            if (max1 < min1) {
                continue;
            }

            int min2 = min1 + offs;
            // Holds the line's points in row order; getItem(y) below needs exactly one point per
            // row from 0 to scanCnt-1.
            ObjectList<IntPoint> scanLine = LineSampler.linePoints(new IntPoint(min1, 0), new IntPoint(min2, scanCnt - 1));
            int[] sumBack = new int[max1 - min1 + 1];
            int[] cntBack = new int[max1 - min1 + 1];
            int[] sumLeft = new int[max1 - min1 + 1];
            int[] cntLeft = new int[max1 - min1 + 1];
            // For all candidates of this tilt at once, adds per row the sum and count of the
            // scanRadius-wide window ending at the line (sumBack) and of every pixel right of the
            // line up to the last column (sumLeft). Each uses two running-sum lookups, while pos
            // steps across the candidates.
            for (int y = 0; y < scanCnt; y++) {
                int pos = scanLine.getItem(y).getX();
                for (int x = 0; x < max1 - min1 + 1; x++) {
                    sumBack[x] += integralImg.getValue(pos, y) - integralImg.getValue(pos - scanRadius, y);
                    cntBack[x] += scanRadius;
                    sumLeft[x] += integralImg.getValue(bandWidth - 1, y) - integralImg.getValue(pos, y);
                    cntLeft[x] += bandWidth - 1 - pos;
                    pos++;
                }
            }
            // Score is 255 minus the mean right of the line, plus three times the window mean, so
            // it peaks at 1020 when the window is all 255 and the right side all 0. Only a
            // strictly higher score wins, so ties keep the earliest tilt and column.
            for (int k = 0; k < sumBack.length; k++) {
                float score = 255 - sumLeft[k] * 1.0f / cntLeft[k] +
                        sumBack[k] * 1.0f / cntBack[k] * 3;
                if (score > bestScore) {
                    bestScore = score;
                    bestOffset1 = min1 + k;
                    bestOffset2 = min2 + k;
                }
            }
        }

        // Maps the chosen line's ends from band coordinates back to the image, with a transform
        // built from the band rectangle to qd.
        IntPoint bestP1 = new IntPoint(bestOffset1, 0);
        IntPoint bestP2 = new IntPoint(bestOffset2, scanCnt - 1);
        Quadrilateral dstQuad = new Quadrilateral(
                new PointF(0, 0),
                new PointF(bandWidth - 1, 0),
                new PointF(bandWidth - 1, scanCnt - 1),
                new PointF(0, scanCnt - 1)
        );
        Warper.Matrix warper = new Warper.Matrix(dstQuad, qd);
        IntPoint resultP1 = warper.transformPoint(GeometryUtils.toIntPoint(bestP1.asPointF()));
        IntPoint resultP2 = warper.transformPoint(GeometryUtils.toIntPoint(bestP2.asPointF()));
        return new Segment2(resultP1, resultP2);
    }

    /**
     * The first findEdgePoints call searches a coarse band of the given length, and the second
     * searches half that length around the first result, which gives a narrower band with finer
     * columns. For example, length 10 gives 20 columns of 1 pixel, then 5 gives 20 columns of 0.5
     * pixel; if length/2 is not above minLength, the second call returns the first result as is.
     */
    private static LineFit traceEdge(ByteBitmap2 bitmap, PointF p1, PointF p2, double length, double minLength, IntPoint center, double ratio, double spread) {
        Segment2 edge = findEdgePoints(bitmap, p1, p2, length, minLength, center, ratio, spread);
        Segment2 edge2 = findEdgePoints(bitmap, edge.start.asPointF(), edge.end.asPointF(), length / 2, minLength, center, ratio, spread);
        return new LineFit(edge2.start, edge2.end);
    }

    // Row-wise running sums of the pixel values
    private static IntBitmap toIntegralImage(ByteBitmap2 src) {
        // Bytes are read with & 0xFF as 0..255, so each entry is the sum of columns 0..x of its
        // row, and a window (a, b] costs one subtraction. For example, the row 255, 0, 255 becomes
        // 255, 255, 510.
        IntBitmap dst = new IntBitmap(src.width, src.height);
        for (int y = 0; y < src.height; y++) {
            int offs = y * src.width;
            dst.getData()[offs] = src.data[offs] & 0xFF;
            for (int x = 1; x < src.width; x++) {
                dst.getData()[x + offs] = dst.getData()[x - 1 + offs] + (src.data[x + offs] & 0xFF);
            }
        }
        return dst;
    }

    /**
     * Moves the edge p1-p2 by dist along the line from center to center's projection on it. It
     * builds a line from that line's angle through the moved point and returns its piece between
     * c1 and c2. An end outside the image is moved to where the new line meets the left or right
     * border, or where its side line meets the top or bottom border, and the other end is then
     * recomputed from a line through the moved point.
     */
    private static LineFit clipEdgeToBounds(ByteBitmap2 image, PointF p1, PointF p2, double dist, LineFit c1, LineFit c2, IntPoint center) {
        IntPoint leftMid = GeometryUtils.projectPoint(center, new LineFit(p1, p2));
        PointF actualLeftMid = GeometryUtils.pointOnLine(new LineFit(center, leftMid),
                dist,
                leftMid.asPointF(),
                center.asPointF(), false);
        LineFit ray = GeometryUtils.lineFromAngle(new LineFit(center, leftMid).getAngle(), actualLeftMid);
        IntPoint corner1 = GeometryUtils.intersectLines(ray, c1).toIntPoint();
        IntPoint corner2 = GeometryUtils.intersectLines(ray, c2).toIntPoint();
        // The x checks run before the y checks, and each works on the value already replaced, so a
        // corner past two borders ends where its side line crosses the top or bottom border.
        if (!ScanLineUtils.isInside(image, corner1)) {
            if (corner1.getX() < 0) {
                corner1 = GeometryUtils.intersectLines(ray, new LineFit(new IntPoint(0, 0), new IntPoint(0, image.height - 1))).toIntPoint();
            }
            if (corner1.getX() >= image.width) {
                corner1 = GeometryUtils.intersectLines(ray, new LineFit(new IntPoint(image.width - 1, 0), new IntPoint(image.width - 1, image.height - 1))).toIntPoint();
            }
            if (corner1.getY() < 0) {
                corner1 = GeometryUtils.intersectLines(c1, new LineFit(new IntPoint(0, 0), new IntPoint(image.width - 1, 0))).toIntPoint();
            }
            if (corner1.getY() >= image.height) {
                corner1 = GeometryUtils.intersectLines(c1, new LineFit(new IntPoint(0, image.height - 1), new IntPoint(image.width - 1, image.height - 1))).toIntPoint();
            }
            ray = GeometryUtils.lineFromAngle(new LineFit(center, leftMid).getAngle(), corner1);
            corner2 = GeometryUtils.intersectLines(ray, c2).toIntPoint();
        }

        // Repeats the clipping for corner2, which may itself come from the recomputation above; if
        // corner2 moves, corner1 is recomputed in turn.
        if (!ScanLineUtils.isInside(image, corner2)) {
            if (corner2.getX() < 0) {
                corner2 = GeometryUtils.intersectLines(ray, new LineFit(new IntPoint(0, 0), new IntPoint(0, image.height - 1))).toIntPoint();
            }
            if (corner2.getX() >= image.width) {
                corner2 = GeometryUtils.intersectLines(ray, new LineFit(new IntPoint(image.width - 1, 0), new IntPoint(image.width - 1, image.height - 1))).toIntPoint();
            }
            if (corner2.getY() < 0) {
                corner2 = GeometryUtils.intersectLines(c2, new LineFit(new IntPoint(0, 0), new IntPoint(image.width - 1, 0))).toIntPoint();
            }
            if (corner2.getY() >= image.height) {
                corner2 = GeometryUtils.intersectLines(c2, new LineFit(new IntPoint(0, image.height - 1), new IntPoint(image.width - 1, image.height - 1))).toIntPoint();
            }
            ray = GeometryUtils.lineFromAngle(new LineFit(center, leftMid).getAngle(), corner2);
            corner1 = GeometryUtils.intersectLines(ray, c1).toIntPoint();
        }

        return new LineFit(corner1, corner2);
    }

    /**
     * Shifts the top and bottom edges by a fifteenth of the top width, at least 2 pixels, while
     * keeping the left and right side lines, and returns the four crossings; a 60-pixel top edge
     * gives a shift of 4. The bottom edge runs right to left, so c2 and c1 are passed swapped.
     */
    private static Quadrilateral refineQuad(ByteBitmap2 bitmap, Quadrilateral dat, IntPoint center) {
        LineFit c1 = new LineFit(dat.topLeft, dat.bottomLeft);
        LineFit c2 = new LineFit(dat.topRight, dat.bottomRight);

        double distance = MathUtil.max(2.0, GeometryUtils.distance(dat.topLeft, dat.topRight) / 15);

        LineFit topMid = clipEdgeToBounds(bitmap, dat.topLeft, dat.topRight, distance, c1, c2, center);
        LineFit bottomMid = clipEdgeToBounds(bitmap, dat.bottomRight, dat.bottomLeft, distance, c2, c1, center);

        PointF topLeft2 = GeometryUtils.intersectLines(c1, topMid).toPointF();
        PointF topRight2 = GeometryUtils.intersectLines(c2, topMid).toPointF();
        PointF bottomLeft2 = GeometryUtils.intersectLines(c2, bottomMid).toPointF();
        PointF bottomRight2 = GeometryUtils.intersectLines(c1, bottomMid).toPointF();

        // The third argument, named bottomLeft2, is the right side meeting the bottom edge, so the
        // order matches the band rectangles built elsewhere: (0,0), (w-1,0), (w-1,h-1), (0,h-1).
        return new Quadrilateral(topLeft2, topRight2, bottomLeft2, bottomRight2);
    }

    /**
     * Retraces only the sides, topMid along the right side from topRight down and bottomMid along
     * the left side from bottomLeft up. The band is a seventeenth of the right side's length and
     * the stop length a thirtieth. The original top line c1 and bottom line c2 are kept.
     */
    private static Quadrilateral refineQuadAlternate(ByteBitmap2 bitmap, Quadrilateral dat, IntPoint center) {
        double sizeA = (GeometryUtils.distance(dat.topRight, dat.bottomRight) / 17.0);
        double sizeB = (GeometryUtils.distance(dat.topRight, dat.bottomRight) / 30.0);

        LineFit topMid = traceEdge(
                bitmap,
                dat.topRight, dat.bottomRight, sizeA, sizeB, center,
                1.0, 3.0);
        LineFit bottomMid = traceEdge(
                bitmap,
                dat.bottomLeft, dat.topLeft, sizeA, sizeB, center,
                1.0, 3.0);

        if (topMid == null || bottomMid == null) {
            return null;
        }

        LineFit c1 = new LineFit(dat.topLeft, dat.topRight);
        LineFit c2 = new LineFit(dat.bottomRight, dat.bottomLeft);

        // Corners are where the traced sides cross c1 and c2, passed in the same order as in
        // refineQuad.
        PointF topLeft2 = GeometryUtils.intersectLines(bottomMid, c1).toPointF();
        PointF topRight2 = GeometryUtils.intersectLines(topMid, c1).toPointF();
        PointF bottomLeft2 = GeometryUtils.intersectLines(topMid, c2).toPointF();
        PointF bottomRight2 = GeometryUtils.intersectLines(bottomMid, c2).toPointF();

        return new Quadrilateral(topLeft2, topRight2, bottomLeft2, bottomRight2);
    }

    /**
     * Finds new top and bottom edges in a mask. It splits the box widened by refineQuad at the
     * axis through center, searches each half of a flood-filled copy for a row matching the run
     * pattern, and traces a line near each found row. The left and right sides of dat are kept,
     * and f only sets the flood fill radius.
     */
    private static Quadrilateral refineBoundingBox(ByteBitmap2 image, Quadrilateral dat, IntPoint center, float f) {
        Quadrilateral topQuad = refineQuad(image, dat, center);
        Segment axis = computeAxis(dat, center);
        PointF topAxisPoint = axis.start;
        PointF bottomAxisPoint = axis.end;

        // Each half quad starts at the axis, so the sample grid in findPatternBounds has its first
        // line on the axis and steps toward the outer edge.
        Quadrilateral upperQuad = new Quadrilateral(topAxisPoint, bottomAxisPoint, topQuad.topRight, topQuad.topLeft);
        Quadrilateral lowerQuad = new Quadrilateral(topAxisPoint, bottomAxisPoint, topQuad.bottomRight, topQuad.bottomLeft);

        ByteBitmap2 floodMask = floodFillRegion(image, center, f);

        Segment2 upperBounds = findPatternBounds(floodMask, upperQuad);
        Segment2 lowerBounds = findPatternBounds(floodMask, lowerQuad);

        if (upperBounds == null || lowerBounds == null) {
            return null;
        }

        // The tracing band is a twenty-fifth of the found row's length, and the lower row is
        // traced end to start, opposite to the upper one.
        double sizeA = (GeometryUtils.distance(upperBounds.start, upperBounds.end) / 25.0);
        double sizeB = (GeometryUtils.distance(dat.topRight, dat.bottomRight) / 30.0);

        LineFit upperEdge = traceEdge(image, upperBounds.start.asPointF(), upperBounds.end.asPointF(), sizeA, sizeB, center, 0.98, 3.0);
        LineFit lowerEdge = traceEdge(image, lowerBounds.end.asPointF(), lowerBounds.start.asPointF(), sizeA, sizeB, center, 0.98, 3.0);
        LineFit leftSide = new LineFit(dat.topLeft, dat.bottomLeft);
        LineFit rightSide = new LineFit(dat.topRight, dat.bottomRight);

        if (upperEdge == null || lowerEdge == null) {
            return null;
        }

        PointF corner1 = GeometryUtils.intersectLines(upperEdge, leftSide).toPointF();
        PointF corner2 = GeometryUtils.intersectLines(upperEdge, rightSide).toPointF();
        PointF corner3 = GeometryUtils.intersectLines(rightSide, lowerEdge).toPointF();
        PointF corner4 = GeometryUtils.intersectLines(leftSide, lowerEdge).toPointF();

        return new Quadrilateral(corner1, corner2, corner3, corner4);
    }

    /**
     * Fills background from the seed outward, limited to a disc of radius 12*f. The distance test
     * measures from the original seed. There are three passes, and each starts
     * by moving right past set pixels. This relies on getCell handling points near the edges.
     */
    private static ByteBitmap2 floodFillRegion(ByteBitmap2 src, IntPoint originalSeed, float f) {
        // Works on a copy, so src keeps its pixels; maxDistance is the squared radius, so f = 2
        // gives radius 24 and 576.
        ByteBitmap2 dst = new ByteBitmap2(src);

        IntPoint seed = new IntPoint(originalSeed.getX(), originalSeed.getY());
        float maxDistance = f * 12.0f * f * 12.0f;

        // seed is not reset between passes, so once a pass fills its region with 0xFF, the next
        // pass slides right past it to the next 0 pixel and fills another region.
        for (int i = 3; i> 0; i--) {
            while ((dst.getCell(seed) & 0xFF) > 0) {
                seed.setX(seed.getX() + 1);
            }

            ObjectQueue<IntPoint> queue = new ObjectQueue<>();
            queue.enqueue(seed.copy());
            while (queue.size() != 0) {
                IntPoint base = queue.dequeue();
                // Visits the 8 neighbours and the pixel itself. A pixel is set to 0xFF before it
                // is queued, so it is queued only once, and the fill stops when no 0 pixel inside
                // the disc touches the filled area.
                for (int xx = -1; xx <= 1; xx++) {
                    for (int yy = -1; yy <= 1; yy++) {
                        int dx = base.getX() + xx - originalSeed.getX();
                        int dy = base.getY() + yy - originalSeed.getY();
                        if (dx * dx + dy * dy > maxDistance) {
                            continue;
                        }
                        IntPoint ip = new IntPoint(base.getX() + xx, base.getY() + yy);
                        if ((dst.getCell(ip) & 0xFF) == 0) {
                            dst.setCell(ip, (byte) 0xFF);
                            queue.enqueue(ip);
                        }
                    }
                }
            }
        }

        return dst;
    }

    /**
     * Entry rows*c + r holds (r*gridSize, c*gridSize), so each run of rows consecutive entries is
     * one line of constant y, cols lines in all. sampleBits turns each such run into one bitmap
     * row.
     */
    private static PointF[] makeGrid(int cols, int rows, float gridSize) {
        PointF[] sampleGrid = new PointF[rows * cols];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                sampleGrid[rows * c + r] = new PointF(r * gridSize, c * gridSize);
            }
        }
        return sampleGrid;
    }

    /**
     * Builds a line through center with lineFromAngle from the mean angle of the left and right
     * sides, normalizing the mean when the angles differ by more than π/2. Returns its crossing
     * with the left side as start and with the right side as end.
     */
    private static Segment computeAxis(Quadrilateral qd, IntPoint center) {
        LineFit c1 = new LineFit(qd.topLeft, qd.bottomLeft);
        LineFit c2 = new LineFit(qd.topRight, qd.bottomRight);

        double angleDiff = MathUtil.abs(c2.getAngle() - c1.getAngle());
        double meanAngle = (c2.getAngle() + c1.getAngle()) / 2;
        if (angleDiff > Math.PI / 2) {
            meanAngle = GeometryUtils.normalizeAngle(meanAngle);
        }
        LineFit ray = GeometryUtils.lineFromAngle(meanAngle, center);

        PointF topAxisPoint = GeometryUtils.intersectLines(c1, ray).toPointF();
        PointF bottomAxisPoint = GeometryUtils.intersectLines(c2, ray).toPointF();

        return new Segment(topAxisPoint, bottomAxisPoint);
    }

    /**
     * Replaces the top and bottom edges with traced lines. Each search segment lies on a line
     * built from the axis angle through the midpoint of the top or bottom edge, cut between the
     * left and right sides. Spread 0 makes watchZone 0 in findEdgePoints, so only untilted lines
     * are tried, and the band is a fiftieth of the top width.
     */
    private static Quadrilateral refineMidpoints(ByteBitmap2 bitmap, Quadrilateral dat, IntPoint center) {
        Segment axis = computeAxis(dat, center);

        LineFit c1 = new LineFit(axis.start, axis.end);
        LineFit c0a = GeometryUtils.lineFromAngleSafe(
                c1.getAngle(), new PointF((dat.topLeft.getX() + dat.topRight.getX()) / 2, (dat.topLeft.getY() + dat.topRight.getY()) / 2));
        LineFit c0b = GeometryUtils.lineFromAngleSafe(
                c1.getAngle(), new PointF((dat.bottomRight.getX() + dat.bottomLeft.getX()) / 2, (dat.bottomRight.getY() + dat.bottomLeft.getY()) / 2));

        LineFit c2 = new LineFit(dat.topLeft, dat.bottomLeft);
        LineFit c3 = new LineFit(dat.topRight, dat.bottomRight);

        double sizeA = (GeometryUtils.distance(dat.topLeft, dat.topRight) / 50.0);
        double sizeB = (GeometryUtils.distance(dat.topRight, dat.bottomRight) / 30.0);

        LineFit topMid = traceEdge(
                bitmap, GeometryUtils.intersectLines(c0a, c2).toPointF(), GeometryUtils.intersectLines(c0a, c3).toPointF(),
                sizeA, sizeB, center, 0.98, 0);
        LineFit bottomMid = traceEdge(
                bitmap, GeometryUtils.intersectLines(c0b, c2).toPointF(), GeometryUtils.intersectLines(c0b, c3).toPointF(),
                sizeA, sizeB, center, 0.98, 0);


        if (topMid == null || bottomMid == null) {
            return null;
        }

        // Same corner order as refineQuad: top-left, top-right, then the right and left sides at
        // the bottom line.
        PointF topLeft2 = GeometryUtils.intersectLines(topMid, c2).toPointF();
        PointF topRight2 = GeometryUtils.intersectLines(topMid, c3).toPointF();
        PointF bottomLeft2 = GeometryUtils.intersectLines(c3, bottomMid).toPointF();
        PointF bottomRight2 = GeometryUtils.intersectLines(c2, bottomMid).toPointF();

        return new Quadrilateral(topLeft2, topRight2, bottomLeft2, bottomRight2);
    }

    /**
     * Samples a grid mapped from a fixed 24.5 by 12.18 rectangle onto qd2 and packs its lines into
     * rows. It asks matchRunPattern for a line index at falling ratios, and returns the first and
     * last sample of that line in image coordinates, or null if no ratio matches.
     */
    private static Segment2 findPatternBounds(ByteBitmap2 bitmap, Quadrilateral qd2) {
        float width = 24.36f;
        float height = 25.5f;
        float moduleSize = 0.88f;

        float gridSize = 0.29333332f;
        // horzSize is the number of samples per line and startIdx the number of lines, each
        // rounded from a fixed size divided by gridSize.
        int horzSize = BitUtil.toInt(MathUtil.round(height / gridSize), 14);
        int startIdx = BitUtil.toInt(MathUtil.round(width / gridSize / 2.0f), 14);

        PointF[] sampleGrid = makeGrid(startIdx, horzSize, gridSize);
        Warper.Matrix warper = new Warper.Matrix(new Quadrilateral(
                new PointF(0, 0),
                new PointF(24.5f, 0),
                new PointF(24.5f, 12.18f),
                new PointF(0, 12.18f)), qd2);
        sampleGrid = warper.apply(sampleGrid);

        int[] binaryInfo0 = sampleBits(
                bitmap, sampleGrid, horzSize, startIdx);

        int finder0pos = -1;

        // The ratio is lowered before each attempt
        for (float ratio = (float) 2.1; ratio >= 1.2 && finder0pos == -1; ) {
            ratio -= 0.1f;
            finder0pos = matchRunPattern(binaryInfo0, ratio);
        }

        if (finder0pos == -1) {
            return null;
        }

        // finder0pos is a line index with horzSize entries per line, so these are that line's
        // first and last points.
        IntPoint topLeft = GeometryUtils.toIntPoint(sampleGrid[finder0pos * horzSize]);
        IntPoint topRight = GeometryUtils.toIntPoint(sampleGrid[finder0pos * horzSize + horzSize - 1]);

        return new Segment2(topLeft, topRight);
    }

    /**
     * Walks the unpacked runs against a reference run offsSource. A run at least ratio times
     * longer or shorter becomes the new reference, and a longer one after a color-1 reference
     * counts a bar. Runs of similar length either become the reference or are stepped over in
     * pairs. Returns the reference's position once 17 bars are counted, or -1 if the runs end
     * first.
     */
    private static int matchRunPattern(int[] packInfo, float ratio) {
        // One-element arrays serve as out parameters for unpackRuns.
        Triple[][] unpackResult = new Triple[][]{null};
        ObjectList<RunInfo>[] unpackOffsets = new ObjectList[]{null};
        Binarizer3.unpackRuns(packInfo, unpackResult, unpackOffsets);
        Triple[] unpackInfo = unpackResult[0];
        ObjectList<RunInfo> offsets = unpackOffsets[0];

        // Skip leading runs whose length is similar to the first one
        int offs = 1;
        while (offs < offsets.size() &&
                offsets.getItem(offs).length * 1.0 / packInfo[0] < ratio && packInfo[0] * 1.0 / offsets.getItem(offs).length < ratio) {
            offs++;
        }
        // offs moves one past the first differing run, which becomes the reference. With ratio 2.0
        // and packInfo[0] = 4, runs of 5 and 3 are skipped and a run of 9 stops the skip.
        offs++;
        int offsSource = offs - 1;

        // Count bars until 17 are found or the runs end
        int barCnt = 1;
        // barCnt starts at 1, so 16 more bars are needed.
        while (offs < offsets.size() && barCnt < 17) {
            if (offsets.getItem(offs).length * 1.0 / offsets.getItem(offsSource).length >= ratio) {
                if (offsets.getItem(offsSource).color == 1) {
                    barCnt++;
                }
                offsSource = offs;
                offs++;
                continue;
            }
            if (offsets.getItem(offsSource).length * 1.0 / offsets.getItem(offs).length >= ratio) {
                offsSource = offs;
                offs++;
                continue;
            }
            if (offsets.getItem(offs).length <= offsets.getItem(offsSource).length) {
                if (offsets.getItem(offsSource).color == 1) {
                    offsSource = offs;
                    offs++;
                    continue;
                }
                // Before stepping over a pair, the run after offs becomes the reference if it is
                // at least as long as the current one; the size check keeps offs + 1 inside the
                // list.
                if (offs < offsets.size() - 1 &&
                        offsets.getItem(offsSource).length <= offsets.getItem(offs + 1).length) {
                    offsSource = offs + 1;
                }
                offs += 2;
                continue;
            }
            if (offsets.getItem(offs).length >= offsets.getItem(offsSource).length) {
                if (offsets.getItem(offsSource).color == 2) {
                    offsSource = offs;
                    offs++;
                    continue;
                }
                // In the mirror case for a reference not of color 2, the run after offs becomes
                // the reference if it is no longer than the current one.
                if (offs < offsets.size() - 1 &&
                        offsets.getItem(offsSource).length >= offsets.getItem(offs + 1).length) {
                    offsSource = offs + 1;
                }
                offs += 2;
                continue;
            }
            if (offs - offsSource >= 10) {
                return -1;
            }
        }
        // Reaching 17 bars on the last run still counts as a match, because both conditions must
        // hold to fail.
        if (offs >= offsets.size() && barCnt < 17) {
            return -1;
        }

        return offsets.getItem(offsSource).position;
    }

    /**
     * Turns each grid point of the bitmap into 0xFF if its pixel is nonzero, else 0, in grid
     * order. Entry i lands in row i / dimX, column i % dimX, so grid must hold dimX * dimY points.
     * packRows then packs the rows for matchRunPattern.
     */
    private static int[] sampleBits(ByteBitmap2 bitmap, PointF[] grid, int dimX, int dimY) {
        ByteBitmap2 seg = new ByteBitmap2(dimX, dimY);
        for (int i = 0; i < grid.length; i++) {
            seg.data[i] = (byte) ((bitmap.getCell(GeometryUtils.toIntPoint(grid[i])) & 0xFF) > 0 ? 0xFF : 0x00);
        }

        return Binarizer3.packRows(seg);
    }
}
