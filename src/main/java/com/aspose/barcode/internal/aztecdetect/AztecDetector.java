/*
 * Finds and reads the central finder of square symbols built from concentric alternating rings,
 * the layout Aztec symbols use. For each candidate from an earlier detection step, ParallelSampler
 * builds a CandidateRegion. sampleGrid then walks out from the detected center along two
 * directions and places a 15×15 grid of refined module points, which detectSymbol turns into a
 * cell image. alignOrientation rotates, and possibly transposes, that image using three-cell
 * corner marks; hasBullseye checks the rings; extractModuleBits reads the ring of mode bits around
 * them; and decodeParameters corrects those 4-bit words with Reed–Solomon over GF(16) into
 * DecodeSettings. The full layout is tried before the compact one, and a candidate that fails is
 * retried in mirror mode, where a refined point moves only half way from where it started.
 */
package com.aspose.barcode.internal.aztecdetect;

import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.binarize.ScanLineUtils;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.VectorGrid;
import com.aspose.barcode.internal.reedsolomon.GaloisField;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonDecoder;
import com.aspose.barcode.internal.detection4.DetectionResult;
import com.aspose.barcode.internal.detection4.PatternLocator;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.settings.DecodeSettings;
import com.aspose.barcode.internal.settings.RecognitionOptions;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.common.BitMatrix;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Apart from the nested ParallelSampler, only static helpers live here. The frame values of a
 * DetectionResult are passed through them by position: getPosX() and getPosY() land in the
 * direction slots, and getSize() and getConfidence() in the step-length slots, of the geometry
 * calls.
 */
class AztecDetector
{
    /**
     * Fills one quadrant of the grid, ring by ring, from two traced axis edges and the diagonal
     * points in edge3; x and y are ±1 and set the quadrant's signs. For ring i,
     * edge1[i-1]..edge3[i-1] become the i+1 cells (offset+i·x, offset+j·y) for j = 0..i, and
     * edge2[i-1]..edge3[i-1] become (offset+j·x, offset+i·y). With a 15-wide grid offset is 7, so
     * seven rings reach cells 0 and 14. A null grid or edge3, or any refined point outside the
     * image, gives null, and that null makes each later quadrant call return null as well.
     */
    private static VectorGrid sampleSideEdges(CandidateRegion data, VectorGrid grid, List<PointF> edge1,
        List<PointF> edge2, List<PointF> edge3, int x, int y, boolean mirror)
    {
        if (grid == null || edge3 == null)
        {
            return null;
        }

        VectorGrid inter = new VectorGrid(grid);
        ByteBitmap2 bitMap = data.image;
        DetectionResult frame = data.frame;

        // offset is the middle index, where sampleGrid stores the frame center.
        int offset = inter.width / 2;
        for (int i = 1; i <= edge3.size(); i++)
        {
            // i+1 divisions give i+1 points including both ends, so ring i gets exactly one cell
            // per step from the axis to the diagonal; i = 3 yields the points at steps 0, 1, 2 and
            // 3 of the segment.
            List<PointF> corners = AztecDetector.interpolatePoints(bitMap, edge1.get(i - 1), edge3.get(i - 1), i + 1);
            if (corners == null)
            {
                return null;
            }

            for (int j = 0; j < corners.size(); j++)
            {
                // Each interpolated point is snapped to nearby module edges on the averaged image
                // before it is stored. Unlike the diagonal points from mapEdgePoints, these are
                // refined with narrowCorners false.
                corners.set(j, AztecDetector.locateCorner(data, corners.get(j), false, mirror));
                if (!ScanLineUtils.isInside(bitMap, GeometryUtils.toIntPoint(corners.get(j))))
                {
                    return null;
                }

                inter.setElement(offset + i * x, offset + j * y, corners.get(j).copy());
            }
            // This second pass shares its end point with the first, so the diagonal cell
            // (offset+i·x, offset+i·y) is written twice from the same edge3 point.
            corners = AztecDetector.interpolatePoints(bitMap, edge2.get(i - 1), edge3.get(i - 1), i + 1);
            if (corners == null)
            {
                return null;
            }

            for (int j = 0; j < corners.size(); j++)
            {
                corners.set(j, AztecDetector.locateCorner(data, corners.get(j), false, mirror));
                if (!ScanLineUtils.isInside(bitMap, GeometryUtils.toIntPoint(corners.get(j))))
                {
                    return null;
                }

                inter.setElement(offset + j * x, offset + i * y, corners.get(j).copy());
            }
        }
        return inter;
    }

    /** @type public
     @name detectSymbol */
    public static DecodeSettings detectSymbol(CandidateRegion data, VectorGrid symbols, int depth)
    {
        // Returns null when sampling failed. Otherwise it builds a cell image from the point grid
        // at the given averaging depth, takes the grid's corner quadrangle, and lets tryLayout
        // reorder that quadrangle in step with the image.
        if (symbols == null)
        {
            return null;
        }

        ByteBitmap2 image = AztecGrid.averageCells(data.image, symbols, depth);
        Quadrangle form = PatternLocator.findCorners(symbols, null, true);
        
        // A one-element array lets tryLayout and alignOrientation hand back the reordered
        // quadrangle; f[0] is read back after the call.
        Quadrangle[] f = new Quadrangle[] { form };
        DecodeSettings result = AztecDetector.tryLayout(image, f);
        form = f[0];
        // Only type 2, the result decodeParameters builds on the masked compact retry, gets the
        // aligned quadrangle attached as its region.
        if (result != null && result.getType() == 2)
        {
            result.setRegion(form);
        }

        return result;
    }

