/*
 * Static helpers that turn record points into a cubic Bezier path and turn a shape back into
 * integer points by flattening it.
 */
package com.aspose.barcode.internal.emf;

import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Shapes built from record points.
 */
final class BezierPath {
    private BezierPath() {
    }

    /**
     * Cubic Beziers from the first point, three points each.
     */
    static GeneralPath of(Point[] points) {
        GeneralPath p = new GeneralPath();
        if (points.length > 0) {
            p.moveTo(points[0].x, points[0].y);
        }
        // Each curve needs three points after the current one, so 7 points give two curves, and
        // with 6 points the last two are dropped.
        for (int i = 1; i + 2 < points.length; i += 3) {
            p.curveTo(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, points[i + 2].x, points[i + 2].y);
        }
        return p;
    }

    /**
     * The points of a shape flattened into line segments.
     */
    static Point[] flatten(Shape shape) {
        List<Point> points = new ArrayList<Point>();
        float[] c = new float[6];
        // A flatness of 0.25 bounds how far the line segments may stray from the curve.
        for (PathIterator it = shape.getPathIterator(null, 0.25); !it.isDone(); it.next()) {
            // Close segments carry no coordinates, so they add no point; each point is rounded to
            // the nearest integer.
            if (it.currentSegment(c) != PathIterator.SEG_CLOSE) {
                points.add(new Point(Math.round(c[0]), Math.round(c[1])));
            }
        }
        return points.toArray(new Point[0]);
    }
}
