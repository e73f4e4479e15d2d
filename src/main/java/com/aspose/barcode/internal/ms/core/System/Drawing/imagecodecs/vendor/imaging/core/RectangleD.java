/*
 * Stores a rectangle as a float origin and size and derives its edges from them, with right = x +
 * width and bottom = y + height. Copies go through cloneTo, which the BaseRecord Clone and CloneTo
 * overrides also use.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.runtime.BaseRecord;

/**
 * A rectangle of single-precision location and size.
 */
public class RectangleD extends BaseRecord {
    /**
     * A shared instance returned by getEmpty; all its fields are 0, which isEmpty treats as empty.
     */
    private static final RectangleD EMPTY = new RectangleD();
    private float x;
    private float y;
    private float width;
    private float height;

    public RectangleD() {
    }

    public RectangleD(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static RectangleD getEmpty() {
        return EMPTY;
    }

    public static RectangleD fromLTRB(float left, float top, float right, float bottom) {
        // Converts edges to a size, so fromLTRB(1, 2, 4, 6) gives x 1, y 2, width 3 and height 4.
        return new RectangleD(left, top, right - left, bottom - top);
    }

    public static RectangleD union(RectangleD a, RectangleD b) {
        // Takes the smallest left and top and the largest right and bottom, so (0,0,2,2) and
        // (1,1,3,3) unite to (0,0,3,3); an all-zero rectangle still pulls the union to the origin.
        return fromLTRB(Math.min(a.getLeft(), b.getLeft()), Math.min(a.getTop(), b.getTop()),
                Math.max(a.getRight(), b.getRight()), Math.max(a.getBottom(), b.getBottom()));
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getLeft() {
        return x;
    }

    public float getTop() {
        return y;
    }

    public float getRight() {
        return x + width;
    }

    public float getBottom() {
        return y + height;
    }

    public boolean isEmpty() {
        // Only all four fields at zero count as empty; a zero-size rectangle at another position
        // is not empty.
        return x == 0 && y == 0 && width == 0 && height == 0;
    }

    public void cloneTo(RectangleD copy) {
        copy.x = x;
        copy.y = y;
        copy.width = width;
        copy.height = height;
    }

    public RectangleD copy() {
        RectangleD copy = new RectangleD();
        cloneTo(copy);
        return copy;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object dst) {
        // dst must be a RectangleD, or the cast throws ClassCastException.
        cloneTo((RectangleD) dst);
    }
}
