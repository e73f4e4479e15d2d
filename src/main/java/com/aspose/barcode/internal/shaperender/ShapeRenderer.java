/*
 * Base type for drawing an AWT Shape on a GraphicsCanvas with a Brush. createPaintRenderer gives a
 * direct stroke, and createMaskRenderer gives the alpha-composited mask renderer. The canvas, its
 * Graphics2D and the brush are fixed when the renderer is built.
 */
package com.aspose.barcode.internal.shaperender;

import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;

import java.awt.Graphics2D;
import java.awt.Shape;

public abstract class ShapeRenderer {
    protected final GraphicsCanvas context;
    protected final Graphics2D graphics;
    protected final Brush paint;

    public static ShapeRenderer createPaintRenderer(GraphicsCanvas context, Brush paint) {
        return new PaintShapeRenderer(context, paint);
    }

    public static ShapeRenderer createMaskRenderer(GraphicsCanvas context, Brush paint) {
        return new CompositeShapeRenderer(context, paint);
    }

    protected ShapeRenderer(GraphicsCanvas context, Brush paint) {
        this.context = context;
        // The Graphics2D is fetched once here, so subclasses draw through the object the canvas
        // returned at construction.
        this.graphics = context.getGraphics3();
        this.paint = paint;
    }

    public abstract void draw(Shape shape);
}
