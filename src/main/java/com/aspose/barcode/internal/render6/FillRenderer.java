/*
 * Draws start and end fills for a path, using boundaries and handlers chosen from the shared
 * render context. Segment calls only track the subpath start and the current point, and line
 * segments build the shared cachedSegment if no one has yet. Each emit draws the start fill at
 * most once, on the first call, and the end fill on every forward call, each only when the
 * matching end is anchored. The actual drawing is done by a RenderHandler from
 * RenderHandlerFactory, writing to the context's start or end sink.
 */
package com.aspose.barcode.internal.render6;

import com.aspose.barcode.internal.margins.Box;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.render.RenderHandler;
import com.aspose.barcode.internal.render.RenderHandlerFactory;
import com.aspose.barcode.internal.graphics.GraphicsPathSink;
import com.aspose.barcode.internal.sinks.PathEmitter;

class FillRenderer implements PathEmitter, PathSink {
    private final RenderContext2 context;
    /**
     * Ensures the start fill is considered only on the first emit.
     */
    private boolean firstCall = true;
    private float startX, startY;
    private float currentX, currentY;

    FillRenderer(RenderContext2 context) {
        this.context = context;
    }

    @Override
    public void moveTo(float x, float y) {
        currentX = x;
        startX = x;
        currentY = y;
        startY = y;
    }

    @Override
    public void lineTo2(float x, float y) {
        // Only lines build cachedSegment here; quadratic and cubic segments leave it for
        // BorderRenderer to build.
        if (this.context.cachedSegment == null) {
            float[] coords = this.context.pathBuilder.lineTangent(this.currentX, this.currentY, x, y);
            Box normal = this.context.mapping.normalAt(coords[0], coords[1]);
            this.context.cachedSegment = normal.toPolygon(this.currentX, this.currentY, coords[0], coords[1]);
        }
        currentX = x;
        currentY = y;
    }

    @Override
    public void quadTo2(float cx, float cy, float x, float y) {
        // Curves only move the current point; their control points are not used here.
        currentX = x;
        currentY = y;
    }

    @Override
    public void curveTo2(float cx1, float cy1, float cx2, float cy2, float x, float y) {
        currentX = x;
        currentY = y;
    }

    @Override
    public void closePath2() {

    }

    @Override
    public void finish() {

    }

    @Override
    public void emit(GraphicsPathSink segment, boolean forward) {
        if (firstCall) {
            if (isStartAnchored())
                drawStartFill();

            firstCall = false;
        }

        // Checked on every forward emit, so several emits can each draw an end fill.
        if (forward && isEndAnchored())
            drawEndFill();

    }

    private boolean isStartAnchored() {
        // A cap value with any of bits 4-7 set anchors the start outright. Otherwise the start
        // boundary's point must equal the subpath start exactly, compared as floats with ==.
        if ((context.width & 0xf0) != 0 || context.startBoundary != null &&
                context.startBoundary.startPoint.getX() == startX && context.startBoundary.startPoint.getY() == startY)
            return true;

        return false;
    }

    private boolean isEndAnchored() {
        // Same test for the end, using the end cap value and the current point.
        if ((context.height & 0xf0) != 0 || context.endBoundary != null &&
                context.endBoundary.startPoint.getX() == currentX && context.endBoundary.startPoint.getY() == currentY)
            return true;

        return false;
    }

    private void drawStartFill() {
        // The true argument selects the start variant. A null handler or a missing start boundary
        // skips drawing.
        RenderHandler renderer = RenderHandlerFactory.create(context.source, context.inverted, true);
        if (renderer != null && context.startBoundary != null)
            renderer.start(context.startSink, context.startBoundary, context.cachedSegment);
    }

    private void drawEndFill() {
        // The false argument selects the end variant, drawn into the end sink.
        RenderHandler renderer = RenderHandlerFactory.create(context.source, context.inverted, false);
        if (renderer != null && context.endBoundary != null)
            renderer.finish(context.endSink, context.endBoundary, context.cachedSegment);
    }
}
