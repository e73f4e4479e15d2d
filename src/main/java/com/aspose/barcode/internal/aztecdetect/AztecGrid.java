/*
 * Locates the sampling point of every module of an Aztec symbol and reads the modules into a bit
 * matrix. Symbols with more than four layers go through sampleFromResult. There, buildGrid traces
 * edges outward from the detected center in four quadrants and places points only on every 16th
 * row and column counted from the center. verifyGrid then places every other point at the crossing
 * of lines through those traced rows and columns. Symbols with four layers or fewer go through
 * sampleFullGrid: sampleSideRows stretches the sampled central square into full-length rows and
 * columns, and refineGrid fills the remaining corners from least-squares row and column fits;
 * extractBits then samples the image at the finished points.
 */
package com.aspose.barcode.internal.aztecdetect;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.binarize.ScanLineUtils;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.VectorGrid;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.detection4.DetectionResult;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.common.BitMatrix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class AztecGrid {
    /**
     * Returns null for four or fewer layers, leaving those to sampleFullGrid. A null from any
     * later stage also comes out as null: a failed edge trace, a pair of lines with no crossing,
     * or a point outside the image.
     */
    public static VectorGrid sampleFromResult(ByteBitmap2 image, DetectionResult result, boolean isCompact) {
        if (result.decodeSettings.getLayerCount() <= 4) {
            return null;
        }

        final VectorGrid nominalGrid = buildGrid(image, result,
                result.decodeSettings.getMatrixSize(), isCompact);

        return verifyGrid(image, nominalGrid);
    }

    /**
     * Handles only four layers or fewer. The grid is first sampled by AztecDetector.sampleGrid
     * into a square of the matrix size, then completed by sampleSideRows and refineGrid, each of
     * which passes a null grid straight through.
     */
    public static VectorGrid sampleFullGrid(CandidateRegion alignmentPatternConfig,
                                            boolean isCompact) {
        if (alignmentPatternConfig.frame.decodeSettings.getLayerCount() > 4) {
            return null;
        }

        final VectorGrid nominalGrid = AztecDetector.sampleGrid(
                alignmentPatternConfig, new VectorGrid(
                        alignmentPatternConfig.frame.decodeSettings.getMatrixSize(),
                        alignmentPatternConfig.frame.decodeSettings.getMatrixSize()), isCompact);

        VectorGrid sampledGrid = sampleSideRows(
                alignmentPatternConfig, nominalGrid, isCompact);

        return refineGrid(sampledGrid);
    }

    /**
     * Averages and binarizes the image around each grid point, and hands the result to
     * AztecDetector.alignOrientation, which may return null (type 0 is passed as its compact
     * flag). Cells of value 128 or below become set bits, so dark modules read as true.
     */
    public static BitMatrix extractBits(CandidateRegion alignmentPatterns,
                                        VectorGrid gridPoints, int margin, Quadrangle[] cornerPoints) {
        ByteBitmap2 gray = averageCells(alignmentPatterns.image, gridPoints,
                margin);
        if (gray == null)
            return null;

        gray = AztecDetector.alignOrientation(
                gray,
                alignmentPatterns.frame.decodeSettings.getType() == 0,
                cornerPoints);

        if (gray == null)
            return null;

        BitMatrix result = new BitMatrix(gridPoints.width,
                gridPoints.height);
        for (int x = 0; x < gridPoints.width; x++) {
            for (int y = 0; y < gridPoints.height; y++) {
                result.setBitTo(
                        x,
                        y,
                        ((gray.getCell(x, y) & 0xff) <= 128));
            }
        }

        return result;
    }

    /**
     * Each cell is the mean of a square window centered on the grid point, after
     * GeometryUtils.toIntPoint turns it into integer coordinates. The window's half-width is
     * margin / 2, so margin 3 gives a 3x3 window and margin 4 gives 5x5. Pixels outside the image
     * are skipped. The cell image is then binarized with Sauvola's method.
     */
    public static ByteBitmap2 averageCells(ByteBitmap2 image,
                                           VectorGrid gridPoints, int margin) {
        int start = -(margin / 2);
        int end = margin / 2;

        ByteBitmap2 result = new ByteBitmap2(gridPoints.width,
                gridPoints.height);

        for (int x = 0; x < gridPoints.width; x++) {
            for (int y = 0; y < gridPoints.height; y++) {

                IntPoint pos = GeometryUtils
                        .toIntPoint(gridPoints.getElement(x, y).copy())
                        .copy();

                int sum = 0;
                int pixels = 0;

                for (int dx = pos.getX() + start; dx <= pos.getX() + end; dx++) {
                    for (int dy = pos.getY() + start; dy <= pos.getY() + end; dy++) {
                        if (dx >= 0 && dy >= 0 && dx < image.width
                                && dy < image.height) {

                            pixels++;
                            sum += image.getCell(dx, dy) & 0xff;
                        }
                    }
                }

                // When the whole window lies outside the image, the cell has no value, so the
                // method gives up and returns null rather than leaving a cell undefined.
                if (pixels == 0) {
                    return null;
                }

                // Integer division truncates the mean. It stays within 0..255, which later reads
                // recover with & 0xff.
                result.setCell(x, y, (byte) (sum / pixels));
            }
        }

        return Binarizer.binarizeSauvolaDefault(result);
    }

    /**
     * Keeps running sums of x, y, x², xy and y², so the line can be refit in constant time after
     * each added point. fit holds the line for the current sums from construction onward.
     */
    private static class LineFitter {
        private double sumX = 0;
        private double sumY = 0;
        private double sumXX = 0;
        private double sumXY = 0;
        private double sumYY = 0;
        private int count = 0;
        public LineFit fit;

        public LineFitter(List<PointF> points) {
            count = points.size();
            Iterator<PointF> iterator = points.iterator();
            try {
                while (iterator.hasNext()) {
                    PointF p = iterator.next();
                    sumX += p.getX();
                    sumY += p.getY();
                    sumXX += p.getX() * p.getX();
                    sumXY += p.getX() * p.getY();
                    sumYY += p.getY() * p.getY();
                }
            } finally {
                // Iterators that need releasing are disposed even if summing throws.
                if (BitUtil.isInstanceOf(iterator, CloseableIterator.class)) {
                    ((CloseableIterator) iterator).dispose();
                }
            }

            updateFit();
        }

        /**
         * Fits the line that minimizes perpendicular distances. With centered moments Sxx, Syy and
         * Sxy, its angle is half of atan2(2·Sxy, Sxx − Syy), and it is stored as the points one
         * unit either side of the centroid. Example: (0,0), (2,2), (4,4) give centroid (2,2) and
         * Sxx = Syy = Sxy = 8, so the angle is 0.5·atan2(16, 0) = 45° and the fit runs from about
         * (1.29,1.29) to (2.71,2.71). With no points the count is zero and the centroid is NaN.
         */
        private void updateFit() {
            double centroidX = sumX / count;
            double centroidY = sumY / count;

            double varianceX = sumXX - count * centroidX * centroidX;
            double varianceY = sumYY - count * centroidY * centroidY;

            double directionX = varianceX - varianceY;
            double directionY = 2 * (sumXY - count * centroidX * centroidY);

            double angle = 0.5 * MathUtil.atan2(directionY, directionX);
            float x = (float) centroidX;
            float y = (float) centroidY;
            float dx = (float) MathUtil.cos(angle);
            float dy = (float) MathUtil.sin(angle);

            PointF start = new PointF(x - dx, y - dy);
            PointF end = new PointF(x + dx, y + dy);

            fit = new LineFit(start.copy(), end.copy());
        }

        /**
         * Refits at once, so the next read of fit already includes this point; refineGrid and
         * extendPoints rely on this to let each new point steer the next one.
         */
        public void addPoint(PointF p) {
            count++;
            sumX += p.getX();
            sumY += p.getY();
            sumXX += p.getX() * p.getX();
            sumXY += p.getX() * p.getY();
            sumYY += p.getY() * p.getY();
            updateFit();
        }
    }

    /**
     * Fits a line to the known points of every row and every column, then fills each empty point
     * with the crossing of its row and column fits. Because intersectFits feeds each filled point
     * back into both fits, order matters: inner rings shape the lines used for outer ones. Returns
     * null as soon as a point can't be placed. The grid is treated as square, since height alone
     * sets the center and the number of rings.
     */
    private static VectorGrid refineGrid(VectorGrid gridPoints) {
        if (gridPoints == null)
            return null;

        LineFitter[] rowFits = new LineFitter[gridPoints.height];
        LineFitter[] columnFits = new LineFitter[gridPoints.width];

        for (int y = 0; y < (rowFits.length); y++) {
            List<PointF> points = new ArrayList<PointF>();
            for (int x = 0; x < gridPoints.width; x++) {
                if (!gridPoints.getElement(x, y).isEmpty()) {
                    points.add(gridPoints.getElement(x, y).copy());
                }
            }

            rowFits[y] = new LineFitter(points);
        }

        for (int x = 0; x < (columnFits.length); x++) {
            List<PointF> points = new ArrayList<PointF>();
            for (int y = 0; y < gridPoints.height; y++) {
                if (!gridPoints.getElement(x, y).isEmpty()) {
                    points.add(gridPoints.getElement(x, y).copy());
                }
            }

            columnFits[x] = new LineFitter(points);
        }

        VectorGrid result = new VectorGrid(gridPoints);

        // Each of the four loops below walks one side of the ring, corners included; a corner
        // filled by one side is no longer empty when the next side reaches it. Example: height 19
        // gives center 9 and rings 1..9, and ring 9 covers indices 0..18.
        int center = result.height / 2;

        // fill missing points ring by ring, moving outwards from the center
        for (int step = 1; step <= (result.height / 2); step++) {
            for (int x = center - step; x <= center + step; x++) {
                if (result.getElement(x, center - step).isEmpty()) {
                    result.setElement(x, center - step, intersectFits(
                            result, columnFits, rowFits, x, center - step).copy());

                    // An empty result means the fits gave no crossing, and the whole grid is
                    // abandoned.
                    if (result.getElement(x, center - step).isEmpty())
                        return null;
                }
            }

            for (int x = center - step; x <= center + step; x++) {
                if (result.getElement(x, center + step).isEmpty()) {
                    result.setElement(x, center + step, intersectFits(
                            result, columnFits, rowFits, x, center + step).copy());

                    if (result.getElement(x, center + step).isEmpty())
                        return null;
                }
            }

            for (int y = center - step; y <= center + step; y++) {
                if (result.getElement(center - step, y).isEmpty()) {
                    result.setElement(center - step, y, intersectFits(
                            result, columnFits, rowFits, center - step, y).copy());

                    if (result.getElement(center - step, y).isEmpty())
                        return null;
                }
            }

            for (int y = center - step; y <= center + step; y++) {
                if (result.getElement(center + step, y).isEmpty()) {
                    result.setElement(center + step, y, intersectFits(
                            result, columnFits, rowFits, center + step, y).copy());

                    if (result.getElement(center + step, y).isEmpty())
                        return null;
                }
            }
        }

        return result;
    }

    /**
     * Returns PointF.EMPTY when either fit is missing or the two lines don't intersect. Otherwise
     * the crossing is also added to both fitters, which changes those fits for every later call on
     * this row and column.
     */
    private static PointF intersectFits(VectorGrid gridPoints,
                                        LineFitter[] columnFits, LineFitter[] rowFits, int x, int y) {
        List<PointF> points = new ArrayList<PointF>();
        LineFit horizontalFit = rowFits[y].fit;
        LineFit verticalFit = columnFits[x].fit;

        if (verticalFit == null || horizontalFit == null)
            return PointF.EMPTY;

        Intersection intersection = GeometryUtils.intersectLines(
                horizontalFit, verticalFit);

        if (intersection == null)
            return PointF.EMPTY;

        PointF intersectionPoint = intersection.toPointF().copy();

        rowFits[y].addPoint(intersectionPoint.copy());
        columnFits[x].addPoint(intersectionPoint.copy());

        return intersectionPoint;
    }

    /**
     * Appends points to the list, and to a fitter built over it, until the list holds n points.
     * Each new point is placed by GeometryUtils.pointOnLine along the current fitted angle, at
     * spacing s from the last point, with center as the reference point.
     * AztecDetector.locateCorner then adjusts it before it is stored and added to the fit.
     */
    private static void extendPoints(ByteBitmap2 image, List<PointF> points,
                                     PointF center, int n, boolean isCompact) {

        LineFitter fitter = new LineFitter(points);

        for (int i = points.size(); i < n; i++) {

            final double startEndDistance = GeometryUtils.distance(points
                    .get(points.size() - 1).copy(), points.get(0).copy());

            // s is the mean spacing so far: the first-to-last distance spread over the i − 1 gaps
            // of the i points in the list. For example, 9 points spanning 80 px give 10 px. The
            // list needs at least two points.
            double s = startEndDistance / (i - 1);

            PointF pointOnCircle = GeometryUtils.pointOnLine(
                    fitter.fit.getAngle(), s,
                    points.get(points.size() - 1).copy(), center.copy(), false).copy();

            AztecDetector.locateCorner(
                    image,
                    pointOnCircle.copy(),
                    fitter.fit.getAngle(),
                    GeometryUtils.normalizeAngle(fitter.fit.getAngle()), s, s,
                    false, isCompact).copyTo(pointOnCircle);

            points.add(pointOnCircle.copy());
            fitter.addPoint(pointOnCircle.copy());
        }
    }

    /**
     * Extends the central square of sampled points (9×9 for type 0, otherwise 13×13) into
     * full-length rows and columns. Each central column is extended by processLine and written
     * back over the whole column, then the central rows are done the same way. processLine only
     * adds points, so the rows read the central points as they were. Example: width 19 with type 0
     * gives gridCells (19 − 9) / 2 = 5 and center 9, so columns 5..13 each grow from 9 to 19
     * points, exactly the width.
     */
    private static VectorGrid sampleSideRows(CandidateRegion info, VectorGrid grid,
                                             boolean isCompact) {
        if (grid == null)
            return null;

        ByteBitmap2 image = info.averagedImage;
        boolean compactCore = info.frame.decodeSettings.getType() == 0;
        VectorGrid result = new VectorGrid(grid);

        int alignOffset = (compactCore ? 9 : 13);

        int gridCells = (grid.width - alignOffset) / 2;

        int gridCenter = result.width / 2;

        for (int x = gridCenter - alignOffset / 2; x <= gridCenter
                + alignOffset / 2; x++) {
            ObjectList<PointF> points = new ObjectList<PointF>();
            for (int y = gridCenter - alignOffset / 2; y <= gridCenter
                    + alignOffset / 2; y++) {
                points.add(result.getElement(x, y).copy());
            }

            processLine(image, points, gridCells, isCompact);

            for (int y = 0; y < points.size(); y++) {
                result.setElement(x, y, points.get(y).copy());
            }
        }

        for (int y = gridCenter - alignOffset / 2; y <= gridCenter
                + alignOffset / 2; y++) {
            ObjectList<PointF> points = new ObjectList<PointF>();
            for (int x = gridCenter - alignOffset / 2; x <= gridCenter
                    + alignOffset / 2; x++) {
                points.add(result.getElement(x, y).copy());
            }

            processLine(image, points, gridCells, isCompact);

            for (int x = 0; x < points.size(); x++) {
                result.setElement(x, y, points.get(x).copy());
            }
        }

        return result;
    }

    /**
     * Adds cells points at each end of one line of points and leaves the list in its original
     * order. baseLine comes from GeometryUtils.pointsOnLine(10000.0, …) along the best line
     * through the points, through the middle point. The list is oriented so its last point is the
     * one nearer baseLine.start and extended there. It is then reversed and extended towards
     * baseLine.end. The last reversal happens only when the first one didn't, so the list is
     * always reversed exactly twice.
     */
    private static void processLine(ByteBitmap2 image,
                                    ObjectList<PointF> points, int cells, boolean isCompact) {
        boolean reversed = false;

        Segment baseLine = GeometryUtils.pointsOnLine(10000.0,
                GeometryUtils.bestLineThroughPairs(points),
                points.get(points.size() / 2).copy());

        // orient the list so that its last point faces the start end of the base line
        if (GeometryUtils.distance(baseLine.start,
                points.get(points.size() - 1).copy()) > GeometryUtils.distance(
                baseLine.end, points.get(points.size() - 1).copy())) {
            points.reverse();
            reversed = true;
        }

        extendPoints(image, points, baseLine.start.copy(),
                points.size() + cells, isCompact);

        // The other end of the original line is now last, so the next extension grows it towards
        // baseLine.end.
        points.reverse();

        extendPoints(image, points, baseLine.end.copy(), points.size() + cells,
                isCompact);

        if (!reversed)
            points.reverse();
    }

    /**
     * Keeps points on rows and columns whose index matches center modulo 16 as they are. Every
     * other point becomes the crossing of two lines: one along its row between the nearest pair of
     * such columns, one along its column between the nearest pair of such rows. Returns null when
     * a pair of lines has no crossing, or when the grid's point at that cell lies outside the
     * image.
     */
    private static VectorGrid verifyGrid(ByteBitmap2 image, VectorGrid grid) {
        if (grid == null)
            return null;

        int center = grid.width / 2;

        VectorGrid result = new VectorGrid(grid);

        for (int x = 0; x < grid.width; x++) {
            for (int y = 0; y < grid.height; y++) {

                // Example: with width 51 and center 25, rows and columns 9, 25 and 41 are the
                // traced lines that get skipped here.
                if ((center % 16 == x % 16) || (center % 16 == y % 16))
                    continue;

                Intersection intersection = GeometryUtils.intersectLines(
                        columnPair(grid, x, y, center),
                        rowPair(grid, x, y, center));

                if (intersection == null) {
                    return null;
                }

                result.setElement(x, y, intersection.toPointF().copy());

                IntPoint position = GeometryUtils.toIntPoint(grid
                        .getElement(x, y).copy()).copy();

                // The bounds check uses the point from the input grid, not the crossing just
                // stored.
                if (!ScanLineUtils.isInside(image, position))
                    return null;
            }
        }

        return result;
    }

    /**
     * Picks two traced rows, 16 apart, that bracket y, and returns the line through column x at
     * those rows; near the border the pair is moved 16 inwards to stay inside the grid. With
     * center 25 and height 51: y = 40 gives 25 and 41. y = 45 first gives 41 and 57, then moves to
     * 25 and 41. y = 5 first gives −7 and 9, then moves to 9 and 25.
     */
    private static LineFit rowPair(VectorGrid g, int x, int y, int center) {
        int start;
        int end;

        if (y < center)
            for (start = center; start > y; start -= 16)
                ;
        else {
            // Walks out to the first traced row at or past y, then steps back to the one before
            // it. y itself is never a traced row here, because verifyGrid skips those.
            for (start = center; start < y; start += 16)
                ;
            start -= 16;
        }

        end = start + 16;

        if (end >= g.height) {
            end -= 16;
            start -= 16;
        } else if (start < 0) {
            end += 16;
            start += 16;
        }

        return new LineFit(g.getElement(x, start).copy(), g.getElement(x, end)
                .copy());
    }

    /**
     * Mirrors rowPair on the other axis: two traced columns bracketing x, joined along row y,
     * moved inwards by 16 at the border.
     */
    private static LineFit columnPair(VectorGrid g, int x, int y, int center) {
        int start, end;

        if (x < center)
            for (start = center; start > x; start -= 16)
                ;
        else {
            for (start = center; start < x; start += 16)
                ;
            start -= 16;
        }

        end = start + 16;

        if (end >= g.width) {
            start -= 16;
            end -= 16;
        } else if (start < 0) {
            end += 16;
            start += 16;
        }

        return new LineFit(g.getElement(start, y).copy(), g.getElement(end, y)
                .copy());
    }

    /**
     * Puts the detected center in the middle cell and derives one far reference point along each
     * detected axis: the start of GeometryUtils.pointsOnLine(10000.0, …) through the center along
     * posX and along posY. fillQuadrant then traces the four quadrants in turn, each working on
     * the grid the previous one returned, so a null from any quadrant ends as null.
     */
    private static VectorGrid buildGrid(ByteBitmap2 bitmap,
                                        DetectionResult detectionResult, int gridSize, boolean isCompact) {
        VectorGrid grid = new VectorGrid(gridSize, gridSize);

        grid.setElement(gridSize / 2, gridSize / 2, IntPoint.toPointF(detectionResult.getCenter()).copy());

        PointF realRight = GeometryUtils.pointsOnLine(10000.0,
                detectionResult.getPosX(), IntPoint.toPointF(detectionResult.getCenter()).copy()).start.copy();

        PointF realBottom = GeometryUtils.pointsOnLine(10000.0,
                detectionResult.getPosY(), IntPoint.toPointF(detectionResult.getCenter()).copy()).start.copy();

        grid = fillQuadrant(bitmap, grid, realRight.copy(), realBottom.copy(),
                detectionResult, 1, 1, isCompact);

        grid = fillQuadrant(bitmap, grid, realRight.copy(), realBottom.copy(),
                detectionResult, 1, -1, isCompact);
        grid = fillQuadrant(bitmap, grid, realRight.copy(), realBottom.copy(),
                detectionResult, -1, -1, isCompact);
        grid = fillQuadrant(bitmap, grid, realRight.copy(), realBottom.copy(),
                detectionResult, -1, 1, isCompact);

        return grid;
    }

    /**
     * Mirrors a point through origin as 2·origin − reflected; reflecting (15, 12) about (10, 10)
     * gives (5, 8).
     */
    private static PointF reflect(PointF reflected, PointF origin) {
        PointF result = new PointF();
        result.setX(origin.getX() * 2.0f - reflected.getX());
        result.setY(origin.getY() * 2.0f - reflected.getY());
        return result;
    }

    /**
     * Estimates the direction of an edge already traced. It takes 16 grid points starting at
     * quadrant offset (x0 + i, y0 + j), stepping along the row when horizontal and along the
     * column otherwise. Offsets map to grid indices as offset · major (or minor) + center, and the
     * method returns the angle of the best line through those points. An offset of −16 reads the
     * edge of the neighbouring block in that direction.
     */
    private static double averageAngle(VectorGrid grid, int x0, int y0, int i,
                                       int j, int major, int minor, int center, boolean horizontal) {
        List<PointF> points = new ArrayList<PointF>();

        int x = x0 + i;
        int y = y0 + j;

        if (horizontal)
            for (int idx = 0; idx < 16; idx++)
                points.add(grid.getElement(
                        (x + idx) * major + center,
                        y * minor + center).copy());
        else
            for (int idx = 0; idx < 16; idx++)
                points.add(grid.getElement(
                        x * major + center,
                        (y + idx) * minor + center).copy());

        return GeometryUtils.bestLineThroughPairs(points).getAngle();
    }

    /**
     * Traces one quadrant in 16×16 blocks, with major and minor (±1) turning quadrant offsets into
     * grid indices. Each block traces its first row and first column outward from its corner
     * point. The corners later blocks start from are therefore placed by earlier blocks, beginning
     * at the center seeded by buildGrid. Returns null if any trace fails.
     */
    private static VectorGrid fillQuadrant(ByteBitmap2 image,
                                           VectorGrid grid, PointF _realRight, PointF _realBottom,
                                           DetectionResult detectionResult, int major, int minor, boolean isCompact) {
        if (grid == null)
            return null;

        int block = 16;
        // Blocks per side is ceil((width + 1) / 32). Example: width 51 gives 52 / 32 → 2 blocks,
        // at offsets 0 and 16. The second block traces only min(16, 25 − 16) = 9 cells, ending at
        // the grid edge at offset 25.
        int blocks = (grid.width + 1) / 32 + ((grid.width + 1) % 32 != 0
                ? 1
                : 0);

        int center = grid.width / 2;

        VectorGrid result = new VectorGrid(grid);

        PointF realRight = _realRight;
        PointF realBottom = _realBottom;

        // mirror the reference points through the center where this quadrant needs it
        if (major < 0)
            reflect(realRight.copy(), IntPoint.toPointF(detectionResult.getCenter()).copy()).copyTo(realRight);

        if (minor > 0)
            reflect(realBottom.copy(),
                    IntPoint.toPointF(detectionResult.getCenter()).copy()).copyTo(realBottom);

        for (int y0 = 1; y0 <= blocks; y0++) {
            for (int x0 = 1; x0 <= blocks; x0++) {
                int x = (x0 - 1) * block;
                int y = (y0 - 1) * block;

                PointF corner = result.getElement(
                        x * major + center,
                        y * minor + center).copy();

                double aRight;
                double aBottom;

                // Edge directions come from neighbours already traced. The row direction comes
                // from the previous block in this row, or, for a row's first block, from the row
                // of the block above. Only the very first block uses the line from the center to
                // the reference point.
                if (x0 != 1) {
                    aRight = averageAngle(result, x, y, -block, 0, major,
                            minor, center, true);
                } else {
                    if (y0 != 1)
                        aRight = averageAngle(result, x, y, 0, -block, major,
                                minor, center, true);
                    else {
                        aRight = new LineFit(
                                IntPoint.toPointF(detectionResult.getCenter()).copy(),
                                realRight.copy()).getAngle();
                    }
                }

                if (y0 != 1) {
                    aBottom = averageAngle(result, x, y, 0, -block, major,
                            minor, center, false);
                } else {
                    if (x0 != 1)
                        aBottom = averageAngle(result, x, y, -block, 0,
                                major, minor, center, false);
                    else {
                        aBottom = new LineFit(
                                IntPoint.toPointF(detectionResult.getCenter()).copy(),
                                realBottom.copy()).getAngle();
                    }
                }

                // Caps the trace at the grid border: 16 cells for a full block, fewer for the last
                // one.
                int cells = MathUtil.min(16, center - x);
                PointF realEnd = GeometryUtils.pointOnLine(aRight, 10000.0,
                        corner.copy(), realRight.copy(), true).copy();

                List<PointF> corners = AztecDetector.traceEdge(image,
                        corner.copy(), realEnd.copy(), aRight, aBottom,
                        detectionResult.getSize(), detectionResult.getConfidence(), cells, isCompact);

                if (corners == null)
                    return null;

                // Point i belongs i + 1 cells past the corner. If an earlier trace, from a
                // neighbouring block or the quadrant sharing this axis, already placed a point
                // there, the midpoint of the two estimates is stored instead.
                for (int i = 0; i < corners.size(); i++) {
                    if (result.getElement((x + i + 1) * major + center, y
                            * minor + center).isEmpty()) {
                        result.setElement((x + i + 1) * major + center, y
                                        * minor + center, corners.get(i).copy());

                    } else {
                        result.setElement((x + i + 1) * major + center, y
                                        * minor + center, GeometryUtils
                                        .midpoint(
                                                corners.get(i).copy(),
                                                result.getElement(
                                                        (x + i + 1)
                                                                * major
                                                                + center,
                                                        y * minor
                                                                + center)
                                                        .copy()).copy());
                    }
                }

                cells = MathUtil.min(16, center - y);

                GeometryUtils.pointOnLine(aBottom, 10000.0,
                        corner.copy(), realBottom.copy(), true).copyTo(realEnd);

                // Traces the column from the same corner, with aBottom as the direction of travel;
                // its results are merged cell by cell as above.
                corners = AztecDetector.traceEdge(image, corner.copy(),
                        realEnd.copy(), aBottom, aRight,
                        detectionResult.getConfidence(), detectionResult.getSize(), cells, isCompact);

                if (corners == null)
                    return null;

                for (int i = 0; i < corners.size(); i++) {
                    if (result.getElement(x * major + center, (y + i + 1)
                            * minor + center).isEmpty()) {
                        result.setElement(x * major + center, (y + i + 1)
                                        * minor + center, corners.get(i).copy());
                    } else {
                        result.setElement(x * major + center, (y + i + 1)
                                        * minor + center, GeometryUtils
                                        .midpoint(
                                                corners.get(i).copy(),
                                                result.getElement(
                                                        x * major
                                                                + center,
                                                        (y + i + 1)
                                                                * minor
                                                                + center)
                                                        .copy()).copy());
                    }
                }
            }
        }

        return result;
    }
}
