/*
 * Stateless static helpers for 2D geometry on double points and rectangles (PointD, RectangleD)
 * and their integer counterparts (Point2, Rectangle2). They cover distances, degree-radian
 * conversion, rectangles spanned by two corners, midpoints and centers, centroid, bounding boxes,
 * union of rectangles, and points on an ellipse or arc. The methods build on each other: arcPoint
 * uses distance, midpoint, toRadians and angleBetweenPoints. A null array input throws
 * ArgumentNullException, while an empty array gives the matching empty point or rectangle.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.runtime.Operators;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

/**
 * Provides helper methods for geometry calculations.
 */

public class GeometryHelper {
    /**
     * Rounds an offset up to the next multiple of 4, passing the remainder and the sum through
     * Operators.castToUInt32. For 5 the remainder is 1, align is 3 and the result is 8; for 8
     * align comes out as 4, meaning already aligned, so 8 is returned unchanged.
     */
    public static long alignTo4Bytes(long offset) {
        long temp = offset;

        // aligning to 4 bytes
        long align = 4 - Operators.castToUInt32(Operators.castToUInt32(temp, 10) % 4, 10);

        // if offset is not aligned yet,
        // move it to the next multiple of 4
        if (Operators.castToUInt32(Long.valueOf(align), 10) != 4) {
            temp = Operators.castToUInt32(Operators.castToUInt32(temp, 10) + Operators.castToUInt32(align, 10), 10);
        }

        return temp;
    }

    /**
     * @param point1 First point
     * @param point2 Second point
     * @return distance between two points
     */
    public static double distance(PointD point1, PointD point2) {
        // Euclidean distance: the square root of the summed squared differences, e.g. (0,0) and
        // (3,4) give 5.
        return MathUtil.sqrt(MathUtil.pow(point1.getX() - point2.getX(), 2.0) + MathUtil.pow(point1.getY() - point2.getY(), 2.0));
    }

    public static double toRadians(double angle) {
        return 0.017453292519943295 * angle; // Math.PI / 180;
    }

    public static double toDegrees(double angle) {
        // Inverse of toRadians, so toDegrees(toRadians(90)) is about 90.
        return 57.29577951308232 * angle; //180 / Math.PI;
    }

    public static RectangleD rectangleBetween(PointD point1, PointD point2) {
        // Orders the corners with min and max so either diagonal pair gives the same rectangle,
        // e.g. (5,1) and (2,4) give left 2, top 1, right 5, bottom 4.
        return RectangleD.fromLTRB(MathUtil.min(point1.getX(), point2.getX()),
                MathUtil.min(point1.getY(), point2.getY()),
                MathUtil.max(point1.getX(), point2.getX()),
                MathUtil.max(point1.getY(), point2.getY()));
    }

    public static Rectangle2 intRectangleBetween(Point2 point1, Point2 point2) {
        return Rectangle2.fromLTRB(MathUtil.min(point1.getX(), point2.getX()),
                MathUtil.min(point1.getY(), point2.getY()),
                MathUtil.max(point1.getX(), point2.getX()),
                MathUtil.max(point1.getY(), point2.getY()));
    }

    public static Point2 intMidpoint(Point2 point1, Point2 point2) {
        // Integer division truncates, so (1,2) and (2,3) give (1,2); very large coordinates can
        // overflow the int sum.
        return new Point2((point1.getX() + point2.getX()) / 2,
                (point1.getY() + point2.getY()) / 2);
    }

    public static PointD midpoint(PointD point1, PointD point2) {
        return new PointD((point1.getX() + point2.getX()) / 2,
                (point1.getY() + point2.getY()) / 2);
    }

    public static Point2 intRectCenter(Rectangle2 rectangle) {
        return new Point2((rectangle.getLeft() + rectangle.getRight()) / 2,
                (rectangle.getTop() + rectangle.getBottom()) / 2);
    }

    public static PointD rectCenter(RectangleD rectangle) {
        return new PointD((rectangle.getLeft() + rectangle.getRight()) / 2,
                (rectangle.getTop() + rectangle.getBottom()) / 2);
    }

    public static PointD centroid(PointD[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }
        if (points.length > 0) {
            float totalX = 0;
            float totalY = 0;

            // Sums into float accumulators, then divides by the count; e.g. (0,0), (2,0) and (1,3)
            // give (1,1).
            for (PointD Point : points) {
                totalX += Point.getX();
                totalY += Point.getY();
            }
            return new PointD(totalX / points.length, totalY / points.length);
        }
        return PointD.getEmpty();
    }

