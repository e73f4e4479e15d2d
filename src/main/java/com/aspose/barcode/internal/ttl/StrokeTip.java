/*
 * Tip that draws an elliptical arc between the two margin corners, taken from an ArcPath built on
 * EllipseParams of the given size and transform. start and finish choose the sign of the margin
 * from RenderOptions. With LEFT, start uses the corners as given and finish negates them; any
 * other option does the reverse. The arc is computed about the origin, then replayed into the
 * caller's sink, shifted to the start point and in the order ArcPath reports.
 */
package com.aspose.barcode.internal.ttl;

import com.aspose.barcode.internal.rendering.options.RenderOptions;
import com.aspose.barcode.internal.geometry.ArcPath;
import com.aspose.barcode.internal.geometry.EllipseParams;
import com.aspose.barcode.internal.graphicspath.GraphicsPath;
import com.aspose.barcode.internal.graphicspath.PathItem;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.render.RenderHandler;
import com.aspose.barcode.internal.margins.MarginData;

import java.awt.geom.AffineTransform;
import java.util.Iterator;

public class StrokeTip implements RenderHandler {

    /**
     * Built once in the constructor and shared by every arc this tip draws.
     */
    private final EllipseParams stroker;

    public StrokeTip(float size, AffineTransform affineTransform) {
        stroker = new EllipseParams(size, affineTransform);
    }

    @Override
    public void start(PathSink pathSink, MarginData marginData, RenderOptions renderOptions) {
        if (renderOptions == RenderOptions.LEFT) {
            drawOffset(pathSink, marginData.startPoint.getX(), marginData.startPoint.getY(), marginData.margin.minX, marginData.margin.minY, marginData.margin.maxX, marginData.margin.maxY);
        } else {
            // Negating both corners turns the arc to the opposite side of the start point.
            drawOffset(pathSink, marginData.startPoint.getX(), marginData.startPoint.getY(), -marginData.margin.minX, -marginData.margin.minY, -marginData.margin.maxX, -marginData.margin.maxY);
        }
    }

    @Override
    public void finish(PathSink pathSink, MarginData marginData, RenderOptions renderOptions) {
        if (renderOptions == RenderOptions.LEFT) {
            drawOffset(pathSink, marginData.startPoint.getX(), marginData.startPoint.getY(), -marginData.margin.minX, -marginData.margin.minY, -marginData.margin.maxX, -marginData.margin.maxY);
        } else {
            drawOffset(pathSink, marginData.startPoint.getX(), marginData.startPoint.getY(), marginData.margin.minX, marginData.margin.minY, marginData.margin.maxX, marginData.margin.maxY);
        }
    }

    protected void drawOffset(PathSink pathSink, float x, float y, float x1, float y1, float x2, float y2) {
        // The arc geometry is computed relative to the origin; the start point offset is applied
        // afterwards by the wrapping sink in drawStrokes.
        ArcPath arcPath = new ArcPath(stroker, x1, y1, x2, y2, false);
        drawStrokes(pathSink, x, y, arcPath.isReversed(), arcPath.getPath());
    }

    private void drawStrokes(PathSink pathSink, final float offsetX, final float offsetY, boolean reversed, GraphicsPath graphicsPath) {
        // The wrapping sink adds the start point to every coordinate, so the arc items can be
        // drawn unchanged.
        PathSink offsettedPathSink = new PathSink() {
            @Override
            public void moveTo(float x, float y) {
                pathSink.moveTo(offsetX + x, offsetY + y);
            }

            @Override
            public void lineTo2(float x, float y) {
                pathSink.lineTo2(offsetX + x, offsetY + y);
            }

            @Override
            public void quadTo2(float x1, float y1, float x2, float y2) {
                pathSink.quadTo2(offsetX + x1, offsetY + y1, offsetX + x2, offsetY + y2);
            }

            @Override
            public void curveTo2(float x1, float y1, float x2, float y2, float x3, float y3) {
                pathSink.curveTo2(offsetX + x1, offsetY + y1, offsetX + x2, offsetY + y2, offsetX + x3, offsetY + y3);
            }

            // Closing and finishing are swallowed, so the arc only adds segments to the caller's
            // current outline and cannot close or end it.
            @Override
            public void closePath2() {
                // not forwarded to the outer sink
            }

            @Override
            public void finish() {
                // not forwarded to the outer sink
            }
        };
        // Items replay backwards when ArcPath flags the path as reversed, and in stored order
        // otherwise; each item draws itself through the wrapper.
        Iterator<PathItem> it = reversed ? graphicsPath.reverseIterator() : graphicsPath.forwardIterator();
        while (it.hasNext()) {
            it.next().drawTo(offsettedPathSink);
        }
    }
}