    /** @type private
     @name tryLayout */
    private static DecodeSettings tryLayout(ByteBitmap2 image, Quadrangle f[])
    {
        // The full layout is tried first, and the compact one only if that fails to decode. Both
        // attempts start from the same image and share f, and every alignment that finds a
        // matching orientation writes its reordered corners into f.
        List<Boolean> bits = AztecDetector.extractModuleBits(image, f, false);
        DecodeSettings result = AztecDetector.decodeParameters(bits, false);
        if (result != null)
        {
            return  result;
        }
        else
        {
            List<Boolean> bits1 = AztecDetector.extractModuleBits(image, f, true);
            result = AztecDetector.decodeParameters(bits1, true);
            return result;
        }
    }

    /** @type private
     @name extractModuleBits */
    private static List<Boolean> extractModuleBits(ByteBitmap2 image, Quadrangle f[], boolean compact)
    {
        // Returns null when no orientation matches or the rings fail hasBullseye. Alignment may
        // return a rotated or transposed bitmap, so every later read uses bm.
        ByteBitmap2 bm = AztecDetector.alignOrientation(image, compact, f);
        if (bm == null)
        {
            return null;
        }

        BitMatrix mat = new BitMatrix(bm.width, bm.height);
        for (int x = 0; x < bm.width; x++)
        {
            for (int y = 0; y < bm.height; y++)
            {
                // Cells of 128 or less count as dark and become set bits. The & 0xff reads the
                // signed byte as 0..255, so (byte)200 is 200 here and stays unset.
                mat.setBitTo(x, y,(bm.getCell(x, y) & 0xff) <= 128);
            }
        }
        
        if (!AztecDetector.hasBullseye(mat, compact))
        {
            return null;
        }

        // Reads one square ring of cells as a single sequence: the column at x = step going down,
        // the row at y = last−step going right, the column at x = last−step going up, then the row
        // at y = step going left. Two cells are left out at each end of every side.
        List<Boolean> bits = new ArrayList<Boolean>();
        // In the full layout the middle cell of each side is skipped. A 15-cell image gives i =
        // 2..12 minus i = 7, which is 10 bits per side and 40 bits for ten 4-bit words.
        boolean noCorners = !compact;
        int halfWay = mat.getRowCount() / 2;
        // The compact layout reads a ring two cells further in with no middle skip. For 15 cells,
        // i = 4..10 gives 7 bits per side and 28 bits for seven words.
        int step = compact ? 2 : 0;

        for (int i = 2 + step; i <= mat.getRowCount() - 3 - step; i++)
        {
            if (!noCorners || i != halfWay)
            {
                bits.add(Boolean.valueOf(mat.isSet(step, i)));
            }
        }
        for (int i = 2 + step; i <= mat.getColumnCount() - 3 - step; i++)
        {
            if (!noCorners || i != halfWay)
            {
                bits.add(Boolean.valueOf(mat.isSet(i, mat.getRowCount() - 1 - step)));
            }
        }
        for (int i = mat.getRowCount() - 3 - step; i >= 2 + step; i--)
        {
            if (!noCorners || i != halfWay)
            {
                bits.add(Boolean.valueOf(mat.isSet(mat.getColumnCount() - 1 - step, i)));
            }
        }
        for (int i = mat.getColumnCount() - 3 - step; i >= 2 + step; i--)
        {
            if (!noCorners || i != halfWay)
            {
                bits.add(Boolean.valueOf(mat.isSet(i, step)));
            }
        }

        return bits;
    }

