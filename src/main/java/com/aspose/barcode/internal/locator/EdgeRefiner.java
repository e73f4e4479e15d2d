/*
 * Refines rough corner estimates of a QR symbol by sampling the grayscale image along short lines
 * near the finder patterns. Candidates come from two routines. locateCorner binarizes a crop
 * around a pattern, fits two edge segments and intersects them. computeIntersection scans across
 * an estimated corner from two neighbouring corners, finds dark-to-light rows and intersects the
 * resulting lines. Every candidate passes through adjustPoint, which keeps the old estimate unless
 * the candidate lies within a multiple of the average module size. Failed searches return far-off
 * sentinel points, such as (-100,-100), which the callers test for or which adjustPoint rejects.
 */
package com.aspose.barcode.internal.locator;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarize.ScanLineUtils;
import com.aspose.barcode.internal.binarization.BitSampler;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.ExtremePoints;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.decoding.ModuleTables;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.qrdecode.CornerState;
import com.aspose.barcode.internal.qrdecode.DetectionResult;
import com.aspose.barcode.internal.qrdecode.PatternCandidate;
import com.aspose.barcode.internal.qrdecode.PatternLocator;
import com.aspose.barcode.internal.qrdecode.QRSymbol;

import java.util.Arrays;

/**
 * Refines QR code corner positions by searching for edge transitions
 * along lines sampled around the finder patterns.
 */
public class EdgeRefiner {

    /**
     * Order matters: pointA, pointB and pointC are refined first, because refineCenter rebuilds
     * pointD from those updated values.
     */
    public static void refinePatterns(DetectionResult r, ByteBitmap2 img) {
        refineAllEdges(r, img);
        refineCenter(r, img);
    }

    /**
     * Updates the corners in sequence, so each step sees the corners refined before it: topLeft,
     * then bottomRight from topLeft, then bottomLeft, then topRight, which already uses the new
     * bottomLeft and bottomRight.
     */
    public static void updateCorners(CornerState r, ByteBitmap2 img) {
        // h is the minimum dark ratio an edge line must reach, p is the minimum average score for
        // two edges, and u is the acceptance radius in module sizes.
        double h = 0.65;
        double p = 0.75;
        double u = 1.5;
        // The search is centred on the finder centre, with the frame oriented toward topRight and
        // bottomLeft. n = 7 is the pattern width in modules used to place the edges.
        PointF pt = locateCorner(img, r.context.settings.center, r.context, r.context.settings.center, r.topRight,
            r.bottomLeft, h, p, 7);
        // adjustPoint rejects the (-10000,-10000) failure sentinel, because it lies far outside
        // the acceptance radius, so topLeft stays unchanged.
        r.topLeft = adjustPoint(r.context, r.topLeft, pt, u);
        r.bottomRight = computeSideEdge(r, img);
        double avgModuleSize = PatternLocator.averageModuleSize(r.context);
        r.bottomLeft = computeBottomEdge(r, img, avgModuleSize);
        r.topRight = computeTopEdge(r, img, avgModuleSize);
    }

    /**
     * One threshold t, estimated from the whole symbol quadrilateral, is reused for both edge
     * traces.
     */
    public static void refineAlignment(QRSymbol s, ByteBitmap2 img) {
        byte t = sampleModuleBits(s, img);
        // offset 0 means findCrossing skips no samples near the pattern, and ss = 0.5 moves the
        // scan origin half a module along the edge.
        s.bottomLeft = computeCornerPoint(s.topLeft, s.bottomLeft, s.bottomRight, s.topRight, img, t, s.bitMatrix,
            0, 0.5, ModuleTables.sizes[s.version - 1]);
        // This call sees the bottomLeft already updated by the previous statement.
        s.topRight = computeCornerPoint(s.topLeft, s.topRight, s.bottomRight, s.bottomLeft, img, t, s.bitMatrix,
            0, 0.5, ModuleTables.sizes[s.version - 1]);
        double avgModuleSize = PatternLocator.averageModuleSize(s.bitMatrix);
        // bottomRight is taken last, as the crossing of lines from the two refined neighbours.
        // Both offsets are 0, so no samples near those corners are skipped.
        s.bottomRight = computeIntersection(s.bottomLeft, s.bottomRight, s.topRight, s.topLeft, img, avgModuleSize,
            0, 0, 0.25);
    }

