/*
 * Finds the full extent of a PDF417 symbol starting from a seed quadrangle (ScanSymbol) that marks
 * its right-hand indicator strip. detectPdf417 builds a DetectionState, decodes a strip two
 * seed-widths wide next to the seed's right edge to learn the column count, then uses that count
 * to project where the symbol's far edge should be. It rejects the projection if another known
 * symbol already sits there, searches nearby offsets for the edge, and builds a ScanResult over
 * the combined quad. A second path, detectRegion followed by validateLayout and traceLines,
 * locates and dewarps a region and then traces it column by column, checking the traced column and
 * row counts against the decoded parameters.
 */
package com.aspose.barcode.internal.detection5;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.decode.MultiStrategyDecoder;
import com.aspose.barcode.internal.decode.PatternDecoder;
import com.aspose.barcode.internal.decode.Pdf417Params;
import com.aspose.barcode.internal.detection6.EdgeSampler;
import com.aspose.barcode.internal.detection6.RegionLocator;
import com.aspose.barcode.internal.detection6.ScanGridLocator;
import com.aspose.barcode.internal.detection6.ScanResult;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.rowdetection.BarRunRefiner;
import com.aspose.barcode.internal.rowdetection.ScanLine;
import com.aspose.barcode.internal.rowdetection.ScanState;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.List;

class Pdf417Detector
{
    /**
     * Per-seed working data: the seed symbol, its quad copied into bounds, a width estimate stored
     * as moduleSize, and the decoded parameters, which stay null until decodeSymbol succeeds.
     */
    protected static class DetectionState
    {
        public ScanSymbol source;
        public float moduleSize = 0.0f;
        public com.aspose.barcode.internal.binarization.Quadrangle bounds = null;
        public Pdf417Params result = null;

        /**
         * moduleSize is the seed's width plus one, measured between the midpoints of its left and
         * right edges. For example, midpoints (10,50) and (27,50) are 17 apart, which gives 18.
         */
        protected final void computeBounds()
        {
            bounds = new com.aspose.barcode.internal.binarization.Quadrangle(source.box);

            // Distance between the midpoints of the left and right edges
            com.aspose.barcode.internal.drawing3.PointF ll = new com.aspose.barcode.internal.drawing3.PointF(
                    (source.box.topLeft.getX() + source.box.bottomLeft.getX()) / 2.0f,
                    (source.box.topLeft.getY() + source.box.bottomLeft.getY()) / 2.0f);
            com.aspose.barcode.internal.drawing3.PointF lr = new com.aspose.barcode.internal.drawing3.PointF(
                    (source.box.topRight.getX() + source.box.bottomRight.getX()) / 2.0f,
                    (source.box.topRight.getY() + source.box.bottomRight.getY()) / 2.0f);
            moduleSize = (float)(GeometryUtils.distance(ll, lr)) + 1.0f;
        }

        public DetectionState(ScanSymbol source)
        {
            this.source = source;

            computeBounds();
        }
    }

    /**
     * Returns null when decoding fails, when it reports no columns, or when the projected far edge
     * collides with another symbol or cannot be found. On success it pairs the ScanResult with the
     * decoded parameters.
     */
    public static Pair<ScanResult, Pdf417Params> detectPdf417(
            ByteBitmap2 bitmap,
            ScanSymbol template,
            List<ScanSymbol> results,
            Cancelable progressMonitor)
    {
        progressMonitor.isCancelled(true);
        DetectionState state = new DetectionState(template);

        // Check & decode
        progressMonitor.isCancelled(true);
        state.result = decodeSymbol(bitmap, state, progressMonitor);
        progressMonitor.isCancelled(true);
        if (null == state.result) return null;
        // A decode can succeed yet report zero or negative columns, and refineBounds cannot
        // project a width from that, so such results are dropped here.
        if (state.result.columns <= 0) return null;

        // Filter out items that collide with already known candidates
        Quadrangle outerBox = refineBounds(bitmap, state, results);
        if (null == outerBox) return null;

        // The final quad takes its left edge from the seed and its right edge from the boundary
        // found by refineBounds, so it spans the whole symbol.
        ScanResult scanResult = RegionLocator.buildResult(
                bitmap,
                outerBox,
                GeometryUtils.makeQuad(new Segment2(state.bounds.topLeft, state.bounds.bottomLeft),
                        new Segment2(outerBox.topRight, outerBox.bottomRight)),
                state.moduleSize,
                progressMonitor);

        return new Pair<ScanResult, Pdf417Params>(scanResult, state.result);
    }

