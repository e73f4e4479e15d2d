/*
 * Arrow-shaped line tips built on TipBase, whose point comes from TipBase.computeTipPoint where
 * the direction ray meets the transformed tip shape. drawTip emits a closed triangle into a
 * PathSink. drawHead and drawTail each add only that tip point to a GraphicsPathSink: the head
 * starts a new subpath, and the tail extends the current one.
 */
package com.aspose.barcode.internal.ttl;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.rendering.options.RenderOptions;
import com.aspose.barcode.internal.graphics.GraphicsPathSink;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.margins.MarginData;

import java.awt.geom.AffineTransform;

public class ArrowTip extends TipBase {
    public ArrowTip(float size, AffineTransform affineTransform) {
        super(size, affineTransform);
    }

    @Override
    protected void drawTip(PathSink pathSink, float x1, float y1, float leftMargin, float topMargin, float rightMargin, float bottomMargin, float x2, float y2, boolean reverse) {
        PointF tip = computeTipPoint(x2, y2, reverse);
        // The triangle runs from the start point shifted by the min margin, to the tip, to the
        // start point shifted by the max margin; closing the path supplies the third edge.
        pathSink.moveTo(x1 + leftMargin, y1 + topMargin);
        pathSink.lineTo2(x1 + tip.getX(), y1 + tip.getY());
        pathSink.lineTo2(x1 + rightMargin, y1 + bottomMargin);
        pathSink.closePath2();
    }

    public void drawHead(GraphicsPathSink graphicsPathSink, MarginData marginData, RenderOptions renderOptions) {
        // The head begins a subpath with moveTo at the forward intersection, while the tail
        // appends with lineTo at the reversed intersection.
        drawTipTo(graphicsPathSink, marginData.startPoint.getX(), marginData.startPoint.getY(), marginData.endPoint.getX(), marginData.endPoint.getY(), false, true);
    }

    public void drawTail(GraphicsPathSink graphicsPathSink, MarginData marginData, RenderOptions renderOptions) {
        drawTipTo(graphicsPathSink, marginData.startPoint.getX(), marginData.startPoint.getY(), marginData.endPoint.getX(), marginData.endPoint.getY(), true, false);
    }

    private void drawTipTo(GraphicsPathSink graphicsPathSink, float x1, float y1, float x2, float y2, boolean reverse, boolean moveTo) {
        PointF tip = computeTipPoint(x2, y2, reverse);
        if (moveTo) {
            graphicsPathSink.moveTo(x1 + tip.getX(), y1 + tip.getY());
        } else {
            graphicsPathSink.lineTo(x1 + tip.getX(), y1 + tip.getY());
        }
    }
}
