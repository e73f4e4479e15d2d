/*
 * Reads the path back in a flattened form with types and points kept in step. walk goes over the
 * AWT segments twice: first with no arrays to count points, then again to fill arrays of exactly
 * that size. Both passes follow the same route, so the count and the filled arrays always agree.
 * Quadratic segments are raised to cubic ones here, so the count differs from the segment-based
 * count in NativePath.
 */
package com.aspose.barcode.internal.geometry;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.util.Holder;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;

/**
 * A path read back as points and point types: 0 starts a figure, 1 is a line end, 3 a cubic
 * Bezier point (quadratic curves become cubic ones), and 0x80 marks the point that closes a figure.
 */
public class PathGeometry extends NativePath {

    /**
     * Not connecting means an appended shape that starts with a move keeps that move and begins
     * its own figure.
     */
    public void append(Shape shape) {
        append(shape, false);
    }

    /**
     * Counts three points for a quadratic segment, because walk rewrites it as a cubic, where
     * NativePath counts two.
     */
    @Override
    public int getPointCount() {
        return walk(null, null);
    }

    public byte[] getPathTypes() {
        byte[] types = new byte[walk(null, null)];
        walk(types, null);
        return types;
    }

    /**
     * The coordinates as x,y pairs, one pair a point.
     */
    public float[] getPathPoints() {
        // Two floats per point, sized by a counting pass over the same walk.
        float[] points = new float[2 * walk(null, null)];
        walk(null, points);
        return points;
    }

    /**
     * Writes the smallest integer box around the path, transformed by matrix and widened by pen
     * when they are given, into the box the holder holds; false when that box cannot be had.
     */
    public boolean getBounds(Holder<Bounds> bounds, Matrix matrix, Pen pen) {
        // The pen strokes the already transformed shape, so the widening is in device units and is
        // not scaled by the matrix.
        Shape shape = matrix == null ? this : matrix.getTransform().createTransformedShape(this);
        if (pen != null)
            shape = pen.createStrokedShape(shape);
        Rectangle2D r = shape.getBounds2D();
        // Floor and ceiling widen the float box outward, so every fractional edge stays inside the
        // integer box.
        double left = Math.floor(r.getMinX()), top = Math.floor(r.getMinY());
        double right = Math.ceil(r.getMaxX()), bottom = Math.ceil(r.getMaxY());
        // Adding the four edges gives NaN if any one of them is NaN, so a single test catches all
        // four; the other tests keep the casts below from overflowing int.
        if (java.lang.Double.isNaN(left + top + right + bottom) || left < Integer.MIN_VALUE || top < Integer.MIN_VALUE
                || right - left > Integer.MAX_VALUE || bottom - top > Integer.MAX_VALUE)
            return false;
        // Writes into the box the holder already holds rather than replacing it, so the holder's
        // value must not be null.
        bounds.value.setX((int) left);
        bounds.value.setY((int) top);
        bounds.value.setWidth((int) (right - left));
        bounds.value.setHeight((int) (bottom - top));
        return true;
    }

    private int walk(byte[] types, float[] points) {
        int n = 0;
        float[] c = new float[6];
        // The last point is where the next segment starts; the start point is where a close
        // returns the pen.
        float lastX = 0, lastY = 0, startX = 0, startY = 0;
        for (PathIterator it = getPathIterator(null); !it.isDone(); it.next()) {
            switch (it.currentSegment(c)) {
                case PathIterator.SEG_MOVETO:
                    n = put(types, points, n, 0, c[0], c[1]);
                    startX = lastX = c[0];
                    startY = lastY = c[1];
                    break;
                case PathIterator.SEG_LINETO:
                    n = put(types, points, n, 1, c[0], c[1]);
                    lastX = c[0];
                    lastY = c[1];
                    break;
                case PathIterator.SEG_QUADTO:
                    // Degree elevation: each cubic control point lies two thirds of the way from
                    // an end point toward the quadratic control. From (0,0) with control (3,0) and
                    // end (3,3) this gives (2,0), (3,1), (3,3).
                    n = put(types, points, n, 3, lastX + 2f / 3 * (c[0] - lastX), lastY + 2f / 3 * (c[1] - lastY));
                    n = put(types, points, n, 3, c[2] + 2f / 3 * (c[0] - c[2]), c[3] + 2f / 3 * (c[1] - c[3]));
                    n = put(types, points, n, 3, c[2], c[3]);
                    lastX = c[2];
                    lastY = c[3];
                    break;
                case PathIterator.SEG_CUBICTO:
                    n = put(types, points, n, 3, c[0], c[1]);
                    n = put(types, points, n, 3, c[2], c[3]);
                    n = put(types, points, n, 3, c[4], c[5]);
                    lastX = c[4];
                    lastY = c[5];
                    break;
                default:
                    // The close flag goes onto the point already written, not onto a new point,
                    // and a close before any point marks nothing.
                    if (types != null && n > 0)
                        types[n - 1] |= (byte) 0x80;
                    // After a close the next segment starts from the figure's first point, so a
                    // later quadratic is elevated from the right place.
                    lastX = startX;
                    lastY = startY;
            }
        }
        return n;
    }

    /**
     * Writes only into the arrays that are given and always returns the next index, so the
     * counting pass shares this code.
     */
    private static int put(byte[] types, float[] points, int n, int type, float x, float y) {
        if (types != null)
            types[n] = (byte) type;
        if (points != null) {
            points[2 * n] = x;
            points[2 * n + 1] = y;
        }
        return n + 1;
    }
}