    /**
     * Returns the traced ScanState only when the column count, uniform rows and row count all
     * agree with the decoded parameters; otherwise it returns null.
     */
    public static ScanState validateLayout(ByteBitmap2 bitmap, ByteBitmap2 info, Quadrangle bounds, Pdf417Params result, float moduleSize, DecodingOptions opts)
    {
        // First pass to count barcode columns
        ScanState rawScan = traceLines(bitmap, info, bounds, result, moduleSize, opts.progressMonitor);
        // traceLines sets offset to params.columns only after tracing every column. A trace that
        // stops early keeps the ScanState default and is rejected here.
        if (rawScan.offset != result.columns) return null;

        BarRunRefiner.refineIfNeeded(rawScan, result, opts);

        if (!MultiStrategyDecoder.hasUniformRows(rawScan)) return null;

        // Check decoded symbol size for a match
        if (rawScan.rowCount != result.rows) return null;

        // finished mirrors whether the decoded symbol is compact.
        rawScan.finished = result.compact;

        return rawScan;
    }

    /**
     * Each column quad is located from the previous one, beginning with region, and is dewarped
     * from the source bitmap into its own upright bitmap. workingCopy is used only to locate the
     * quads.
     */
    public static ScanState traceLines(ByteBitmap2 sourceBitmap, ByteBitmap2 workingCopy, Quadrangle region, Pdf417Params params, float moduleSize, Cancelable progressMonitor)
    {
        ScanState offset = new ScanState();
        List<ScanLine> output_lines = new ArrayList<ScanLine>();

        // Trace the columns one after another, each starting from the previous one
        Quadrangle i = region;
        for (int a = 0; a < params.columns; a++)
        {
            Quadrangle jRegion = locateCorner(workingCopy, i, progressMonitor);
            // If a column cannot be located, the partial state is returned without runs, module
            // size or offset assigned, which validateLayout rejects.
            if (jRegion == null) return offset;

            Dimension2 dim = estimateDimensions(jRegion);
            // Pixels outside the source are filled with 255.
            ByteBitmap2 img = com.aspose.barcode.internal.binarization.Warper.warp(sourceBitmap, dim, jRegion, (byte)255);

            ScanLine line = new ScanLine();
            line.bitmap = img;
            // Row numbers are 1-based: the first traced column gets 1.
            line.row = a + 1;
            line.quad = jRegion;

            output_lines.add(line);
            i = jRegion;
        }

        offset.runs = output_lines;
        offset.moduleSize = moduleSize;
        offset.offset = params.columns;
        offset.enabled = false;

        return offset;
    }

    /**
     * Locates the region on the info image but dewarps and decodes from the source image. Returns
     * null if either step fails.
     */
    public static Pair<Quadrangle, Pdf417Params> detectRegion(ByteBitmap2 sourceImage, ByteBitmap2 infoImage, ScanSymbol candidate, Cancelable progressMonitor)
    {
        Quadrangle bounds = locateCorner(infoImage, candidate.box, progressMonitor);
        if (bounds == null) return null;

        // Dewarp region of interest and decode
        progressMonitor.isCancelled(true);
        Dimension2 region = estimateDimensions(bounds);
        progressMonitor.isCancelled(true);
        ByteBitmap2 table = com.aspose.barcode.internal.binarization.Warper.warp(sourceImage, region, bounds, (byte)255);
        progressMonitor.isCancelled(true);

        Pdf417Params info = PatternDecoder.decodeBothSides(table, null, 0.81F, 0.9F, progressMonitor);
        // A columns value of -1 is how decodeBothSides reports failure.
        if (info.columns == -1) return null;

        return new Pair<Quadrangle, Pdf417Params>(bounds, info);
    }