    /** @type public
     @name alignOrientation */
    public static ByteBitmap2 alignOrientation(ByteBitmap2 bm, boolean compact, Quadrangle f[])
    {
        // Samples the three-cell mark at each corner of the square at distance 5 (compact) or 7
        // (full) from the middle, then matches it against the direct and mirrored patterns in
        // every cyclic shift. On a match the image is rotated by the matched shift, transposed if
        // the mirrored pattern fitted better, and f[0] is reordered the same way. With more than
        // six errors against both patterns it returns null.
        List<List<Byte>> corners = AztecDetector.sampleCorners(bm, compact);

        final int MAX_ERRS = 6;
        // Counts the corner cells whose value is exactly 255.
        int numCorrect = 0;
        for (int i = 0; i < corners.size(); i++) {
            for (int j = 0; j < corners.get(i).size(); j++) {
                if ((corners.get(i).get(j).byteValue() & 0xFF) == 255){
                    numCorrect++;
                }
            }
        }

        // A compact layout whose twelve corner cells are all 255 is rejected before any pattern
        // matching.
        if (numCorrect == 12 && compact)
        {
            return null;
        }

        // compare the corner marks with the direct and the mirrored pattern
        int type = Integer.MAX_VALUE;
        final int INIT_VALUE = Integer.MAX_VALUE;
        int[] errs = new int[] {INIT_VALUE};
        int a = AztecDetector.matchRotation(corners, OrientationPatterns.direct, errs);
        int errs1 = errs[0];
        errs[0] = INIT_VALUE;
        int b = AztecDetector.matchRotation(corners, OrientationPatterns.mirrored, errs);
        int errs2 = errs[0];
        int r = 0;
        // The lower of the two error counts must be at most six. On equal counts the direct
        // pattern is kept.
        if (errs1 <= MAX_ERRS || errs2 <= MAX_ERRS)
        {
            if (errs2 < errs1)
            {
                a = b;

                // Bit 0 of r records that the mirrored pattern won, which triggers the transpose
                // after the rotation.
                r |= 1;
            }
            // Shifts 1, 2 and 3 rotate the image and cycle the quadrangle's corners by one, two or
            // three positions to match.
            if (a == 1)
            {
                f[0] = new Quadrangle(f[0].topRight, f[0].bottomRight, f[0].bottomLeft, f[0].topLeft);
                bm = AztecDetector.rotateClockwise(bm);
            }
            if (a == 2)
            {
                f[0] = new Quadrangle(f[0].bottomRight, f[0].bottomLeft, f[0].topLeft, f[0].topRight);
                bm = AztecDetector.rotateHalfTurn(bm);
            }
            if (a == 3)
            {
                f[0] = new Quadrangle(f[0].bottomLeft, f[0].topLeft, f[0].topRight, f[0].bottomRight);
                bm = AztecDetector.rotateCounterClockwise(bm);
            }
            if ((r & 1) == 1)
            {
                // The transpose keeps topLeft first and reverses the order of the other three
                // corners, matching what happens to the image.
                f[0] = new Quadrangle(f[0].topLeft, f[0].bottomLeft, f[0].bottomRight, f[0].topRight);
                bm = AztecDetector.transpose(bm);
            }
        }
        else
        {
            return  null;
        }

        return bm;
    }

    /** @type private
     @name sampleCorners */
    private static List<List<Byte>> sampleCorners(ByteBitmap2 bm, boolean compact)
    {
        // Returns four lists of three cells, one list per corner of the square at distance delta
        // from the middle: the corner cell plus its two neighbours on the square. The corners come
        // in the order (+,−), (+,+), (−,+), (−,−), and each list walks the same way round the
        // square. For a 15-cell image half is 7, so the full layout samples cells 0 and 14 and the
        // compact one cells 2 and 12.
        int half = bm.width / 2;
        int delta = compact ? 5 : 7;
        List<List<Byte>> corners = new ArrayList<List<Byte>>();
        List<Byte> corner0 = new ArrayList<Byte>();

        corner0.add(Byte.valueOf(bm.getCell(half + delta - 1, half - delta)));
        corner0.add(Byte.valueOf(bm.getCell(half + delta, half - delta)));
        corner0.add(Byte.valueOf(bm.getCell(half + delta, half - delta + 1)));
        corners.add(corner0);
        List<Byte> corner1 = new ArrayList<Byte>();
        corner1.add(Byte.valueOf(bm.getCell(half + delta, half + delta - 1)));
        corner1.add(Byte.valueOf(bm.getCell(half + delta, half + delta)));
        corner1.add(Byte.valueOf(bm.getCell(half + delta - 1, half + delta)));
        corners.add(corner1);
        List<Byte> corner2 = new ArrayList<Byte>();
        corner2.add(Byte.valueOf(bm.getCell(half - delta + 1, half + delta)));
        corner2.add(Byte.valueOf(bm.getCell(half - delta, half + delta)));
        corner2.add(Byte.valueOf(bm.getCell(half - delta, half + delta - 1)));
        corners.add(corner2);
        List<Byte> corner3 = new ArrayList<Byte>();
        corner3.add(Byte.valueOf(bm.getCell(half - delta, half - delta + 1)));
        corner3.add(Byte.valueOf(bm.getCell(half - delta, half - delta)));
        corner3.add(Byte.valueOf(bm.getCell(half - delta + 1, half - delta)));
        corners.add(corner3);

        return corners;
    }

    /** @type private
     @name matchRotation */
    private static int matchRotation(List<List<Byte>> corners, List<List<Byte>> pattern, int[] num_errors)
    {
        // Tries each cyclic shift i, comparing corners[y] with pattern[(y+i) mod pattern size]
        // cell by cell and counting mismatches. num_errors is both input and output and is only
        // ever lowered, so the caller must reset it before each call. On a tie the first shift
        // wins, and 0 is returned if no shift beats the incoming value. For example, if corners[0]
        // equals pattern[2], shift 2 lines them up.
        int rotation = 0;
        for (int i = 0; i < corners.size(); i++)
        {
            int e = 0;
            for (int y = 0; y < pattern.size(); y++)
            {
                for (int x = 0; x < pattern.get(y).size(); x++)
                {
                    if ((pattern.get((y + i) % pattern.size()).get(x).byteValue() & 0xFF) != (corners.get(y).get(x).byteValue() & 0xFF))
                    {
                        e++;
                    }

                }

            }
            if (e < num_errors[0])
            {
                num_errors[0] = e;
                rotation = i;
            }

        }

        return rotation;
    }

    /** @type private
     @name transpose */
    private static ByteBitmap2 transpose(ByteBitmap2 bm)
    {
        // Writes the cell read at (x, y) to (y, x). This transform and the three rotations take
        // the side length from width, so they expect a square bitmap.
        int size = bm.width;
        ByteBitmap2 transposed = new ByteBitmap2(size, size);
        for (int y = 0; y < size; y++)
        {
            for (int x = 0; x < size; x++)
            {
                transposed.setCell(y, x, bm.getCell(x, y));
            }
        }

        return transposed;
    }

