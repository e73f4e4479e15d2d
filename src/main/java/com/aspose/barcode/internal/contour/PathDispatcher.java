/*
 * Collects stroke outlines per segment and forwards drawing commands. Plain path-sink commands
 * first go to whichever of three layout states is current, which then switches: moveTo leads to
 * the line state, line, quad and cubic to the curve state, and close and finish back to idle. Each
 * command is also copied unchanged to the alternate sink. The segment-level methods append or
 * prepend path items to a segment's primary outline (leftOutline) or alternate outline
 * (rightOutline). render lets the visitor emit into this object, then flushes every segment's
 * outlines to the sink and clears them, so each render sends only what was recorded since the
 * previous one.
 */
package com.aspose.barcode.internal.contour;

import com.aspose.barcode.internal.alignment.OutlineNode;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.path.StrokeParams;
import com.aspose.barcode.internal.drawing2.Stroker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Records path commands into the primary and alternate outlines of its
 * {@link PathSegment}s and sends them to a sink when rendered. As a path
 * sink itself, it forwards commands to its current layout state and to an
 * alternate sink.
 */
public class PathDispatcher implements GraphicsPathSink,
        com.aspose.barcode.internal.path.PathSink {

    /**
     * Receives the outlines flushed by render and the finish call from endPath, whereas altSink
     * mirrors the raw commands.
     */
    private final com.aspose.barcode.internal.path.PathSink sink;
    /**
     * Holds the pen width, not a separate setting, and is the value isHairline tests.
     */
    private final float tolerance;
    private final List<PathSegment> subpaths;
    private final Pen graphics;
    private final boolean reversed;

    // Layout states switched between by the path sink methods
    private final com.aspose.barcode.internal.pathlayout.LayoutItem idleState,
            lineState, curveState;
    private final com.aspose.barcode.internal.path.PathSink altSink;
    // Records the segments when rendering
    private final com.aspose.barcode.internal.sinks.PathEmitter visitor;
    private final PathContext context;
    // True when there is only one segment
    private final boolean single;
    // State that receives the next path sink command
    private com.aspose.barcode.internal.pathlayout.LayoutItem currentState;
    // Set once the stroke is finished; false while a subpath is being laid out
    private boolean closed;

    /**
     * Outlines and strokers are paired by index and should be the same length. With assertions
     * off, a shorter strokers list throws IndexOutOfBoundsException and extra strokers are
     * ignored. With exactly one outline the context uses it directly; with zero or several it gets
     * a default outline built from the stroke parameters.
     */
    public PathDispatcher(StrokeParams params, boolean reversed,
            com.aspose.barcode.internal.path.PathSink sink,
            com.aspose.barcode.internal.path.PathSink altSink,
            com.aspose.barcode.internal.sinks.PathEmitter visitor, List<OutlineNode> outlines,
            List<Stroker> strokers) {
        this.graphics = params.getPen();
        this.tolerance = params.getPen().getWidth();
        this.reversed = reversed;
        this.sink = sink;
        this.altSink = altSink;
        this.visitor = visitor;
        this.context = new PathContext();
        // One segment per outline and stroker pair
        this.subpaths = new ArrayList<PathSegment>(outlines.size());
        assert (outlines.size() == strokers.size());
        for (int i = 0; i < outlines.size(); ++i) {
            OutlineNode node = outlines.get(i);
            Stroker stroker = strokers.get(i);
            subpaths.add(new PathSegment(node, stroker));
        }
        this.single = subpaths.size() == 1;
        if (single) {
            context.outline = outlines.get(0);
        } else {
            context.outline =
                    com.aspose.barcode.internal.alignment.OutlineBuilder
                            .fromShapeDefault(params);
        }

        // Each state receives this dispatcher, and the dispatcher starts in the idle state.
        this.idleState =
                new com.aspose.barcode.internal.pathlayout.EmptyPathLayout(
                        this);
        this.lineState =
                new com.aspose.barcode.internal.pathlayout.FlatPathLayout(
                        this);
        this.curveState =
                new com.aspose.barcode.internal.pathlayout.CappedPathLayout(
                        this);
        this.currentState = idleState;
    }

    @Override
    public void moveTo(float x3, float y3) {
        // The state that is active before the call handles it, and only then is the next state
        // chosen. So a moveTo after idle is seen by the idle state, the following lineTo2 by the
        // line state, and later drawing commands by the curve state.
        currentState.moveTo(x3, y3);
        currentState = lineState;
        altSink.moveTo(x3, y3);
    }

    @Override
    public void lineTo2(float x3, float y3) {
        currentState.lineTo2(x3, y3);
        currentState = curveState;
        altSink.lineTo2(x3, y3);
    }

    @Override
    public void quadTo2(float cx, float cy, float x2, float y2) {
        currentState.quadTo2(cx, cy, x2, y2);
        currentState = curveState;
        altSink.quadTo2(cx, cy, x2, y2);
    }

    @Override
    public void curveTo2(float cx1, float cy1, float cx2, float cy2, float x2,
            float y2) {
        currentState.curveTo2(cx1, cy1, cx2, cy2, x2, y2);
        currentState = curveState;
        altSink.curveTo2(cx1, cy1, cx2, cy2, x2, y2);
    }

    @Override
    public void closePath2() {
        // Closing and finishing both return to idle, so the next moveTo is again handled by the
        // idle state.
        currentState.closePath2();
        currentState = idleState;
        altSink.closePath2();
    }

    @Override
    public void finish() {
        currentState.finish();
        currentState = idleState;
        altSink.finish();
    }

    // Pen taken from the stroke parameters
    public Pen getGraphics() {
        return graphics;
    }

    public float getTolerance() {
        return tolerance;
    }

    public boolean isSingle() {
        return single;
    }

    /** A zero-width pen strokes along the path itself, with no side offsets. */
    public boolean isHairline() {
        // This is an exact float comparison, so only a width of exactly 0 counts.
        return tolerance == 0;
    }

    public boolean isReversed() {
        return reversed;
    }

    public com.aspose.barcode.internal.path.PathSink getSink() {
        return sink;
    }

    public PathContext getContext() {
        return context;
    }

    public List<PathSegment> getSubpaths() {
        return subpaths;
    }

    public void drawLeft(PathSegment segment, PointF p) {
        // Replaces the point of the first item in the primary outline, and leaves an empty outline
        // unchanged.
        applyFirst(segment.leftOutline, p);
    }

    public void drawRight(PathSegment segment, PointF p) {
        applyFirst(segment.rightOutline, p);
    }

    public void drawLeftAlt(PathSegment segment, PointF p) {
        // Despite the Alt suffix this still edits the primary outline, changing the end point of
        // its last item.
        applyLast(segment.leftOutline, p);
    }

    public void drawRightAlt(PathSegment segment, PointF p) {
        applyLast(segment.rightOutline, p);
    }

    // Sets the point of the first item of the path, if any.
    private void applyFirst(com.aspose.barcode.internal.graphicspath.GraphicsPath path,
            PointF pt) {
        Iterator<com.aspose.barcode.internal.graphicspath.PathItem> it = path.forwardIterator();
        if (it.hasNext()) {
            it.next().setPoint(pt);
        }
    }

    // Sets the end point of the last item of the path, if any.
    private void applyLast(com.aspose.barcode.internal.graphicspath.GraphicsPath path, PointF pt) {
        Iterator<com.aspose.barcode.internal.graphicspath.PathItem> it = path.reverseIterator();
        if (it.hasNext()) {
            it.next().setEndPoint(pt);
        }
    }

    @Override
    public boolean isForward() {
        // Assumes at least one segment: with an empty outline list, subpaths.get(0) throws
        // IndexOutOfBoundsException here and in the other first-segment methods.
        return hasSegments(subpaths.get(0));
    }

    @Override
    public boolean hasSegments(PathSegment shape) {
        // Non-empty and starting with an item of type 2
        return shape.leftOutline.size() > 0 && shape.leftOutline.first()
                .getType() == 2;
    }

    @Override
    public void moveTo(PathSegment shape, float x3, float y3) {
        // Appends the move item to the primary outline, so it becomes part of what fillSubpath
        // later sends.
        shape.leftOutline
                .addLast(com.aspose.barcode.internal.graphicspath.PathItem.move(x3, y3));
    }

    @Override
    public void lineToForward(float x3, float y3) {
        lineTo(subpaths.get(0), x3, y3);
    }

    @Override
    public void lineTo(float x3, float y3) {
        // Like lineToForward, this always targets the first segment's primary outline and bypasses
        // both the layout state and altSink.
        lineTo(subpaths.get(0), x3, y3);
    }

    @Override
    public void lineTo(PathSegment shape, float x3, float y3) {
        shape.leftOutline
                .addLast(com.aspose.barcode.internal.graphicspath.PathItem.line(x3, y3));
    }

    @Override
    public void lineToAlt(PathSegment shape, float x3, float y3) {
        shape.rightOutline
                .addLast(com.aspose.barcode.internal.graphicspath.PathItem.line(x3, y3));
    }

    @Override
    public void lineToReversed(float x3, float y3) {
        moveToAlt(subpaths.get(0), x3, y3);
    }

    @Override
    public void moveToAlt(PathSegment shape, float x3, float y3) {
        // Although named as a move, this prepends a line item, so items added here come before
        // those appended by lineToAlt or cubicToAlt.
        shape.rightOutline
                .addFirst(com.aspose.barcode.internal.graphicspath.PathItem.line(x3, y3));
    }

    @Override
    public void moveToSide(PathSegment shape, float x3, float y3, boolean right) {
        // The right flag selects the alternate outline. Both branches append line items, never a
        // move.
        if (right) {
            lineToAlt(shape, x3, y3);
        } else {
            lineTo(shape, x3, y3);
        }
    }

    @Override
    public void quadTo(PathSegment shape, float cx, float cy, float x2,
            float y2) {
        shape.leftOutline
                .addLast(com.aspose.barcode.internal.graphicspath.PathItem.quad(cx, cy, x2, y2));
    }

    @Override
    public void quadToSide(PathSegment shape, float cx, float cy, float x2,
            float y2, boolean right) {
        if (right) {
            quadToAlt(shape, cx, cy, x2, y2);
        } else {
            quadTo(shape, cx, cy, x2, y2);
        }
    }

    @Override
    public void quadToAlt(PathSegment shape, float cx, float cy, float x2,
            float y2) {
        shape.rightOutline
                .addLast(com.aspose.barcode.internal.graphicspath.PathItem.quad(cx, cy, x2, y2));
    }

    @Override
    public void curveToForward(float cx1, float cy1, float cx2, float cy2,
            float x2, float y2) {
        cubicTo(subpaths.get(0), cx1, cy1, cx2, cy2, x2, y2);
    }

    @Override
    public void cubicTo(PathSegment shape, float cx1, float cy1, float cx2,
            float cy2, float x2, float y2) {
        shape.leftOutline
                .addLast(com.aspose.barcode.internal.graphicspath.PathItem.cubic(cx1, cy1, cx2, cy2, x2, y2));
    }

    @Override
    public void cubicToAlt(PathSegment shape, float cx1, float cy1, float cx2,
            float cy2, float x2, float y2) {
        shape.rightOutline
                .addLast(com.aspose.barcode.internal.graphicspath.PathItem.cubic(cx1, cy1, cx2, cy2, x2, y2));
    }

    @Override
    public void curveToReversed(float cx1, float cy1, float cx2, float cy2,
            float x2, float y2) {
        cubicToAltRight(subpaths.get(0), cx1, cy1, cx2, cy2, x2, y2);
    }

    @Override
    public void cubicToAltRight(PathSegment shape, float cx1, float cy1,
            float cx2, float cy2, float x2, float y2) {
        // This prepends, like moveToAlt, so repeated calls leave the items in reverse call order.
        shape.rightOutline
                .addFirst(com.aspose.barcode.internal.graphicspath.PathItem.cubic(cx1, cy1, cx2, cy2, x2, y2));
    }

    @Override
    public void cubicToSide(PathSegment shape, float cx1, float cy1, float cx2,
            float cy2, float x2, float y2, boolean right) {
        if (right) {
            cubicToAlt(shape, cx1, cy1, cx2, cy2, x2, y2);
        } else {
            cubicTo(shape, cx1, cy1, cx2, cy2, x2, y2);
        }
    }

    @Override
    public void curveToSideFlags(PathSegment shape, float cx1, float cy1,
            float cx2, float cy2, float cx3, float cy3, float cx4, float cy4,
            boolean right) {
        // The branches use different points: the alternate side takes points 1 to 3, the primary
        // side points 2 to 4, and the remaining pair is dropped.
        if (right) {
            cubicToAlt(shape, cx1, cy1, cx2, cy2, cx3, cy3);
        } else {
            cubicTo(shape, cx2, cy2, cx3, cy3, cx4, cy4);
        }
    }

    @Override
    public void closeSubpath(PathSegment shape) {
        shape.leftOutline
                .addLast(com.aspose.barcode.internal.graphicspath.PathItem.close());
    }

    @Override
    public void closeSubpathAlt(PathSegment shape) {
        shape.rightOutline
                .addLast(com.aspose.barcode.internal.graphicspath.PathItem.close());
    }

    @Override
    public void endPath() {
        // Only finishes the render sink; altSink and the layout states are not touched.
        sink.finish();
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Records whether the stroke is finished and renders what was laid out so far.
     */
    public void setClosed(boolean closed) {
        // The flag is stored before rendering and passed on as render's multiShape argument, so
        // finishing a stroke renders with true.
        this.closed = closed;
        render(closed);
    }

    public void render(boolean multiShape) {
        // Let the visitor record the segments, then send each one to the sink.
        visitor.emit(this, multiShape);
        // Because emit runs before this loop, whatever it records through this object is flushed
        // in the same render. Each segment sends its primary outline, then its alternate outline,
        // then a closePath2.
        for (PathSegment shape : subpaths) {
            fillSubpath(shape);
            strokeSubpath(shape);
            endSubpath();
        }
    }

    private void fillSubpath(PathSegment shape) {
        // Send the primary outline to the sink, then reset it
        com.aspose.barcode.internal.path.PathDispatcher
                .dispatchOutlines(shape.leftOutline, sink);
        shape.leftOutline.clear();
    }

    private void strokeSubpath(PathSegment shape) {
        // The alternate outline is sent only when not reversed
        if (!reversed) {
            com.aspose.barcode.internal.path.PathDispatcher.dispatchHoles(shape.rightOutline, sink);
        }
        // This clear runs even when reversed, so in reversed mode the alternate outline is dropped
        // without being sent.
        shape.rightOutline.clear();
    }

    private void endSubpath() {
        // In reversed mode nothing closes the subpath on the sink.
        if (!reversed) {
            sink.closePath2();
        }
    }
}
