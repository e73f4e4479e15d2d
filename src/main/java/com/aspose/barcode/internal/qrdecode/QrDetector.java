/*
 * Finds QR corner candidates by trying each point of a scale-6 grid from PatternLocator as a seed
 * corner. A seed is kept when it passes a run-count test along its top edge and yields readable
 * format information. detect drives the loop and polls the canceler before the grid and before
 * each seed. detectCandidate applies the run test and calls QrFormatDecoder.readFormatInfo, and
 * buildCandidate rebuilds the four corners from a scale-7 grid and the version's module tables.
 * Among all survivors, selectClosest returns the one with the smallest mask pattern value.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.decoding.ModuleTables;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.locator.ScanContext;

class QrDetector
extends QrDetectorBase {
    public static CornerState detect(ScanContext ctx, ByteBitmap2 bitmap, Cancelable canceler) {
        canceler.isCancelled(true);
        Quadrilateral grid = PatternLocator.gridWithScale(ctx, 6.0);
        ObjectList<CornerState> candidates = new ObjectList<CornerState>();
        int i = 0;
        while (i < grid.size()) {
            canceler.isCancelled(true);
            CornerState corner = QrDetector.detectCandidate(ctx, grid.getPoint(i), grid, bitmap);
            if (corner != null) {
                candidates.add(corner);
            }
            ++i;
        }
        // Every seed is tried before choosing, so grid order only matters when two candidates tie.
        return QrDetector.selectClosest(candidates);
    }

    private static CornerState selectClosest(ObjectList<CornerState> candidates) {
        if (candidates.size() == 0) {
            return null;
        }
        if (candidates.size() == 1) {
            return candidates.get(0);
        }
        // The strict < keeps the earliest candidate on ties; for maskPattern values 3, 1, 1 the
        // second candidate wins.
        int minDist = candidates.get(0).formatInfo.maskPattern;
        CornerState best = candidates.get(0);
        int i = 1;
        while (i < candidates.size()) {
            if (candidates.get(i).formatInfo.maskPattern < minDist) {
                minDist = candidates.get(i).formatInfo.maskPattern;
                best = candidates.get(i);
            }
            ++i;
        }
        return best;
    }

    private static CornerState detectCandidate(ScanContext ctx, PointF seedCorner, Quadrilateral grid, ByteBitmap2 bitmap) {
        CornerState candidate = null;
        PatternLocator.CornerPoints corners = PatternLocator.orderCorners(seedCorner, grid);
        int fpRuns = QrDetector.countScanRuns(ctx, corners.topLeft, corners.topRight, bitmap, 11.0);
        // countScanRuns returns -1 when no scan line gives a count, which falls outside this
        // 6-to-20 window, as does any count above 20.
        if (fpRuns >= 6 && fpRuns <= 20) {
            CornerState.QrFormatInfo fmt = QrFormatDecoder.readFormatInfo(ctx, corners, bitmap);
            if (fmt == null) {
                candidate = null;
            } else {
                candidate = QrDetector.buildCandidate(ctx, fmt, corners);
            }
        }
        return candidate;
    }

    private static CornerState buildCandidate(ScanContext ctx, CornerState.QrFormatInfo fmt, PatternLocator.CornerPoints corners) {
        CornerState result = new CornerState(ctx);
        result.formatInfo = fmt;
        Quadrilateral refinedGrid = PatternLocator.gridWithScale(ctx, 7.0);
        PatternLocator.CornerPoints refined = PatternLocator.orderCorners(corners.topLeft, refinedGrid);
        refined.topLeft.copyTo(result.topLeft);
        PatternLocator.SymbolFrame frame = PatternLocator.createFrameFromPoints(ctx, refined.topLeft, refined.topRight);
        // fmt.version indexes the module tables directly, so it must lie within their length; each
        // side length is the module size times that table's module count.
        double topMoveLength = frame.sizeA * ModuleTables.rectWidths[fmt.version];
        double leftMoveLength = frame.sizeB * ModuleTables.rectHeights[fmt.version];
        PointF topMoveTop = GeometryUtils.pointAlongLine(frame.dirA, topMoveLength, refined.topLeft, refined.topRight, true);
        // The corner found along the top edge is shifted one pixel in x before it is stored.
        result.topRight = new PointF(topMoveTop.getX() + 1.0f, topMoveTop.getY());
        result.bottomLeft = GeometryUtils.pointAlongLine(frame.dirB, leftMoveLength, refined.topLeft, refined.bottomRight, true);
        // bottomRight is where the line through bottomLeft at dirA's angle meets the line through
        // topRight at dirB's angle; if no intersection is found, result.bottomRight keeps its
        // current value.
        result.bottomRight = GeometryUtils.intersectOrDefault(GeometryUtils.lineFromAngleSafe(frame.dirA.getAngle(), result.bottomLeft), GeometryUtils.lineFromAngleSafe(frame.dirB.getAngle(), result.topRight), result.bottomRight);
        return result;
    }
}
