package com.aspose.barcode.internal.drawing4;

/**
 * Paint context for diagonal fill pattern.
 */
class DiagonalPaintContext extends PatternPaintContext {

    /**
     * Gamma correction is always off here, so only the primary and background colors are drawn.
     */
    public DiagonalPaintContext(DecodeContext decodeContext) {
        super(decodeContext, false);
    }

    /**
    Returns whether the pixel has diagonal or not.
    @param x Pixel x.
    @param y Pixel y.
    @return Whether the pixel has diagonal.
    */
    private boolean isDiagonal(int x, int y) {
        // Draw local diagonal
        return (x == PERIOD - 1 - y);
    }

    @Override
    protected boolean isPrimary(int x, int y) {
        // Primary also includes the pixels next to the diagonal and the two tile corners, which
        // widens the line to about three pixels.
        return isDiagonal(x, y) || isEdge(x, y);
    }

    @Override
    protected boolean isEdge(int x, int y) {
        return isDiagonal(x + 1, y) || isDiagonal(x - 1, y)
                || isDiagonal(x, y + 1) || isDiagonal(x, y - 1)
                || isCorner(x, y);
    }

    @Override
    protected boolean isCorner(int x, int y) {
        // The corners (0,0) and (7,7) join the diagonal across tile boundaries.
        return (x == 0 && y == 0) || (x == PERIOD - 1 && y == PERIOD - 1);
    }
}