    /** Refine top edge position of QR code symbol. */
    private static PointF computeTopEdge(CornerState r, ByteBitmap2 img, double avgModuleSize) {
        // The same three tolerances as in updateCorners.
        double h = 0.65;
        double p = 0.75;
        double u = 1.5;
        // Initial guess: the intersection of a line through bottomRight parallel to the frame's
        // dirA and a line through topLeft parallel to bottomLeft→bottomRight, which completes a
        // parallelogram.
        PointF c = r.topRight.copy();

        // Initial guess: where a line through the far corner meets a line through the near corner
        GeometryUtils.intersectLines(
            GeometryUtils.lineFromAngleSafe(
                PatternLocator.createFrameFromPoints(r.context, r.topLeft, r.bottomLeft).dirA.getAngle(),
                r.bottomRight),
            GeometryUtils.lineFromAngleSafe(new LineFit(r.bottomLeft, r.bottomRight).getAngle(), r.topLeft))
            .toPointF().copyTo(c);
        // A scan from bottomRight uses no skip, and a scan from topLeft skips 8 module lengths. A
        // failed scan falls back to the guess c.
        PointF f1 = computeIntersection(r.bottomRight.copy(), c.copy(), r.topLeft.copy(), r.bottomLeft.copy(), img,
            avgModuleSize, 0, 8, 0.5);
        // This step uses a wider acceptance radius (3 modules) than the later one, because the
        // parallelogram guess can be further off.
        PointF g1 = adjustPoint(r.context, c, f1, 3.0);
        // Places a search centre inside the corner area near the current estimate, and
        // locateCorner then looks for a small pattern there with n = 3.
        PointF h1 = extendLine(r, g1, r.bottomLeft);
        locateCorner(img, h1.copy(), r.context, h1.copy(), r.topLeft.copy(), r.bottomRight.copy(), h, p, 3).copyTo(f1);
        // The final step accepts the locateCorner result only within u module sizes of g1.
        // Otherwise g1 is returned.
        adjustPoint(r.context, g1.copy(), f1.copy(), u).copyTo(g1);
        return g1;
    }

    /** Refine bottom edge position of QR code symbol. */
    private static PointF computeBottomEdge(CornerState r, ByteBitmap2 img, double avgModuleSize) {
        double u = 1.5;
        double p = 0.75;
        // The minimum dark ratio drops to 0.5 when the table entry for this version equals 9, and
        // is 0.65 otherwise.
        double p2 = (ModuleTables.rectHeights[r.formatInfo.version] == 9) ? 0.5 : 0.65;
        PointF c = r.bottomLeft.copy();
        // Both scans fall back to bottomLeft's copy c, so a double failure still yields a point
        // near the old value.
        PointF f1 = computeIntersection(r.topLeft, c, r.bottomRight, r.topRight, img, avgModuleSize, 0, 8, 0.5);
        PointF g1 = adjustPoint(r.context, c, f1, u);
        PointF h1 = extendLine(r, g1, r.topRight);
        PointF s1 = locateCorner(img, h1, r.context, h1, r.bottomRight, r.topLeft, p2, p, 3);
        PointF u1 = adjustPoint(r.context, g1, s1, u);
        return u1;
    }

    /**
     * Searches along the topLeft→bottomRight diagonal for a pattern beyond bottomRight and derives
     * the corner from it. If no pattern is found, the old bottomRight is kept.
     */
    private static PointF computeSideEdge(CornerState r, ByteBitmap2 img) {
        double h = 0.65;
        double p = 0.75;
        double u = 1.5;
        PointF c = r.bottomRight.copy();

        // n = 10 and m = 2.5 size the search box: it is centred 2.5 module diagonals past
        // bottomRight and reaches 10 diagonals to each side of that centre.
        PatternLocator.PatternMatch ss = findEdgeCandidate(r.topLeft, r.bottomRight, r.context.settings, img, 10, 2.5f);
        if (ss == null) return c;

        // Chooses the bisector of the frame axes or its perpendicular, whichever is closer to the
        // diagonal's angle, then folds it into the range up to π/2.
        double ox = r.context.settings.dirA.getAngle();
        double oy = r.context.settings.dirB.getAngle();
        double o1 = GeometryUtils.bisectAngle(ox, oy);
        double d1 = new LineFit(r.topLeft, r.bottomRight).getAngle();
        o1 = GeometryUtils.angleDifference(o1, d1) > GeometryUtils.angleDifference(o1 + 1.5707963267948966, d1)
            ? o1 + 1.5707963267948966 : o1;
        o1 = (o1 > 1.5707963267948966) ? o1 - Math.PI : o1;

        // bb is the length of a 2.5-module diagonal. For example, sizes 4 and 3 give sqrt(10² +
        // 7.5²) = 12.5 px.
        double bb = MathUtil.sqrt(MathUtil.pow(r.context.settings.sizeA * 2.5, 2.0)
            + MathUtil.pow(r.context.settings.sizeB * 2.5, 2.0));
        // c1 is the point bb away from the match centre along o1. When a match exists, c1 rather
        // than the old bottomRight becomes the default result.
        PointF c1 = GeometryUtils.pointOnLineNearest(o1, (float) bb, ss.point, r.topLeft, false);
        // The result replaces c1 only if it lies within u module sizes of c1.
        PointF d = locateCorner(img, ss.point, r.context, ss.point, r.bottomLeft, r.topRight, h, p, 5);
        PointF e1 = adjustPoint(r.context, c1, d, u);
        return e1;
    }

