package com.aspose.barcode.internal.detection4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.FloodFill;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Pattern2;
import com.aspose.barcode.internal.binarization.PathTracer;
import com.aspose.barcode.internal.binarization.PolylineSimplifier;
import com.aspose.barcode.internal.binarization.PositionTransform;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.bitmap3.ByteBitmap;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.VectorGrid;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry2.ShortPoint;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions and orients detected symbols for precise decoding.
 */
public class PatternLocator {

    // -------------------------------------------------------------------------
    // findCorners
    // -------------------------------------------------------------------------

    /**
     * Finds the four corners of the symbol/grid (no margin).
     *
     * @param matrix    grid of point vectors
     * @param transform optional position mapper (may be null)
     * @return quadrangle with four corners
     */
    public static Quadrangle findCorners(VectorGrid matrix, PositionTransform.PointMapper transform) {
        // Delegates with no margin, so the corners are taken on the outermost grid elements.
        return findCorners(matrix, transform, false);
    }

    /**
     * Finds the four corners of the symbol/grid, optionally with a margin offset.
     *
     * <p>Four corners are identified by extending from the grid center toward each of four
     * boundary regions.</p>
     *
     * @param matrix     grid of point vectors
     * @param transform  optional position mapper (may be null)
     * @param withMargin if true, take the corners two elements inside the grid boundary
     * @return quadrangle with four corners, or null if matrix is null
     */
    public static Quadrangle findCorners(VectorGrid matrix, PositionTransform.PointMapper transform, boolean withMargin) {
        if (matrix == null) return null;

        // With a margin the corners move two elements inward on each axis; the grid needs more
        // than four elements per side for this to stay inside it.
        int offset = withMargin ? 2 : 0;
        Quadrangle result = new Quadrangle();

        // Top-left corner: extend from center toward top-left
        extendToEdge(matrix, offset, offset).copyTo(result.topLeft);
        // Bottom-left corner: extend from center toward bottom-left
        extendToEdge(matrix, offset, matrix.height - 1 - offset).copyTo(result.bottomLeft);
        // Bottom-right corner: extend from center toward bottom-right
        extendToEdge(matrix, matrix.width - 1 - offset, matrix.height - 1 - offset).copyTo(result.bottomRight);
        // Top-right corner: extend from center toward top-right
        extendToEdge(matrix, matrix.width - 1 - offset, offset).copyTo(result.topRight);

        // Apply position transform if given
        if (transform != null) {
            // Corners are indexed 0 to 3 and are mapped one at a time, in place, after all four
            // are extended in grid space.
            for (int i = 0; i < 4; i++) {
                result.setPoint(i, transform.map(result.getPoint(i)));
            }
        }

        return result;
    }

    // -------------------------------------------------------------------------
    // extendToEdge
    // -------------------------------------------------------------------------

    /**
     * Extend a line from the grid center through the given element by a quarter of the
     * spacing between elements.
     *
     * @param matrix grid of point vectors
     * @param targetX corner x
     * @param targetY corner y
     * @return the extended corner point
     */
    private static IntPoint extendToEdge(VectorGrid matrix, int targetX, int targetY) {
        // Integer halving picks the lower-right of the two middle elements on an even-sized grid,
        // e.g. width 10 gives column 5.
        int centerX = matrix.width / 2;
        int centerY = matrix.height / 2;

        PointF center = matrix.getElement(centerX, centerY);
        PointF corner = matrix.getElement(targetX, targetY);

        // Extend the line from center through the corner element
        double stepPixels = GeometryUtils.distance(center, corner) / (matrix.width / 2 - 1) / 4.0;
        LineFit lineFit = new LineFit(matrix.getElement(centerX, centerY), matrix.getElement(targetX, targetY));
        PointF extended = GeometryUtils.pointOnLine(lineFit, stepPixels,
            matrix.getElement(targetX, targetY), matrix.getElement(centerX, centerY), false);
        // The extended point is rounded to whole pixels, so sub-pixel position is lost here.
        return GeometryUtils.toIntPoint(extended);
    }

    // -------------------------------------------------------------------------
    // toBounds
    // -------------------------------------------------------------------------

