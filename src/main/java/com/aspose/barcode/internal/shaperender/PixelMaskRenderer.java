package com.aspose.barcode.internal.shaperender;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;

import java.awt.Rectangle;

/**
 * Merges the two buffers one pixel at a time through the canvas's own pixel setter.
 */
class PixelMaskRenderer extends MaskedShapeRenderer {

    protected PixelMaskRenderer(GraphicsCanvas context, Brush paint) {
        super(context, paint);
    }

    @Override
    protected void composeMask(BitmapImage mask, BitmapImage paint) {
        // Walks the clip bounds in canvas coordinates, which the buffers created by createMaskBuffer
        // reach.
        Rectangle clipRect = context.getClip2().getBounds();

        int width = (int)clipRect.getMaxX();
        int height = (int)clipRect.getMaxY();

        // copy the painted pixel wherever the mask has been drawn
        for (int x = Math.max(0, clipRect.x); x < width; x++)
            for (int y = Math.max(0, clipRect.y); y < height; y++)
                if (mask.getPixel(x, y).getAlpha() != 0)
                    context.setPixel(x, y, paint.getPixel(x, y));
    }
}
