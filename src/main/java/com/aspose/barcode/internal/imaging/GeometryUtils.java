/*
 * Stateless geometry helpers over float and integer points and rectangles: distances, angle
 * conversion, midpoints, centers, centroids, bounding boxes, unions and points on ellipses and
 * arcs. Bounding boxes come from one min/max scan. angleAt and computeAngle share one rule for the
 * direction from a first to a second point, and arcPoint starts from that direction before adding
 * its own degree offset.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

public class GeometryUtils {
    /**
     * Aligns up value to 4.
     *
     * @param value The value.
     * @return The value aligned up to 4.
     */
    public static long alignUp4(long value) {
        // Align up offset to 4; the value is treated as an unsigned 32-bit number.
        long quad = value;
        // Gap to the next multiple of 4, taken on the low 32 bits; it is 4 when already aligned.
        // So 5 gives 3 and returns 8, while 8 gives 4 and is returned as is.
        long aligned = 4L - ((value & 0xffffffffL) % 4L & 0xffffffffL) & 0xffffffffL;
        if ((aligned & 0xffffffffL) != 4L)
            quad = (quad & 0xffffffffL) + (aligned & 0xffffffffL) & 0xffffffffL;
        return quad;
    }

    public static double distance(PointF one, PointF other) {
        return MathUtil.sqrt(MathUtil.pow(one.getX() - other.getX(), 2) + MathUtil.pow(one.getY() - other.getY(), 2));
    }

    public static double toRadians(double theta) {
        return (Math.PI / 180.0) * theta;
    }

    public static double toDegrees(double theta) {
        return (180.0 / Math.PI) * theta;
    }

    /**
     * Builds a normalized rectangle from two corners in any order, the smaller coordinates
     * becoming left and top.
     */
    public static RectF lineBetween(PointF point1, PointF point2) {
        return RectF.fromLTRB(MathUtil.min(point1.getX(), point2.getX()), MathUtil.min(point1.getY(), point2.getY()),
                MathUtil.max(point1.getX(), point2.getX()), MathUtil.max(point1.getY(), point2.getY()));
    }

    public static com.aspose.barcode.internal.drawing3.Bounds rectangleBetween(IntPoint point1, IntPoint point2) {
        return com.aspose.barcode.internal.drawing3.Bounds.fromLTRB(MathUtil.min(point1.getX(), point2.getX()), MathUtil.min(point1.getY(), point2.getY()),
                MathUtil.max(point1.getX(), point2.getX()), MathUtil.max(point1.getY(), point2.getY()));
    }

    /**
     * Integer division truncates toward zero: (1,1) and (2,2) give (1,1), while (-1,-1) and
     * (-2,-2) give (-1,-1).
     */
    public static IntPoint midpoint(IntPoint point1, IntPoint point2) {
        return new IntPoint((point1.getX() + point2.getX()) / 2, (point1.getY() + point2.getY()) / 2);
    }

    public static PointF midpointF(PointF point1, PointF point2) {
        return new PointF((point1.getX() + point2.getX()) / 2f, (point1.getY() + point2.getY()) / 2f);
    }

    public static IntPoint centerOf(com.aspose.barcode.internal.drawing3.Bounds rectangle) {
        return new IntPoint((rectangle.getLeft() + rectangle.getRight()) / 2, (rectangle.getTop() + rectangle.getBottom()) / 2);
    }

    public static PointF centerOfF(RectF rectangle) {
        return new PointF((rectangle.getLeft() + rectangle.getRight()) / 2f, (rectangle.getTop() + rectangle.getBottom()) / 2f);
    }

    /**
     * Averages in float; an empty array gives PointF.EMPTY and a null one throws.
     */
    public static PointF centroid(PointF[] points) {
        float xSum = 0;
        float ySum = 0;
        if (points == null)
            throw new ArgumentNullException("points");
        if (points.length > 0) {
            for (PointF point : points) {
                xSum += point.getX();
                ySum += point.getY();
            }

            return new PointF(xSum / points.length, ySum / points.length);
        }
        return PointF.EMPTY;
    }

    public static com.aspose.barcode.internal.drawing3.Bounds boundsOf(IntPoint[] points) {
        if (points == null)
            throw new ArgumentNullException("points");

        if (points.length == 0)
            return com.aspose.barcode.internal.drawing3.Bounds.EMPTY;

        // Seeded with the extreme int values so the first point sets all four edges; one point
        // yields zero-size bounds at that point.
        int left = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int top = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;

        for (IntPoint point : points) {
            if (point.getX() < left) {
                left = point.getX();
            }
            if (point.getX() > right) {
                right = point.getX();
            }
            if (point.getY() > bottom) {
                bottom = point.getY();
            }
            if (point.getY() < top) {
                top = point.getY();
            }
        }

        return com.aspose.barcode.internal.drawing3.Bounds.fromLTRB(left, top, right, bottom);
    }

    public static RectF transformedBounds(PointF[] points, Matrix matrix) {
        if (matrix == null)
            throw new ArgumentNullException("matrix");

        // The points go through the matrix first, so the result bounds the transformed points.
        matrix.transformPoints(points);
        return boundsOf(points);
    }

    public static RectF boundsOf(PointF[] points) {
        if (points == null)
            throw new ArgumentNullException("points");

        RectF rectangle = RectF.EMPTY;
        if (points.length == 0)
            return rectangle;
        float left = Float.MAX_VALUE;
        // -Float.MAX_VALUE is the most negative float; Float.MIN_VALUE is the smallest positive
        // one and would give wrong bounds for negative coordinates.
        float right = -Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;

        for (PointF point : points) {
            if (point.getX() < left) {
                left = point.getX();
            }
            if (point.getX() > right) {
                right = point.getX();
            }
            if (point.getY() > bottom) {
                bottom = point.getY();
            }
            if (point.getY() < top) {
                top = point.getY();
            }
        }

        return RectF.fromLTRB(left, top, right, bottom);
    }

    public static RectF unionOf(RectF[] rectangles) {
        if (rectangles == null)
            throw new ArgumentNullException("rectangles");

        // Empty rectangles are skipped. The first non-empty one is copied in and later ones are
        // merged by RectF.union, so empty or all-empty input gives an empty rectangle.
        RectF rectangle = RectF.EMPTY.copy();
        for (RectF rectangleF : rectangles) {
            if (!rectangleF.isEmpty()) {
                if (rectangle.isEmpty()) {
                    rectangleF.copyTo(rectangle);
                } else {
                    RectF.union(rectangleF.copy(), rectangle.copy()).copyTo(rectangle);
                }
            }
        }
        return rectangle;
    }

    /**
     * The angle is in degrees, measured from the center with half-width and half-height as radii.
     * E.g. left 0, top 0, width 10, height 4 at 90°: x = 5 + 5·cos 90° ≈ 5, y = 2 + 2·sin 90° = 4.
     */
    public static PointF pointOnEllipse(RectF rectangle, double angle) {
        double xTranslation = rectangle.getWidth() / 2f;
        double yTranslation = rectangle.getHeight() / 2f;
        double degreesToRadian = GeometryUtils.toRadians(angle);

        float x1 = (float) (xTranslation * MathUtil.cos(degreesToRadian)) + rectangle.getLeft() + (rectangle.getWidth() / 2f);
        float y1 = (float) (yTranslation * MathUtil.sin(degreesToRadian)) + rectangle.getTop() + (rectangle.getHeight() / 2f);

        return new PointF(x1, y1);
    }

    /**
     * Returns radians: 0 when the first point lies left of the second on the same horizontal.
     * Otherwise it is asin of vertical offset over distance, becoming π minus that when the second
     * is left of the first. The third point only needs a nonzero distance from the first. E.g.
     * first (0,0), second (-1,0) gives π.
     */
    public static double angleAt(PointF firstPointF, PointF secondPointF, PointF thirdPointF) {
        double angle = 0.0f;
        if (firstPointF.getX() < secondPointF.getX() && firstPointF.getY() == secondPointF.getY())
            return angle;
        double cx = distance(firstPointF.copy(), secondPointF.copy());
        double dx = distance(firstPointF.copy(), thirdPointF.copy());
        if (cx > 0 && dx > 0) {
            angle = MathUtil.asin((secondPointF.getY() - firstPointF.getY()) / cx);
            if (secondPointF.getX() < firstPointF.getX())
                angle = Math.PI - angle;
        }
        return angle;
    }

    /**
     * Ellipse centered midway between origin and secondPoint, with radii half the first-to-second
     * and half the first-to-origin distances. The degree offset is added to computeAngle's
     * direction.
     */
    public static PointF arcPoint(PointF firstPoint, PointF secondPoint, PointF origin, double angle) {
        double cx = distance(firstPoint.copy(), secondPoint.copy());
        double dx = distance(firstPoint.copy(), origin.copy());
        double a = cx / 2.0f;
        double b = dx / 2.0f;
        double angleAt1 = computeAngle(firstPoint.copy(), secondPoint.copy(), cx, dx);
        angleAt1 = toRadians(angle) + angleAt1;
        PointF point = midpointF(origin.copy(), secondPoint.copy()).copy();
        float x = (float) (a * MathUtil.cos(angleAt1) + point.getX());
        float y = (float) (b * MathUtil.sin(angleAt1) + point.getY());

        return new PointF(x, y);
    }

    /**
     * Same rule as angleAt, with both distances passed in so arcPoint computes them once.
     */
    private static double computeAngle(PointF firstPointF, PointF secondPointF, double cx, double dx) {
        double angle = 0.0f;
        if (!(firstPointF.getX() < secondPointF.getX() && firstPointF.getY() == secondPointF.getY())) {
            if (cx > 0 && dx > 0) {
                angle = MathUtil.asin((secondPointF.getY() - firstPointF.getY()) / cx);
                if (secondPointF.getX() < firstPointF.getX())
                    angle = Math.PI - angle;
            }
        }
        return angle;
    }
}
