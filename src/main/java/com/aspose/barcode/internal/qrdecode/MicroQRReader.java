/*
 * Reads a rectangular Micro QR symbol from an image, given its four corners and a format record
 * holding a 0-based version index and an error level. The three entry points differ only in how
 * they sample the quadrilateral into a module matrix. decode does a direct warp and filter.
 * decodeRobust traces patterns along the top and bottom edges at the columns in
 * ModuleTables.rectAlignmentColumns, builds an interpolated grid and tries two samplings.
 * decodeRegion uses a region detector and Sauvola thresholding. Each matrix is inverted and passed
 * to decodeMatrix, which unmasks it, reads codewords around a function-module template,
 * deinterleaves and Reed-Solomon-corrects the blocks, and decodes the data bytes to text. A null
 * from any of those steps reaches the caller.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.RectMicroQRVersion;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.BitSampler;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.CellGrid;
import com.aspose.barcode.internal.bitmap3.VectorGrid;
import com.aspose.barcode.internal.decoding.ModuleTables;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.reedsolomon.GaloisField;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonDecoder;
import com.aspose.barcode.internal.binarize.BlockBinarizer;
import com.aspose.barcode.internal.binarize.GridInterpolator;
import com.aspose.barcode.internal.binarize.ImageWarper;
import com.aspose.barcode.internal.qrdecoder.VersionDecoder;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

class MicroQRReader {

    /**
     * Makes a single attempt: warps with a 5-unit margin through BitmapOps.warpAndFilter, inverts
     * and decodes. The corners go to Quadrilateral in perimeter order (top-left, top-right,
     * bottom-right, bottom-left). format.version must be a valid index into the ModuleTables
     * arrays.
     */
    public static RectMicroQRInfo decode(CornerState corners,
                                         CornerState.QrFormatInfo format,
                                         ByteBitmap2 image) {

        int margins = 5;
        int modules = ModuleTables.rectWidths[format.version];
        int version_height = ModuleTables.rectHeights[format.version];
        Quadrilateral corners1 = new Quadrilateral(corners.topLeft, corners.topRight, corners.bottomRight, corners.bottomLeft);

        ByteBitmap2 matrix = QRDecoder.invert(BitmapOps.warpAndFilter(corners1, image,
                modules, version_height, margins,
                1, 0, 0,
                true, true));

        return decodeMatrix(matrix, format);
    }

    /**
     * Makes two attempts over the same interpolated grid. First, each module's level is the mean
     * gray over a region of radius 3 around its grid point. If that fails, the nearest pixel at
     * each grid point is used instead. Both samples are Sauvola-thresholded with 0.05 and 8, then
     * inverted and decoded. Returns null when no grid is built or both attempts fail.
     */
    public static RectMicroQRInfo decodeRobust(CornerState corners,
                                               CornerState.QrFormatInfo format,
                                               ByteBitmap2 image) {
        int moduleCount = ModuleTables.rectWidths[format.version];
        int moduleHeight = ModuleTables.rectHeights[format.version];
        Quadrilateral quad1 = new Quadrilateral(corners.topLeft, corners.topRight, corners.bottomRight, corners.bottomLeft);
        ByteBitmap2 globalView = BitmapOps.warpBitmap(quad1, image, moduleCount, moduleHeight, 5, true);
        // Pattern tracing runs on a binarised copy, while both sampling passes below read the
        // unthresholded globalView.
        CellGrid anchors = buildPatternGrid(corners.formatInfo, Binarizer.binarizeSauvolaDefault(globalView), 5);
        VectorGrid grid = GridInterpolator.buildBorderedGrid(anchors);

        if (grid == null) return null;

        double radius = 3;
        Dimension2 bounds = new Dimension2(globalView.width, globalView.height);

        ByteBitmap2 binary = Binarizer.binarizeSauvola(BlockBinarizer.meanGrayBlocks(BlockBinarizer.buildSampleRegions(grid, radius, bounds), globalView, 0), 0.05f, 8);
        RectMicroQRInfo result = decodeMatrix(QRDecoder.invert(binary), format);

        if (result != null) return result;

        ByteBitmap2 gridSalvage = ImageWarper.sampleNearest(globalView, grid, (byte) 0);
        ByteBitmap2 threshold2 = Binarizer.binarizeSauvola(gridSalvage, 0.05f, 8);

        result = decodeMatrix(QRDecoder.invert(threshold2), format);

        if (result != null) return result;

        return result;
    }

    /**
     * Same as decode, except that RectMicroQRDetector.detectMatrix does the sampling and the
     * sampled matrix is Sauvola-thresholded (0.05, 8) before inversion.
     */
    public static RectMicroQRInfo decodeRegion(CornerState corners,
                                               CornerState.QrFormatInfo format,
                                               ByteBitmap2 image) {

        int margins = 5;
        int modules = ModuleTables.rectWidths[format.version];
        int version_height = ModuleTables.rectHeights[format.version];
        Quadrilateral corners1 = new Quadrilateral(corners.topLeft, corners.topRight, corners.bottomRight, corners.bottomLeft);

        ByteBitmap2 matrix = RectMicroQRDetector.detectMatrix(corners1, image, modules, version_height, margins, true);
        ByteBitmap2 threshold2 = Binarizer.binarizeSauvola(matrix, 0.05f, 8);

        return decodeMatrix(QRDecoder.invert(threshold2), format);
    }

    /**
     * Builds a two-row CellGrid with one cell per run of the top layout. Row 0 comes from a
     * horizontal trace starting at (1.5, 1.5). Row 1 comes from a horizontal trace starting at
     * findAnchorPoint's result, using the adjusted layout. In each cell, mode holds the module
     * coordinate and style holds the pixel position. Returns null if either trace misses a
     * pattern.
     */
    static private CellGrid buildPatternGrid(CornerState.QrFormatInfo format,
                                             ByteBitmap2 mask,
                                             double tolerance) {
        int moduleCount = ModuleTables.rectWidths[format.version];
        int versionHeight = ModuleTables.rectHeights[format.version];
        byte threshold = BitSampler.estimateThreshold(mask, new Quadrangle(new IntPoint(0, 0), new IntPoint(mask.width - 1, 0), new IntPoint(mask.width - 1, mask.height - 1), new IntPoint(0, mask.height - 1)), 20);

        RunLength[] traceTop = buildRunLayout(moduleCount);
        CellGrid result = new CellGrid(traceTop.length, 2, true);
        PointF traceStart = new PointF(1.5f, 1.5f), traceEnd;
        LineFit trace = GeometryUtils.lineFromAngleSafe(0, traceStart);
        // The point 10000 units along the line only gives traceRuns a direction; how far the walk
        // goes is set by the run layout.
        traceEnd = GeometryUtils.pointOnLine(trace.getAngle(), 10000, traceStart, new PointF(100, 0), true);

        CellGrid tops = traceRuns(traceStart, traceEnd, trace, traceTop, mask, 0, threshold, tolerance);
        if (tops == null) return null;

        // adjustRuns keeps the array length, so both traces produce result.width cells and each
        // row is filled completely.
        for (int i = 0; i < result.width; i++) {
            result.setCell(i, 0, tops.getCell(i, 0));
        }

        // The bottom trace uses an adjusted copy of the top layout.
        traceTop = adjustRuns(traceTop, versionHeight);

        findAnchorPoint(mask, versionHeight, threshold, tolerance).copyTo(traceStart);
        trace = GeometryUtils.lineFromAngleSafe(0, traceStart);
        traceEnd = GeometryUtils.pointOnLine(trace.getAngle(), 10000, traceStart, new PointF(100, 0), true);
        // heightBias tags these cells with the last module row, versionHeight - 1, where the top
        // trace used row 0.
        tops = traceRuns(traceStart, traceEnd, trace, traceTop, mask, versionHeight - 1, threshold, tolerance);
        if (tops == null) return null;
        for (int i = 0; i < result.width; i++) {
            result.setCell(i, 1, tops.getCell(i, 0));
        }

        return result;
    }

    /**
     * Works on a deep clone, so the caller's top layout is unchanged. For symbols 9 or more
     * modules tall, the first pattern narrows from 7 to 3 and the next gap grows by 4, which
     * leaves the next window unchanged (5+1+L+2 equals 1+1+L+4+2). The last pattern widens to 5
     * and its gap shrinks by 2, so its final column, window - 2 + run, also stays the same.
     */
    static private RunLength[] adjustRuns(RunLength[] runs, int versionHeight) {
        RunLength[] result = com.aspose.barcode.internal.util.BitUtil.castTo(SystemArray.wrap((Object) runs).deepClone(), RunLength[].class);

        if (versionHeight >= 9) {
            result[0].run = 3;
            result[1].length += 4;
        }

        result[result.length - 1].run = 5;
        result[result.length - 1].length -= 2;
        return result;
    }

    /**
     * Finds where the bottom trace starts. Symbols under 13 modules tall, or a failed search, get
     * the fixed point (1.5, image.height - 3.5). Otherwise it traces straight down (π/2) from
     * (1.5, 1.5), expecting a 7-wide pattern and then a 3-wide one after a gap of versionHeight -
     * 10 modules. It returns the point that traceRuns stores for that final run, e.g. a gap of 3
     * when versionHeight is 13.
     */
    static private PointF findAnchorPoint(ByteBitmap2 image,
                                          int versionHeight,
                                          byte threshold,
                                          double tolerance) {
        if (versionHeight < 13)
            return (new PointF(1.5f, image.height - 3.5f));

        PointF anchor = new PointF(1.5f, 1.5f);
        RunLength[] runs = new RunLength[2];

        runs[0] = new RunLength(7, 0);
        runs[1] = new RunLength(3, versionHeight - 7 - 3);

        LineFit trace = GeometryUtils.lineFromAngleSafe(90.0f / 180.0f * Math.PI, anchor);
        PointF traceEnd = GeometryUtils.pointOnLine(trace.getAngle(), 10000, anchor, new PointF(0, 100), true);

        CellGrid cells = traceRuns(anchor, traceEnd, trace, runs, image, 0, threshold, tolerance);
        if (cells == null)
            return (new PointF(1.5f, image.height - 3.5f));

        PointF result = cells.getCell(1, 0).style;

        return result;
    }

    /**
     * Turns the centre columns chosen by symbol width into gaps between patterns. Widths not
     * listed fall back to the first table. 0 and moduleCount - 1 are added as end centres; the
     * first entry is the 7-wide corner pattern and each later gap is the centre distance + 1 - 4.
     * With this layout, each traceRuns window lands on a centre: centres 0 and 21 give 18, minus 5
     * for the first gap is 13, and window = 5+1+13+2 = 21. The last cell's column works out to
     * moduleCount - 1.
     */
    static private RunLength[] buildRunLayout(int moduleCount) {
        List<Integer> centerPoints = null;
        switch (moduleCount) {
            case 27:
                centerPoints = Arrays.stream(ModuleTables.rectAlignmentColumns[0]).boxed().collect(Collectors.toList());
                break;
            case 43:
                centerPoints = Arrays.stream(ModuleTables.rectAlignmentColumns[1]).boxed().collect(Collectors.toList());
                break;
            case 59:
                centerPoints = Arrays.stream(ModuleTables.rectAlignmentColumns[2]).boxed().collect(Collectors.toList());
                break;
            case 77:
                centerPoints = Arrays.stream(ModuleTables.rectAlignmentColumns[3]).boxed().collect(Collectors.toList());
                break;
            case 99:
                centerPoints = Arrays.stream(ModuleTables.rectAlignmentColumns[4]).boxed().collect(Collectors.toList());
                break;
            case 139:
                centerPoints = Arrays.stream(ModuleTables.rectAlignmentColumns[5]).boxed().collect(Collectors.toList());
                break;
            default:
                centerPoints = Arrays.stream(ModuleTables.rectAlignmentColumns[0]).boxed().collect(Collectors.toList());
                break;
        }

        centerPoints.add(0, 0);
        centerPoints.add(moduleCount - 1);

        RunLength[] result = new RunLength[centerPoints.size()];
        result[0] = new RunLength(7, 0);
        for (int i = 1; i < centerPoints.size(); i++) {
            result[i] = new RunLength(3, centerPoints.get(i) - centerPoints.get(i - 1) + 1 - 4);
        }

        result[1].length -= 5;
        result[result.length - 1].length -= 1;

        return result;
    }

    /**
     * Walks along line from start and finds each run in turn with PatternCandidate.detect,
     * recording one cell per run; module distances become pixels at 5 per module. position is the
     * module column reached so far. Each search segment begins at the previous pattern's start.
     * The first missing pattern returns null, so callers get either a full row or nothing.
     */
    static private CellGrid traceRuns(PointF start,
                                      PointF end,
                                      LineFit line,
                                      RunLength[] runs,
                                      ByteBitmap2 image,
                                      int heightBias,
                                      byte threshold,
                                      double tolerance) {

        CellGrid cells = new CellGrid(runs.length, 1, true);
        cells.getCell(0, 0).mode = new IntPoint(0, heightBias);
        start.copyTo(cells.getCell(0, 0).style);
        PointF advance;
        int position = runs[0].run - 2;
        advance = GeometryUtils.pointOnLine(line, 5 * position, start, end, true);

        for (int i = 1; i < runs.length; i++) {
            // Example: position 5, gap 13 and a 3-wide run give baseWindow 5+1+13+3+1 = 23 and
            // window 5+1+13+2 = 21. The segment then spans 18 modules, 18*5*1.1 = 99 units,
            // allowing 10% slack, and the pattern is recorded at column 21.
            int baseWindow = position + 1 + runs[i].length + runs[i].run + 1;
            int window = position + 1 + runs[i].length + 2;
            int patternLength = runs[i].length;

            PointF start1 = advance.copy(), end1 = GeometryUtils.pointOnLine(line, (baseWindow - position) * 5 * 1.1, advance, start, false);
            Segment segment = new Segment(start1, end1);

            PatternCandidate hit = PatternCandidate.detect(segment,
                    image,
                    threshold,
                    true,
                    patternLength,
                    runs[i].run,
                    tolerance);

            if (hit == null) return null;

            // The run at index patternLength of hit.original is taken as the pattern; its step
            // offsets on hit.range are mapped back to image points.
            PointF patternStart = LineSampler.pointAtStep(hit.range.start, hit.range.end, hit.original.get(patternLength).start).asPointF();
            PointF patternEnd = LineSampler.pointAtStep(hit.range.start, hit.range.end, hit.original.get(patternLength).start + hit.original.get(patternLength).length).asPointF();

            // advance is updated in place, so the next search segment starts at this pattern's
            // start.
            patternStart.copyTo(advance);
            position = window;
            if (i != runs.length - 1) {
                PointF midpoint = GeometryUtils.midpoint(patternStart, patternEnd);
                cells.getCell(i, 0).mode = new IntPoint(window, heightBias);
                midpoint.copyTo(cells.getCell(i, 0).style);
            } else {
                // The last run's cell is not a midpoint. Its point lies 3.5 units from patternEnd
                // along the line, and its column is window - 2 + run.
                PointF midpoint = GeometryUtils.pointOnLine(line, 3.5, patternEnd, start, true);
                cells.getCell(i, 0).mode = new IntPoint(window - 2 + runs[i].run, heightBias);
                midpoint.copyTo(cells.getCell(i, 0).style);
            }
        }

        return cells;
    }

    /**
     * Sets to 1 a block of a_len rows starting at row a and b_len columns starting at column b
     * (row-major, so a picks rows). Indices are not clipped, so the rectangle must lie inside the
     * bitmap.
     */
    static private void fillRect(ByteBitmap2 mtx, int a, int b, int a_len, int b_len) {
        int b_end = b + b_len;
        int a_end = a + a_len;
        byte[] matrix_data = mtx.data;
        int W = mtx.width;

        for (int i = a; i < a_end; i++) {
            for (int j = b; j < b_end; j++) {
                matrix_data[i * W + j] = 1;
            }

        }

    }

    /**
     * Builds a W x H mask with 1 on every module that readCodewords skips. Marked are: the corner
     * block (7 rows when H is 7, else 8, by 8 columns), a 5x5 block at the bottom-right, the outer
     * rows and columns, two single corner modules, blocks beside each corner area, and for each
     * listed column a full-height line plus 3x3 blocks at its top and bottom.
     */
    static private ByteBitmap2 buildTemplate(int version) {
        int W = ModuleTables.rectWidths[version];
        int H = ModuleTables.rectHeights[version];
        ByteBitmap2 function_modules = new ByteBitmap2(W, H);
        if (H == 7)
            fillRect(function_modules, 0, 0, 7, 8); //top_left
        else
            fillRect(function_modules, 0, 0, 8, 8); //top_left
        fillRect(function_modules, H - 5, W - 5, 5, 5); //small format modules

        fillRect(function_modules, 0, 0, H, 1); //timer line
        fillRect(function_modules, 0, W - 1, H, 1); //timer line


        fillRect(function_modules, 0, 0, 1, W); //margin V
        fillRect(function_modules, H - 1, 0, 1, W); //margin H
        fillRect(function_modules, H - 2, 1, 1, 1); //corner module
        fillRect(function_modules, 1, W - 2, 1, 1); //corner module

        fillRect(function_modules, 1, 8, 5, 3); //vertical
        fillRect(function_modules, 1, 11, 3, 1);
        fillRect(function_modules, H - 6, W - 8, 5, 3); //vertical
        fillRect(function_modules, H - 6, W - 5, 1, 3);
        int[] v_lines = null;
        switch (W) {
            case 27:
                v_lines = ModuleTables.rectAlignmentColumns[0];
                break;
            case 43:
                v_lines = ModuleTables.rectAlignmentColumns[1];
                break;
            case 59:
                v_lines = ModuleTables.rectAlignmentColumns[2];
                break;
            case 77:
                v_lines = ModuleTables.rectAlignmentColumns[3];
                break;
            case 99:
                v_lines = ModuleTables.rectAlignmentColumns[4];
                break;
            case 139:
                v_lines = ModuleTables.rectAlignmentColumns[5];
                break;
            default:
                v_lines = ModuleTables.rectAlignmentColumns[0];
                break;
        }
        // draw vertical lines
        for (int i = 0; i < v_lines.length; i++) {
            fillRect(function_modules, 0, v_lines[i] - 1, 3, 3);
            fillRect(function_modules, H - 3, v_lines[i] - 1, 3, 3);
            fillRect(function_modules, 0, v_lines[i], H, 1);
        }

        return function_modules;
    }

    /**
     * Flips bit 0 wherever (row/2 + col/3) is even under integer division, toggling 2-row by
     * 3-column tiles in a checkerboard. For example, rows 0-1 and cols 0-2 flip, but row 2, col 0
     * does not. The expression yields 1 - (value & 1), so every cell ends up 0 or 1, and applying
     * it twice restores 0/1 data.
     */
    static private void applyMaskPattern(ByteBitmap2 image) {
        byte[] image_data = image.data;
        int W = image.width;
        for (int i = 0; i < image.height; i++) {
            for (int j = 0; j < image.width; j++) {
                if ((i / 2 + j / 3) % 2 == 0)
                    image_data[i * W + j] = (byte) (~(((int) image_data[i * W + j]) & 0xFF) & 1);
            }
        }

    }

    /**
     * Reads bits in two-column strips from the right, starting at column W - 2, row H - 2, moving
     * upward first. In each row the right column is read before the left, and template cells are
     * skipped. Bits fill each codeword from the most significant end; bits left after the last
     * full byte are dropped. Rows 0 and H - 1 are never read, and the loop stops once col drops to
     * 1 or below.
     */
    static private byte[] readCodewords(ByteBitmap2 matrix, int version) {
        ByteBitmap2 mixed_data = new ByteBitmap2(matrix), function_modules;
        applyMaskPattern(mixed_data);

        function_modules = buildTemplate(version);
        int W = ModuleTables.rectWidths[version];
        int H = ModuleTables.rectHeights[version];
        int col = W - 2, row = H - 2;
        int dir = -1;
        int m = 0;
        int res = 0;
        byte[] codewords = new byte[ModuleTables.rectTotalCodewords[version]];
        int codeword_index = 0;
        while (col > 1) {
            while (row >= 1 && row < H - 1) {
                for (int i = 0; i < 2; i++) {
                    if (0 == (((int) function_modules.getCell(col - i, row)) & 0xFF)) {
                        m++;
                        res <<= 1;
                        if ((((int) mixed_data.getCell(col - i, row)) & 0xFF) == 1) res |= 1;
                        if (m == 8) {
                            codewords[codeword_index++] = (byte) res;
                            m = 0;
                            res = 0;
                        }
                    }
                }
                row += dir;
            }
            // At the end of a strip, row has stepped one past the readable range. Flipping dir and
            // stepping once returns it to the edge: walking up ends at row 0, which becomes row 1
            // heading down.
            dir = -dir;
            col -= 2;
            row += dir;
        }

        return codewords;
    }

    /**
     * The corrected data bytes are fed as a bit stream to a VersionDecoder for this version. A
     * null from the decoder becomes a null result; otherwise only text is set here.
     */
    static private RectMicroQRInfo decodeBytes(byte[] rawbytes, int version) {
        RectMicroQRInfo result = new RectMicroQRInfo();
        com.aspose.barcode.internal.ms.System.Text.StringBuilder decodedcodes = new VersionDecoder(version).decode(
                new com.aspose.barcode.internal.bitstream.BitStream(rawbytes, false));
        if (decodedcodes == null) return null;

        result.text = decodedcodes.toString();
        return result;
    }

    /**
     * erasures = 2 selects the decodeChecked path in errorCorrect. The version index is 0-based,
     * hence the +1 for RectMicroQRVersion. errorLevel 0 maps to LEVEL_M and 1 to LEVEL_H; any
     * other value leaves the result's default.
     */
    static private RectMicroQRInfo decodeMatrix(ByteBitmap2 matrix, CornerState.QrFormatInfo format) {
        byte[] rawbytes = readCodewords(matrix, format.version);
        int erasures = 2;
        rawbytes = correctBlocks(rawbytes, format.version, format.errorLevel, erasures);
        if (rawbytes == null) return null;

        RectMicroQRInfo result = decodeBytes(rawbytes, format.version);
        if (result == null) return null;
        result.version = RectMicroQRVersion.fromValue(format.version + 1);
        if (format.errorLevel == 0)
            result.errorLevel = QRErrorLevel.LEVEL_M;
        else if (format.errorLevel == 1)
            result.errorLevel = QRErrorLevel.LEVEL_H;

        return result;
    }

    /**
     * Splits an interleaved stream into one DataBlock per block. The stream holds the first data
     * byte of every block, then the second, and so on, followed by the ECC bytes in the same
     * order. Group 1 data lengths come from computeBlockCount(false) and group 2 from
     * computeBlockCount(true). Each buffer holds data plus the per-block ECC count. The input
     * length must equal rectTotalCodewords for the version.
     */
    static private QRDecoder.DataBlock[] deinterleaveBlocks(byte[] rawCodewords, int version, int errorCorrectionLevel) {
        int i;
        int numResultCodewords = ModuleTables.rectTotalCodewords[version];
        com.aspose.barcode.internal.support.Diagnostics.assertTrue(rawCodewords.length == numResultCodewords);
        QRDecoder.DataBlock[] result = new QRDecoder.DataBlock[0 + ModuleTables.rectGroup1Blocks[version][errorCorrectionLevel] +
                ModuleTables.rectGroup2Blocks[version][errorCorrectionLevel]];
        // Split into data blocks
        int scanStart = 0;
        int groupCount = 0, max = 0;
        int numDataCodewords1 = 0;
        int numDataCodewords2 = 0;
        groupCount = ModuleTables.rectGroup1Blocks[version][errorCorrectionLevel];
        numDataCodewords1 = computeBlockCount(version, errorCorrectionLevel, false);
        max = numDataCodewords1 + ModuleTables.rectEccPerBlock[version][errorCorrectionLevel];
        for (int stripIndex = 0; stripIndex < groupCount; stripIndex++) {
            result[scanStart++] = new QRDecoder.DataBlock(numDataCodewords1, new byte[max]);
        }
        groupCount = ModuleTables.rectGroup2Blocks[version][errorCorrectionLevel];
        numDataCodewords2 = computeBlockCount(version, errorCorrectionLevel, true);
        max = numDataCodewords2 + ModuleTables.rectEccPerBlock[version][errorCorrectionLevel];
        for (int stripIndex = 0; stripIndex < groupCount; stripIndex++) {
            result[scanStart++] = new QRDecoder.DataBlock(numDataCodewords2,
                    new byte[max]);
        }

        // All blocks have the same amount of data, except that the last n
        // (where n may be 0) have 1 more byte. Figure out where these start.
        int longBlocksNumDataCodewords = result[0].bytes.length;
        int longBlocksLastStripIndex = result.length - 1;
        // Stops at the last block whose buffer matches block 0's length. The next index is where
        // longer blocks start, or result.length when all buffers are equal.
        while (longBlocksLastStripIndex >= 0 && result[longBlocksLastStripIndex]
                .bytes.length != longBlocksNumDataCodewords) {
            longBlocksLastStripIndex--;
        }
        longBlocksLastStripIndex++;

        int shorterBlocksNumDataCodewords = longBlocksNumDataCodewords -
                ModuleTables.rectEccPerBlock[version]
                        [errorCorrectionLevel];
        // first fill out as many elements as all of them have minus 1
        int rawCodewordsOffset = 0;
        for (i = 0; i < shorterBlocksNumDataCodewords; i++) {
            for (int j = 0; j < result.length; j++) {
                result[j].bytes[i] = rawCodewords[rawCodewordsOffset++];
            }
        }
        // Fill out the last data block in the longer ones
        for (int j = longBlocksLastStripIndex; j < result.length; j++) {
            result[j].bytes[shorterBlocksNumDataCodewords] =
                    rawCodewords[rawCodewordsOffset++];
        }
        // Now add in error correction blocks
        numResultCodewords = result[0].bytes.length;
        // Example with two blocks, 3 and 4 data bytes and 2 ECC each: the stream d0 d0 d1 d1 d2 d2
        // d3 e0 e0 e1 e1 fills block 0 at indices 0-4 and block 1 at 0-5. The long block's ECC is
        // shifted one place to indices 4-5.
        for (i = shorterBlocksNumDataCodewords; i < numResultCodewords; i++) {
            for (int j = 0; j < result.length; j++) {
                int iOffset = j < longBlocksLastStripIndex ? i : i + 1;
                result[j].bytes[iOffset] = rawCodewords[rawCodewordsOffset++];
            }
        }
        return result;
    }

    /**
     * Corrects each block separately and concatenates only the data bytes, in block order, so the
     * output length is the sum of dataLength. One uncorrectable block nulls the whole result.
     */
    static private byte[] correctBlocks(byte[] rawCodewords, int version, int errorCorrectionLevel, int errorCodewords) {

        if (rawCodewords == null) return null;

        QRDecoder.DataBlock[] dataBlocks = deinterleaveBlocks(rawCodewords, version, errorCorrectionLevel);

        int totalCount = 0;
        for (int i = 0; i < dataBlocks.length; i++) totalCount += dataBlocks[i].dataLength;

        byte[] finalCodewords = new byte[totalCount];
        int codewordsIndex = 0;
        for (int j = 0; j < dataBlocks.length; j++) {

            QRDecoder.DataBlock dataBlock = dataBlocks[j];
            byte[] codewordBytes = dataBlock.bytes;
            int numResultCodewords = dataBlock.dataLength;

            int eccNum = codewordBytes.length - numResultCodewords;
            byte[] block = errorCorrect(codewordBytes, eccNum, errorCodewords);

            if (block == null) return null;

            for (int i = 0; i < numResultCodewords; i++) finalCodewords[codewordsIndex++] = block[i];
        }
        return finalCodewords;
    }

    /**
     * Runs Reed-Solomon over GF(256) on the unsigned byte values. errorCodewords 0 leaves the
     * block unchanged, 1 uses decode, and 2 or any other value uses decodeChecked with eccNum
     * passed twice. The cast back to byte keeps the low 8 bits.
     */
    static private byte[] errorCorrect(byte[] codewordBytes, int eccNum, int errorCodewords) {
        GaloisField field = GaloisField.getField256();
        ReedSolomonDecoder ecCorrector = new ReedSolomonDecoder(field);
        int[] rawCodewords = new int[codewordBytes.length];
        for (int i = 0; i < codewordBytes.length; i++) {
            rawCodewords[i] = codewordBytes[i] & 0xFF;
        }
        switch (errorCodewords) {
            case 0:
                break;
            case 1:
                rawCodewords = ecCorrector.decode(rawCodewords, eccNum);
                break;
            case 2:
                rawCodewords = ecCorrector.decodeChecked(rawCodewords, eccNum, eccNum);
                break;
            default:
                rawCodewords = ecCorrector.decodeChecked(rawCodewords, eccNum, eccNum);
                break;
        }

        if (rawCodewords == null) return null;

        byte[] block = new byte[codewordBytes.length];
        for (int i = 0; i < codewordBytes.length; i++) {
            block[i] = (byte) rawCodewords[i];
        }
        return block;
    }


    /**
     * Computes data codewords per block: the ECC for all blocks is subtracted from the total and
     * the rest is divided by the block count. With is_short false it returns that quotient. With
     * is_short true it returns quotient + 1 when rest % quotient is nonzero, else 0. Example:
     * total 33, 10 ECC per block, 2 blocks gives rest 13 and quotient 6; 13 % 6 = 1, so 7.
     */
    static private int computeBlockCount(int version, int errorcode, boolean is_short) {
        int res = 0;
        int error_bytes = ModuleTables.rectEccPerBlock[version][errorcode];
        int rest_bytes;
        int block_bytes;
        error_bytes *= (ModuleTables.rectGroup1Blocks[version][errorcode] + ModuleTables.rectGroup2Blocks[version][errorcode]);
        rest_bytes = ModuleTables.rectTotalCodewords[version] - error_bytes;
        block_bytes = rest_bytes / (ModuleTables.rectGroup1Blocks[version][errorcode] + ModuleTables.rectGroup2Blocks[version][errorcode]);
        if (is_short) {
            if (rest_bytes % block_bytes != 0)
                return block_bytes + 1;
            else
                return 0;
        }
        res = block_bytes;
        return res;
    }

    /**
     * One step of a trace layout. traceRuns skips length modules after the previous pattern and
     * expects a pattern run modules wide, and sizes its search window from both.
     */
    private static class RunLength {
        public int run;
        public int length;

        public RunLength(int run, int length) {
            this.run = run;
            this.length = length;
        }
    }
}
