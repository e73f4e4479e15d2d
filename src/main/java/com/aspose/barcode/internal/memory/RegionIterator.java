package com.aspose.barcode.internal.memory;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.Bounds;

/**
 * Walks a rectangle in pieces of at most stepX by stepY, left to right and then down, clipping the
 * last column and row to the bounds. Call advance first and read getRegion only after it returns
 * true; before that, the region is an empty Bounds. For bounds 10 by 5 at the origin and steps 4
 * by 2, the pieces are 4, 4 and 2 wide in rows 2, 2 and 1 high.
 */
class RegionIterator {
    private final Bounds bounds = new Bounds();
    private final int stepX;
    private final int stepY;
    private int cursorX;
    private int cursorY;
    private Bounds region = new Bounds();

    public RegionIterator(Bounds source, int allocatedWidth, int allocatedHeight) {
        source.copyTo(bounds);
        stepX = allocatedWidth;
        stepY = allocatedHeight;
        cursorX = source.getX();
        cursorY = source.getY();
    }

    // Moves to the next region, left to right and then row by row.
    public final boolean advance() {
        if (cursorX >= bounds.getRight()) {
            // Wrapping resets x to the bounds' left edge.
            cursorX = bounds.getX();
            int stepLength = MathUtil.min(bounds.getBottom() - cursorY, stepY);
            cursorY += stepLength;
        }

        if (cursorY < bounds.getBottom()) {
            int width = MathUtil.min(bounds.getRight() - cursorX, stepX);
            int height = MathUtil.min(bounds.getBottom() - cursorY, stepY);
            this.region = new Bounds(cursorX, cursorY, width, height);
            cursorX += width;
            return true;
        }

        return false;
    }

    public final Bounds getRegion() {
        return this.region;
    }
}
