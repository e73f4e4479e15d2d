/*
 * Base for tips drawn per margin segment: start and finish hand drawShape the parent margin
 * corner, the segment start point and the two segment margin corners. A compound margin gets one
 * shape per child, all sharing the parent corner. A simple margin is treated as its own parent.
 */
package com.aspose.barcode.internal.ttl;

import com.aspose.barcode.internal.rendering.options.RenderOptions;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.render.RenderHandler;
import com.aspose.barcode.internal.margins.MarginData;

abstract class SegmentTipBase implements RenderHandler {
    @Override
    public void start(PathSink pathSink, MarginData marginData, RenderOptions renderOptions) {
        if (marginData.isCompound()) {
            for (MarginData child : marginData.getChildren()) {
                drawForward(pathSink, marginData, child);
            }
            return;
        }
        drawForward(pathSink, marginData, marginData);
    }

    @Override
    public void finish(PathSink pathSink, MarginData marginData, RenderOptions renderOptions) {
        if (marginData.isCompound()) {
            for (MarginData child : marginData.getChildren()) {
                drawBackward(pathSink, marginData, child);
            }
            return;
        }
        drawBackward(pathSink, marginData, marginData);
    }

    private void drawForward(PathSink pathSink, MarginData parent, MarginData segment) {
        // The forward pass uses the parent's max corner, then the segment's max corner followed by
        // its min corner.
        drawShape(pathSink, parent.margin.maxX, parent.margin.maxY, segment.startPoint.getX(), segment.startPoint.getY(), segment.margin.maxX, segment.margin.maxY, segment.margin.minX, segment.margin.minY);
    }

    private void drawBackward(PathSink pathSink, MarginData parent, MarginData segment) {
        // The backward pass switches to the parent's min corner and passes the segment's min
        // corner before its max, so finish traces the corners in the opposite order to start.
        drawShape(pathSink, parent.margin.minX, parent.margin.minY, segment.startPoint.getX(), segment.startPoint.getY(), segment.margin.minX, segment.margin.minY, segment.margin.maxX, segment.margin.maxY);
    }

    protected abstract void drawShape(PathSink pathSink, float bStartX, float bStartY, float eStartX, float eStartY, float eEndX, float eEndY, float bEndX, float bEndY);
}