    private static Bounds toBounds(ScanSymbol symbol) {
        // Construct a bounding rectangle around the symbol center for crop reference
        float halfSize = symbol.meanHeight / 2f;
        // The box is a square of side ceil(meanHeight) centered on the symbol center; both sides
        // come from the same expression, so width always equals height.
        Bounds box = new Bounds(
            GeometryUtils.toIntPoint(new PointF(
                symbol.center.getX() - halfSize,
                symbol.center.getY() - halfSize
            )),
            new Dimension2(
                BitUtil.roundToBits(Double.valueOf(MathUtil.ceil(halfSize * 2f)), 14),
                BitUtil.roundToBits(Double.valueOf(MathUtil.ceil(halfSize * 2f)), 14)
            )
        );
        return box;
    }

    // -------------------------------------------------------------------------
    // refinePosition
    // -------------------------------------------------------------------------

    /**
     * Refines the symbol center using a centroid-of-fill approach.
     *
     * <p>Starting from the element-mean center, the method binarises the surrounding region,
     * flood-fills from the center, and adjusts the center to the centroid of the
     * filled area.</p>
     *
     * @param scanSymbol the symbol whose center will be refined (modified in place)
     * @param matrix     binary bitmap of the source image
     * @param cancelProc cancellation check
     */
    public static void refinePosition(ScanSymbol scanSymbol, ByteBitmap2 matrix, Cancelable cancelProc) {
        // Compute initial center from element points
        int cx = 0, cy = 0;
        // The center is the integer mean of the element points; an empty element list divides by
        // zero here. Sums are ints, so very many large coordinates could overflow.
        for (int i = 0; i < scanSymbol.elements.size(); i++) {
            cx += scanSymbol.elements.get(i).point.getX();
            cy += scanSymbol.elements.get(i).point.getY();
        }
        // Integer division truncates toward zero, e.g. a sum of 7 over 2 elements gives 3.
        scanSymbol.center = new IntPoint(cx / scanSymbol.elements.size(), cy / scanSymbol.elements.size());

        // Clamp bounds and crop bitmap to the region of interest
        Bounds clampedBounds = BitmapOps.clampRect(matrix, toBounds(scanSymbol));
        ByteBitmap2 cropped  = BitmapOps.crop(matrix, clampedBounds);

        // Binarize the cropped region
        cancelProc.isCancelled(true);
        ByteBitmap2 binarized = Binarizer.binarizeOtsu(cropped);

        // Build a mask filled with -1 where pixels of the symbol's color are set to 0
        cancelProc.isCancelled(true);
        // Pixels equal to the symbol's own color become 0, meaning fillable; all others stay -1
        // and block the fill. An inverted symbol is filled on -1 pixels, a normal one on 0.
        int targetColor = scanSymbol.inverted ? -1 : 0;
        ByteBitmap zoneMap = new ByteBitmap(binarized.width, binarized.height, (byte) -1);
        for (int i = 0; i < zoneMap.getData().length; i++) {
            if (binarized.data[i] == targetColor) {
                zoneMap.getData()[i] = 0;
            }
        }

        // Seed the flood fill from the center pixel in local coordinates
        IntPoint localCenter = new IntPoint(
            scanSymbol.center.getX() - clampedBounds.getLeft(),
            scanSymbol.center.getY() - clampedBounds.getTop()
        );
        // The seed is marked with the fill value before filling; the local center must lie inside
        // the crop, which holds only while clamping did not cut off the side holding the center.
        zoneMap.setValue(localCenter.getX(), localCenter.getY(), (byte) 1);

        // Flood fill from center
        List result = new ArrayList<>();
        List<IntPoint> seeds = new ArrayList<>();
        seeds.add(localCenter.copy());
        // The fill is capped at a quarter of the crop area, so a seed that lands on background
        // linked to a large region stops early instead of covering the crop.
        FloodFill.floodFillBytes(zoneMap, seeds, (byte) 1,
            false, result, clampedBounds.getWidth() * clampedBounds.getHeight() / 4);

        // Compute the centroid of the filled region
        Intersection centroid = GeometryUtils.centroid(result);
        // With no centroid the mean-of-elements center set above is kept, so the symbol is still
        // updated.
        if (centroid == null) return;

        // Convert back to global coordinates
        IntPoint newCenter = centroid.toIntPoint().copy();
        // The centroid is in crop coordinates; adding the crop's top-left maps it back to the full
        // bitmap.
        newCenter.addTo(clampedBounds.getLocation().copy());
        newCenter.copyTo(scanSymbol.center);
    }

