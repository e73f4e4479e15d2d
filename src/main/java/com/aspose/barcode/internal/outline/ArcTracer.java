package com.aspose.barcode.internal.outline;

import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing4.StrokedPath;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.graphicspath.PathItem;
import com.aspose.barcode.internal.path.StrokeParams;

/**
 * Contour tracer working on the fill path of the shape. Once a line leaves the
 * limit circle around the start point the rest of the path is kept as is, and
 * the fill path is rotated by the angle at which the line crossed the circle.
 */
public class ArcTracer extends ContourTracer {
    public ArcTracer(StrokeParams strokeParams, StrokedPath strokedPath) {
        super(strokeParams, strokedPath);
    }

    @Override
    protected GraphicsPath sourcePath() {
        // Returns the live fill path, so the rotation below changes the shape itself.
        return shape.getFillPath();
    }

    @Override
    protected ArcContext allocContext() {
        return new ArcContext();
    }

    @Override
    protected void drawSegment(ArcContext ctx) {
        float cx = ctx.coords[0];
        float cy = ctx.coords[1];
        float px = ctx.currentX;
        float py = ctx.currentY;

        // Distance is measured from the last move point, not from the segment's start.
        double dist = PointDistance.distance(ctx.startX, ctx.startY, cx, cy);
        // Segments ending within scale times the pen width of the start are only recorded.
        boolean insideRadius = dist < shape.getScale() * this.transform.getWidth();
        if (!insideRadius) {
            // Ending exactly on the limit replaces everything collected so far with this single
            // line.
            if (dist == (double) ctx.limit) {
                ctx.path.clear();
                ctx.path.addLast(PathItem.line(cx, cy));
                ctx.closed = true;
            } else if (dist > (double) ctx.limit) {
                // The crossing line is kept and closes the pass; later items are copied unchanged.
                ctx.path.addLast(PathItem.line(cx, cy));
                ctx.closed = true;
                // A segment starting at the start point itself turns nothing.
                boolean atStart = ctx.startX == px && ctx.startY == py;
                if (!atStart) {
                    // Also stores the crossing point in ctx.intersection, which finishContour uses
                    // later.
                    float angle = computeTurnAngle(ctx, px, py, cx, cy);
                    if (angle != 0.0f) {
                        Matrix m = new Matrix();
                        // computeTurnAngle returns radians, while rotate2 takes degrees.
                        m.rotate2((float) Math.toDegrees(angle));
                        shape.getFillPath().transform(m);
                        // The result's bounds point at the shape only when a rotation happened.
                        ctx.bounds = shape;
                    }
                }
            }
        }
        // Runs even after closing; updateCurrent skips its test once closed is set.
        updateCurrent(ctx, cx, cy);
    }

    @Override
    protected void lineTo(com.aspose.barcode.internal.outline.PathContext ctx) {
        drawSegment((ArcContext) ctx);
    }

    @Override
    public Tracer.Result trace(com.aspose.barcode.internal.graphicspath.GraphicsPath path) {
        return super.trace(path);
    }
}