    /**
     * Returns a point on the line through ff at an angle built from the frame axes, at distance
     * bb, chosen relative to gg by the flag true.
     */
    private static PointF extendLine(CornerState r, PointF ff, PointF gg) {
        double ox = r.context.settings.dirA.getAngle();
        double oy = r.context.settings.dirB.getAngle();
        double o1 = GeometryUtils.bisectAngle(ox, oy);
        double d1 = new LineFit(r.topLeft, r.context.settings.center).getAngle();
        // Unlike computeSideEdge, this picks the bisector direction that is farther from the
        // topLeft→centre line.
        boolean ka = GeometryUtils.angleDifference(o1, d1)
            < GeometryUtils.angleDifference(o1 + 1.5707963267948966, d1);
        o1 = ka ? o1 + 1.5707963267948966 : o1;
        o1 = (o1 > 1.5707963267948966) ? o1 - Math.PI : o1;

        // Law of cosines on 1.5-module sides whose included angle is π/2 + o1.
        double bb = MathUtil.sqrt(MathUtil.pow(r.context.settings.sizeA * 1.5, 2) + MathUtil.pow(r.context.settings.sizeB * 1.5, 2)
            - 2 * MathUtil.cos(1.5707963267948966 + o1) * r.context.settings.sizeA * r.context.settings.sizeB);
        PointF c1 = GeometryUtils.pointOnLineNearest(o1, (float) bb, ff, gg, true);
        return c1;
    }

    /**
     * Finds, inside a box beyond p2 on the p1→p2 direction, the pattern match closest to the
     * expected point Tp1, or null if the box is empty or no pattern is found.
     */
    public static PatternLocator.PatternMatch findEdgeCandidate(PointF p1, PointF p2,
        PatternLocator.SymbolFrame cornerA, ByteBitmap2 img, int n, float m) {
        PatternLocator.PatternMatch matchh = null;
        float distBB = (float) GeometryUtils.distance(p1, p2) + 1.0F;
        // distOrigin is the diagonal of one module. For example, sizeA = 3 and sizeB = 4 give 5
        // px.
        float distOrigin = (float) Math.sqrt(Math.pow(cornerA.sizeA, 2) + Math.pow(cornerA.sizeB, 2));
        double ox = cornerA.dirA.getAngle();
        double oy = cornerA.dirB.getAngle();
        double o0 = GeometryUtils.bisectAngle(ox, oy);
        double d1 = new LineFit(p1, p2).getAngle();
        // The search line uses whichever of the axis bisector or its perpendicular is closer to
        // the p1→p2 direction.
        o0 = GeometryUtils.angleDifference(o0, d1) > GeometryUtils.angleDifference(o0 + 1.5707963267948966, d1)
            ? o0 + 1.5707963267948966 : o0;
        o0 = (o0 > 1.5707963267948966) ? o0 - Math.PI : o0;

        LineFit l1 = GeometryUtils.lineFromAngleSafe(o0, p2);
        // Tp1 is the expected centre, m module diagonals from p2. Tp2 and Tp3 are n diagonals to
        // either side of it, so m = 2.5 and n = 10 with a 5 px diagonal put Tp1 12.5 px out and
        // span ±50 px.
        PointF Tp1 = GeometryUtils.pointOnLineNearest(l1, distOrigin * m, p2, p1, true);
        PointF Tp2 = GeometryUtils.pointOnLineNearest(l1, distOrigin * n, Tp1, p1, true);
        PointF Tp3 = GeometryUtils.pointOnLineNearest(l1, distOrigin * n, Tp1, p1, false);
        // The box is the axis-aligned bound of the two end points, clamped to the image. An empty
        // box aborts the search.
        Bounds rect = new ExtremePoints(
            Arrays.asList(GeometryUtils.toIntPoint(Tp2), GeometryUtils.toIntPoint(Tp3))).toRect();
        rect = BitmapOps.clampRect(img, rect);
        if (rect.getWidth() <= 0 || rect.getHeight() <= 0) return null;

        ByteBitmap2 subImg = BitmapOps.crop(img, rect);
        // The Sauvola window is about four times the summed module sizes. For example, (3 + 4) * 4
        // + 0.5 truncates to 28.
        ByteBitmap2 params = Binarizer.binarizeSauvola(subImg, 0.05f,
            (int) ((cornerA.sizeA + cornerA.sizeB) * 4 + 0.5));
        // The crop origin is passed so that match points come back in full-image coordinates,
        // which the distance comparison with Tp1 relies on.
        ObjectList<PatternLocator.PatternMatch> matches = PatternLocator.findAlignmentPatterns(
            new IntPoint(rect.getX(), rect.getY()), params, cornerA);

        if (0 < matches.size()) {
            matchh = matches.get(0);
            // Linear scan for the match nearest Tp1. On equal distances the earlier match wins.
            double dd = GeometryUtils.distance(matchh.point, Tp1);
            for (int i = 0; i < matches.size(); i++) {
                PatternLocator.PatternMatch d = matches.get(i);
                double cndd = GeometryUtils.distance(d.point, Tp1);
                if (cndd < dd) { dd = cndd; matchh = d; }
            }
        }
        return matchh;
    }

    /**
     * Returns the point max(offset * maxLen, angle) away from f on the line through g and f. The
     * last argument acts as a floor on that distance.
     */
    protected static PointF projectPoint(PointF f, PointF g, double maxLen, double offset, double angle) {
        double dist = offset * maxLen;
        double off = MathUtil.max(dist, angle);
        LineFit l = new LineFit(g, f);
        return GeometryUtils.pointOnLineNearest(l, off, f, g, false);
    }

