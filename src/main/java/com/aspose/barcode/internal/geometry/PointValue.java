/*
 * Holds a point as two floats and turns it back into whole or float coordinates.
 */
package com.aspose.barcode.internal.geometry;

import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;

/**
 * A point given in whole or float coordinates, read back truncated, rounded or as floats.
 */
public final class PointValue {

    private final float x;
    private final float y;

    private PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static PointValue of(IntPoint point) {
        return new PointValue(point.getX(), point.getY());
    }

    public static PointValue of(PointF point) {
        return new PointValue(point.getX(), point.getY());
    }

    /**
     * Casting drops the fraction toward zero, so -1.7 becomes -1.
     */
    public static IntPoint truncate(PointValue value) {
        return new IntPoint((int) value.x, (int) value.y);
    }

    /**
     * Math.round rounds halves upward, so 2.5 becomes 3 and -1.5 becomes -1.
     */
    public static IntPoint round(PointValue value) {
        return new IntPoint(Math.round(value.x), Math.round(value.y));
    }

    public static PointF toPointF(PointValue value) {
        return new PointF(value.x, value.y);
    }
}
