/*
 * Splits one stream of path calls between a fill renderer and a border renderer that share a
 * single RenderContext2. The constructor works out start and end boundary geometry, either from
 * explicit points in the PathSegments or by scanning a recorded path. It then builds the context
 * and both renderers. Every later call is forwarded to FillRenderer first and BorderRenderer
 * second. The order matters because both write the shared cachedSegment, and only the first
 * writer's value is kept.
 */
package com.aspose.barcode.internal.render6;

import com.aspose.barcode.internal.alignment.OutlineBuilder;
import com.aspose.barcode.internal.alignment.OutlineNode;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.margins.EndMarginCalculator;
import com.aspose.barcode.internal.margins.MarginData;
import com.aspose.barcode.internal.margins.StartMarginCalculator;
import com.aspose.barcode.internal.graphicspath.PathRecorder;
import com.aspose.barcode.internal.graphicspath.PathSegments;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.path.ShapeContext;
import com.aspose.barcode.internal.graphics.GraphicsPathSink;
import com.aspose.barcode.internal.sinks.PathEmitter;

public class CompositeRenderer implements PathEmitter, PathSink {
    private final FillRenderer fillRenderer;
    private final BorderRenderer borderRenderer;

    public CompositeRenderer(ShapeContext source, GraphicsPath path, boolean inverted,
                          PathSegments segments, PathSink startSink, PathSink endSink, PathSink sink) {

        // A recorded path with one element or fewer is replaced by one recorded from the
        // GraphicsPath, so the margin calculators have a path to scan.
        com.aspose.barcode.internal.graphicspath.GraphicsPath optPath = segments.getPath();
        if (optPath.size() <= 1)
            optPath = PathRecorder.fromPath(path);

        // Both boundaries are computed once here and stay fixed in the context for all later
        // segments and emits.
        MarginData startMargin = createStartGeometry(source, path, segments, optPath);
        MarginData marginData = createEndGeometry(source, path, segments, optPath);

        // One context shared by both renderers, so cachedSegment built by either is seen by the
        // other.
        RenderContext2 context = new RenderContext2(source, path, inverted, startMargin, marginData,
                startSink, endSink, sink);

        this.fillRenderer = new FillRenderer(context);
        this.borderRenderer = new BorderRenderer(context);
    }

    private MarginData createStartGeometry(ShapeContext source, GraphicsPath path, PathSegments segments, com.aspose.barcode.internal.graphicspath.GraphicsPath optPath) {
        // The outline normal comes from the stroke parameters at the path's start edge.
        OutlineNode normal = OutlineBuilder.fromStartEdge(source.getStrokeParams(), path);

        // A control point in the segments gives the start boundary directly. Without one,
        // StartMarginCalculator derives it from the recorded path.
        return segments.getControlPoint() != null
                ? MarginData.create(normal, segments.getStartPoint(), segments.getControlPoint())
                : new StartMarginCalculator(normal).compute(optPath);
    }

    private MarginData createEndGeometry(ShapeContext source, GraphicsPath path, PathSegments segments, com.aspose.barcode.internal.graphicspath.GraphicsPath optPath) {
        OutlineNode normal = OutlineBuilder.fromEndEdge(source.getStrokeParams(), path);

        // Mirrors the start case: a close point gives the end boundary directly, otherwise
        // EndMarginCalculator scans the recorded path.
        return segments.getClosePoint() != null
                ? MarginData.create(normal, segments.getEndPoint(), segments.getClosePoint())
                : new EndMarginCalculator(normal).compute(optPath);
    }

    @Override
    public void moveTo(float x, float y) {
        fillRenderer.moveTo(x, y);
        borderRenderer.moveTo(x, y);
    }

    @Override
    public void lineTo2(float x, float y) {
        fillRenderer.lineTo2(x, y);
        borderRenderer.lineTo2(x, y);
    }

    @Override
    public void quadTo2(float cx, float cy, float x, float y) {
        fillRenderer.quadTo2(cx, cy, x, y);
        borderRenderer.quadTo2(cx, cy, x, y);
    }

    @Override
    public void curveTo2(float cx1, float cy1, float cx2, float cy2, float x, float y) {
        fillRenderer.curveTo2(cx1, cy1, cx2, cy2, x, y);
        borderRenderer.curveTo2(cx1, cy1, cx2, cy2, x, y);
    }

    @Override
    public void closePath2() {
        fillRenderer.closePath2();
        borderRenderer.closePath2();
    }

    @Override
    public void finish() {
        fillRenderer.finish();
        borderRenderer.finish();
    }

    @Override
    public void emit(GraphicsPathSink segment, boolean last) {
        // The flag is passed on unchanged; both renderers treat it as the forward flag that
        // controls end drawing.
        fillRenderer.emit(segment, last);
        borderRenderer.emit(segment, last);
    }
}
