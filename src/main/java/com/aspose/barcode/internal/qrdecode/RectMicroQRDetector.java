/*
 * Measures where each module row and column of a rectangular Micro QR symbol lies in a warped
 * image and samples every cell. Edge strips are cut from the top rows and the left columns, the
 * left strip rotated so both read along x; columns are sorted into dark and light runs; long runs
 * are split at peaks of the row or column profile; and each run becomes a (start, length) segment.
 * When the segment counts or lengths do not fit the expected grid, segments are rebuilt from
 * profile peaks alone. Row and column segments are then combined into per-cell bounds and averaged
 * into a module image. All methods are static and share no state.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.Binarizer3;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.RunList.BarcodeRecord;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.CellGrid;
import com.aspose.barcode.internal.bitmap3.ComplexBitmap;
import com.aspose.barcode.internal.bitmap3.VectorGrid;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.decoding.ModuleTables;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry4.Point2;
import com.aspose.barcode.internal.detection2.QrMatrixBuilder;
import com.aspose.barcode.internal.binarize.BlockBinarizer;
import com.aspose.barcode.internal.binarize.GridInterpolator;
import com.aspose.barcode.internal.binarize.ImageWarper;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.List;

class RectMicroQRDetector
{
    
    /**
     * The quadrilateral is warped to matrixHorizontal by matrixVertical modules of moduleSize
     * pixels each. The binarized copy is the only image measured and sampled afterwards.
     */
    public static ByteBitmap2 detectMatrix(Quadrilateral cursor, ByteBitmap2 inputImage, int matrixHorizontal, int matrixVertical, int moduleSize, boolean isRectangle)
    {
        ByteBitmap2 matrixEdgeImage = BitmapOps.warpBitmap(cursor, inputImage, matrixHorizontal, matrixVertical, moduleSize, isRectangle);
        
        // The Sauvola window spans eight modules, for example 56 pixels when moduleSize is 7.
        ByteBitmap2 matrixEdgeImageTemp = Binarizer.binarizeSauvola(matrixEdgeImage, 0.05f, moduleSize * 8);
        ByteBitmap2 topEdgeImage = cropTopEdge(matrixEdgeImageTemp, moduleSize);
        ByteBitmap2 leftEdgeImage = cropLeftEdge(matrixEdgeImageTemp, moduleSize);
        
        // Runs of at most half a module at either end of a strip are folded into their neighbour.
        List<BarcodeRecord> topEdgeRuns = findColumnRuns(topEdgeImage, moduleSize/2);
        List<BarcodeRecord> leftEdgeRuns = findColumnRuns(leftEdgeImage, moduleSize/2);
        
        int[] heightProfile = Binarizer3.projection(matrixEdgeImageTemp);
        int[] widthProfile = Binarizer3.columnProfile(matrixEdgeImageTemp);
        
        ObjectList<Point2> leftPoints = runsToSegments(splitLongRuns(leftEdgeRuns, heightProfile, moduleSize), moduleSize);
        ObjectList<Point2> topPoints = runsToSegments(splitLongRuns(topEdgeRuns, widthProfile, moduleSize), moduleSize);
        
        ObjectList<Point2> resultLeftPoints = leftPoints;
        ObjectList<Point2> resultTopPoints = topPoints;
        
        // The run-based grid is kept when it validates. Otherwise the peak-based grid is tried and
        // used only if it validates too.
        if (!isGridValid(resultLeftPoints, resultTopPoints, matrixHorizontal, matrixVertical, moduleSize))
        {
            int[] heightMaximums = markModuleBoundaries(heightProfile, moduleSize, (moduleSize / 2));
            int[] widthMaximums = markModuleBoundaries(widthProfile, moduleSize, (moduleSize / 2));
            resultLeftPoints = boundariesToSegments(heightMaximums, moduleSize);
            resultTopPoints = boundariesToSegments(widthMaximums, moduleSize);
            
            if (!isGridValid(resultLeftPoints, resultTopPoints, matrixHorizontal, matrixVertical, moduleSize))
            {
                // Fall back to the run based estimation
                resultLeftPoints = leftPoints;
                resultTopPoints = topPoints;
            }
        }
        
        // When there are fewer segments than modules, the cells without a segment are left unset.
        ComplexBitmap resultImage = buildModuleMatrix(matrixHorizontal, matrixVertical, resultLeftPoints, resultTopPoints); 
        
        return BlockBinarizer.meanGrayBlocks(resultImage, matrixEdgeImageTemp, 1);
    }
    
    /**
     * Reads the edge strips 5.5 modules in from the top and the left. Unlike detectMatrix, the
     * peak-based grid replaces the run-based one even when it does not validate.
     */
    public static ComplexBitmap sampleModules(ByteBitmap2 binaryImage, int versionHorizontal, int versionVertical, int moduleSize)
    {
        ByteBitmap2 topEdgeImage = cropInnerTopEdge(binaryImage, moduleSize);
        ByteBitmap2 leftEdgeImage = cropInnerLeftEdge(binaryImage, moduleSize);
        
        List<BarcodeRecord> topEdgeRuns = findColumnRuns(topEdgeImage, moduleSize / 2 + 1);
        List<BarcodeRecord> leftEdgeRuns = findColumnRuns(leftEdgeImage, moduleSize / 2 + 1);
        
        int[] heightProfile = Binarizer3.projection(binaryImage);
        int[] widthProfile = Binarizer3.columnProfile(binaryImage);
        
        ObjectList<Point2> leftPoints = runsToSegments(splitLongRuns(leftEdgeRuns, heightProfile, moduleSize), moduleSize);
        ObjectList<Point2> topPoints = runsToSegments(splitLongRuns(topEdgeRuns, widthProfile, moduleSize), moduleSize);
        
        if (!isGridValid(leftPoints, topPoints, versionHorizontal, versionVertical, moduleSize))
        {
            heightProfile = markModuleBoundaries(heightProfile, moduleSize, (moduleSize / 2));
            widthProfile = markModuleBoundaries(widthProfile, moduleSize, (moduleSize / 2));
            leftPoints = boundariesToSegments(heightProfile, moduleSize);
            topPoints = boundariesToSegments(widthProfile, moduleSize);
        }
        
        // One surplus segment, such as the tail from the last boundary to the image edge, is
        // dropped. For example, 12 row segments for versionVertical 11 become 11.
        if (leftPoints.size() == versionVertical + 1)
        {
            leftPoints.removeAt(leftPoints.size() - 1);
        }
        if (topPoints.size() == versionHorizontal + 1)
        {
            topPoints.removeAt(topPoints.size() - 1);
        }
        
        if (!isGridValid(leftPoints, topPoints, versionHorizontal, versionVertical, moduleSize))
        {
            // An invalid grid returns null only for widths up to ModuleTables.sizes[2]. Wider
            // symbols go on to sampling with the unvalidated grid.
            if (versionHorizontal <= ModuleTables.sizes[2]){
                return null;
            }
        }
        
        return buildModuleMatrix(versionHorizontal, versionVertical, leftPoints, topPoints);
    }
    
    /**
     * Uses profile peaks only, with no run estimate and no validation. Boundaries come from
     * binaryImage, while the gray values are averaged from inputImage.
     */
    public static ByteBitmap2 rectifyMatrix(ByteBitmap2 inputImage, ByteBitmap2 binaryImage, int width, int height, int cellPixels)
    {
        int[] heightProfile = Binarizer3.projection(binaryImage);
        int[] widthProfile = Binarizer3.columnProfile(binaryImage);
        
        heightProfile = markModuleBoundaries(heightProfile, cellPixels, (cellPixels / 2));
        widthProfile = markModuleBoundaries(widthProfile, cellPixels, (cellPixels / 2));
        
        ObjectList<Point2> leftPoints = boundariesToSegments(heightProfile, cellPixels);
        ObjectList<Point2> topPoints = boundariesToSegments(widthProfile, cellPixels);
        
        ComplexBitmap tempBitsImage = buildModuleMatrix(width, height, leftPoints, topPoints);
        
        return BlockBinarizer.meanGrayBlocks(tempBitsImage, inputImage, 1);
    }
    
    /**
     * The symbol is warped square at a fixed 7 pixels per module. Before warping, the bottom-right
     * corner is refined. The cell grid built for formatInfo.type is adjusted to the warped image,
     * and the rectified cells are averaged into module values.
     */
    public static ByteBitmap2 sampleVersionMatrix(DetectionResult result, DetectionResult.FormatInfo formatInfo, ByteBitmap2 image)
    {
        Quadrilateral cursor = new Quadrilateral(result.pointA, result.pointB, result.pointD, result.pointC);
        
        int matrixSize = ModuleTables.sizes[formatInfo.type - 1];
        
        ByteBitmap2 matrixEdgeImage = BitmapOps.warpBitmap(refineBottomRight(cursor, image, formatInfo.type, 7), image , matrixSize, matrixSize, 7, true);
        
        CellGrid cellGrid = QrMatrixBuilder.createScaledMatrix(formatInfo.type, 7.0);
        QrMatrixBuilder.applyAdjustments(cellGrid, matrixEdgeImage, formatInfo.type, 7.0, 1, 2);
        
        ByteBitmap2 rectifiedMatrixEdgeImage = BlockBinarizer.meanGrayBlocks(BlockBinarizer.buildSampleRegions(GridInterpolator.rectifyCells(cellGrid), 7.0, new Dimension2(matrixEdgeImage.width, matrixEdgeImage.height)), matrixEdgeImage, 1);
        
        return rectifiedMatrixEdgeImage;
    }
    
    // Moves the bottom right corner to the crossing of the lines fitted along the last row and column
    private static Quadrilateral refineBottomRight(Quadrilateral corners, ByteBitmap2 image, int versionNumber, int maxModuleSize)
    {
        CellGrid testMatrix = QrMatrixBuilder.createMatrixFromBounds(corners, image, versionNumber, maxModuleSize);
        
        // Index height - 2 selects the row before the final row index. The column fit likewise
        // uses width - 2.
        LineFit leftEdgeVector = QrMatrixBuilder.getRowLine(testMatrix, testMatrix.height - 2);
        LineFit topEdgeVector = QrMatrixBuilder.getColumnLine(testMatrix, testMatrix.width - 2);
        
        // Only the angles come from the fitted grid. The lines are anchored at the known
        // bottom-left and top-right corners.
        LineFit bottomEdgeVector = GeometryUtils.lineFromAngleSafe(leftEdgeVector.getAngle(), corners.bottomLeft);
        LineFit rightEdgeVector = GeometryUtils.lineFromAngleSafe(topEdgeVector.getAngle(), corners.topRight);
        
        Quadrilateral result = new Quadrilateral(corners);
        
        Intersection intersection3 = GeometryUtils.intersectLines(bottomEdgeVector, rightEdgeVector);
        // When the two lines give no intersection, the original bottom-right corner is kept.
        if (intersection3 != null)
            result.bottomRight = intersection3.toPointF();
        
        return result;
    }
    
    // Marks the strongest profile peak around every expected module boundary
    private static int[] markModuleBoundaries(int[] values, int width, int scope)
    {
        // Output holds 255 at each boundary and 0 elsewhere. Position 0 is always marked.
        int[] result = new int[values.length];
        
        result[0] = 255;
        // The next expected boundary is one module past the last mark, so snapping to a peak
        // carries drift forward. The loop condition keeps the top of each window inside the array.
        for (int index = width - 1; index + scope < values.length; index += width)
        {
            int maxValue = 0;
            int maxIndex = -1;
            int minValue = Integer.MAX_VALUE;
            
            for (int scopeIndex = -scope; scopeIndex <= scope; scopeIndex++)
            {
                if (index + scopeIndex >= 0 && values.length > index + scopeIndex)
                {
                    int value = values[index + scopeIndex];
                    
                    // Because the test is <=, the last of equal maxima wins.
                    if (maxValue <= value)
                    {
                        maxValue = value;
                        maxIndex = index + scopeIndex;
                    }
                    
                    if (value < minValue)
                    {
                        minValue = value;
                    }
                }
            }
            
            // maxIndex stays -1 only when no value in the window reaches 0.
            if (maxIndex < 0)
                break;
            
            // The search snaps to the peak only when it exceeds twice the window minimum. For
            // example, with width 7 and scope 3, the window around 6 covers 3..9. A peak of 40 at
            // 8 with a minimum of 10 marks 8, and the next search centres on 15. If the minimum
            // were 25, 6 would be marked.
            if (2 * minValue < maxValue)        
                index = maxIndex;
            
            result[index] = 255;
        }
        
        return result;
    }
    
    // Turns marked boundaries into (start, length) segments
    private static ObjectList<Point2> boundariesToSegments(int[] values, int maxLength)
    {
        ObjectList<Point2> result = new ObjectList<>();
        
        Point2 curr = null;
        // Each marked position starts a segment whose length runs to the next mark. The last
        // segment runs to the end of the array.
        for (int i = 0; i < values.length; ++i)
        {
            if (0 != values[i])
            {
                if (null != curr)
                    curr.y = i - curr.x;
                
                curr = new Point2(i, 0);
                result.add(curr);
            }
        }
        
        if (null != curr)
            curr.y = values.length - curr.x;
        
        int moduleSize = maxLength;
        int minLength = moduleSize / 2;
        // If the first mark lies more than half a module in, a segment covering 0 through that
        // mark is prepended. Input from markModuleBoundaries is marked at 0, so it never takes
        // this branch.
        if (0 < result.size() && minLength < result.get(0).x)
        {
            result.add(0, new Point2(0, result.get(0).x + 1));        
        }
        
        for (int i = 0; i < result.size(); ++i)
        {
            Point2 tuple = result.get(i);
            // Lengths are clamped to maxLength + 1. For example, with maxLength 7, marks at 0, 8
            // and 15 in 20 values give (0,8), (8,7) and (15,5).
            if (moduleSize + 1 < tuple.y)
                tuple.y  = moduleSize + 1;
        }
        
        return result;
    }
    
    /**
     * Row segments supply each cell's y start and height, and column segments supply its x start
     * and width. Cell (j, i) pairs column segment j with row segment i.
     */
    private static ComplexBitmap buildModuleMatrix(int matrixHorizontal, int matrixVertical, ObjectList<Point2> leftPoints, ObjectList<Point2> topPoints)
    {
        ComplexBitmap qrMatrix = new ComplexBitmap(matrixHorizontal,matrixVertical, false);

        for (int i = 0; i < matrixVertical; ++i)
        {
            for (int j = 0; j < matrixHorizontal; ++j)
            {
                if (leftPoints.size() > i && topPoints.size() > j)
                {
                    Point2 pointY = leftPoints.get(i);
                    Point2 pointX = topPoints.get(j);
                    
                    qrMatrix.setCell(j, i, new Bounds(pointX.x, pointY.x, pointX.y, pointY.y));
                }
            }
        }
        return qrMatrix;
    }
    
    private static ByteBitmap2 cropInnerTopEdge(ByteBitmap2 binaryImage, int moduleSize)
    {
        // The strip starts 5.5 modules down and is two modules tall; with moduleSize 6 it covers y
        // 33 to 44. It is then narrowed around row moduleSize - 1 to at most 1.5 modules.
        Bounds topEdgeSquare = new Bounds(0, moduleSize * 5 + moduleSize / 2, binaryImage.width, moduleSize * 2);
        ByteBitmap2 topEdgeImage = BitmapOps.crop(binaryImage, topEdgeSquare);
        topEdgeImage = cropToEdgeBand(topEdgeImage, moduleSize, moduleSize - 1, moduleSize + moduleSize / 2, (moduleSize / 2 + 1));
        
        return topEdgeImage;
    }
    
    private static ByteBitmap2 cropInnerLeftEdge(ByteBitmap2 binaryImage, int moduleSize)
    {
        Bounds topEdgeSquare = new Bounds(moduleSize * 5 + moduleSize / 2, 0, moduleSize * 2, binaryImage.height );
        
        // Rotating the vertical strip lets the same column-run logic read the left edge.
        ByteBitmap2 leftEdgeImage = BitmapOps.rotate270(BitmapOps.crop(binaryImage, topEdgeSquare));
        leftEdgeImage = cropToEdgeBand(leftEdgeImage, moduleSize, moduleSize - 1, moduleSize + moduleSize / 2, (moduleSize / 2 + 1));
        
        return leftEdgeImage;
    }
    
    private static ByteBitmap2 cropTopEdge(ByteBitmap2 binaryImage, int moduleSize)
    {
        // The top 1.5 modules are cut, then narrowed around row moduleSize / 2 + 1 to at most
        // moduleSize + 1 rows.
        return cropToEdgeBand(BitmapOps.crop(binaryImage, new Bounds(0, 0, binaryImage.width, moduleSize + moduleSize / 2)), moduleSize, moduleSize / 2 + 1, moduleSize + 1, moduleSize / 2 + 1);
    }
    
    private static ByteBitmap2 cropLeftEdge(ByteBitmap2 binaryImage, int moduleSize)
    {
        return cropToEdgeBand(BitmapOps.rotate270(BitmapOps.crop(binaryImage, new Bounds(0, 0, moduleSize + moduleSize / 2, binaryImage.height))), moduleSize, moduleSize / 2 + 1, moduleSize + 1, moduleSize / 2 + 1);
    }
    
    // Crops the band between the strongest row peaks above and below midY
    private static ByteBitmap2 cropToEdgeBand(ByteBitmap2 binaryImage, int width, int midY, int imageSize, int heightStep)
    {
        // midY must be a valid row of binaryImage, because the profile is indexed there directly.
        int[] heightProfile = Binarizer3.projection(binaryImage);
        
        int startY = midY;
        int maxYProfile = heightProfile[startY];
        // The strict comparison keeps the peak nearest midY among ties. startY is then moved one
        // past the upper peak, so that row is excluded, while the lower peak row is included.
        for (int i = midY; 0 <= i; --i)
        {
            if (maxYProfile < heightProfile[i])
            {
                startY = i;
                maxYProfile = heightProfile[i];
            }
        }
        startY++;
        
        int endY = midY;
        maxYProfile = heightProfile[endY];
        for (int i = midY; i < heightProfile.length; ++i)
        {
            if (maxYProfile < heightProfile[i])
            {
                endY = i;
                maxYProfile = heightProfile[i];
            }
        }
        int height = endY - startY + 1;
        
        // A band taller than imageSize or shorter than heightStep falls back to one module centred
        // on midY. For example, width 7 and midY 4 give rows 1 to 7.
        if (imageSize < height || height < heightStep)
        {
            startY = midY - width/2;
            height = midY + width/2 - startY + 1;
        }
        
        ByteBitmap2 edgeImage = BitmapOps.crop(binaryImage, new Bounds(0, startY, binaryImage.width, height));
        
        return edgeImage;
    }
    
    // Splits the columns into runs by the majority color of each column
    private static List<BarcodeRecord> findColumnRuns(ByteBitmap2 binaryImage, int edgeConnectionSize)
    {
        List<BarcodeRecord> runs = new ArrayList<>();
        runs.add(new BarcodeRecord((byte)0, binaryImage.width, 0));
        
        byte[] columnArray = new byte[binaryImage.width];
        byte[] pixels = binaryImage.data;
        for(int y = 0; y < binaryImage.height; ++y)
            for(int x = 0; x < binaryImage.width; ++x)
            {
                // Zero-valued pixels are counted per column.
                if (0 == (pixels[y*binaryImage.width+x] & 0xFF))
                    columnArray[x] = (byte)(columnArray[x] + 1);
            }
            
        // A column is marked 0 when at least half its pixels, by integer division, are zero;
        // otherwise it is marked 0xFF.
        int treshhold = binaryImage.height / 2;
        for(int x = 0; x < columnArray.length; ++x)
        {
            if (treshhold <= (columnArray[x] & 0xFF))
            {
                columnArray[x] = 0;
            }
            else
            {
                columnArray[x] = (byte)0xFF;
            }
        }
        
        runs = RunList.collapse(RunList.fromBytes(columnArray), edgeConnectionSize, false);
        
        if (0 < runs.size())
        {
            // A first run no longer than edgeConnectionSize is absorbed by the second. For
            // example, with edgeConnectionSize 3, runs (start 0, length 2) and (start 2, length 7)
            // become (start 0, length 9). The last run is folded backwards the same way.
            if (runs.get(0).length <= edgeConnectionSize &&
                    1 < runs.size())
            {
                runs.get(1).length += runs.get(0).length;
                runs.get(1).start = runs.get(0).start;
                
                runs.remove(0);
            }
            
            if (runs.get(runs.size() - 1).length <= edgeConnectionSize &&
                1 < runs.size())
            {
                runs.get(runs.size() - 2).length += runs.get(runs.size() - 1).length;
                runs.remove(runs.size() - 1);
            }
        }
        
        return runs;
    }
    
    /**
     * Boundaries are marked in the run's own slice of the profile. The parts between marks become
     * runs of the same colour, shifted back by run.start. Index 0 is always marked, so the first
     * part starts at run.start.
     */
    private static ObjectList<BarcodeRecord> splitRun(BarcodeRecord run, 
            int[] maximums, int moduleSize)
    {
        ObjectList<BarcodeRecord> rangeRuns = new ObjectList<>();
        int[] segmentMaximums = new int[run.length];
        System.arraycopy(maximums, run.start, segmentMaximums, 0, run.length);
        segmentMaximums = markModuleBoundaries(segmentMaximums, moduleSize, (moduleSize / 2));
        
        BarcodeRecord curr = null;        
        for(int i = 0; i < segmentMaximums.length; ++i)
        {
            if (0 != segmentMaximums[i])
            {
                if (null != curr)
                    curr.length = i - curr.start;
                
                curr = new BarcodeRecord(run.color, 0, i);
                rangeRuns.add(curr);
            }
        }
        if (null != curr)
            curr.length = segmentMaximums.length - curr.start;
        
        for(int i = 0; i < rangeRuns.size(); ++i)
        {
            rangeRuns.get(i).start += run.start;
        }
        
        return rangeRuns;
    }
    
    private static ObjectList<BarcodeRecord> splitLongRuns(List<BarcodeRecord> runs, 
            int[] maximums, int moduleSize)
    {
        // A run this long, for example 10 pixels when moduleSize is 6, must hold more than one
        // module.
        int moduleLengthEstimation = (moduleSize + moduleSize / 2 + 1);
        
        ObjectList<BarcodeRecord> mergerRuns = new ObjectList<>();
        for(int i = 0; i < runs.size(); ++i)
        {
            mergerRuns.add(new BarcodeRecord(runs.get(i)));
        }
        
        int i = 0;
        // Neighbouring runs that are both at least this long are merged whatever their colour, and
        // i stays put so whole chains collapse. Only the merged long runs are then split at
        // profile peaks.
        while(i < mergerRuns.size() - 1)
        {
            BarcodeRecord left = mergerRuns.get(i);
            BarcodeRecord right = mergerRuns.get(i + 1);
            if (moduleLengthEstimation <= left.length &&
                moduleLengthEstimation <= right.length)
            {
                left.length += right.length;
                mergerRuns.removeAt(i + 1);
            }
            else i++;
        }
        
        ObjectList<BarcodeRecord> rangeRuns = new ObjectList<>();
        for(i = 0; i < mergerRuns.size(); ++i)
        {
            BarcodeRecord run = mergerRuns.get(i);
            if (run.length < moduleLengthEstimation)
            {
                rangeRuns.add(run);
            }
            else rangeRuns.addAll(splitRun(run, maximums, moduleSize));
        }
        
        return rangeRuns;
    }
    
    private static ObjectList<Point2> runsToSegments(List<BarcodeRecord> runs, int moduleSize)
    {
        ObjectList<Point2> result = new ObjectList<>();
        
        for(int i = 0; i < runs.size(); ++i)
        {
            BarcodeRecord run = runs.get(i);
            // Lengths are clamped to one pixel over a module, as in boundariesToSegments.
            result.add(new Point2(run.start, MathUtil.min(run.length, moduleSize + 1)));
        }
        
        return result;
    }
    
    private static boolean isGridValid(ObjectList<Point2> leftPoints,
            ObjectList<Point2> topPoints, int width, int height, int moduleSize)
    {
        boolean result = true;
        
        // Segment counts must match the module counts. Every length must exceed moduleSize / 2 and
        // stay below moduleSize + moduleSize / 2. For moduleSize 7, that allows 4 to 9.
        if (leftPoints.size() != height)
            result = false;
        if (topPoints.size() != width)
            result = false;
        
        int lengthMax = 0;
        int lengthMin = Integer.MAX_VALUE;
        for(int i = 0; i < leftPoints.size(); ++i)
        {
            lengthMax = MathUtil.max(lengthMax, leftPoints.get(i).y);
            lengthMin = MathUtil.min(lengthMin, leftPoints.get(i).y);
        }
        for(int i = 0; i < topPoints.size(); ++i)
        {
            lengthMax = MathUtil.max(lengthMax, topPoints.get(i).y);
            lengthMin = MathUtil.min(lengthMin, topPoints.get(i).y);
        }
        
        if (lengthMin <= (moduleSize / 2))
            result = false;
        // Both segment builders clamp lengths to moduleSize + 1, so for their output this check
        // fails only when moduleSize / 2 is at most 1.
        if ((moduleSize + (moduleSize / 2)) <= lengthMax)
            result = false;
        
        return result;
    }
    
    /**
     * The rough grid's four corners are the point (roughSize / 2, roughSize / 2), the last point
     * of each scan, and the crossing of two lines. Each line takes one scan's fitted angle and
     * passes through the other scan's last point. When the lines do not cross, the result is null.
     * Both point lists must be non-empty.
     */
    private static VectorGrid warpFromScans(
        Pair<LineFit, ObjectList<PointF>> horizontalScan,
        Pair<LineFit, ObjectList<PointF>> verticalScan,
        float roughSize)
    {
        PointF origin2D = new PointF(roughSize / 2f, roughSize / 2f);
        
        LineFit topVector = GeometryUtils.lineFromAngleSafe(
                horizontalScan.first.getAngle(),
                verticalScan.second.get(verticalScan.second.size() - 1));
        LineFit leftVector = GeometryUtils.lineFromAngleSafe(
                verticalScan.first.getAngle(),
                horizontalScan.second.get(horizontalScan.second.size() - 1));
        
        Intersection intersect = GeometryUtils.intersectLines(topVector, leftVector);
        if (intersect == null)
            return null;
        PointF intersectPoint = intersect.toPointF();
        
        Quadrilateral roughPoints = new Quadrilateral(
                origin2D,
                horizontalScan.second.get(horizontalScan.second.size() - 1),
                intersectPoint,
                verticalScan.second.get(verticalScan.second.size() - 1));
        
        // The point counts of the two scans set the grid dimensions passed to the warp.
        VectorGrid sourceMatrix = ImageWarper.warpToQuadInclusive(roughPoints, verticalScan.second.size(), horizontalScan.second.size(), 5.0d, 0.0, 0.0);
        
        return sourceMatrix; 
    }
}
