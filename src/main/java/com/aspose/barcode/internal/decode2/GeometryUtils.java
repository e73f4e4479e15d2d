/*
 * Small geometry helpers for results: scaling and shifting a point, and measuring a quadrangle's
 * rotation from its top edge, optionally snapped to a step.
 */
package com.aspose.barcode.internal.decode2;

import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.arrays.MathUtil;

public class GeometryUtils {
    public static IntPoint translatePoint(IntPoint point, int dh, int dv, int scale) {
        // Scales first, then shifts: point (3, 4) with dh 10, dv 20 and scale 2 gives (16, 28).
        return new IntPoint(dh + point.getX() * scale, dv + point.getY() * scale);
    }

    /**
     * Angle in degrees between the horizontal and the edge from corner a to corner b.
     */
    public static double angleOf(Quadrangle location) {
        PointF ulPoint = new PointF(location.topLeft.getX(), location.topLeft.getY());
        PointF blPoint = new PointF(location.topRight.getX(), location.topRight.getY());
        // A point 100 units to the right of the top-left corner forms the horizontal reference
        // ray.
        PointF hOther = new PointF(ulPoint.getX() + 100f, ulPoint.getY());

        boolean clockwise = !com.aspose.barcode.internal.binarization.GeometryUtils.isCounterClockwise(ulPoint, hOther, blPoint);
        double f = com.aspose.barcode.internal.binarization.GeometryUtils.absAngleAt(ulPoint, hOther, blPoint);
        // absAngleAt gives radians here; when the value exceeds one degree and the points turn
        // counter-clockwise it becomes 2π − f, so 90° turns into 270° and results span a full
        // turn, while angles up to one degree keep their value.
        if (Math.toRadians(1.0) < f && !clockwise) {
            f = 2 * Math.PI - f;
        }
        // Converted to degrees and narrowed to float before being widened back to double.
        return (float) (f / Math.PI * 180.0);
    }

    public static double angleRounded(Quadrangle location, int step) {
        double angle = angleOf(location);
        // A step of zero returns the unsnapped angle and avoids dividing by zero.
        if (0 == step) {
            return angle;
        }
        return MathUtil.round(angle / step) * step;
    }
}