    // -------------------------------------------------------------------------
    // refineSize
    // -------------------------------------------------------------------------

    /**
     * Re-measures the module size along both orientation angles of a detection.
     *
     * <p>For each angle the runs along a line through the center are counted and the
     * distance covered by them gives the module size.</p>
     *
     * @param matrix      binary bitmap
     * @param detection   detection result to start from (not modified)
     * @param cancelProc  cancellation check
     * @param withMargin  drop short runs when re-measuring
     * @return copy of the detection with refined sizes, or null on failure
     */
    public static DetectionResult refineSize(ByteBitmap2 matrix, DetectionResult detection,
                                              Cancelable cancelProc, boolean withMargin) {
        if (detection == null) return null;

        // Work is done on a copy, so the input detection is left unchanged even when null is
        // returned.
        DetectionResult result = new DetectionResult(detection);

        // Measure the size along the X axis
        cancelProc.isCancelled(true);
        // The X-axis module size is stored in the size field and the Y-axis one in the confidence
        // field; each measure starts from the previous value of that same field.
        result.setSize((float) measureModuleSize(matrix,
            IntPoint.toPointF(result.getCenter()), result.getPosX(), result.getSize(), withMargin));

        // Measure the size along the Y axis
        cancelProc.isCancelled(true);
        result.setConfidence((float) measureModuleSize(matrix,
            IntPoint.toPointF(result.getCenter()), result.getPosY(), result.getConfidence(), withMargin));

        // measureModuleSize returns -1 on failure, so a negative value on either axis rejects the
        // whole detection.
        if (result.getSize() < 0 || result.getConfidence() < 0) return null;
        return result;
    }

    // -------------------------------------------------------------------------
    // refineOrientation
    // -------------------------------------------------------------------------

    /**
     * Refines the two orientation angles of a symbol grid by clustering segment angles.
     *
     * <p>A local region is cropped around the initial detection, all contours are traced and
     * simplified, short segments are filtered out, and the two strongest angle clusters
     * that are far enough apart are taken as the refined orientation.</p>
     *
     * @param matrix     binary bitmap
     * @param detection  initial detection (updated in place)
     * @param cancelProc cancellation check
     * @return updated DetectionResult or null on failure
     */
    public static DetectionResult refineOrientation(ByteBitmap2 matrix, DetectionResult detection,
                                                     Cancelable cancelProc) {
        if (detection == null) return null;

        // Crop a local region around the detection
        cancelProc.isCancelled(true);
        // Each step below reads the result of the one before, so the order crop, trace, simplify,
        // filter must be kept.
        ByteBitmap2 region = cropRegion(matrix, detection);

        // Trace all contours in the local region
        cancelProc.isCancelled(true);
        List<List<ShortPoint>> contours = PathTracer.trace(region, cancelProc, true, false);

        // Simplify contours
        cancelProc.isCancelled(true);
        List<Pattern2> simplified = PolylineSimplifier.simplifyAll(contours, cancelProc);

        // Filter short segments
        cancelProc.isCancelled(true);
        // Segments shorter than three times the mean of the two module sizes are dropped; e.g.
        // sizes 4 and 6 keep segments of 15 pixels or more.
        List<Pattern2> validSegments = PolylineSimplifier.filterByLength(
            simplified,
            (detection.getSize() + detection.getConfidence()) / 2f * 3f,
            Integer.MAX_VALUE
        );

        // At least four segments are needed so that two distinct angle clusters can each gather
        // support.
        if (validSegments.size() < 4) return null;

        // Sort by length descending, keep top 10
        validSegments.sort((a, b) -> -MathUtil.sign(
            GeometryUtils.distance(a.segment.start, a.segment.end) -
            GeometryUtils.distance(b.segment.start, b.segment.end)
        ));
        if (validSegments.size() > 10) {
            validSegments.subList(10, validSegments.size()).clear();
        }

        // Cluster segment angles by similarity and score each cluster
        List<AngleVote> votes = voteAngles(validSegments);

        // Apply the best pair of orientation angles back to detection
        applyBestAngles(detection, votes);

        // applyBestAngles leaves both angles at the 1E11 sentinel when no pair qualifies; anything
        // above pi means no orientation was found. The detection has already been changed in place
        // by then.
        if (detection.getPosX() > Math.PI) return null;
        return detection;
    }