    public static Rectangle2 intBoundingRect (Point2[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }
        if (points.length == 0) {
            return Rectangle2.getEmpty();
        }
        // The sentinels start at opposite extremes so the first point replaces all four; e.g.
        // (3,5) and (1,7) give left 1, top 5, right 3, bottom 7.
        int left = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int top = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;

        for (Point2 point : points) {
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

        return Rectangle2.fromLTRB(left, top, right, bottom);
    }

    public static RectangleD boundingRect(PointD[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }
        if (points.length == 0) {
            return RectangleD.getEmpty();
        }
        // Same scan as intBoundingRect; -Float.MAX_VALUE, not Float.MIN_VALUE, is the lowest start
        // because Float.MIN_VALUE is the smallest positive float.
        float left = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;

        for (PointD point : points) {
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

        return RectangleD.fromLTRB(left, top, right, bottom);
    }

    public static RectangleD unionOfRectangles(RectangleD[] rectangles) {
        if (rectangles == null) {
            throw new ArgumentNullException("rectangles");
        }
        // Works on a copy of the empty rectangle, which each step overwrites through cloneTo.
        RectangleD result = RectangleD.getEmpty().copy();

        for (RectangleD rectangle : rectangles) {
            // Empty rectangles are skipped; the first non-empty one is copied in as is and each
            // later one is merged with RectangleD.union, so an array of only empty rectangles
            // returns an empty result.
            if (!rectangle.isEmpty()) {
                if (result.isEmpty()) {
                    rectangle.cloneTo(result);
                } else {
                    RectangleD.union(rectangle.copy(), result.copy()).cloneTo(result);
                }
            }
        }

        return result;
    }

    public static PointD pointOnEllipse(RectangleD ellipse, double angle) {
        // The semi-axes are half the bounding width and height, and angle is in degrees from the
        // positive x axis about the rectangle's center. For a 4 by 2 ellipse at (0,0) and 90
        // degrees the point is about (2,2).
        double a = ellipse.getWidth() / 2.0;
        double b = ellipse.getHeight() / 2.0;

        double radians = toRadians(angle);

        return new PointD(Operators.castToFloat(Double.valueOf(a * MathUtil.cos(radians)), 14) + ellipse.getLeft() + ellipse.getWidth() / 2.0f,
                Operators.castToFloat(Double.valueOf(b * MathUtil.sin(radians)), 14) + ellipse.getTop() + ellipse.getHeight() / 2.0f);
    }

    public static double angleAtVertex(PointD p1, PointD p2, PointD p3) {
        // Returns radians: asin of the vertical rise over the p1-p2 distance, mirrored to pi minus
        // that when p2 lies left of p1. With p1 at (0,0), p2 at (0,1) gives pi/2 and p2 at (-1,0)
        // gives pi. A rightward horizontal p2, or a zero distance to p2 or p3, gives 0; p3 only
        // takes part in that zero-distance check.
        double angle = 0.0;
        // a horizontal segment pointing to the right keeps angle 0
        if (!(p1.getX() < p2.getX()) || p1.getY() != p2.getY()) {
            double a = distance (p1.copy(), p2.copy());
            double b = distance (p1.copy(), p3.copy());
            if (a > 0 && b > 0) {
                angle = MathUtil.asin((p2.getY() - p1.getY()) / a);
                if (p2.getX() < p1.getX())
                    angle = Math.PI - angle;
            }
        }
        return angle;
    }

    public static PointD arcPoint(PointD p1, PointD p2, PointD p3, double angle) {
        // The p1-p2 and p1-p3 distances, halved, become the semi-axes fa and fb. The arc is
        // centered on the midpoint of p2 and p3, its start angle comes from angleBetweenPoints in
        // radians, and angle is added in degrees.
        double a = distance (p1.copy(), p2.copy());
        double b = distance (p1.copy(), p3.copy());
        double fa = a / 2.0F;
        double fb = b / 2.0F;
        double startAngle = angleBetweenPoints(p1.copy(), p2.copy(), a, b);
        double radians = toRadians(angle) + startAngle;
        PointD center = midpoint(p3.copy(), p2.copy()).copy();
        return new PointD(Operators.castToFloat(Double.valueOf(center.getX() + fa * MathUtil.cos(radians)), 14),
                Operators.castToFloat(Double.valueOf(center.getY() + fb * MathUtil.sin(radians)), 14));
    }

    /**
     * Same rule as angleAtVertex but with the distances supplied by the caller; with a or b zero,
     * or p2 straight to the right of p1, the angle stays 0.
     */
    private static double angleBetweenPoints(PointD p1, PointD p2, double a, double b) {
        double angle = 0.0;
        // a horizontal segment pointing to the right keeps angle 0
        if ((!(p1.getX() < p2.getX()) || p1.getY() != p2.getY()) && a > 0 && b > 0) {
            angle = MathUtil.asin((p2.getY() - p1.getY()) / a);
            if (p2.getX() < p1.getX())
                angle = Math.PI - angle;
        }
        return angle;
    }
}
