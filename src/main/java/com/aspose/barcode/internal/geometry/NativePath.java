package com.aspose.barcode.internal.geometry;

import com.aspose.barcode.internal.drawing3.PointF;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

/**
 * The AWT path behind a GraphicsPath, with the figure and point bookkeeping that GraphicsPath
 * needs. Point counts are in points, coordinate offsets in single coordinates (two per point).
 */
public class NativePath extends Path2D.Float {

    public NativePath() {
    }

    public NativePath(Shape shape) {
        super(shape);
    }

    /**
     * Fill mode 0 (alternate) is the even-odd rule, 1 (winding) the non-zero rule.
     */
    public static int toNativeFillRule(int fillMode) {
        // Any mode other than 1 falls back to even-odd.
        return fillMode == 1 ? WIND_NON_ZERO : WIND_EVEN_ODD;
    }

    public Object deepClone() {
        return new NativePath(this);
    }

    public Shape asShape() {
        return this;
    }

    public void appendPath(NativePath path, boolean connect) {
        append(path, connect);
    }

    public void appendShape(Shape shape, boolean connect) {
        append(shape, connect);
    }

    public void appendIterator(PathIterator iterator, boolean connect) {
        append(iterator, connect);
    }

    public PointF getLastPoint() {
        Point2D p = getCurrentPoint();
        // Null when the path has no points.
        return p == null ? null : new PointF((float) p.getX(), (float) p.getY());
    }

    public boolean isEmpty() {
        return getPathIterator(null).isDone();
    }

    public boolean isDrawable() {
        // A path of only moveTo points draws nothing, while a close segment counts as drawing.
        float[] c = new float[6];
        for (PathIterator it = getPathIterator(null); !it.isDone(); it.next())
            if (it.currentSegment(c) != PathIterator.SEG_MOVETO)
                return true;
        return false;
    }

    public void closeFigure() {
        closePath();
    }

    public int getFigureCount() {
        int count = 0;
        float[] c = new float[6];
        for (PathIterator it = getPathIterator(null); !it.isDone(); it.next())
            if (it.currentSegment(c) == PathIterator.SEG_MOVETO)
                count++;
        return count;
    }

    public int getPointCount() {
        // getPointTotal counts coordinates, two per point.
        return getPointTotal() / 2;
    }

    /**
     * Number of points in the path, the mark that rollbackTo goes back to.
     */
    public int getCheckpoint() {
        return getPointCount();
    }

    /**
     * Number of coordinates in the path.
     */
    public int getPointTotal() {
        int total = 0;
        float[] c = new float[6];
        for (PathIterator it = getPathIterator(null); !it.isDone(); it.next())
            total += 2 * points(it.currentSegment(c));
        return total;
    }

    /**
     * Close segments carry no points.
     */
    private static int points(int segment) {
        switch (segment) {
            case PathIterator.SEG_MOVETO:
            case PathIterator.SEG_LINETO:
                return 1;
            case PathIterator.SEG_QUADTO:
                return 2;
            case PathIterator.SEG_CUBICTO:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Drops every segment that ends past the given number of points.
     */
    public void rollbackTo(int pointCount) {
        // A curve that crosses the limit is dropped whole. A close segment right after the last
        // kept point stays.
        rebuild(pointCount * 2, 0, null, -1);
    }

    /**
     * Transforms count coordinates from the coordinate offset start on.
     */
    public void transformRange(AffineTransform at, int start, int count) {
        // There is no coordinate limit here. Only points whose offset is in [start, start + count)
        // are transformed, even when that splits a curve's points.
        rebuild(Integer.MAX_VALUE, start, at, start + count);
    }

    /**
     * Removes a figure that was started but has no segment yet.
     */
    public void flushOpenFigure() {
        float[] c = new float[6];
        int total = 0, last = -1, lastStart = 0;
        for (PathIterator it = getPathIterator(null); !it.isDone(); it.next()) {
            last = it.currentSegment(c);
            lastStart = total;
            total += 2 * points(last);
        }
        // Only a trailing moveTo is removed; a path whose last segment draws is left alone.
        if (last == PathIterator.SEG_MOVETO)
            rebuild(lastStart, 0, null, -1);
    }

    private void rebuild(int coordLimit, int from, AffineTransform at, int to) {
        // reset keeps the winding rule, so the rebuilt path keeps its fill mode.
        Path2D.Float copy = new Path2D.Float(getWindingRule());
        float[] c = new float[6];
        int index = 0;
        for (PathIterator it = getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            int n = points(type);
            // Stops at the first segment that would pass the limit, dropping it and every later
            // one.
            if (index + 2 * n > coordLimit)
                break;
            if (at != null)
                for (int k = 0; k < n; k++) {
                    int coord = index + 2 * k;
                    // Each point is tested by the offset of its x, so it is transformed whole or
                    // not at all.
                    if (coord >= from && coord < to)
                        at.transform(c, 2 * k, c, 2 * k, 1);
                }
            switch (type) {
                case PathIterator.SEG_MOVETO:
                    copy.moveTo(c[0], c[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    copy.lineTo(c[0], c[1]);
                    break;
                case PathIterator.SEG_QUADTO:
                    copy.quadTo(c[0], c[1], c[2], c[3]);
                    break;
                case PathIterator.SEG_CUBICTO:
                    copy.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]);
                    break;
                default:
                    copy.closePath();
            }
            index += 2 * n;
        }
        // The contents are replaced only after the walk, so the iterator reads the old segments
        // throughout.
        reset();
        append(copy, false);
    }

    public void compactPoints() {
        trimToSize();
    }

    public void clearPoints() {
        reset();
    }

    /**
     * Bounds are computed from the points on each request, so there is no cached box to refresh.
     */
    public void updateBounds() {
    }

    /**
     * Bounds are computed from the points on each request, so there is no cached box to drop.
     */
    public void invalidateBounds() {
    }
}
