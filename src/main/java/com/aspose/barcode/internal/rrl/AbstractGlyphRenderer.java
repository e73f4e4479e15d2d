/*
 * Draws the pen's custom start and end caps at the two ends of a stroked path and leaves the
 * actual drawing to subclasses through drawGlyph. Each callback passes a base point and a margin
 * vector, and the transform helpers use that vector to place each cap point.
 */
package com.aspose.barcode.internal.rrl;

import com.aspose.barcode.internal.rendering.options.RenderOptions;
import com.aspose.barcode.internal.render.RenderHandler;
import com.aspose.barcode.internal.drawing4.StrokedPath;
import com.aspose.barcode.internal.margins.MarginData;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.path.StrokeParams;

public abstract class AbstractGlyphRenderer implements RenderHandler {
    protected final StrokeParams graphics;

    protected AbstractGlyphRenderer(StrokeParams strokeParams) {
        graphics = strokeParams;
    }

    @Override
    public void start(PathSink sink, MarginData startData, RenderOptions renderOptions) {
        // The start cap gets the negated margin vector, which turns every cap point half a turn
        // about the base point compared with the finish cap.
        drawGlyph(sink, graphics.getPen().getCustomStartCap(), startData.startPoint.getX(), startData.startPoint.getY(), -startData.margin.minX, -startData.margin.minY);
    }

    @Override
    public void finish(PathSink sink, MarginData finishData, RenderOptions renderOptions) {
        drawGlyph(sink, graphics.getPen().getCustomEndCap(), finishData.startPoint.getX(), finishData.startPoint.getY(), finishData.margin.minX, finishData.margin.minY);
    }

    protected abstract void drawGlyph(PathSink render, StrokedPath capPath, float baseX, float baseY, float x, float y);

    /**
     * transformX and transformY multiply point (f4, f5) by vector (f2, f3) as complex numbers and
     * add base f. For example, base (10, 20), vector (0, 1) and point (1, 3) give (7, 21), a
     * quarter turn.
     */
    protected float transformX(float f, float f2, float f3, float f4, float f5) {
        return f + (f4 * f2) - (f5 * f3);
    }

    protected float transformY(float f, float f2, float f3, float f4, float f5) {
        return f + (f4 * f3) + (f5 * f2);
    }
}
