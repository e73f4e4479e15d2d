/*
 * Receives a path's segments and, at each emit call, draws decorations at the start and end of the
 * run of segments seen since the previous emit. Each segment call asks the shared
 * TangentCalculator for tangent coordinates and keeps the first segment's polygon in the shared
 * context. It also records start and end geometry through MarginData.create. emitSegment then uses
 * the pen's cap values, its dash style and the distance to the context's boundaries to decide
 * whether to pass that geometry to the drawer, and clears it afterwards. Segment calls must
 * therefore come before the emit that is meant to use them.
 */
package com.aspose.barcode.internal.render6;

import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.dash.DashPathBuilder;
import com.aspose.barcode.internal.margins.Box;
import com.aspose.barcode.internal.margins.MarginData;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.shapes3.ShapeRenderer;
import com.aspose.barcode.internal.graphics.GraphicsPathSink;
import com.aspose.barcode.internal.sinks.PathEmitter;

class BorderRenderer implements PathEmitter, PathSink {
    private final RenderContext2 context;
    /**
     * Half the pen width. shouldRender compares a point's distance from a boundary's start point
     * against it.
     */
    private final float strokeHalfWidth;
    /**
     * Dash style of the pen. When it is nonzero, both draw methods are allowed and inverted
     * contexts always render.
     */
    private final int lineStyle;
    /**
     * May be null; both draw methods then do nothing.
     */
    private final ShapeRenderer drawer;

    /**
     * Start of the current subpath, set only by moveTo.
     */
    private float startX, startY;
    private float currentX, currentY;
    /**
     * Set by the first segment after a moveTo or after an emit, and cleared again by every emit.
     */
    private MarginData startGeometry;
    /**
     * Overwritten by every segment, so it describes the end of the latest one.
     */
    private MarginData endGeometry;
    /**
     * Only the first emit checks hasStartEdge before drawing the start; later emits attempt it
     * unconditionally.
     */
    private boolean firstSegment = true;

    BorderRenderer(RenderContext2 context) {
        this.context = context;

        Pen pen = context.source.getStrokeParams().getPen();
        this.strokeHalfWidth = pen.getWidth() / 2.0F;
        this.lineStyle = pen.getDashStyle();
        this.drawer = DashPathBuilder.createLineCap(pen, context.mapping);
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
        // coords[0..1] are paired with the segment's start point and coords[2..3] with its end
        // point.
        float[] coords = this.context.pathBuilder.lineTangent(this.currentX, this.currentY, x, y);
        // Only the first segment seen through this context builds cachedSegment. FillRenderer
        // writes the same field and runs first, so for a leading line segment its value is kept.
        if (this.context.cachedSegment == null) {
            Box normal = this.context.mapping.normalAt(coords[0], coords[1]);
            this.context.cachedSegment = normal.toPolygon(this.currentX, this.currentY, coords[0], coords[1]);
        }

        // The start point is the subpath start from moveTo, not the current point, even when this
        // segment follows an earlier emit.
        if (this.startGeometry == null)
            this.startGeometry = MarginData.create(this.context.mapping, startX, startY, coords[0], coords[1]);

        // Replaced on every call, so after several segments it holds the last one's end.
        this.endGeometry = MarginData.create(this.context.mapping, x, y, coords[2], coords[3]);
        currentX = x;
        currentY = y;
    }

    @Override
    public void quadTo2(float cx, float cy, float x, float y) {
        float[] coords = this.context.pathBuilder.quadTangent(this.currentX, this.currentY, cx, cy, x, y);
        if (this.context.cachedSegment == null) {
            Box normal = this.context.mapping.normalAt(coords[0], coords[1]);
            this.context.cachedSegment = normal.toPolygon(this.currentX, this.currentY, coords[0], coords[1]);
        }

        if (this.startGeometry == null)
            this.startGeometry = MarginData.create(this.context.mapping, startX, startY, coords[0], coords[1]);

        this.endGeometry = MarginData.create(this.context.mapping, x, y, coords[2], coords[3]);
        currentX = x;
        currentY = y;
    }

