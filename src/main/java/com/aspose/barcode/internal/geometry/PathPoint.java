/*
 * Keeps the x and y of a path point as the numbers they were built from, for paths whose points
 * may come in whole or float coordinates.
 */
package com.aspose.barcode.internal.geometry;

import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;

/**
 * A path point given either in whole or in float coordinates, read back as numbers.
 */
public final class PathPoint {

    /**
     * Left as the boxed values from the source point, with no conversion when stored.
     */
    private final Number x;
    private final Number y;

    private PathPoint(Number x, Number y) {
        this.x = x;
        this.y = y;
    }

    public static PathPoint[] of(IntPoint[] points) {
        PathPoint[] result = new PathPoint[points.length];
        for (int i = 0; i < points.length; i++)
            result[i] = new PathPoint(points[i].getX(), points[i].getY());
        return result;
    }

    public static PathPoint[] of(PointF[] points) {
        PathPoint[] result = new PathPoint[points.length];
        for (int i = 0; i < points.length; i++)
            result[i] = new PathPoint(points[i].getX(), points[i].getY());
        return result;
    }

    public Number getX() {
        return x;
    }

    public Number getY() {
        return y;
    }

    /**
     * Compares by float values, so a point built from whole numbers equals one built from floats
     * with the same values.
     */
    public boolean isSameAs(PathPoint other) {
        return x.floatValue() == other.x.floatValue() && y.floatValue() == other.y.floatValue();
    }
}