    /** @type private
     @name rotateClockwise */
    private static ByteBitmap2 rotateClockwise(ByteBitmap2 bm)
    {
        // Output (x, y) comes from input (y, size−1−x), so input (a, b) lands at (size−1−b, a).
        // For size 3, (0, 0) goes to (2, 0) and (2, 0) goes to (2, 2).
        int size = bm.width;
        ByteBitmap2 rotated = new ByteBitmap2(size, size);
        for (int y = 0; y < size; y++)
        {
            for (int x = 0; x < size; x++)
            {
                rotated.setCell(x, y, bm.getCell(y, size - x - 1));
            }
        }

        return rotated;
    }

    /** @type private
     @name rotateHalfTurn */
    private static ByteBitmap2 rotateHalfTurn(ByteBitmap2 bm)
    {
        // Output (y, x) comes from input (size−1−y, size−1−x), a point reflection through the
        // middle. For size 3, (0, 1) goes to (2, 1).
        int size = bm.width;
        ByteBitmap2 rotated = new ByteBitmap2(size, size);
        for (int y = 0; y < size; y++)
        {
            for (int x = 0; x < size; x++)
            {
                rotated.setCell(y, x, bm.getCell(size - y - 1, size - x - 1));
            }
        }

        return rotated;
    }

    /** @type private
     @name rotateCounterClockwise */
    private static ByteBitmap2 rotateCounterClockwise(ByteBitmap2 bm)
    {
        // Output (x, y) comes from input (size−1−y, x), so input (a, b) lands at (b, size−1−a).
        // For size 3, (0, 0) goes to (0, 2); this undoes rotateClockwise.
        int size = bm.width;
        ByteBitmap2 rotated = new ByteBitmap2(size, size);
        for (int y = 0; y < size; y++)
        {
            for (int x = 0; x < size; x++)
            {
                rotated.setCell(x, y, bm.getCell(size - y - 1, x));
            }
        }

        return rotated;
    }

    /** @type private
     @name mapEdgePoints */
    private static List<PointF> mapEdgePoints(CandidateRegion data, List<PointF> edgePoints1, List<PointF> edgePoints2, boolean mirror)
    {
        //  Analog of perspective transformation
        if (edgePoints1 == null || edgePoints2 == null)
        {
            return null;
        }

        // For each index i, draws a line through edgePoints2[i] in the getPosX() direction and one
        // through edgePoints1[i] in the getPosY() direction. Their crossing completes the
        // parallelogram with the center and gives the diagonal point of ring i+1, which is then
        // refined with narrowCorners true. There is one result per entry of edgePoints2, and
        // edgePoints1 needs at least as many; a pair of parallel lines makes the whole call return
        // null.
        List<PointF> pointsOfIntersection = new ArrayList<PointF>();
        for (int i = 0; i < edgePoints2.size(); i++)
        {
            LineFit p1 = GeometryUtils.lineFromAngleSafe(data.frame.getPosX(), edgePoints2.get(i));
            LineFit p2 = GeometryUtils.lineFromAngleSafe(data.frame.getPosY(), edgePoints1.get(i));
            if (GeometryUtils.intersectLines(p1, p2) == null)
            {
                return null;
            }
            pointsOfIntersection.add(AztecDetector.locateCorner(data, GeometryUtils.intersectLines(p1, p2).toPointF(), true, mirror));
        }
        return pointsOfIntersection;
    }

    /** @type public
     @name interpolatePoints */
    public static List<PointF> interpolatePoints(ByteBitmap2 bm, PointF start, PointF end, int divisions)
    {
        // Returns divisions points evenly spaced from start to end, with both ends copied as
        // given. A 30-pixel segment with divisions 4 gives steps of 10 and inner points at 10 and
        // 20. Any inner point outside the bitmap gives null; the two ends are not checked.
        List<PointF> corners = new ArrayList<PointF>();
        double stepStart = GeometryUtils.distance(start, end) / (divisions - 1);
        LineFit surfaceTangent = new LineFit(start, end);
        double k = surfaceTangent.getAngle();
        corners.add(start.copy());

        for (int i = 1; i < divisions - 1; i++)
        {
            PointF exactPoint = GeometryUtils.pointOnLine(k, stepStart * i, start, end, false);
            if (!ScanLineUtils.isInside(bm, GeometryUtils.toIntPoint(exactPoint)))
            {
                return null;
            }

            corners.add(exactPoint.copy());
        }

        corners.add(end.copy());
        return corners;
    }

    /** @type public
     @name traceEdge */
    public static List<PointF> traceEdge(ByteBitmap2 bm, PointF start, PointF end, double size, double positionY, double centerX, double centerY, int steps, boolean mirror)
    {
        // This overload checks bounds, so any step that leaves the image returns null.
        return AztecDetector.traceEdge(bm, start, end, size, positionY, centerX, centerY, steps, mirror, true);
    }

