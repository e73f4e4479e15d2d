package com.aspose.barcode.internal.drawing4;

/**
 * Eight-by-eight pattern whose primary cells lie on the main diagonal, with the corners at (0,7)
 * and (7,0) marked separately.
 */
class DiagonalPaintContext2 extends PatternPaintContext {
    public DiagonalPaintContext2(DecodeContext writer) {
        super(writer, true);
    }

    @Override
    protected boolean isPrimary(int x, int y) {
        return x == y;
    }

    @Override
    protected boolean isCorner(int x, int y) {
        // With PERIOD 8 these are (0,7) and (7,0). Neither lies on x == y, so no cell is both
        // primary and corner.
        return (x == 0 && y == PERIOD - 1) || (x == PERIOD - 1 && y == 0);
    }
}
