package com.aspose.barcode.internal.geometry;

import com.aspose.barcode.internal.shapes.ArcShape;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.graphicspath.GraphicsPath;
import com.aspose.barcode.internal.graphicspath.PathItem;
import com.aspose.barcode.internal.path.PathDispatcher;
import com.aspose.barcode.internal.path.PathSink;

import java.awt.geom.PathIterator;

/**
 * Represents an elliptical arc path built between two points.
 */
public class ArcPath {

    /**
     * Path of the arc.
     */
    private GraphicsPath path;
    /**
     * True if reversed direction of arc, i.e. angles ordering is not preserved.
     */
    private final boolean reversed;

    /**
     * Creates arc path.
     *
     * @param ellipse Ellipse parameters.
     * @param x       X of the start point.
     * @param y       Y of the start point.
     * @param nextx   X of the end point.
     * @param nexty   Y of the end point.
     * @param cw      Arc direction.
     */
    public ArcPath(final EllipseParams ellipse, float x, float y, float nextx, float nexty, final boolean cw) {
        // Angles are measured from the ellipse's rotated axis, so the arc is drawn in the
        // ellipse's own frame.
        final double[] angles = computeAngleRange(ellipse, x, y, nextx, nexty, cw);
        double angleStart = angles[0];
        double angleEnd = angles[1];

        // ArcShape takes the start below the end, so a reversed range is swapped and the flag
        // tells callers the path runs backwards.
        reversed = angleStart > angleEnd;
        if (reversed) {
            final double tmp = angleStart; angleStart = angleEnd; angleEnd = tmp;
        }

        final ArcShape shape = new ArcShape(0., 0.,
                ellipse.semiAxisX, ellipse.semiAxisY,
                ellipse.angle, angleStart, angleEnd, false);
        this.path = buildPath(shape);
    }

    /**
     * Returns the arc path.
     *
     * @return Path of the arc.
     *
     */
    public GraphicsPath getPath() {
        return this.path;
    }

    /**
     * Returns True if reversed direction of arc, i.e. angles ordering is not preserved.
     */
    public boolean isReversed() {
        return this.reversed;
    }

    /**
     * Computes start and end angles of the arc relative to the ellipse rotation.
     */
    public double[] computeAngleRange(final EllipseParams ellipse, float x, float y, float nextx, float nexty, final boolean cw) {
        // Each point's direction from the x axis is mirrored, since the arc angles run the
        // opposite way to the screen y axis.
        final double primaryArcStart = ellipse.reflectAngle(PointDistance.angleBetween(x, y, 1f, 0f));
        final double primaryArcFinish = ellipse.reflectAngle(PointDistance.angleBetween(nextx, nexty, 1f, 0f));

        double yArcStart = primaryArcStart - ellipse.angle;
        double yArcFinish = primaryArcFinish - ellipse.angle;

        // Counter-clockwise needs start < end and clockwise needs end < start; one full turn is
        // taken off to get there. E.g. ccw with start 1.0 and end 0.5 gives start 1.0 - 2π ≈
        // -5.28.
        if (!cw) {
            if (yArcStart >= yArcFinish) {
                yArcStart -= 2 * Math.PI;
            }
        } else if (yArcFinish >= yArcStart) {
            yArcFinish -= 2 * Math.PI;
        }

        return new double[] { yArcStart ,  yArcFinish };
    }

    private GraphicsPath buildPath(final ArcShape shape) {
        final PathIterator iterator = shape.getPathIterator(null);
        final GraphicsPath path = new GraphicsPath();

        PathDispatcher.dispatchIterator(iterator, new PathSink() {

            @Override
            public void moveTo(float x, float y) {
                // A move is stored as a line item, so the path begins with a plain point and
                // carries no separate move.
                path.addLast(PathItem.line(x, y));
            }

            @Override
            public void lineTo2(float x, float y) {
                path.addLast(PathItem.line(x, y));
            }

            @Override
            public void quadTo2(float x1, float y1, float x2, float y2) {
                path.addLast(PathItem.quad(x1, y1, x2, y2));
            }

            @Override
            public void curveTo2(float x1, float y1, float x2, float y2, float x3, float y3) {
                path.addLast(PathItem.cubic(x1, y1, x2, y2, x3, y3));
            }

            // Close and finish events add nothing; the arc is kept open.
            @Override
            public void closePath2() {
                // nothing
            }

            @Override
            public void finish() {
                // nothing
            }
        });
        return path;
    }

}