    /** @type public
     @name traceEdge */
    public static List<PointF> traceEdge(ByteBitmap2 bm, PointF start, PointF end, double size, double positionY, double centerX, double centerY, int steps, boolean mirror, boolean checkBounds)
    {
        // Walks steps times from start toward end. Each step advances by centerX along the line
        // from the current point and records the point, so the list holds exactly steps entries
        // unless checkBounds stops it with null. The size argument fills the direction slot of
        // pointOnLine and findCornerPoint's positionX. When checkBounds is false, off-image points
        // are kept unrefined.
        PointF currentPoint = start.copy();
        List<PointF> corners = new ArrayList<PointF>();
        final byte white = (byte)0xFF;
        byte lastLine = white;
        int stepsPerFrame = 1;
        for (int iterationsCount = 0; iterationsCount < steps; iterationsCount++)
        {
            PointF exactPoint = GeometryUtils.pointOnLine(size, centerX, currentPoint, end, false);

            exactPoint.copyTo(currentPoint);
            IntPoint point = GeometryUtils.toIntPoint(currentPoint);
            boolean exists = ScanLineUtils.isInside(bm, point);

            if (checkBounds && !exists)
            {
                return null;
            }

            // the expected module color alternates at each step; refine the point when it matches
            if (exists && (bm.getCell(point) & 0xff) == (lastLine & 0xff))
            {
                PointF corner = AztecDetector.findCornerPoint(bm, currentPoint, size, positionY, centerX, centerY, false, mirror, true);

                corner.copyTo(currentPoint);
            }

            // 0xFF − 0xFF = 0 and 0xFF − 0 = 0xFF, so steps 1, 3, 5 compare against white and
            // steps 2, 4, 6 against dark.
            lastLine = (byte)(0xFF - (lastLine & 0xFF));

            // Appends a copy, because currentPoint is reused and overwritten in place on the next
            // step.
            corners.add(currentPoint.copy());
        }
        return corners;
    }

    /** @type public
     @name locateCorner */
    public static PointF locateCorner(CandidateRegion data, PointF corner, boolean narrowCorners, boolean mirror)
    {
        // Refines against the averaged image rather than data.image, with the frame's posX and
        // posY as directions and getSize and getConfidence as search lengths.
        return AztecDetector.locateCorner(data.averagedImage, corner, data.frame.getPosX(), data.frame.getPosY(), data.frame.getSize(), data.frame.getConfidence(), narrowCorners, mirror);
    }

    /** @type public
     @name locateCorner */
    public static PointF locateCorner(ByteBitmap2 bm, PointF corner, double positionX, double positionY, double centerX, double centerY, boolean narrowCorners, boolean mirror)
    {
        // widenLine is fixed to false on this path.
        return AztecDetector.findCornerPoint(bm, corner, positionX, positionY, centerX, centerY, narrowCorners, mirror, false);
    }

    /** @type public
     @name findCornerPoint */
    public static PointF findCornerPoint(ByteBitmap2 bm, PointF corner, double positionX, double positionY, double centerX, double centerY, boolean narrowCorners, boolean mirror, boolean widenLine)
    {
        PointF newCorner = new PointF();

        // refine along the first direction, then along the second one
        PointF corner1 = AztecDetector.cornerAlongRay(bm, centerX, positionX, corner, narrowCorners, mirror);
        // The second search starts from the first one's result, so the two adjustments add up.
        // centerX and positionX drive the first search, centerY and positionY the second.
        newCorner = AztecDetector.cornerAlongRay(bm, centerY, positionY, corner1, narrowCorners, mirror);

        return  newCorner;
    }

    /** @type public
     @name sampleGrid */
    public static VectorGrid sampleGrid(CandidateRegion data, VectorGrid symbols, boolean mirror)
    {
        // The frame center goes into the middle cell, and seven points are traced outward along
        // each half of the two frame directions. Each quadrant is then filled from the two edges
        // that bound it and from their crossings. If any quadrant fails, the returned grid is
        // null.
        DetectionResult frame = data.frame;
        ByteBitmap2 bm = data.averagedImage;
        VectorGrid grid = new VectorGrid(symbols);
        grid.setElement(grid.width / 2, grid.height / 2, IntPoint.toPointF(frame.getCenter()));
        
        // Both half-axes reach 10000 pixels from the center, so their far end points serve only as
        // direction targets for traceEdge.
        final int imageHalfSize = 10000;
        // Seven steps per half-axis give rings 1 to 7, which exactly fill a 15×15 grid around
        // middle index 7.
        final int firstLineNumAfterBullseye = 7;

        Segment t1 = GeometryUtils.pointsOnLine(imageHalfSize, frame.getPosX(), IntPoint.toPointF( frame.getCenter()) );
        Segment t2 = GeometryUtils.pointsOnLine(imageHalfSize, frame.getPosY(), IntPoint.toPointF(frame.getCenter()));

        // trace the edges of the four quadrants around the center
        List<PointF> edge1 = AztecDetector.traceEdge(bm, IntPoint.toPointF(frame.getCenter()), t1.start, frame.getPosX(), frame.getPosY(), frame.getSize(), frame.getConfidence(), firstLineNumAfterBullseye, mirror, false);
        // For the posY direction, posY and posX swap roles and getConfidence replaces getSize as
        // the step length.
        List<PointF> edge2 = AztecDetector.traceEdge(bm, IntPoint.toPointF(frame.getCenter()), t2.start, frame.getPosY(), frame.getPosX(), frame.getConfidence(), frame.getSize(), firstLineNumAfterBullseye, mirror, false);
        // The quadrant signs (x, y) run (1, −1), (1, 1), (−1, 1), (−1, −1). t1.start maps to
        // positive x, t1.end to negative x, t2.start to negative y and t2.end to positive y. Cells
        // on the shared axes are written again by the next quadrant.
        grid = AztecDetector.sampleSideEdges(data, grid, edge1, edge2, AztecDetector.mapEdgePoints(data, edge1, edge2, mirror), 1, -1, mirror);

        List<PointF> edge3 = AztecDetector.traceEdge(bm, IntPoint.toPointF(frame.getCenter()), t2.end, frame.getPosY(), frame.getPosX(), frame.getConfidence(), frame.getSize(), firstLineNumAfterBullseye, mirror, false);
        grid = AztecDetector.sampleSideEdges(data, grid, edge1, edge3, AztecDetector.mapEdgePoints(data, edge1, edge3, mirror), 1, 1, mirror);

        List<PointF> edge4 = AztecDetector.traceEdge(bm, IntPoint.toPointF(frame.getCenter()), t1.end, frame.getPosX(), frame.getPosY(), frame.getSize(), frame.getConfidence(), firstLineNumAfterBullseye, mirror, false);
        grid = AztecDetector.sampleSideEdges(data, grid, edge4, edge3, AztecDetector.mapEdgePoints(data, edge4, edge3, mirror), -1, 1, mirror);

        // edge5 repeats edge2's arguments, tracing the same half-axis again for the last quadrant.
        List<PointF> edge5 = AztecDetector.traceEdge(bm, IntPoint.toPointF(frame.getCenter()), t2.start, frame.getPosY(), frame.getPosX(), frame.getConfidence(), frame.getSize(), firstLineNumAfterBullseye, mirror, false);
        grid = AztecDetector.sampleSideEdges(data, grid, edge4, edge5, AztecDetector.mapEdgePoints(data, edge4, edge5, mirror), -1, -1, mirror);

        return grid;
    }

