package com.aspose.barcode.internal.shaperender;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.GraphicsState;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.Rectangle;

/**
 * Draws a shape in two passes into buffers that reach the far edge of the clip bounds, then lets a subclass merge
 * them onto the canvas.
 */
abstract class MaskedShapeRenderer extends ShapeRenderer {

    protected MaskedShapeRenderer(GraphicsCanvas context, Brush paint) {
        super(context, paint);
    }

    @Override
    public void draw(Shape shape) {
        // The mask must come first and both buffers must share one size, so that composeMask can
        // line their pixels up one for one.
        BitmapImage mask = renderMask(shape);
        BitmapImage image = renderWithPaint(shape);

        composeMask(mask, image);
    }

    protected abstract void composeMask(BitmapImage mask, BitmapImage image);

    /**
     * Buffers are sized to reach the far edge of the clip bounds, so pixel (0,0) of a buffer meets pixel (0,0) of the
     * canvas and offsets are never applied.
     */
    protected final BitmapImage createMaskBuffer() {
        Rectangle rect = context.getClip2().getBounds();
        return new BitmapImage(Math.max(0, rect.x) + rect.width, Math.max(0, rect.y) + rect.height, 2498570);
    }

    protected BitmapImage renderMask(Shape shape) {
        BitmapImage mask = createMaskBuffer();
        GraphicsCanvas g = GraphicsCanvas.fromImage(mask);
        // Copies the canvas graphics state onto the buffer so both passes land where a direct draw
        // would.
        new GraphicsState(context, null, false).restoreTo(g);
        g.drawPath(new Pen(ArgbColor.fromArgb(-16777216)), GraphicsPath.fromShape((Object) shape));
        return mask;
    }

    private BitmapImage renderWithPaint(Shape shape) {
        BitmapImage bitmap = createMaskBuffer();
        GraphicsCanvas g = GraphicsCanvas.fromImage(bitmap);
        new GraphicsState(context, null, false).restoreTo(g);
        // Fills only the shape's inflated bounding box with the brush; the mask decides which of
        // these pixels survive.
        g.fillRectangle(paint, getShapeBounds(shape));
        return bitmap;
    }

    protected RectF getShapeBounds(Shape shape) {
        Rectangle2D bounds = shape.getBounds2D();
        RectF rect = new RectF((float)bounds.getX(), (float)bounds.getY(), (float)bounds.getWidth(), (float)bounds.getHeight());
        // Grows the box by one unit on each side, so a 10x4 box at (2,3) becomes 12x6 at (1,2),
        // covering antialiased edge pixels.
        rect.inflate(1f, 1f);
        return rect;
    }
}