    /**
     * Returns the raster pixels of a segment centred on f along the g–f line, with half-length
     * max(offset * maxLen, angle), ordered from the end nearer g.
     */
    protected static ObjectList<IntPoint> findLineEndpoints(PointF f, PointF g, double maxLen, double offset, double angle) {
        ObjectList<IntPoint> offsets = new ObjectList<>();
        double dist = offset * maxLen;
        double off = MathUtil.max(dist, angle);
        LineFit l = new LineFit(g, f);

        Segment segment = GeometryUtils.pointsOnLine(off, l, f);
        PointF norm = g;
        IntPoint g_start = new IntPoint();
        IntPoint g_end = new IntPoint();
        // The ordering makes index 0 the end nearer g, so callers can rely on the sample order.
        if (GeometryUtils.distance(segment.start, norm) < GeometryUtils.distance(segment.end, norm)) {
            g_start = GeometryUtils.toIntPoint(segment.start);
            g_end = GeometryUtils.toIntPoint(segment.end);
        } else {
            g_start = GeometryUtils.toIntPoint(segment.end);
            g_end = GeometryUtils.toIntPoint(segment.start);
        }
        return LineSampler.linePoints(g_start, g_end);
    }

    /**
     * Counts dark pixels on a→b after skipping the first pixels closer than dim to a. If no pixel
     * reaches dim, the last pixel is used.
     */
    protected static Counts measureSegment(ByteBitmap2 img, byte t, IntPoint a, IntPoint b, double dim) {
        Counts ct = new Counts();
        ObjectList<IntPoint> linePoints = LineSampler.linePoints(a, b);
        int i = 0;
        for (int k = 0; k < linePoints.size(); k++) {
            i = k;
            if (dim <= GeometryUtils.distance(a, linePoints.getItem(k))) {
                break;
            }
        }
        ByteBitmap2 line = LineSampler.sampleLine(img, linePoints.getItem(i),
            linePoints.getItem(linePoints.size() - 1), (byte) 0xFF);
        // One sample or fewer gives no usable segment, and null is returned.
        if (line.data.length <= 1) {
            return null;
        }
        // Binarizes with the fixed threshold t, and zero-valued samples are counted as dark.
        ByteBitmap2 lineT = Binarizer.applyGlobalThreshold(line, t);
        byte[] lineTt = lineT.data;
        ct.length = lineTt.length;
        int cntt = 0;
        for (int i1 = 0; i1 < lineTt.length; i1++) {
            cntt += 0 == (lineTt[i1] & 0xFF) ? 1 : 0;
        }
        ct.zeroCount = cntt;
        return ct;
    }

    /**
     * Tests whether f lies within 90° of the down-right diagonal, the direction (+1,+1), as seen
     * from g.
     */
    protected static boolean isAngleAcute(PointF f, PointF g) {
        double angle = GeometryUtils.absAngleAt(g, f, new PointF(g.getX() + 100, g.getY() + 100));
        return angle <= 1.5707963267948966;
    }

    /**
     * Builds one row per scan line from g to each offset point and counts the dark pixels in each
     * binarized row.
     */
    protected static Projection buildProjection(ByteBitmap2 img, IntPoint g, ObjectList<IntPoint> offsets, double dim) {
        Projection po = new Projection(offsets.size());
        if (offsets.size() == 0) return po;
        int width = offsets.size();
        // The first dim samples nearest g are dropped. Every row has the length of the first line
        // minus dim, and a non-positive result returns all-zero arrays.
        int newLength = (int) (LineSampler.lineLength(g, offsets.getItem(0)) - dim);
        if (newLength <= 0) return po;
        // Rows are pre-filled with 0xFF, so a sampled line shorter than newLength leaves light
        // padding at its end.
        ByteBitmap2 tmp = new ByteBitmap2(newLength, width, (byte) 0xFF);

        for (int i = 0; i < offsets.size(); i++) {
            ByteBitmap2 line = LineSampler.sampleLine(img, g, offsets.getItem(i), (byte) 0xFF);
            byte[] lineData = line.data;
            // Reversal makes each row start at the offset end, so the truncation to newLength
            // removes the samples next to g.
            SystemArray.reverse(SystemArray.wrap(lineData));
            if (newLength > lineData.length) {
                System.arraycopy(lineData, 0, tmp.data, i * newLength, lineData.length);
            } else {
                System.arraycopy(lineData, 0, tmp.data, i * newLength, newLength);
            }
        }

        // The Sauvola window is half the number of scan lines.
        ByteBitmap2 img2 = Binarizer.binarizeSauvola(tmp, 0.05f, width / 2);

        for (int i = 0; i < img2.height; i++) {
            int cntt = 0;
            for (int j = 0; j < img2.width; j++) {
                cntt += 0 == (img2.getCell(j, i) & 0xFF) ? 1 : 0;
            }
            po.counts[i] = cntt;
            // positions holds each row's length, which findTransition uses as the denominator of
            // its ratios.
            po.positions[i] = newLength;
        }
        return po;
    }

