/*
 * Strokes the shape straight onto the canvas Graphics2D in the brush's color; the brush must be a
 * PixelSource, or the cast throws ClassCastException.
 */
package com.aspose.barcode.internal.shaperender;

import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.PixelSource;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;

import java.awt.Shape;

class PaintShapeRenderer extends ShapeRenderer {

    protected PaintShapeRenderer(GraphicsCanvas context, Brush paint) {
        super(context, paint);
    }

    @Override
    public void draw(Shape shape) {
        graphics.setPaint(((PixelSource) paint).getColor().toAwtColor());
        graphics.draw(shape);
    }
}
