package com.aspose.barcode.internal.drawing4;

/**
 * Eight-by-eight pattern whose primary cells lie on both diagonals, so each tile holds a cross.
 */
class MirrorPattern extends PatternPaintContext {
    public MirrorPattern(DecodeContext writer) {
        super(writer, true);
    }

    @Override
    protected boolean isPrimary(int x, int y) {
        // With PERIOD 8 the second test is x + y == 7. For an even period the two diagonals share
        // no cell.
        return x == y || x == PERIOD - 1 - y;
    }

    @Override
    protected boolean isCorner(int x, int y) {
        return false;
    }
}
