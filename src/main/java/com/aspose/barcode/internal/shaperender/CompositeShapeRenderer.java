/*
 * Masked renderer that merges the mask and paint buffers with AlphaComposite: the paint keeps its
 * pixels only where the mask has alpha, and the result is drawn onto the canvas.
 */
package com.aspose.barcode.internal.shaperender;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;

class CompositeShapeRenderer extends MaskedShapeRenderer {

    protected CompositeShapeRenderer(GraphicsCanvas context, Brush paint) {
        super(context, paint);
    }

    @Override
    protected void composeMask(BitmapImage mask, BitmapImage paint) {
        // keep the painted pixels only where the mask is opaque
        Graphics2D g = paint.getBufferedImage().createGraphics();
        g.setComposite(AlphaComposite.DstIn);
        g.drawImage(mask.getBufferedImage(), 0, 0, null);

        // Drawn at (0, 0) because createMaskBuffer makes buffers whose pixels line up with the
        // canvas.
        context.getGraphics3().drawImage(paint.getBufferedImage(), 0, 0, null);
    }
}
