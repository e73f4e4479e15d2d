/*
 * Base for tips whose point lies where a ray along the segment direction meets a tip shape built
 * from the size and affine transform. start draws with the forward intersection and finish with
 * the reversed one. Both go through drawTip with the start point, the min and max margin corners
 * and the end point as direction. Subclasses reporting isCurved get one tip per child of a
 * compound margin; the rest draw once for the whole margin.
 */
package com.aspose.barcode.internal.ttl;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.geometry.RayCaster;
import com.aspose.barcode.internal.geom2d.TransformedShape;
import com.aspose.barcode.internal.rendering.options.RenderOptions;
import com.aspose.barcode.internal.path.PathSink;
import com.aspose.barcode.internal.render.RenderHandler;
import com.aspose.barcode.internal.margins.MarginData;

import java.awt.geom.AffineTransform;

public abstract class TipBase implements RenderHandler {

    /**
     * Created once from size and transform; every computeTipPoint call intersects against it.
     */
    private final TransformedShape transformer;

    protected TipBase(float size, AffineTransform transform) {
        transformer = TransformedShape.create(size, transform);
    }

    @Override
    public void start(PathSink pathSink, MarginData marginData, RenderOptions renderOptions) {
        // Only curved tips split a compound margin; a straight tip treats a compound margin like a
        // simple one.
        if (isCurved() && marginData.isCompound()) {
            for (MarginData child : marginData.getChildren()) {
                drawPlain(pathSink, child);
            }
            return;
        }
        drawPlain(pathSink, marginData);
    }

    @Override
    public void finish(PathSink pathSink, MarginData marginData, RenderOptions renderOptions) {
        if (isCurved() && marginData.isCompound()) {
            for (MarginData child : marginData.getChildren()) {
                drawReversed(pathSink, child);
            }
            return;
        }
        drawReversed(pathSink, marginData);
    }

    protected boolean isCurved() {
        return false;
    }

    private void drawPlain(PathSink pathSink, MarginData marginData) {
        // The end point is passed on as the direction vector (dx, dy) for computeTipPoint.
        drawTip(pathSink, marginData.startPoint.getX(), marginData.startPoint.getY(), marginData.margin.minX, marginData.margin.minY, marginData.margin.maxX, marginData.margin.maxY, marginData.endPoint.getX(), marginData.endPoint.getY(), false);
    }

    private void drawReversed(PathSink pathSink, MarginData marginData) {
        drawTip(pathSink, marginData.startPoint.getX(), marginData.startPoint.getY(), marginData.margin.minX, marginData.margin.minY, marginData.margin.maxX, marginData.margin.maxY, marginData.endPoint.getX(), marginData.endPoint.getY(), true);
    }

    protected abstract void drawTip(PathSink pathSink, float x, float y, float leftMargin, float topMargin, float rightMargin, float bottomMargin, float dx, float dy, boolean reverse);

    // Picks the intersection whose angle to the direction is inside (-90, 90) degrees, or outside it when reversed.
    protected PointF computeTipPoint(float dx, float dy, boolean reverse) {
        // The ray runs from the origin toward (dx, dy), so the result is an offset the caller adds
        // to the start point. The first intersection is swapped for the second when, unreversed,
        // it lies strictly within 90 degrees of the direction, or, reversed, at 90 degrees or
        // more. For example, direction (1,0) with first point (2,0) gives angle 0: forward returns
        // the second point, and reversed returns (2,0). A swap reads index 1, so intersect must
        // then yield at least two points.
        RayCaster rayCaster = new RayCaster(new PointF(0.0f, 0.0f), new PointF(dx, dy));
        PointF[] transformDirected = transformer.intersect(rayCaster);
        PointF point = transformDirected[0];
        float angle = (float) Math.toDegrees(PointDistance.angleBetween(point.getX(), point.getY(), dx, dy));
        if (reverse && (angle <= -90.0f || angle >= 90.0f)) {
            return transformDirected[1];
        }
        if (!reverse && angle > -90.0f && angle < 90.0f) {
            return transformDirected[1];
        }
        return point;
    }
}
