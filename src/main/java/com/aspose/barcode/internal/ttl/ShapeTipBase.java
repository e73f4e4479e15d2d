/*
 * Base for tips drawn once around the margin's start point, with the max and min margin corners
 * passed to drawShape as offset vectors. finish passes the two corners in swapped order, so each
 * shape is built from the opposite corner.
 */
package com.aspose.barcode.internal.ttl;

import com.aspose.barcode.internal.rendering.options.RenderOptions;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.render.RenderHandler;
import com.aspose.barcode.internal.margins.MarginData;

abstract class ShapeTipBase implements RenderHandler {
    @Override
    public void start(PathSink pathSink, MarginData marginData, RenderOptions renderOptions) {
        drawShape(pathSink, marginData.startPoint.getX(), marginData.startPoint.getY(), marginData.margin.maxX, marginData.margin.maxY, marginData.margin.minX, marginData.margin.minY);
    }

    @Override
    public void finish(PathSink pathSink, MarginData marginData, RenderOptions renderOptions) {
        drawShape(pathSink, marginData.startPoint.getX(), marginData.startPoint.getY(), marginData.margin.minX, marginData.margin.minY, marginData.margin.maxX, marginData.margin.maxY);
    }

    protected abstract void drawShape(PathSink pathSink, float x, float y, float dx1, float dy1, float dx2, float dy2);
}