    /** Finds the row where a mostly dark row is followed by a mostly light one; -1 or less if none. */
    protected static int findTransition(Projection po, boolean acuteAngle) {
        int ci = -1;
        double cmax = 0.0;
        // For each row pair, prev is the dark fraction of row k-1 and this_val the light fraction
        // of row k. For example, counts {8,6,1} over 10 samples pick k = 2 (0.6 + 0.9) and return
        // 1.
        for (int k = 1; k < po.counts.length; k++) {
            double prev = po.counts[k - 1] * 1.0 / po.positions[k - 1];
            double this_val = 1.0 - po.counts[k] * 1.0 / po.positions[k];
            double loc_max = prev + this_val;
            // A pair qualifies only if the next row is over 70% light and the previous one over
            // 17% dark. The pair with the largest sum is kept.
            if (this_val > 0.7 && prev > 0.17 && loc_max > cmax) {
                ci = k;
                cmax = prev + this_val;
            }
            // Scanning stops once a nearly all-light row follows another nearly light one, so
            // transitions beyond an empty area are ignored.
            boolean stop = prev <= 0.05 && this_val >= 0.95;
            if (stop) break;
        }
        // Returns the index of the last dark row, or -2 if no pair qualified. That includes an
        // empty Projection and a zero-length one, whose 0/0 ratios fail every comparison.
        return ci - 1;
    }

    /**
     * Returns the scan position across g where the dark-to-light transition occurs, or the
     * sentinel (-100,-100). Callers detect failure with getX() < -1.
     */
    protected static PointF findCrossing(
        ByteBitmap2 img, PointF near_pt, PointF offsetPos, double dim, PointF g, PointF cmpPt, double h, double p, int n) {

        PointF point = new PointF(-100, -100);
        boolean _angleAcute = isAngleAcute(near_pt, offsetPos);
        // The origin of all scan lines lies h * dim from near_pt along the line toward offsetPos.
        PointF near_offs_pt = projectPoint(near_pt, offsetPos, dim, h, 0.0);
        // Scan end points run across g along the g–cmpPt line, spanning ±max(p * dim, 3) px, with
        // the side nearer cmpPt first.
        ObjectList<IntPoint> gPoints = findLineEndpoints(g, cmpPt, dim, p, 3.0);
        if (gPoints.size() <= 1) return point;

        // dim * n skips n module lengths next to the origin, so the pattern itself is not mistaken
        // for the transition.
        Projection po = buildProjection(
            img,
            GeometryUtils.toIntPoint(near_offs_pt),
            gPoints,
            dim * n
        );

        int Ti = findTransition(po, _angleAcute);
        if (0 <= Ti) {
            // The transition row index maps directly to the scan end point, because the rows were
            // built in gPoints order.
            point = GeometryUtils.toFloatPoint(gPoints.getItem(Ti));
        }
        return point;
    }

    /**
     * Estimates a binarization threshold from 30 samples inside the quadrilateral. The vertex
     * order A, B, D, C keeps D opposite A.
     */
    protected static byte sampleModuleBits(DetectionResult cs, ByteBitmap2 img) {
        Quadrilateral qd = new Quadrilateral(cs.pointA, cs.pointB, cs.pointD, cs.pointC);
        Quadrangle q = new Quadrangle(qd);
        return BitSampler.estimateThreshold(img, q, 30);
    }

    protected static byte sampleModuleBits(QRSymbol s, ByteBitmap2 img) {
        Quadrilateral qd = new Quadrilateral(s.topLeft, s.topRight, s.bottomRight, s.bottomLeft);
        Quadrangle q = new Quadrangle(qd);
        return BitSampler.estimateThreshold(img, q, 30);
    }

    protected static byte sampleModuleBits(CornerState r, ByteBitmap2 img) {
        Quadrilateral qd = new Quadrilateral(r.topLeft, r.topRight, r.bottomRight, r.bottomLeft);
        Quadrangle q = new Quadrangle(qd);
        return BitSampler.estimateThreshold(img, q, 30);
    }

    /**
     * Returns the fraction of zero-valued pixels on the sampled line p1→p2, so it expects a
     * binarized image.
     */
    protected static double blackRatio(ByteBitmap2 img, IntPoint p1, IntPoint p2) {
        ByteBitmap2 line = LineSampler.sampleLine(img, p1, p2, (byte) 0xff);
        byte[] lineData = line.data;
        int zeros = 0;
        for (int k = 0; k < lineData.length; k++) {
            zeros += 0 == (lineData[k] & 0xFF) ? 1 : 0;
        }
        return zeros * 1.0 / lineData.length;
    }

