/*
 * Holds one crossing point in float precision and returns it unchanged, split into coordinates, or
 * converted to an IntPoint by GeometryUtils.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;

/**
 * A found crossing point, kept in float precision.
 */
public class Intersection {
    private final PointF point;

    public Intersection(PointF point) {
        this.point = point;
    }

    public PointF toPointF() {
        return point;
    }

    public IntPoint toIntPoint() {
        return GeometryUtils.toIntPoint(point);
    }

    public float getX() {
        return point.getX();
    }

    public float getY() {
        return point.getY();
    }
}