    /** @type private
     @name cornerAlongRay */
    private static PointF cornerAlongRay(ByteBitmap2 bm, double size, double alpha, PointF center, boolean narrowCorners, boolean mirror)
    {
        // Every call through this overload uses the 0.7 factor.
        return  cornerAlongRay(bm, size, alpha, center, narrowCorners, mirror, false);
    }

    /** @type private
     @name cornerAlongRay */
    private static PointF cornerAlongRay(ByteBitmap2 bm, double size, double alpha, PointF center, boolean narrowCorners, boolean mirror, boolean widenLine)
    {
        // Builds a segment of correctedSize through center in direction alpha and looks for the
        // first colour change on each side. If both sides have one, the result is their midpoint.
        // If only one does, it is the point (size + 1) / 2 from that crossing toward the center.
        // If neither does, the center is returned unchanged. For example, size 9 gives 6.3 with
        // the 0.7 factor and puts a one-sided result 5 pixels from the crossing.
        double correctedSize = size * (widenLine ? 1.2 : 0.7);
        Segment line = GeometryUtils.pointsOnLine(correctedSize, alpha, center);
        IntPoint start = AztecDetector.findEdgeCrossing(bm, center, line.start, narrowCorners);
        IntPoint end = AztecDetector.findEdgeCrossing(bm, center, line.end, narrowCorners);

        if (start.isEmpty() && end.isEmpty())
        {
            return center.copy();
        }

        // crossing with the line
        PointF corner = new PointF();
        if (IntPoint.isNotEqual(start, IntPoint.empty) && IntPoint.isNotEqual(end,IntPoint.empty))
        {
            // if there's crossing with both sides, find a corner between them
            corner = GeometryUtils.midpoint(start, end);
        }
        else if (IntPoint.isNotEqual(start, IntPoint.empty))
        {
            corner = GeometryUtils.pointOnLine(alpha, (size + 1)/ 2, IntPoint.toPointF(start), center, false);
        }
        else
        {
            corner = GeometryUtils.pointOnLine(alpha, (size + 1)/ 2, IntPoint.toPointF(end), center, false);
        }

        return  AztecDetector.chooseCorner(center, corner, mirror);
    }

    /** @type private
     @name findEdgeCrossing */
    private static IntPoint findEdgeCrossing(ByteBitmap2 bm, PointF center, PointF target, boolean narrowCorners)
    {
        // Samples the pixels from center to target into colour runs. The start of the second run
        // is the first change of colour, and pointAtStep turns it back into an image point. With
        // fewer than two runs the line never changes colour, and the empty point is returned,
        // which cornerAlongRay treats as no crossing.
        final byte white = (byte)0xFF;
        
        List<RunList.BarcodeRecord> cuts = RunList.fromBytes(LineSampler.sampleLine(bm, GeometryUtils.toIntPoint(center), GeometryUtils.toIntPoint(target), white).data);

        if (narrowCorners)
        {
            // With narrowCorners, the runs first go through RunList.collapse with 2, and the
            // crossing is read from the collapsed list.
            cuts = RunList.collapse(cuts, 2, false);
        }

        IntPoint coordinate = IntPoint.empty.copy();
        if (cuts.size() > 1)
        {
            coordinate = LineSampler.pointAtStep(GeometryUtils.toIntPoint(center), GeometryUtils.toIntPoint(target), cuts.get(1).start);
        }

        return coordinate;
    }