    /**
     * Rasterizes a segment of half-length gdim centred on cpt along l, extended 10% at each end,
     * ordered outward from g. Pixels outside the image are dropped.
     */
    protected static ObjectList<IntPoint> collectCandidates(PointF cpt, LineFit l, double gdim, PointF g, ByteBitmap2 img) {
        ObjectList<IntPoint> ret = new ObjectList<>();
        Segment pp = GeometryUtils.pointsOnLine(gdim, l, cpt);
        PointF p1Tmp = pp.start;
        PointF p2Tmp = pp.end;
        // This swap puts the end nearer g first, so list indices grow with distance from g.
        if (GeometryUtils.distance(pp.end, g) < GeometryUtils.distance(pp.start, g)) {
            p1Tmp = pp.end; p2Tmp = pp.start;
        }
        // For example, gdim 5 gives a 10 px segment that becomes about 12 px after extension.
        float extendN = 0.1f;
        PointF pVec = new PointF(p1Tmp.getX() + (p1Tmp.getX() - p2Tmp.getX()) * extendN,
            p1Tmp.getY() + (p1Tmp.getY() - p2Tmp.getY()) * extendN);
        PointF pVec2 = new PointF(p2Tmp.getX() - (p1Tmp.getX() - p2Tmp.getX()) * extendN,
            p2Tmp.getY() - (p1Tmp.getY() - p2Tmp.getY()) * extendN);
        ObjectList<IntPoint> pv = LineSampler.linePoints(GeometryUtils.toIntPoint(pVec), GeometryUtils.toIntPoint(pVec2));
        for (int i = 0; i < pv.size(); i++) {
            if (ScanLineUtils.isInside(img, pv.getItem(i))) ret.addItem(pv.getItem(i));
        }
        return ret;
    }

    /**
     * Finds the best line along one edge of a pattern, where pixels are dark on the g side and
     * light just beyond. All input points are shifted into the crop's coordinates by ofs.
     */
    protected static EdgeSegment matchEdgeSegment(ByteBitmap2 img, PointF cpt, PatternLocator.SymbolFrame cornerA,
        PointF ebPt, PointF g, double ssG, double bt, IntPoint ofs, int n) {
        PointF cpt_t = new PointF(cpt.getX() - ofs.getX(), cpt.getY() - ofs.getY());
        PointF ebPt_t = new PointF(ebPt.getX() - ofs.getX(), ebPt.getY() - ofs.getY());
        PointF g_t = new PointF(g.getX() - ofs.getX(), g.getY() - ofs.getY());

        double alpha = cornerA.sizeA;
        double beta = cornerA.sizeB;
        // d1 places p1 half the pattern width (n modules) along dirA from cpt, and d2 spreads the
        // two edge ends (n - 1)/2 modules along dirB.
        double d1 = alpha * n / 2.0;
        LineFit l1 = cornerA.dirA;
        PointF p1 = GeometryUtils.pointOnLineNearest(l1, d1, cpt_t, g_t, false);
        double d2 = beta * (n - 1) / 2.0;
        Segment pp = GeometryUtils.pointsOnLine(d2, cornerA.dirB, p1);

        double offsetStep = 7;
        // Candidates extend min(7, max(2, sizeA + 1)) px on each side of the edge ends. For
        // example, a 3 px module gives 4.
        double dim = MathUtil.min(offsetStep, MathUtil.max(2.0, alpha + 1.0));
        ObjectList<IntPoint> itar = collectCandidates(pp.start, l1, dim, g_t, img);
        ObjectList<IntPoint> otar = collectCandidates(pp.end, l1, dim, g_t, img);
        boolean angleAcute = isAngleAcute(ebPt_t, cpt_t);

        ObjectList<EdgeSegment> segments = new ObjectList<>();
        // Each pair of positions is tested with the next pair further from g. The inner line must
        // be dark and the outer line light, both by at least ssG.
        for (int i = 0; i < itar.size() - 1; i++) {
            for (int o = 0; o < otar.size() - 1; o++) {
                double alignmentInter = blackRatio(img, itar.getItem(i), otar.getItem(o));
                double alignmentOuter = 1 - blackRatio(img, itar.getItem(i + 1), otar.getItem(o + 1));
                if (alignmentInter < ssG || alignmentOuter < ssG) continue;
                // The acute case keeps the outer (light) line and otherwise the inner (dark) line.
                // The score is the mean of the two ratios.
                if (angleAcute) {
                    segments.addItem(new EdgeSegment(itar.getItem(i + 1), otar.getItem(o + 1),
                        (alignmentInter + alignmentOuter) / 2));
                } else {
                    segments.addItem(new EdgeSegment(itar.getItem(i), otar.getItem(o),
                        (alignmentInter + alignmentOuter) / 2));
                }
            }
        }

        if (segments.size() <= 0) {
            return null;
        }
        EdgeSegment seg = segments.getItem(0);
        for (int i = 0; i < segments.size(); i++) {
            if (seg.score < segments.getItem(i).score) seg = segments.getItem(i);
        }
        // Any best score above bt is clamped to 1.0, so all strong edges look equal to the caller.
        if (bt < seg.score) seg.score = 1.0;
        // The result is translated back to full-image coordinates.
        return new EdgeSegment(new IntPoint(seg.start.getX() + ofs.getX(), seg.start.getY() + ofs.getY()),
            new IntPoint(seg.end.getX() + ofs.getX(), seg.end.getY() + ofs.getY()), seg.score);
    }