    /**
     * The crop is a square of about 11 module sizes centered on the detection, then clamped to the
     * bitmap, so near an edge it is smaller and off-center.
     */
    private static ByteBitmap2 cropRegion(ByteBitmap2 matrix, DetectionResult detection) {
        int dim = 11;
        int regionW = BitUtil.roundToBits(dim * detection.getSize(), 13);
        int regionH = BitUtil.roundToBits(dim * detection.getSize(), 13);
        Bounds region = new Bounds(
            detection.getCenter().getX() - regionW / 2,
            detection.getCenter().getY() - regionH / 2,
            regionW, regionH
        );
        BitmapOps.clampRect(matrix, region).copyTo(region);
        return BitmapOps.crop(matrix, region);
    }

    private static List<AngleVote> voteAngles(List<Pattern2> segments) {
        List<AngleVote> votes = new ArrayList<>();
        // Segments within about 6 degrees, in radians, of the base angle join its cluster.
        final double ANGLE_SIMILARITY = 0.10471975511965977;
        // Every segment acts once as a base, so similar clusters appear several times; a vote is
        // only added when at least one other segment agrees.
        for (int i = 0; i < segments.size(); ++i) {
            double base = new LineFit(segments.get(i).segment.start,
                                      segments.get(i).segment.end).getAngle();
            double sum = base;
            int count = 1;
            double weight = GeometryUtils.distance(segments.get(i).segment.start,
                                                   segments.get(i).segment.end);
            for (int j = 0; j < segments.size(); ++j) {
                if (i == j) continue;
                double a = new LineFit(segments.get(j).segment.start,
                                        segments.get(j).segment.end).getAngle();
                if (GeometryUtils.angleDifference(base, a) > ANGLE_SIMILARITY) continue;
                // Bring the angle to the same half-turn as the base angle
                if (MathUtil.abs(a - base) > 1.5707963267948966) {
                    a = base >= 0.0 ? a + Math.PI : a - Math.PI;
                }
                sum += a;
                ++count;
                weight += GeometryUtils.distance(segments.get(j).segment.start,
                                                   segments.get(j).segment.end);
            }
            if (count >= 2) {
                double avg = sum / (double)count;
                // The average is wrapped back into [-pi/2, pi/2] so the votes share one range.
                if (avg > 1.5707963267948966) avg -= Math.PI;
                if (avg < -1.5707963267948966) avg += Math.PI;
                votes.add(new AngleVote(avg, weight));
            }
        }
        return votes;
    }

    private static void applyBestAngles(DetectionResult detection, List<AngleVote> votes) {
        // Two votes are a valid pair only when they differ by at least about 51 degrees, so a
        // single direction counted twice is not taken as both axes.
        final double ANGLE_CONFLICT = 0.8975979010256552;
        double bestWeight = 0.0;
        detection.setPosX(1E11);
        detection.setPosY(1E11);
        for (int i = 0; i < votes.size(); ++i) {
            for (int j = i + 1; j < votes.size(); ++j) {
                if (GeometryUtils.angleDifference(votes.get(i).angle, votes.get(j).angle) < ANGLE_CONFLICT) {
                    continue;
                }
                // Strictly greater, so among pairs of equal total weight the first found wins.
                if (!(votes.get(i).weight + votes.get(j).weight > bestWeight)) continue;
                bestWeight = votes.get(i).weight + votes.get(j).weight;
                detection.setPosX(votes.get(i).angle);
                detection.setPosY(votes.get(j).angle);
            }
        }
    }