    /**
     * ScanGridLocator supplies a limiting segment, and EdgeSampler then fits the quad to it. If no
     * segment is found the result is null.
     */
    private static Quadrangle locateCorner(ByteBitmap2 integers, Quadrangle initialRegion, Cancelable progressMonitor)
    {
        Segment2 limits = ScanGridLocator.locate(integers, initialRegion);
        if (null == limits) return null;

        progressMonitor.isCancelled(true);
        progressMonitor.isCancelled(true);
        return EdgeSampler.refineQuad(integers, initialRegion, limits);
    }

    /**
     * Uses the longer of each pair of opposite sides, so the warped image never shrinks the longer
     * edge. For example, top 99.6 and bottom 100.2 give a width of 100.2, which becomes 100.7
     * before the integer conversion.
     */
    private static Dimension2 estimateDimensions(Quadrangle bounds)
    {
        double width = MathUtil.maxDouble(
                GeometryUtils.distance(bounds.topLeft, bounds.topRight),
                GeometryUtils.distance(bounds.bottomLeft, bounds.bottomRight));
        double height = MathUtil.maxDouble(
                GeometryUtils.distance(bounds.topLeft, bounds.bottomLeft),
                GeometryUtils.distance(bounds.topRight, bounds.bottomRight));

        Dimension2 dim = new Dimension2(
                BitUtil.toInt32(Double.valueOf(width + 0.5), 14),
                BitUtil.toInt32(Double.valueOf(height + 0.5), 14));
        return dim;
    }

    /**
     * Projects the seed's right edge by (columns + 1) modules away from its left side, then searches
     * nearby offsets for the line where dark turns to light.
     */
    protected static Quadrangle refineBounds(
            ByteBitmap2 bitmap,
            DetectionState state,
            List<ScanSymbol> results)
    {
        LineFit edge = new LineFit(state.bounds.topRight, state.bounds.bottomRight);

        // Barcode width plus one module
        double barcodeWidth = state.moduleSize * (state.result.columns + 1);

        com.aspose.barcode.internal.drawing3.PointF slope0 = null;
        LineFit corner0 = GeometryUtils.lineFromAngle(edge.getAngle(), state.bounds.topRight);
        slope0 = GeometryUtils.pointOnLine(barcodeWidth, corner0,
                GeometryUtils.toFloatPoint(state.bounds.topRight),
                GeometryUtils.toFloatPoint(state.bounds.topLeft), true);

        com.aspose.barcode.internal.drawing3.PointF slope1 = null;
        LineFit corner1 = GeometryUtils.lineFromAngle(edge.getAngle(), state.bounds.bottomRight);
        slope1 = GeometryUtils.pointOnLine(barcodeWidth, corner1,
                GeometryUtils.toFloatPoint(state.bounds.bottomRight),
                GeometryUtils.toFloatPoint(state.bounds.bottomLeft), true);

        com.aspose.barcode.internal.drawing3.PointF floatCenter = new com.aspose.barcode.internal.drawing3.PointF(
                (slope0.getX() + slope1.getX()) / 2.0f,
                (slope0.getY() + slope1.getY()) / 2.0f);
        // The centre of the two projected corners is tested against already reported symbols, so a
        // second symbol is not grown over one that is known.
        if (isNearOtherCode(floatCenter, GeometryUtils.lineFromAngle(edge.getAngle(), floatCenter), state.moduleSize, results))
        {
            return null;
        }

        // The search band scales with the seed width but never drops below 3. For a moduleSize of
        // 85, 3*85/17 is 15, which becomes 15.5 before conversion.
        int boundarySlip = MathUtil.maxInt(
                BitUtil.toInt32(Double.valueOf(3.0 * state.moduleSize / 17.0 + 0.5), 14), 3);

        // Sample the lines
        LineFit boundaryLine0 = GeometryUtils.lineFromAngle(edge.getAngle(), state.bounds.topRight);
        // The offsets run from -(slip+1) to +slip around barcodeWidth. With a slip of 3 that gives
        // 8 points per line.
        List<com.aspose.barcode.internal.drawing3.PointF> points0 = sampleLine(
                state.bounds.topRight, state.bounds.topLeft, boundaryLine0, barcodeWidth,
                boundarySlip + 1, boundarySlip);

        LineFit boundaryLine1 = GeometryUtils.lineFromAngle(edge.getAngle(), state.bounds.bottomRight);
        List<com.aspose.barcode.internal.drawing3.PointF> points1 = sampleLine(
                state.bounds.bottomRight, state.bounds.bottomLeft, boundaryLine1, barcodeWidth,
                boundarySlip + 1, boundarySlip);

        // Look for the best matching segment
        int fuzziness = 4;
        // The threshold comes from Otsu's method over the seed region only, so the boundary test
        // uses the contrast of this symbol.
        byte cmin = Binarizer.otsuThreshold(com.aspose.barcode.internal.detection6.GeometryUtils.transformImage(bitmap, state.bounds));
        // A top index and a bottom index may differ by up to 4 steps, which allows the boundary to
        // tilt slightly compared with the seed's edge.
        Segment best = findBestMatch(
                bitmap, points0, points1, fuzziness, cmin,
                0.6,
                0.7);
        if (null == best) return null;

        // The quad returned runs from the seed's right edge to the best boundary segment.
        return GeometryUtils.makeQuad(new Segment2(state.bounds.topRight, state.bounds.bottomRight), new Segment2(best));
    }

