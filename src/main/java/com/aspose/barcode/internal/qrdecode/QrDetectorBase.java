/*
 * Shared run-counting and corner-building helpers for QR detection, plus a first-match detector.
 * Scan lines from PatternLocator.scanRegionLines come back as lists of runs. countRunsNear counts
 * consecutive runs close to an expected module size, countScanRuns takes the best count across
 * lines, and averageRunWidth measures module width from the first line with an exact count.
 * tryDetect chains these: two run tests on a seed's edges, format decoding through
 * QrVersionDecoder, module-size refinement, then corner placement. detectSymbol walks a scale-6
 * grid and returns the first seed tryDetect accepts.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.decoding.ModuleTables;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.locator.ScanContext;

import java.util.List;

class QrDetectorBase {
    public static int countRunsNear(List<RunList.BarcodeRecord> runList, double expectedGap, double tolerance) {
        // Fewer than two runs give -1, which callers treat as lower than any real count.
        if (runList.size() < 2) {
            return -1;
        }
        int idx = 0;
        // A leading run of color 0 is skipped so counting starts on a nonzero run; & 0xFF reads
        // the byte as unsigned, so <= 0 only matches 0.
        if ((runList.get(0).color & 0xFF) <= 0) {
            idx = 1;
        }
        // This returns -1 only when the first two runs both have color 0.
        if ((runList.get(idx).color & 0xFF) == 0) {
            return -1;
        }
        int count = 0;
        int i = idx;
        while (i < runList.size()) {
            double diff = MathUtil.abs((double)runList.get(i).length - expectedGap);
            // A run counts if it is within 1.5 of expectedGap or within the relative tolerance,
            // and the first miss ends the count; with expectedGap 4 and tolerance 0.6, lengths 5
            // and 6 count (diff 1, and 2/4 = 0.5) while 7 stops it (3/4 = 0.75).
            if (!(diff <= 1.5) && !(diff / expectedGap < tolerance)) break;
            ++count;
            ++i;
        }
        return count;
    }

    protected static int countScanRuns(ScanContext ctx, PointF src, PointF dst, ByteBitmap2 bitmap, double scale) {
        PatternLocator.SymbolFrame frame = PatternLocator.createFrameFromPoints(ctx, src, dst);
        LineFit fit = new LineFit(src, dst);
        double sizeA = frame.sizeA;
        double sizeB = frame.sizeB;
        // The scanned region is bounded by dst and a point sizeA * scale along the line fitted
        // through src and dst, so scale is a length in module widths.
        PointF top = GeometryUtils.pointAlongLine(fit, sizeA * scale, dst, src, false);
        List<List<RunList.BarcodeRecord>> topLines = PatternLocator.scanRegionLines(dst, top, sizeB, bitmap);
        // Starting at -1 means no scan lines, or lines that all give -1, yield -1.
        int max = -1;
        int i = 0;
        while (i < topLines.size()) {
            max = MathUtil.max(max, QrDetectorBase.countRunsNear(topLines.get(i), sizeA, 0.6));
            ++i;
        }
        return max;
    }

    protected static double averageRunWidth(ScanContext ctx, PointF src, PointF dst, ByteBitmap2 bitmap, int runs) {
        PatternLocator.SymbolFrame frame = PatternLocator.createFrameFromPoints(ctx, src, dst);
        LineFit fit = new LineFit(src, dst);
        double sizeA = frame.sizeA;
        double sizeB = frame.sizeB;
        // The region spans runs + 9 module widths, for example 15 widths when runs is 6.
        PointF top = GeometryUtils.pointAlongLine(fit, sizeA * (double)(runs + 9), dst, src, false);
        List<List<RunList.BarcodeRecord>> topLines = PatternLocator.scanRegionLines(dst, top, sizeB, bitmap);
        int i = 0;
        while (i < topLines.size()) {
            // Only the first line whose count is exactly runs and that holds more than runs
            // entries is measured.
            if (QrDetectorBase.countRunsNear(topLines.get(i), sizeA, 0.6) == runs && topLines.get(i).size() > runs) {
                double sum = 0.0;
                int j = 1;
                // Entries 1 through runs - 1 are averaged and entry 0 is left out; with runs = 4
                // the result is (l1 + l2 + l3) / 3, and with runs = 1 it is 0.0 / 0.0, a NaN that
                // fails the callers' tmp > 0.0 test.
                while (j < runs) {
                    sum += (double)topLines.get(i).get(j).length;
                    ++j;
                }
                return sum / (double)(runs - 1);
            }
            ++i;
        }
        // -1.0 tells callers no line matched, so they keep the frame's module size.
        return -1.0;
    }

    protected static QRSymbol tryDetect(ScanContext ctx, PointF seedCorner, Quadrilateral grid, ByteBitmap2 bitmap) {
        PatternLocator.CornerPoints corners = PatternLocator.orderCorners(seedCorner, grid);
        int fpRuns = QrDetectorBase.countScanRuns(ctx, corners.topLeft, corners.topRight, bitmap, 6.0);
        // Both edges from topLeft, toward topRight and toward bottomRight, must show at least four
        // runs near the module size.
        if (fpRuns < 4) {
            return null;
        }
        fpRuns = QrDetectorBase.countScanRuns(ctx, corners.topLeft, corners.bottomRight, bitmap, 6.0);
        if (fpRuns < 4) {
            return null;
        }
        QRSymbol result = new QRSymbol(ctx);
        Quadrilateral refinedGrid = PatternLocator.gridWithScale(ctx, 7.0);
        PatternLocator.CornerPoints refined = PatternLocator.orderCorners(seedCorner, refinedGrid);
        refined.topLeft.copyTo(result.topLeft);
        refined.topRight.copyTo(result.topRight);
        // The ordered corners are crossed here: refined.bottomRight becomes result.bottomLeft and
        // refined.bottomLeft becomes result.bottomRight, matching the left edge below, which is
        // measured toward refined.bottomRight.
        refined.bottomRight.copyTo(result.bottomLeft);
        refined.bottomLeft.copyTo(result.bottomRight);
        result.alignmentIndices = QrVersionDecoder.decodeFormat(result, bitmap);
        if (result.alignmentIndices == null) {
            return null;
        }
        // row is used 1-based, so it must be at least 1; both axes get the same offset, the table
        // size minus 7, so the symbol is built square.
        int alignOffsetA = MicroQrTables.symbolSizes[result.alignmentIndices.row - 1] - 7;
        int alignOffsetB = MicroQrTables.symbolSizes[result.alignmentIndices.row - 1] - 7;
        PatternLocator.SymbolFrame frame = PatternLocator.createFrameFromPoints(ctx, refined.topLeft, refined.topRight);
        double sizeA = frame.sizeA;
        double tmp = QrDetectorBase.averageRunWidth(ctx, corners.topLeft, corners.topRight, bitmap, alignOffsetA);
        // A positive measured width is averaged with the frame's; a frame size of 4.0 and a
        // measured 5.0 give 4.5.
        if (tmp > 0.0) {
            sizeA = (sizeA + tmp) / 2.0;
        }
        double sizeB = frame.sizeB;
        tmp = QrDetectorBase.averageRunWidth(ctx, corners.topLeft, corners.bottomRight, bitmap, alignOffsetB);
        if (tmp > 0.0) {
            sizeB = (sizeB + tmp) / 2.0;
        }
        // alignOffsetA + 7 equals the table's symbol size, so topRight lands a full symbol width
        // from topLeft before the one-pixel shift in x.
        PointF top = GeometryUtils.pointAlongLine(new LineFit(refined.topLeft, refined.topRight), sizeA * (double)(alignOffsetA + 7), refined.topLeft, refined.topRight, true);
        result.topRight = new PointF(top.getX() + 1.0f, top.getY());
        GeometryUtils.pointAlongLine(new LineFit(refined.topLeft, refined.bottomRight), sizeB * (double)(alignOffsetB + 7), refined.topLeft, refined.bottomRight, true).copyTo(result.bottomLeft);
        LineFit topLine = new LineFit(result.topLeft, result.topRight);
        LineFit leftLine = new LineFit(result.topLeft, result.bottomLeft);
        // bottomRight completes a parallelogram: the line through bottomLeft parallel to the top
        // edge meets the line through topRight parallel to the left edge, with the current
        // bottomRight as the fallback.
        result.bottomRight = GeometryUtils.intersectOrDefault(GeometryUtils.lineFromAngleSafe(topLine.getAngle(), result.bottomLeft), GeometryUtils.lineFromAngleSafe(leftLine.getAngle(), result.topRight), result.bottomRight);
        return result;
    }

    /**
     * An angle of exactly π/4 between the directions still passes.
     */
    protected static boolean isOrientationValid(ScanContext ctx) {
        // the two scan directions must be at least 45 degrees apart
        return !(GeometryUtils.angleBetweenLines(ctx.settings.dirA, ctx.settings.dirB) < 0.7853981633974483);
    }

    public static QRSymbol detectSymbol(ScanContext ctx, ByteBitmap2 bitmap, Cancelable canceler) {
        canceler.isCancelled(true);
        if (!QrDetectorBase.isOrientationValid(ctx)) {
            return null;
        }
        Quadrilateral grid = PatternLocator.gridWithScale(ctx, 6.0);
        int i = 0;
        while (i < grid.size()) {
            canceler.isCancelled(true);
            // Unlike QrDetector.detect, the first accepted seed is returned without trying the
            // rest.
            QRSymbol detected = QrDetectorBase.tryDetect(ctx, grid.getPoint(i), grid, bitmap);
            if (detected != null) {
                return detected;
            }
            ++i;
        }
        return null;
    }
}
