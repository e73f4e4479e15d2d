/*
 * Limits the default painter's coverage mask to the area the texture image itself covers. The base
 * mask becomes the intersection of the fill shape and the texture's pixel rectangle mapped by the
 * brush transform. The inherited compositing then applies this mask to the brush fill, so nothing
 * is painted outside that image rectangle.
 */
package com.aspose.barcode.internal.painting;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.TextureBrush;
import com.aspose.barcode.internal.transforms.MatrixUtil;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

public class AlphaMaskPainter extends DefaultPainter
{
    @Override
    protected BitmapImage drawBase(RenderContext2 context, Bounds totalBounds)
    {
        BitmapImage renderedFill = super.drawBase(context, totalBounds);
        // Casts the brush to TextureBrush, so this painter only works with texture brushes;
        // PainterFactory picks it only for those.
        BitmapImage renderedMask = drawMasked(context, totalBounds);

        GraphicsCanvas canvas = GraphicsCanvas.fromImage(renderedMask);
        try
        {
            // DstIn keeps the rectangle mask only where the fill-shape mask is opaque, which
            // leaves their intersection.
            canvas.getGraphics3().setComposite(AlphaComposite.DstIn);
            canvas.getGraphics3().drawImage(renderedFill.getBufferedImage(), 0, 0, null);
        }
        finally
        {
            canvas.dispose();
        }

        return renderedMask;
    }

    private BitmapImage drawMasked(RenderContext2 context, Bounds totalBounds)
    {
        BitmapImage result = createBuffer(totalBounds);
        GraphicsCanvas canvas = GraphicsCanvas.fromImage(result);
        try
        {
            // Starts from the target's hints, then forces antialiasing on for the edges of the
            // rectangle.
            RenderingHints renderingHints = (RenderingHints) context.graphics.getRenderingHints().clone();
            canvas.getGraphics3().setRenderingHints(renderingHints);
            canvas.getGraphics3().setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            canvas.getGraphics3().setPaint(new Color(0xFF000000));

            Dimension2 pixelFormat = ((TextureBrush) context.source).getPixelFormat();
            Rectangle2D bounds = new Rectangle2D.Double(0, 0, pixelFormat.getWidth(), pixelFormat.getHeight());
            // The image rectangle in pixel units is mapped through the brush transform; for
            // example, a 100x50 image under a scale of 2 covers 200x100.
            Shape target = MatrixUtil.apply(context.source.getTransformMatrix(), bounds);
            canvas.getGraphics3().fill(target);
        }
        finally
        {
            canvas.dispose();
        }

        return result;
    }
}