    @Override
    public void curveTo2(float cx1, float cy1, float cx2, float cy2, float x, float y) {
        float[] coords = this.context.pathBuilder.cubicTangent(this.currentX, this.currentY, cx1, cy1, cx2, cy2, x, y);
        if (this.context.cachedSegment == null) {
            Box normal = this.context.mapping.normalAt(coords[0], coords[1]);
            this.context.cachedSegment = normal.toPolygon(this.currentX, this.currentY, coords[0], coords[1]);
        }

        if (this.startGeometry == null)
            this.startGeometry = MarginData.create(this.context.mapping, startX, startY, coords[0], coords[1]);

        this.endGeometry = MarginData.create(this.context.mapping, x, y, coords[2], coords[3]);
        currentX = x;
        currentY = y;
    }

    /**
     * Closing and finishing add no geometry; only segment calls and emit change this renderer's
     * state.
     */
    @Override
    public void closePath2() {

    }

    @Override
    public void finish() {

    }

    @Override
    public void emit(GraphicsPathSink segment, boolean forward) {
        this.emitSegment(segment, forward);
    }

    /**
     * The start is checked against hasStartEdge only on the first call. The end is checked against
     * hasEndEdge only when forward is true; with forward false it is always attempted.
     */
    public void emitSegment(GraphicsPathSink segment, boolean forward) {
        if (firstSegment) {
            if (hasStartEdge())
                drawStartSegment(segment);

            firstSegment = false;
        } else
            drawStartSegment(segment);

        if (forward) {
            if (hasEndEdge())
                drawEndSegment(segment);
        } else
            drawEndSegment(segment);

        // Clearing both means an emit with no new segments draws nothing, because the draw methods
        // skip null geometry.
        startGeometry = null;
        endGeometry = null;
    }

    protected boolean hasStartEdge() {
        return shouldRender(context.width, context.startBoundary, startX, startY);
    }

    protected boolean hasEndEdge() {
        return shouldRender(context.height, context.endBoundary, currentX, currentY);
    }

    /**
     * In an inverted context only the dash style matters. Otherwise a cap style with any of bits
     * 4-7 set forces rendering. Failing that, the point must lie at least half the pen width from
     * the boundary's start point: with width 4, a point 1.5 away gives false. A null boundary
     * gives false.
     */
    private boolean shouldRender(int style, MarginData corner, float x, float y) {
        if (context.inverted)
            return lineStyle != 0;

        if ((style & 0xf0) != 0)
            return true;

        if (corner != null) {
            return PointDistance.distance(corner.startPoint.getX(), corner.startPoint.getY(), x, y) >= strokeHalfWidth;
        }

        return false;
    }

    protected void drawStartSegment(GraphicsPathSink segment) {
        // Needs a drawer, start geometry, and either a nonzero dash style or a start cap value of
        // exactly 16.
        if (drawer != null && startGeometry != null &&
                (lineStyle != 0 || context.width == 16)) {
            // A forward segment on a disabled source receives the drawing itself; in every other
            // case it goes to the context's main sink.
            if (!context.source.isEnabled() && segment.isForward())
                drawer.drawReversed(segment, startGeometry, context.cachedSegment);
            else
                drawer.drawReversed(context.sink, startGeometry, context.cachedSegment);
        }
    }

    protected void drawEndSegment(GraphicsPathSink segment) {
        // Same conditions as drawStartSegment, but using the end geometry and the end cap value in
        // context.height.
        if (drawer != null && endGeometry != null &&
                (lineStyle != 0 || context.height == 16)) {
            if (!context.source.isEnabled() && segment.isForward())
                drawer.drawForward(segment, endGeometry, context.cachedSegment);
            else
                drawer.drawForward(context.sink, endGeometry, context.cachedSegment);
        }
    }
}
