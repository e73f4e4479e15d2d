/*
 * Outlines a shape around a MarginData center using straight segments. The PathSink overloads emit
 * a closed triangle through three offset points built from all four margin values. The
 * GraphicsPathSink overloads append a single line and read only minX and minY. Reversed methods
 * negate the offsets, mirroring the points through the center.
 */
package com.aspose.barcode.internal.shapes3;

import com.aspose.barcode.internal.margins.MarginData;
import com.aspose.barcode.internal.graphics.GraphicsPathSink;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.rendering.options.RenderOptions;

public class LineShapeRenderer implements ShapeRenderer {

    @Override
    public void drawReversed(PathSink pathBuilder, MarginData point, RenderOptions metrics) {
        appendLinePath(
                pathBuilder,
                point.startPoint.getX(), point.startPoint.getY(),
                -point.margin.minX, -point.margin.minY, -point.margin.maxX, -point.margin.maxY);
    }

    @Override
    public void drawForward(PathSink pathBuilder, MarginData point, RenderOptions metrics) {
        appendLinePath(
                pathBuilder,
                point.startPoint.getX(), point.startPoint.getY(),
                point.margin.minX, point.margin.minY, point.margin.maxX, point.margin.maxY);
    }

    /**
     * Only the min offsets are passed, so maxX and maxY never affect the graphics-path output.
     */
    @Override
    public void drawReversed(GraphicsPathSink graphicsPath, MarginData point, RenderOptions metrics) {
        appendLineSegment(
                graphicsPath,
                point.startPoint.getX(), point.startPoint.getY(),
                -point.margin.minX, -point.margin.minY, true);
    }

    @Override
    public void drawForward(GraphicsPathSink graphicsPath, MarginData point, RenderOptions metrics) {
        appendLineSegment(
                graphicsPath,
                point.startPoint.getX(), point.startPoint.getY(),
                point.margin.minX, point.margin.minY, false);
    }

    private void appendLinePath(
            PathSink path,
            float cx,
            float cy,
            float topOffset,
            float leftOffset,
            float rightOffset,
            float bottomOffset) {
        // Vertices are (cx+a, cy+b), (cx-b, cy+a) and (cx+c, cy+d) for offsets a, b, c, d in
        // parameter order; center (0, 0) with offsets 1, 2, 3, 4 gives (1, 2), (-2, 1) and (3, 4).
        path.moveTo(
                cx + topOffset,
                cy + leftOffset);
        path.lineTo2(
                cx - leftOffset,
                cy + topOffset);
        path.lineTo2(
                cx + rightOffset,
                cy + bottomOffset);
        path.closePath2();
    }

    private void appendLineSegment(
            GraphicsPathSink graphicsPath,
            float cx,
            float cy,
            float topOffset,
            float leftOffset,
            boolean counterClockWise) {
        // The endpoint (cx-leftOffset, cy+topOffset) is computed the same way for both flags;
        // center (10, 20) with minX 3 and minY 1 gives (9, 23) forward and, after negation, (11,
        // 17) reversed.
        if (counterClockWise) {
            graphicsPath.lineToReversed(
                    cx - leftOffset, cy + topOffset);
        } else {
            graphicsPath.lineToForward(
                    cx - leftOffset, cy + topOffset);
        }
    }
}