    /**
     * Crops an area around cpt, fits two perpendicular edge segments of the pattern and returns
     * their intersection, or (-10000,-10000) on failure.
     */
    protected static PointF locateCorner(ByteBitmap2 img, PointF cpt, ScanContext cornerA,
        PointF h, PointF p, PointF g, double ssG, double bt, int n) {
        PointF point = new PointF(-10000, -10000);

        PatternLocator.SymbolFrame cornerAA = PatternLocator.createFrameFromPoints(cornerA, h, p);
        // The box covers the pattern grid with a one-module margin on each side (n + 2 modules).
        Bounds rect = buildSearchRegion(cornerAA, cpt, n);
        Bounds rectOrgn = BitmapOps.clampRect(img, rect);
        if (rectOrgn.getWidth() <= 0 || rectOrgn.getHeight() <= 0) return point;
        ByteBitmap2 subImage = BitmapOps.crop(img, rectOrgn);
        // The edge search works on this binarized crop, which is why matchEdgeSegment receives the
        // crop origin.
        ByteBitmap2 params = Binarizer.binarizeSauvolaDefault(subImage);

        EdgeSegment east = matchEdgeSegment(params, h, cornerAA, h, p, ssG, 0.9, rectOrgn.getLocation(), n);
        // The second edge uses the swapped frame and is oriented by g instead of p.
        EdgeSegment south = matchEdgeSegment(params, h, cornerAA.swapped(), h, g, ssG, 0.9, rectOrgn.getLocation(), n);
        if (null == east || null == south) return point;
        // Both edges must exist, and their mean score must reach bt.
        if (bt > (east.score + south.score) / 2) return point;

        LineFit l2 = new LineFit(east.start, east.end);
        LineFit l3 = new LineFit(south.start, south.end);
        Intersection pt = GeometryUtils.intersectLines(l2, l3);
        if (null != pt) point = pt.toPointF();
        return point;
    }

    /**
     * Returns the rounded axis-aligned box of the grid quadrilateral. The +1 makes right and
     * bottom exclusive, so x from 10.4 to 29.6 gives a left of 10 and a right of 31.
     */
    private static Bounds buildSearchRegion(PatternLocator.SymbolFrame cornerA, PointF cpt, int n) {
        Quadrilateral quad = PatternLocator.gridFromFrameAt(cornerA, cpt, n + 2);
        int minW = Integer.MAX_VALUE;
        int maxW = Integer.MIN_VALUE;
        int minH = Integer.MAX_VALUE;
        int maxH = Integer.MIN_VALUE;
        for (int i = 0; i < quad.size(); i++) {
            minW = MathUtil.min(minW, (int) (quad.getPoint(i).getY() + 0.5f));
            maxW = MathUtil.maxInt(maxW, (int) (quad.getPoint(i).getY() + 0.5f));
            minH = MathUtil.min(minH, (int) (quad.getPoint(i).getX() + 0.5f));
            maxH = MathUtil.maxInt(maxH, (int) (quad.getPoint(i).getX() + 0.5f));
        }
        return Bounds.fromLTRB(minH, minW, maxH + 1, maxW + 1).copy();
    }

    /**
     * Returns a copy of cpt, replaced by g only when g lies within u average module sizes. For
     * example, a 4 px module with u = 1.5 accepts 6 px.
     */
    protected static PointF adjustPoint(ScanContext cornerA, PointF cpt, PointF g, double u) {
        PointF npt = cpt.copy();
        double udim = PatternLocator.averageModuleSize(cornerA);
        double dd = GeometryUtils.distance(cpt, g);
        if (dd <= udim * u) g.copyTo(npt);
        return npt;
    }

    /**
     * Each finder corner is located around its own centre, with the frame oriented toward the
     * neighbouring centres or pointD.
     */
    protected static void refineAllEdges(DetectionResult r, ByteBitmap2 img) {
        double h = 0.65;
        double p = 0.75;
        double u = 1.5;

        PointF pt = locateCorner(img, r.cornerA.settings.center, r.cornerA,
            r.cornerA.settings.center, r.cornerB.settings.center, r.cornerC.settings.center, h, p, 7);
        r.pointA = adjustPoint(r.cornerA, r.pointA, pt, u);

        pt = locateCorner(img, r.cornerB.settings.center, r.cornerB,
            r.cornerB.settings.center, r.cornerA.settings.center, r.pointD, h, p, 7);
        r.pointB = adjustPoint(r.cornerB, r.pointB, pt, u);

        pt = locateCorner(img, r.cornerC.settings.center, r.cornerC,
            r.cornerC.settings.center, r.cornerA.settings.center, r.pointD, h, p, 7);
        r.pointC = adjustPoint(r.cornerC, r.pointC, pt, u);
    }

    /**
     * Intersects the line from cpt through a transition point with a dirB-parallel line through an
     * edge end traced along dirA. ptr1 is the fallback throughout.
     */
    protected static PointF computeCornerPoint(PointF cpt, PointF ptr1, PointF ptr2, PointF ptr3,
        ByteBitmap2 img, byte bt, ScanContext cornerA, int offset, double ss, int n) {
        PatternLocator.SymbolFrame cornerAA = PatternLocator.createFrameFromPoints(cornerA, cpt, ptr1);
        // offset is used as findCrossing's n, so 0 skips nothing, and p = 1.0 scans ±1 module
        // across ptr1.
        PointF pointOnLine = findCrossing(img, cpt, ptr3,
            PatternLocator.averageModuleSize(cornerA), ptr1, ptr2, ss, 1.0, offset);
        // A failed crossing is replaced by ptr1, so the line runs from cpt toward the old corner.
        if (pointOnLine.getX() < -1) pointOnLine = ptr1;
        PointF pointOnDiag = traceEdgeEnd(img, cornerA, cornerAA, cpt, ptr1, bt, n);
        LineFit l2 = new LineFit(cpt, pointOnLine);
        LineFit l3 = GeometryUtils.lineFromAngleSafe(cornerAA.dirB.getAngle(), pointOnDiag);
        return GeometryUtils.intersectOrDefault(l2, l3, ptr1);
    }