    /** @type private
     @name chooseCorner */
    private static PointF chooseCorner(PointF center, PointF alternative, boolean mirror)
    {
        // In mirror mode the point moves only half way from center to the found corner; otherwise
        // the found corner is taken. Center (10, 10) and corner (14, 10) give (12, 10) when
        // mirrored.
        if (PointF.areEqual(center, alternative))
        {
            return  center.copy();
        }

        if (! mirror)
        {
            return alternative.copy();
        }

        return GeometryUtils.midpoint(center, alternative);
    }

    /** @type private
     @name hasBullseye */
    private static boolean hasBullseye(BitMatrix mat, boolean compact)
    {
        // The middle cell must be set (dark). Each square at distance i = 1 .. size/2 − 1 must be
        // clear when i is odd and set when i is even, and this is checked on its four corners and
        // on every side cell. The compact layout checks i up to 4, the full one up to 6.
        final float errorCoef = 0.15f;

        if (mat == null)
        {
            return false;
        }

        int size = compact ? 11 : 15;
        int offset = mat.getColumnCount() / 2;
        int numErrors = 0;
        if (!mat.isSet(offset, offset))
        {
            numErrors++;
        }

        for (int i = 1; i < size / 2; i++)
        {
            if (i % 2 == 0 && !mat.isSet(offset - i, offset - i)||i % 2 == 1 && mat.isSet(offset - i, offset - i))
            {
                numErrors++;
            }

            if (i % 2 == 0 && !mat.isSet(offset - i, offset + i)||i % 2 == 1 && mat.isSet(offset - i, offset + i))
            {
                numErrors++;
            }

            if (i % 2 == 0 && !mat.isSet(offset + i, offset - i)||i % 2 == 1 && mat.isSet(offset + i, offset - i))
            {
                numErrors++;
            }

            if (i % 2 == 0 && !mat.isSet(offset + i, offset + i)||i % 2 == 1 && mat.isSet(offset + i, offset + i))
            {
                numErrors++;
            }

            for (int j = offset - i + 1; j < offset + i; j++)
            {
                if ((i % 2 == 0 && !mat.isSet(j, offset - i)) || (i % 2 == 1 && mat.isSet(j, offset - i)))
                {
                    numErrors++;
                }

                if ((i % 2 == 0 && !mat.isSet(j, offset + i)) || (i % 2 == 1 && mat.isSet(j, offset + i)))
                {
                    numErrors++;
                }

                if ((i % 2 == 0 && !mat.isSet(offset - i, j)) || (i % 2 == 1 && mat.isSet(offset - i, j)))
                {
                    numErrors++;
                }

                if ((i % 2 == 0 && !mat.isSet(offset + i, j)) || (i % 2 == 1 && mat.isSet(offset + i, j)))
                {
                    numErrors++;
                }

            }

        }
        
        // The allowed error count is 15% of (size − 1)²: 100 × 0.15 = 15 for compact, and 196 ×
        // 0.15 = 29.4 for full, so up to 29. These limits apply to 81 and 169 checked cells
        // respectively.
        int SIZE_OF_ERRORS = (size - 1) * (size - 1);
        if (numErrors > SIZE_OF_ERRORS * errorCoef)
        {
            return false;
        }

        return true;
    }

    /** @type private
     @name decodeParameters */
    private static DecodeSettings decodeParameters(List<Boolean> bits, boolean compact)
    {
        if (bits == null)
        {
            return null;
        }

        int paramCount = 10;
        int dataCount = 4;
        if (compact)
        {
            paramCount = 7;
            dataCount = 2;
        }

        // Packs each group of four bits into a word, first bit most significant, so bits 1, 0, 1,
        // 1 give 8 + 2 + 1 = 11. At least 4 × paramCount bits are needed, which extractModuleBits
        // supplies for a 15-cell image.
        int[] params = new int[paramCount];
        for (int i = 0; i < paramCount; i++)
        {
            for (int j = 0; j < 4; j++)
            {
                if (bits.get(4 * i + j))
                {
                    params[i] += (0x8) >> j;
                }
            }

        }
        // That leaves 6 check words of 10 for full and 5 of 7 for compact.
        int eccCount = paramCount - dataCount;
        GaloisField gf = GaloisField.getField16();
        ReedSolomonDecoder decoder = new ReedSolomonDecoder(gf);

        int[] corrected = decoder.decode(params, eccCount);
        if (corrected == null && compact)
        {
            // retry with every parameter word masked by 0xA
            for (int i = 0; i < params.length; i++)
            {
                params[i] ^= 0xA;
            }

            int[] maskedParams = decoder.decode(params, eccCount);
            if (maskedParams == null)
            {
                return null;
            }

            // The masked compact case takes its value from the first two corrected words; words 3
            // and 5 give (3 << 4) + 5 = 53.
            int ecc = (maskedParams[0] << 4) + maskedParams[1];

            return new DecodeSettings( 2 , 0, 0, ecc);
        }
        else if (corrected == null)
        {
            return null;
        }
        else
        {
            // Expands the corrected words back into a '0'/'1' string, most significant bit first,
            // so the fields can be cut out by bit position.
            StringBuilder paramsInBitStringBuilder = new StringBuilder();
            for (int i = 0; i < paramCount; i++)
            {
                for (int j = 0; j < 4; j++)
                {
                    paramsInBitStringBuilder.append((corrected[i] & ((0x8) >> j)) != 0 ? '1' : '0');
                }

            }
            String paramsInBitString = paramsInBitStringBuilder.toString();
            int entire = 0;
            int correctionCount = 0;
            if (!compact)
            {
                // Full layout: the first 5 bits plus one and the next 6 bits plus one, giving
                // ranges 1..32 and 1..64; bits 00011 give 4.
                entire = ObjectConverter.toInt32(StringUtil.substring(paramsInBitString,0,5), 2) + 1;
                correctionCount = ObjectConverter.toInt32(StringUtil.substring(paramsInBitString,5,11), 2) + 1;
            }
            else
            {
                // Compact layout: 2 bits plus one (1..4) and 4 bits plus one (1..16).
                entire = ObjectConverter.toInt32(StringUtil.substring(paramsInBitString,0,2), 2) + 1;
                correctionCount = ObjectConverter.toInt32(StringUtil.substring(paramsInBitString,2,6), 2) + 1;
            }

            if (!(entire <= 0 || correctionCount <= 0))
            {
                // Type 0 marks compact and type 1 full; type 2 comes only from the masked retry.
                return  new DecodeSettings( compact ? 0 : 1, entire, correctionCount, 0);
            }
            else
            {
                return  null;
            }

        }

    }
	