    /**
     * Returns true when a reported symbol's bounding-box centre lies within half a size of the
     * extrapolated line and within two sizes of ctr.
     */
    protected static boolean isNearOtherCode(
            com.aspose.barcode.internal.drawing3.PointF ctr,
            LineFit extrapolated,
            float effectiveSize,
            List<ScanSymbol> other)
    {
        for (int a = 0; a < other.size(); a++)
        {
            ScanSymbol fib = other.get(a);
            // Only symbols with rank 10 are considered; all other entries are ignored.
            if (fib.rank != 10) continue;

            Bounds sb = fib.box.bounds();
            com.aspose.barcode.internal.drawing3.PointF arc_center = new com.aspose.barcode.internal.drawing3.PointF(
                    sb.getLeft() + sb.getWidth() / 2.0f,
                    sb.getTop() + sb.getHeight() / 2.0f);

            double perpDistance = GeometryUtils.signedDistanceToLine(arc_center, extrapolated);
            double planeDistance = GeometryUtils.distance(ctr, arc_center);

            if (perpDistance < effectiveSize / 2.0f && planeDistance < effectiveSize * 2.0f)
                return true;
        }

        return false;
    }

    protected static Pdf417Params decodeSymbol(ByteBitmap2 bitmap, DetectionState state, Cancelable progressMonitor)
    {
        LineFit edge = new LineFit(state.bounds.topRight, state.bounds.bottomRight);

        // Scan bar
        double jump = state.moduleSize * 2.0f;

        IntPoint top = GeometryUtils.pointOnLine(jump, GeometryUtils.lineFromAngle(edge.getAngle(), state.bounds.topRight), state.bounds.topRight, state.bounds.topLeft, true);
        IntPoint bot = GeometryUtils.pointOnLine(jump, GeometryUtils.lineFromAngle(edge.getAngle(), state.bounds.bottomRight), state.bounds.bottomRight, state.bounds.bottomLeft, true);

        Quadrangle tritop = GeometryUtils.makeQuad(new Segment2(state.bounds.topRight, state.bounds.bottomRight), new Segment2(top, bot));
        progressMonitor.isCancelled(true);
        // The same quad is passed both as the region and as the quad to sample.
        ScanResult scanResult = RegionLocator.buildResult(bitmap, tritop, tritop, state.moduleSize, progressMonitor);
        if (null == scanResult) return null;
        progressMonitor.isCancelled(true);

        return com.aspose.barcode.internal.decode.PatternDecoder.decodeImage(scanResult, false, progressMonitor);
    }

