/*
 * Appends a two-segment cubic Bézier outline around a center point taken from MarginData, using
 * the margin's minX, minY, maxX and maxY as four offsets. The PathSink overloads build a closed
 * subpath that starts with moveTo. The GraphicsPathSink overloads only append the two curves,
 * using the reversed or forward curve call. Each reversed method negates all four offsets, which
 * mirrors every point through the center.
 */
package com.aspose.barcode.internal.shapes3;

import com.aspose.barcode.internal.margins.MarginData;
import com.aspose.barcode.internal.graphics.GraphicsPathSink;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.rendering.options.RenderOptions;

public class EllipseRenderer implements ShapeRenderer {

    /**
     * Control-point factor, the usual value for approximating a quarter circle with one cubic
     * Bézier; each control point sits this fraction of an offset away from its endpoint.
     */
    private static final float KAPPA = 0.5522848F;

    @Override
    public void drawReversed(PathSink pathBuilder, MarginData pointData, RenderOptions renderOptions) {
        // Negating the offsets turns each offset point (cx+a, cy+b) into (cx-a, cy-b); with center
        // (10, 20), minX 2 and minY 0, the start moves from (12, 20) to (8, 20).
        appendCurvePath(
                pathBuilder,
                pointData.startPoint.getX(), pointData.startPoint.getY(),
                -pointData.margin.minX, -pointData.margin.minY, -pointData.margin.maxX, -pointData.margin.maxY);
    }

    @Override
    public void drawForward(PathSink pathBuilder, MarginData pointData, RenderOptions renderOptions) {
        appendCurvePath(
                pathBuilder,
                pointData.startPoint.getX(), pointData.startPoint.getY(),
                pointData.margin.minX, pointData.margin.minY, pointData.margin.maxX, pointData.margin.maxY);
    }

    @Override
    public void drawReversed(GraphicsPathSink graphicsPath, MarginData pointData, RenderOptions renderOptions) {
        appendCurveSegments(
                graphicsPath,
                pointData.startPoint.getX(), pointData.startPoint.getY(),
                -pointData.margin.minX, -pointData.margin.minY, -pointData.margin.maxX, -pointData.margin.maxY, true);
    }

    @Override
    public void drawForward(GraphicsPathSink graphicsPath, MarginData pointData, RenderOptions renderOptions) {
        appendCurveSegments(
                graphicsPath,
                pointData.startPoint.getX(), pointData.startPoint.getY(),
                pointData.margin.minX, pointData.margin.minY, pointData.margin.maxX, pointData.margin.maxY, false);
    }

    private void appendCurvePath(
            PathSink path,
            float cx,
            float cy,
            float topOffset,
            float leftOffset,
            float rightOffset,
            float bottomOffset) {
        // The offsets are paired crosswise: with a=topOffset and b=leftOffset, the start is (cx+a,
        // cy+b) and the first curve ends at (cx-b, cy+a), a quarter turn around the center; for
        // a=2, b=0 at (10, 20) that is (12, 20) to (10, 22).
        final float topCenterX = cx + topOffset;
        final float topCenterY = cy + leftOffset;
        final float leftCenterX = cx - leftOffset;
        final float leftCenterY = cy + topOffset;
        final float bottomCenterX = cx + rightOffset;
        final float bottomCenterY = cy + bottomOffset;
        path.moveTo(topCenterX, topCenterY);
        path.curveTo2(
                topCenterX - KAPPA * leftOffset, topCenterY + KAPPA * topOffset,
                leftCenterX + KAPPA * topOffset, leftCenterY + KAPPA * leftOffset,
                leftCenterX, leftCenterY);
        // The second curve continues from the left point; its first control point is offset from
        // (cx+bottomOffset, cy-rightOffset), and it ends at (cx+rightOffset, cy+bottomOffset).
        path.curveTo2(
                cx + bottomOffset + KAPPA * rightOffset, cy - rightOffset + KAPPA * bottomOffset,
                bottomCenterX + KAPPA * bottomOffset, bottomCenterY - KAPPA * rightOffset,
                bottomCenterX, bottomCenterY);
        path.closePath2();
    }

    private void appendCurveSegments(
            GraphicsPathSink graphicsPath,
            float cx,
            float cy,
            float topOffset,
            float leftOffset,
            float rightOffset,
            float bottomOffset,
            boolean counterClockWise) {
        final float topCenterX = cx + topOffset;
        final float topCenterY = cy + leftOffset;
        final float leftCenterX = cx - leftOffset;
        final float leftCenterY = cy + topOffset;
        final float bottomCenterX = cx + rightOffset;
        final float bottomCenterY = cy + bottomOffset;
        // No moveTo or close is issued here, so the curves continue from the sink's current point
        // and the caller owns the subpath; the flag only picks curveToReversed or curveToForward,
        // and the coordinates are identical in both branches.
        if (counterClockWise) {
            graphicsPath.curveToReversed(
                    topCenterX - KAPPA * leftOffset, topCenterY + KAPPA * topOffset,
                    leftCenterX + KAPPA * topOffset, leftCenterY + KAPPA * leftOffset,
                    leftCenterX, leftCenterY);
            graphicsPath.curveToReversed(
                    cx + bottomOffset + KAPPA * rightOffset, cy - rightOffset + KAPPA * bottomOffset,
                    bottomCenterX + KAPPA * bottomOffset, bottomCenterY - KAPPA * rightOffset,
                    bottomCenterX, bottomCenterY);
        } else {
            graphicsPath.curveToForward(
                    topCenterX - KAPPA * leftOffset, topCenterY + KAPPA * topOffset,
                    leftCenterX + KAPPA * topOffset, leftCenterY + KAPPA * leftOffset,
                    leftCenterX, leftCenterY);
            graphicsPath.curveToForward(
                    cx + bottomOffset + KAPPA * rightOffset, cy - rightOffset + KAPPA * bottomOffset,
                    bottomCenterX + KAPPA * bottomOffset, bottomCenterY - KAPPA * rightOffset,
                    bottomCenterX, bottomCenterY);
        }
    }
}