        /**
         * Runs the detection over a candidate list on ParallelLoop. collectResults must be the
         * entry point, because it creates the shared results list before the loop calls run. Every
         * worker reads the four images, and only results is written, under the range's lock.
         */
        static class ParallelSampler implements LoopBody
    {
        public ParallelSampler(ByteBitmap2 normal_img, ByteBitmap2 averaged_img, ByteBitmap2 invNormal_img, ByteBitmap2 invAveraged_img, RecognitionOptions context, List<DetectionResult> candidates)
        {
            this.normal_img = normal_img;
            this.averaged_img = averaged_img;
            this.invNormal_img = invNormal_img;
            this.invAveraged_img = invAveraged_img;
            this.context = context;
            this.candidates = candidates;
        }

        /** @type public
         @name collectResults */
        public List<DetectionResult> collectResults()
        {
            // results is recreated on each call, so a second call drops the earlier results.
            results = new ArrayList<DetectionResult>();
            context.cancelable.check(true);
            ParallelLoop.instance.run(this.candidates.size(), this);

            return results;
        }

        /** @type public
         @name execute */
        @Override
        public void run(LoopRange range)
        {
            List<DetectionResult> buffer = new ArrayList<DetectionResult>();
            // Each worker takes every range.step-th candidate starting at range.start, so workers
            // interleave over the list; start 1 with step 4 handles candidates 1, 5, 9 and so on.
            for (int i = range.start; i < this.candidates.size(); i += range.step)
            {
                DetectionResult candidate = this.candidates.get(i);
                // Candidates flagged corrected are read from the inverted image pair, the rest
                // from the normal pair.
                ByteBitmap2 n = candidate.corrected ? this.invNormal_img : this.normal_img;
                ByteBitmap2 b = candidate.corrected ? this.invAveraged_img : this.averaged_img;

                Quadrangle f = new Quadrangle();
                CandidateRegion region = CandidateRegion.create(n, b, 15, candidate, context);
                // A null region skips the candidate without a result.
                if (region != null )
                {
                    // Plain sampling runs first, and the mirrored pass only if it found nothing,
                    // so a candidate adds at most one result.
                    DecodeSettings result = this.decodeCandidate(region, false);
                    if (result != null)
                    {
                        buffer.add(new DetectionResult(candidate, result));
                    }
                    else
                    {
                        result = this.decodeCandidate(region, true);
                        if ( result != null )
                        {
                            buffer.add(new DetectionResult(candidate, result));
                        }
                    }
                }

            }

            // Results are gathered in a local buffer and merged under syncRoot once per range;
            // this is the only write to the shared list.
            synchronized (range.syncRoot)
            {
                this.results.addAll(buffer);
            }

        }

        /** @type private
         @name decodeCandidate */
        private DecodeSettings decodeCandidate(CandidateRegion region, boolean mirrored)
        {
            // Checks for cancellation, samples the 15×15 grid once, and reuses it for both depths:
            // 0 first, then a depth derived from the frame's two lengths.
            context.cancelable.check(true);
            VectorGrid symbols = sampleGrid(region, new VectorGrid(15, 15), mirrored);
            DecodeSettings result = detectSymbol(region, symbols, 0);
            if (result != null)
            {
                return  result;
            }
            else
            {
                // For example, getSize 8 and getConfidence 12 give (8 + 12) / 4 = 5.
                int averageSize = MathUtil.round((region.frame.getSize() + region.frame.getConfidence()) / 4.0F);
                result = detectSymbol(region, symbols, averageSize);
            }

            return  result;
        }

        /**
         * normal_img and averaged_img serve plain candidates, and the inv pair serves corrected
         * ones; the workers only read them.
         */
        private ByteBitmap2 normal_img;
        private ByteBitmap2 averaged_img;
        private ByteBitmap2 invNormal_img;
        private ByteBitmap2 invAveraged_img;
        private RecognitionOptions context;
        private List<DetectionResult> results;
        private List<DetectionResult> candidates;
    }

}
