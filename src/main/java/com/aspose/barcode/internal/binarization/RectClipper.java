/*
 * Restricts points and segments to an axis-aligned rectangle whose right and bottom edges are
 * x+width-1 and y+height-1, both inclusive. clampPoint snaps each coordinate into range. The
 * clipSegment overloads keep a segment with both ends inside as it is; otherwise they replace each
 * outside end with the nearest point where the segment's line crosses a rectangle border.
 * borderIntersections and nearestPoint serve both the integer and the float segment versions.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;

public class RectClipper {
    public static IntPoint clampPoint(IntPoint point, int x, int y, int width, int height)
    {
        int px = point.getX();
        int py = point.getY();
        // For example, x=0 and width=10 give x2=9, so px 12 becomes 9 and px -3 becomes 0.
        int x2 = (x + width) - 1;
        int y2 = (y + height) - 1;
        if (px < x) {
            px = x;
        }
        if (x2 < px) {
            px = x2;
        }
        if (py < y) {
            py = y;
        }
        if (y2 < py) {
            py = y2;
        }
        return new IntPoint(px, py);
    }

    public static Segment2 clipSegment(IntPoint start, IntPoint end, int x, int y, int width, int height) {
        return clipSegment(new Segment2(start, end), x, y, width, height);
    }

    public static Segment2 clip(Segment2 segment, int x, int y, int width, int height) {
        return clipSegment(segment, x, y, width, height);
    }

    public static Segment2 clipSegment(Segment2 segment, int x, int y, int width, int height) {
        int right = (x + width) - 1;
        int bottom = (y + height) - 1;
        IntPoint start = segment.start;
        // Each comparison yields 0 or 1, and the bitwise AND is 1 only when all four hold.
        int startInside = (((x <= start.getX() ? 1 : 0) & (y <= start.getY() ? 1 : 0)) & (start.getX() <= right ? 1 : 0)) & (start.getY() <= bottom ? 1 : 0);
        IntPoint end = segment.end;
        int endInside = (((x <= end.getX() ? 1 : 0) & (y <= end.getY() ? 1 : 0)) & (end.getX() <= right ? 1 : 0)) & (end.getY() <= bottom ? 1 : 0);
        // The caller's own segment object comes back here, while the clipping path below returns a
        // new Segment2 built from it.
        if (startInside != 0 && endInside != 0) {
            return segment;
        }
        Segment2 clipped = new Segment2(segment);
        ObjectList<IntPoint> borderIntersections = borderIntersections(new LineFit(segment.start, segment.end), x, y, width, height);
        if (borderIntersections.size() > 0) {
            if (startInside == 0) {
                // Only an end lying outside is moved; an inside end keeps its position.
                clipped.start = nearestPoint(clipped.start, borderIntersections);
            }
            if (endInside == 0) {
                clipped.end = nearestPoint(clipped.end, borderIntersections);
                return clipped;
            }
            return clipped;
        }
        // Null means none of the border crossings of the segment's line lies within the rectangle.
        return null;
    }

    protected static ObjectList<IntPoint> borderIntersections(LineFit line, int x, int y, int width, int height) {
        int right = (x + width) - 1;
        int bottom = (y + height) - 1;
        ObjectList borders = new ObjectList();
        // Each border is a line through two points on that edge, with the second point max(size,
        // 1000) units along it from the first.
        borders.add(new LineFit(new IntPoint(x, y), new IntPoint(x, (y + MathUtil.maxInt(height, 1000)))));
        borders.add(new LineFit(new IntPoint(x, y), new IntPoint((x + MathUtil.maxInt(width, 1000)), y)));
        borders.add(new LineFit(new IntPoint(right, y), new IntPoint(right, (y + MathUtil.maxInt(height, 1000)))));
        borders.add(new LineFit(new IntPoint(x, bottom), new IntPoint((x + MathUtil.maxInt(width, 1000)), bottom)));
        ObjectList intersections = new ObjectList();
        for (int i = 0; i < borders.size(); i++) {
            Intersection intersection = GeometryUtils.intersectLines(line, (LineFit) borders.get(i));
            if (null != intersection) {
                IntPoint point = intersection.toIntPoint();
                // Only crossings inside the inclusive rectangle are kept, so a crossing with an
                // edge line beyond the rectangle's extent is dropped.
                if (((((x <= point.getX() ? 1 : 0) & (y <= point.getY() ? 1 : 0)) & (point.getX() <= right ? 1 : 0)) & (point.getY() <= bottom ? 1 : 0)) != 0) {
                    intersections.add(point.copy());
                }
            }
        }
        return intersections;
    }

    protected static PointF nearestPoint(PointF point, ObjectList<IntPoint> points) {
        // Float coordinates are truncated toward zero before the search.
        IntPoint nearestPoint = nearestPoint(new IntPoint((int) point.getX(), (int) point.getY()), points);
        return new PointF(nearestPoint.getX(), nearestPoint.getY());
    }

    protected static IntPoint nearestPoint(IntPoint point, ObjectList<IntPoint> points) {
        IntPoint copy = points.get(0).copy();
        double distance = GeometryUtils.distance(point, copy);
        // The search starts from the first point, and a later point replaces it only when strictly
        // closer, so ties keep the earliest.
        for (int i = 0; i < points.size(); i++) {
            double distance2 = GeometryUtils.distance(point, points.get(i));
            if (!(distance <= distance2)) {
                copy = points.get(i).copy();
                distance = distance2;
            }
        }
        return copy;
    }

    public static Segment clipSegment(Segment segment, int x, int y, int width, int height) {
        int right = (x + width) - 1;
        int bottom = (y + height) - 1;
        // One scratch point holds start for the first inside test, then end is copied into it for
        // the second.
        PointF point = segment.start.copy();
        int startInside = (((x <= point.getX() ? 1 : 0) & (y <= point.getY() ? 1 : 0)) & (point.getX() <= ((float) right) ? 1 : 0)) & (point.getY() <= ((float) bottom) ? 1 : 0);
        segment.end.copyTo(point);
        int endInside = (((x <= point.getX() ? 1 : 0) & (y <= point.getY() ? 1 : 0)) & (point.getX() <= ((float) right) ? 1 : 0)) & (point.getY() <= ((float) bottom) ? 1 : 0);
        if (startInside != 0 && endInside != 0) {
            return segment;
        }
        Segment clipped = new Segment(segment);
        ObjectList<IntPoint> borderIntersections = borderIntersections(new LineFit(segment.start, segment.end), x, y, width, height);
        if (borderIntersections.size() > 0) {
            if (startInside == 0) {
                clipped.start = nearestPoint(clipped.start, borderIntersections);
            }
            if (endInside == 0) {
                clipped.end = nearestPoint(clipped.end, borderIntersections);
                return clipped;
            }
            return clipped;
        }
        return null;
    }
}