    /**
     * Traces from a corner of a 6-module grid around cpt along dirA and returns the start of run n
     * of a detected pattern. It falls back to ptr1.
     */
    private static PointF traceEdgeEnd(ByteBitmap2 img, ScanContext cornerA,
            PatternLocator.SymbolFrame cornerAA, PointF cpt, PointF ptr1, byte bt, int n) {
        PatternLocator.CornerPoints ord = PatternLocator.orderCorners(cpt,
                PatternLocator.gridWithScale(cornerA, 6.0));
        PointF g = new PointF();
        // Starts from whichever of the grid's topRight or bottomRight is closer to ptr1.
        if (GeometryUtils.distance(ord.bottomRight, ptr1) > GeometryUtils.distance(ord.topRight, ptr1)) {
            ord.topRight.copyTo(g);
        } else {
            ord.bottomRight.copyTo(g);
        }
        // The trace is (n + 2) * sizeA * 1.1 long, roughly 10% longer than n + 2 modules.
        PointF q = GeometryUtils.pointOnLineNearest(cornerAA.dirA,
                (n + 2) * cornerAA.sizeA * 1.1, g, cpt, false);
        Segment pp = new Segment(g, q);
        PatternCandidate lineTarget = PatternCandidate.detect(pp, img, bt, true, n, -1.0,
                PatternLocator.averageModuleSize(cornerA));
        if (lineTarget == null) return ptr1.copy();
        // Converts run n's start offset into a pixel position on the traced range.
        IntPoint dest = LineSampler.pointAtStep(lineTarget.range.start, lineTarget.range.end,
                lineTarget.original.get(n).start);
        PointF pointOnDiag = IntPoint.toPointF(dest);
        // An EMPTY result is also treated as failure and replaced by ptr1.
        if (PointF.areEqual(pointOnDiag, PointF.EMPTY)) {
            ptr1.copyTo(pointOnDiag);
        }
        return pointOnDiag;
    }

    /**
     * Estimates the corner near ebPt as the crossing of two edge lines, one from ori and one from
     * g. offset1 and offset2 are the module counts each scan skips near its origin.
     */
    protected static PointF computeIntersection(PointF ori, PointF ebPt, PointF g,
        PointF cpt, ByteBitmap2 img, double tt, int offset1, int offset2, double ss) {

        // The first scan starts near ori and crosses ebPt. The second starts near g. Both origins
        // are pushed toward cpt, and p = 2.0 spans ±2 module sizes.
        PointF pointOnLine = findCrossing(img, ori, cpt, tt, ebPt, g, ss, 2.0, offset1);
        if (pointOnLine.getX() < -1) ebPt.copyTo(pointOnLine);

        PointF pointOnDiag = findCrossing(img, g, cpt, tt, ebPt, ori, ss, 2.0, offset2);
        if (pointOnDiag.getX() < -1) ebPt.copyTo(pointOnDiag);

        LineFit l2 = new LineFit(ori, pointOnLine);
        LineFit l3 = new LineFit(g, pointOnDiag);
        // Parallel or missing lines fall back to the current estimate ebPt.
        return GeometryUtils.intersectOrDefault(l2, l3, ebPt);
    }

    protected static void refineCenter(DetectionResult c, ByteBitmap2 img) {
        PointF left = c.pointC;
        PointF pivot = c.pointA;
        PointF right = c.pointB;
        // The module size averages cornerB and cornerC only, matching the two corners whose lines
        // define pointD.
        double avgSize = (PatternLocator.averageModuleSize(c.cornerB)
            + PatternLocator.averageModuleSize(c.cornerC)) / 2.0;
        c.pointD = computeIntersection(left, c.pointD, right, pivot, img,
            avgSize, 8, 8, 0.25);
    }

    /**
     * Holds per-row statistics from buildProjection: counts are dark pixels and positions are row
     * lengths.
     */
    protected static class Projection {
        public int[] positions = null;
        public int[] counts = null;
        public Projection() {}
        public Projection(int length) {
            this.positions = new int[length];
            this.counts = new int[length];
        }
    }

    /**
     * length is the number of samples and zeroCount the dark ones among them.
     */
    protected static class Counts {
        public int length = 0;
        public int zeroCount = 0;
    }

    /**
     * A scored edge line between two pixels. The constructor copies both points into its own
     * instances.
     */
    protected static class EdgeSegment {
        public IntPoint start = new IntPoint();
        public IntPoint end = new IntPoint();
        public double score;
        public EdgeSegment(IntPoint start, IntPoint end, double score) {
            start.copyTo(this.start);
            end.copyTo(this.end);
            this.score = score;
        }
    }
}