    /**
     * Scores each top/bottom index pair from 1 onward. s0 is the fraction of nonzero thresholded
     * samples on the segment one step earlier (a-1, b-1), and s1 is the fraction of zero samples
     * on the candidate segment (a, b). A pair is kept only when both scores reach quorum and their
     * mean reaches minPointwise. For example, s0 0.9 and s1 0.65 give 0.775 and pass, while s1
     * 0.55 fails the quorum. Because the comparison is strict, the first pair with the top score
     * wins ties. Returns null if no pair passes.
     */
    protected static Segment findBestMatch(
            ByteBitmap2 bitmap,
            List<com.aspose.barcode.internal.drawing3.PointF> points0,
            List<com.aspose.barcode.internal.drawing3.PointF> points1,
            int fuzziness,
            byte cmin,
            double quorum,
            double minPointwise)
    {
        double bestMatch = -1.0;
        Segment bestSegment = null;

        // Both loops start at 1 because each candidate also reads the point before it.
        for (int a = 1; a < points0.size(); a++)
            for (int b = 1; b < points1.size(); b++)
            {
                if (fuzziness < MathUtil.abs(a - b)) continue;

                double s0 = matchRatio(bitmap, points0.get(a - 1), points1.get(b - 1), cmin);
                double s1 = 1.0 - matchRatio(bitmap, points0.get(a), points1.get(b), cmin);
                double totalScore = (s0 + s1) / 2.0;
                if (s0 < quorum || s1 < quorum || totalScore < minPointwise) continue;

                // Save new match
                if (bestMatch < totalScore)
                {
                    bestMatch = totalScore;
                    bestSegment = new Segment(points0.get(a), points1.get(b));
                }
            }

        return bestSegment;
    }

    /**
     * Samples the pixels along the segment between the rounded points, thresholds them with cmin,
     * and returns the share of nonzero samples, from 0 to 1.
     */
    protected static double matchRatio(
            ByteBitmap2 bitmap,
            com.aspose.barcode.internal.drawing3.PointF p0,
            com.aspose.barcode.internal.drawing3.PointF p1,
            byte cmin)
    {
        double score = 0.0;
        byte[] data = Binarizer.applyGlobalThreshold(
                LineSampler.sampleLine(
                        bitmap,
                        GeometryUtils.toIntPoint(p0),
                        GeometryUtils.toIntPoint(p1),
                        (byte)255),
                cmin).data;
        int bright = 0;
        for (int a = 0; a < data.length; a++)
            if (0 < (data[a] & 0xFF)) // Byte is signed!
                bright++;

        // An empty sample gives 0 rather than dividing by zero; the loop above does not run for
        // empty data.
        if (0 == data.length) return 0.0;
        return (double)bright / data.length;
    }

    /**
     * Returns one point per whole-pixel offset from current-from to current+to along the fit,
     * measured away from lr, so from+to+1 points in total.
     */
    protected static List<com.aspose.barcode.internal.drawing3.PointF> sampleLine(
            IntPoint ll,
            IntPoint lr,
            LineFit fit,
            double current,
            int from,
            int to)
    {
        List<com.aspose.barcode.internal.drawing3.PointF> array = new ArrayList<com.aspose.barcode.internal.drawing3.PointF>();
        int delta = 1;
        for (int a = -from; a <= to; a += delta)
        {
            array.add(GeometryUtils.pointOnLine(current + a, fit,
                    GeometryUtils.toFloatPoint(ll),
                    GeometryUtils.toFloatPoint(lr), true));
        }
        return array;
    }
}
