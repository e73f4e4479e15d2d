package com.aspose.barcode.internal.geometry;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;

/**
 * Maps points of a rectangle onto a parallelogram given by its origin, side lengths and side
 * directions.
 */
public final class PointMapper {

    private PointMapper() {
    }

    /**
     * The point's place in the bounds, as fractions of width and height, measured along the
     * sides: width along angle0 and height along angle1 from the origin.
     */
    public static PointF mapPoint(RectF bounds, PointF origin, double width, double height, double angle0, double angle1, PointF point) {
        // u and v are distances along the two sides, e.g. a point halfway across bounds gives u =
        // width / 2. Zero-width or zero-height bounds give infinite or NaN coordinates.
        double u = (point.getX() - bounds.getLeft()) / bounds.getWidth() * width;
        double v = (point.getY() - bounds.getTop()) / bounds.getHeight() * height;
        return new PointF((float) (origin.getX() + u * Math.cos(angle0) + v * Math.cos(angle1)),
                (float) (origin.getY() + u * Math.sin(angle0) + v * Math.sin(angle1)));
    }
}
