/*
 * Overrides the cell tests of PatternPaintContext: cells on the anti-diagonal x + y = 7 count as
 * primary, and only (0,0) and (7,7) count as corners.
 */
package com.aspose.barcode.internal.drawing4;

class CornerMaskPattern extends PatternPaintContext {
    public CornerMaskPattern(DecodeContext writer) {
        super(writer, true);
    }

    @Override
    protected boolean isPrimary(int x, int y) {
        return x == 7 - y;
    }

    @Override
    protected boolean isCorner(int x, int y) {
        return (x == 0 && y == 0) || (x == 7 && y == 7);
    }
}