    /**
     * A segment of (checkDepth + 2) times the expected size is laid through the origin; each half
     * is scanned outward until checkDepth runs are seen.
     */
    public static double measureModuleSize(ByteBitmap2 matrix, PointF origin, double angle, double expectedSize, boolean withMargin) {
        final int checkDepth = 4;

        // Create a line segment through the origin along the given angle
        Segment segment = GeometryUtils.pointsOnLine(
            (checkDepth + 2) * expectedSize, angle, origin
        );

        // Measure consecutive runs along the start vector
        double distStart = measureEdge(matrix, origin, segment.start, checkDepth, withMargin);
        if (distStart < 0) return -1.0;

        // Measure consecutive runs along the end vector
        double distEnd = measureEdge(matrix, origin, segment.end, checkDepth, withMargin);
        if (distEnd < 0) return -1.0;

        // Both halves together span 2 * checkDepth - 1 modules, as the run holding the origin is
        // shared. E.g. 17.5 + 17.5 pixels over 7 gives a module of 5.
        return (distStart + distEnd) / (double)(2 * checkDepth - 1);
    }

    private static double measureEdge(ByteBitmap2 matrix, PointF origin, PointF end, int checkDepth, boolean withMargin) {
        // Sample the pixels along the line
        ByteBitmap2 lineBmp = LineSampler.sampleLine(matrix,
            GeometryUtils.toIntPoint(origin),
            GeometryUtils.toIntPoint(end),
            (byte) -1);

        // Binarize locally
        ByteBitmap2 binarized = Binarizer.binarizeOtsu(lineBmp);

        // Detect consecutive runs
        List<RunList.BarcodeRecord> runs = RunList.fromBytes(binarized.data);

        // Optionally remove short runs
        if (withMargin) {
            // With the flag set, runs under two pixels are removed before counting.
            runs = RunList.collapse(runs, 2, false);
        }

        // Fewer runs than checkDepth means the edge could not be measured; -1 marks failure for
        // the caller.
        if (runs.size() < checkDepth) return -1.0;

        // Compute the pixel distance from origin to the end of run (checkDepth-1)
        RunList.BarcodeRecord stopRun = runs.get(checkDepth - 1);
        // The stop point is the end of run checkDepth - 1 counted from the origin, located at that
        // step along the sampled line.
        IntPoint stopPoint = LineSampler.pointAtStep(
            GeometryUtils.toIntPoint(origin),
            GeometryUtils.toIntPoint(end),
            stopRun.start + stopRun.length
        );
        return GeometryUtils.distance(IntPoint.toPointF(stopPoint), origin);
    }

    /**
     * Internal struct to cluster segment angles and their weights.
     */
    private static class AngleVote {
        public double angle;
        public double weight;

        public AngleVote(double a, double w) {
            this.angle = a;
            this.weight = w;
        }
    }

    // -------------------------------------------------------------------------
    // LocatorTask
    // -------------------------------------------------------------------------

    /**
     * Parallel loop body: for each scan symbol in a range, refine center, orientation, and size.
     */
    public static class LocatorTask implements LoopBody {

        /**
         * The task shares image and candidate list across threads; refinePosition writes each
         * symbol's center, so every symbol must belong to one range only.
         */
        private ByteBitmap2 image;
        private List<ScanSymbol> candidates;
        private List<DetectionResult> results;
        private Cancelable context;

        public LocatorTask(ByteBitmap2 image, List<ScanSymbol> symbols, Cancelable context) {
            this.image = image;
            this.candidates = symbols;
            this.context = context;
        }

        public List<DetectionResult> detectAll() {
            this.results = new ArrayList<>();
            // The loop splits indexes over ranges; results is created fresh on each call, so the
            // task must not run two detections at once.
            ParallelLoop.DEFAULT.run(candidates.size(), this);
            return results;
        }

        @Override
        public void run(LoopRange range) {
            List<DetectionResult> local = new ArrayList<>();
            // Each range takes the indexes start, start + step, ... up to the end.
            for (int i = range.start; i < candidates.size(); i += range.step) {
                ScanSymbol sym = candidates.get(i);
                refinePosition(sym, image, context);
                DetectionResult det = new DetectionResult(sym);
                // Orientation is written into det; a failed result that leaves sentinel angles
                // skips the symbol.
                if (refineOrientation(image, det, context) == null && det.getPosX() > Math.PI) {
                    continue;
                }
                det = refineSize(image, det, context, false);
                if (det != null) {
                    local.add(det);
                }
            }
            // Results from each range are merged under the shared lock, so their order depends on
            // thread timing.
            synchronized (range.lock) {
                results.addAll(local);
            }
        }
    }
}
