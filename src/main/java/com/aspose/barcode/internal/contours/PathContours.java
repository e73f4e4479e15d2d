/*
 * Breaks a GraphicsPath into triangles fanned from a centre point. The path is flattened to line
 * segments, points are gathered figure by figure, and each edge of a figure, including the edge
 * from its last point back to its first, becomes one triangle with the centre. findContours only
 * delegates to splitContours.
 */
package com.aspose.barcode.internal.contours;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.GraphicsPath;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a path into the triangles that join a centre point to each edge of its flattened
 * figures; every figure is closed back to its first point.
 */
public final class PathContours {
    /**
     * This is the largest distance the flattened lines may stray from the curves, in path units.
     */
    private static final double FLATNESS = 0.25;

    public static List<Shape> findContours(GraphicsPath path, PointF center) {
        return splitContours(path, center);
    }

    /**
     * Zero-length edges give no triangle.
     */
    public static List<Shape> splitContours(GraphicsPath path, PointF center) {
        List<Shape> result = new ArrayList<Shape>();
        List<double[]> figure = new ArrayList<double[]>();
        double[] coords = new double[6];
        for (PathIterator it = path.getPath().getPathIterator(null, FLATNESS); !it.isDone(); it.next()) {
            switch (it.currentSegment(coords)) {
                // A move flushes the figure built so far before starting a new one.
                case PathIterator.SEG_MOVETO:
                    addFigure(result, figure, center);
                    figure.clear();
                    figure.add(new double[] {coords[0], coords[1]});
                    break;
                case PathIterator.SEG_LINETO:
                    figure.add(new double[] {coords[0], coords[1]});
                    break;
                // After a close the figure is empty, so a following move flushes nothing.
                case PathIterator.SEG_CLOSE:
                    addFigure(result, figure, center);
                    figure.clear();
                    break;
                // A flattening iterator yields only move, line and close segments, so curves never
                // reach this branch.
                default:
                    break;
            }
        }
        // This flushes a trailing figure that ends without a close.
        addFigure(result, figure, center);
        return result;
    }

    private static void addFigure(List<Shape> result, List<double[]> figure, PointF center) {
        int n = figure.size();
        // A lone point has no edges. With the modulo, three points give the edges 0-1, 1-2 and
        // 2-0, so three triangles.
        for (int i = 0; i < n && n > 1; i++) {
            double[] a = figure.get(i);
            double[] b = figure.get((i + 1) % n);
            if (a[0] == b[0] && a[1] == b[1])
                continue;
            Path2D.Double triangle = new Path2D.Double();
            triangle.moveTo(center.getX(), center.getY());
            triangle.lineTo(a[0], a[1]);
            triangle.lineTo(b[0], b[1]);
            triangle.closePath();
            result.add(triangle);
        }
    }
}
