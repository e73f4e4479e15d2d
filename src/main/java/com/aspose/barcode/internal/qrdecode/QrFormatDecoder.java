/*
 * Reads a QR candidate's format bits and matches them to the nearest entry of
 * ModuleTables.FORMAT_PATTERNS by bit distance. readFormatInfo samples the candidate up to three
 * ways: a refined 12-by-7 grid, a 12-by-12 warp cropped to 12 by 7, and that warp again at five
 * small offsets. Each sample goes through QRDecoder.invert, is read at the eighteen positions in
 * formatCandidates and is scored by decodeFormatBits. Sampling stops at the first zero-distance
 * match, and a best distance above 3 yields null. toFormatInfo splits the matched value into a
 * format index and a mirror flag.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.internal.text.ByteArrayUtils;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.decoding.ModuleTables;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.locator.ScanContext;

class QrFormatDecoder {
    /**
     * Eighteen sample positions, filled once in the static block and shared by every call; the bit
     * arrays read through them are also eighteen long.
     */
    protected static ObjectList<IntPoint> formatCandidates;

    QrFormatDecoder() {
    }

    public static CornerState.QrFormatInfo readFormatInfo(ScanContext ctx, PatternLocator.CornerPoints corners, ByteBitmap2 bitmap) {
        // best starts with distance Integer.MAX_VALUE, so any real match has a smaller distance.
        QrFormatHelper.FormatCandidate best = new QrFormatHelper.FormatCandidate(0, Integer.MAX_VALUE);
        // error distance at which no further sampling attempt is made
        int found = 0;
        if (found >= best.distance) {
            return QrFormatDecoder.toFormatInfo(best);
        }
        Quadrilateral grid = PatternLocator.refineGrid(bitmap, ctx, corners.topLeft, corners.topRight, corners.bottomRight, 12, 7);
        // The warped sample is 12 wide and 7 high, and it passes through QRDecoder.invert before
        // its bits are read.
        ByteBitmap2 formatBitmap = QRDecoder.invert(BitmapOps.warpAndFilter(grid, bitmap, 12, 7, 5, 1, 0, 0, false, true));
        byte[] sourceBits = new byte[18];
        QrFormatHelper.writeBits(formatBitmap, formatCandidates, 0, sourceBits);
        QrFormatHelper.FormatCandidate candidate = QrFormatDecoder.decodeFormatBits(sourceBits);
        best = QrFormatHelper.minCandidate(best, candidate);
        // A zero distance is an exact match, so the remaining sampling attempts are skipped.
        if (found >= best.distance) {
            return QrFormatDecoder.toFormatInfo(best);
        }
        grid = PatternLocator.gridFromCorners(ctx, corners.topLeft, corners.topRight, corners.bottomRight, corners.bottomLeft, 11.0f, 11.0f);
        // This attempt warps a 12-by-12 sample from all four ordered corners and crops it to the
        // 12-by-7 area the bit positions address.
        formatBitmap = QRDecoder.invert(BitmapOps.crop(BitmapOps.warpAndFilter(grid, bitmap, 12, 12, 5, 1, 0, 0, false, true), Bounds.of(0, 0, 12, 7)));
        sourceBits = new byte[18];
        QrFormatHelper.writeBits(formatBitmap, formatCandidates, 0, sourceBits);
        candidate = QrFormatDecoder.decodeFormatBits(sourceBits);
        best = QrFormatHelper.minCandidate(best, candidate);
        if (found >= best.distance) {
            return QrFormatDecoder.toFormatInfo(best);
        }
        grid = PatternLocator.gridFromCorners(ctx, corners.topLeft, corners.topRight, corners.bottomRight, corners.bottomLeft, 11.0f, 11.0f);
        // The zero offset comes first, then one step each way along x and then along y; the loop
        // stops as soon as best reaches distance 0.
        IntPoint[] offsets = new IntPoint[]{new IntPoint(0, 0), new IntPoint(-1, 0), new IntPoint(1, 0), new IntPoint(0, -1), new IntPoint(0, 1)};
        int i = 0;
        while (i < offsets.length) {
            IntPoint offset = offsets[i];
            ByteBitmap2 shiftedBitmap = QRDecoder.invert(BitmapOps.crop(BitmapOps.warpAndFilter(grid, bitmap, 12, 12, 5, 1, offset.getX(), offset.getY(), true, true), Bounds.of(0, 0, 12, 7)));
            sourceBits = new byte[18];
            QrFormatHelper.writeBits(shiftedBitmap, formatCandidates, 0, sourceBits);
            candidate = QrFormatDecoder.decodeFormatBits(sourceBits);
            best = QrFormatHelper.minCandidate(best, candidate);
            if (best.distance <= found) break;
            ++i;
        }
        // More than three differing bits counts as no format found.
        if (3 < best.distance) {
            return null;
        }
        return QrFormatDecoder.toFormatInfo(best);
    }

    protected static QrFormatHelper.FormatCandidate decodeFormatBits(byte[] bits) {
        // The 18 sampled bits are packed into one integer before comparing.
        int formatData = ByteArrayUtils.readFirstValue(bits, 18, -1);
        int errorDistance = BitDistance.distance(formatData, ModuleTables.FORMAT_PATTERNS[0][0]);
        int formatIndex = ModuleTables.FORMAT_PATTERNS[0][1];
        int i = 1;
        while (i < ModuleTables.FORMAT_PATTERNS.length) {
            int dist = BitDistance.distance(formatData, ModuleTables.FORMAT_PATTERNS[i][0]);
            // The strict < keeps the earlier table entry on ties; the stored result is the entry's
            // second column, not its row number.
            if (dist < errorDistance) {
                errorDistance = dist;
                formatIndex = ModuleTables.FORMAT_PATTERNS[i][1];
            }
            ++i;
        }
        return new QrFormatHelper.FormatCandidate(formatIndex, errorDistance);
    }

    protected static CornerState.QrFormatInfo toFormatInfo(QrFormatHelper.FormatCandidate candidate) {
        int index = candidate.value;
        // bit 5 holds the mirror flag, the low five bits the format index
        int mirror = (index >> 5) & 1;
        int mirrorFlag;
        // Because mirror is masked with & 1, only cases 0 and 1 can occur.
        switch (mirror) {
            case 0: {
                mirrorFlag = 0;
                break;
            }
            case 1: {
                mirrorFlag = 1;
                break;
            }
            default: {
                mirrorFlag = 0;
            }
        }
        // For a value of 37 (binary 100101) the mirror flag is 1 and the index is 37 & 0x1F = 5;
        // the distance passes through unchanged.
        CornerState.QrFormatInfo formatInfo = new CornerState.QrFormatInfo(index & 0x1F, mirrorFlag, candidate.distance);
        return formatInfo;
    }

    static {
        // Positions run down column 11 (rows 3 to 1), then columns 10, 9 and 8 (rows 5 to 1 each),
        // 18 in all; this order is what writeBits receives, with a start index of 0.
        QrFormatDecoder.formatCandidates = new ObjectList<IntPoint>();
        QrFormatDecoder.formatCandidates.add(new IntPoint(11, 3));
        QrFormatDecoder.formatCandidates.add(new IntPoint(11, 2));
        QrFormatDecoder.formatCandidates.add(new IntPoint(11, 1));
        QrFormatDecoder.formatCandidates.add(new IntPoint(10, 5));
        QrFormatDecoder.formatCandidates.add(new IntPoint(10, 4));
        QrFormatDecoder.formatCandidates.add(new IntPoint(10, 3));
        QrFormatDecoder.formatCandidates.add(new IntPoint(10, 2));
        QrFormatDecoder.formatCandidates.add(new IntPoint(10, 1));
        QrFormatDecoder.formatCandidates.add(new IntPoint(9, 5));
        QrFormatDecoder.formatCandidates.add(new IntPoint(9, 4));
        QrFormatDecoder.formatCandidates.add(new IntPoint(9, 3));
        QrFormatDecoder.formatCandidates.add(new IntPoint(9, 2));
        QrFormatDecoder.formatCandidates.add(new IntPoint(9, 1));
        QrFormatDecoder.formatCandidates.add(new IntPoint(8, 5));
        QrFormatDecoder.formatCandidates.add(new IntPoint(8, 4));
        QrFormatDecoder.formatCandidates.add(new IntPoint(8, 3));
        QrFormatDecoder.formatCandidates.add(new IntPoint(8, 2));
        QrFormatDecoder.formatCandidates.add(new IntPoint(8, 1));
    }
}
