/*
 * Paints a brush fill through off-screen coverage masks. One bitmap sized to the painted region
 * gets an opaque fill of the shape, and a second gets the brush over the shape's slightly inflated
 * bounds. DstIn then keeps brush pixels only where the shape covered, and the result is drawn onto
 * the target graphics. Decode-context brushes use the full clip bounds at the origin. Other
 * brushes are first shifted into a local frame at the clipped shape's corner, and their transform
 * is restored afterward. Subclasses replace only the base mask.
 */
package com.aspose.barcode.internal.painting;

import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing4.DecodeContext;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.transforms.MatrixUtil;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

class DefaultPainter implements Painter
{
    @Override
    public final void paint(RenderContext2 context)
    {
        // Decode-context sources skip the translation and are composited at {0,0} over the whole
        // clip bounds.
        if (context.source instanceof DecodeContext)
        {
            drawDirect(context);
        }
        else
        {
            drawLayered(context);
        }
    }

    private void drawDirect(RenderContext2 context)
    {
        Bounds totalBounds = getTargetBounds(context);
        compositeLayers(context, totalBounds, 0, 0);
    }

    private void drawLayered(RenderContext2 context)
    {
        final Brush source = context.source;

        // Saved because the shared brush object gets a new transform below and must get this one
        // back in the finally block.
        Matrix oldTransform = context.source.getTransformMatrix();

        try
        {
            Bounds bounds = getShapeBounds(context);

            // Clip bounds intersected with the padded shape bounds; an empty or negative size
            // means nothing visible to paint, so the method returns before allocating buffers.
            Bounds totalBounds = Bounds.intersect(getTargetBounds(context), bounds);
            if (totalBounds.getWidth() <= 0 || totalBounds.getHeight() <= 0)
            {
                return;
            }

            // paint at the clipped shape bounds' origin, but never above / left of {0,0}
            int xBound = Math.max(0, totalBounds.getX());
            int yBound = Math.max(0, totalBounds.getY());

            // Matrix to translate { xBound, yBound } point into { 0, 0 } point
            Matrix translateMtx = new Matrix();
            // For example, with xBound 0 and yBound 40, shape points at y=40 land on buffer row 0.
            translateMtx.translate2(-xBound, -yBound);

            // move the brush into the local coordinate system
            Matrix sourceMatrix = oldTransform.copy();
            sourceMatrix.multiply(translateMtx, 1);
            source.setTransformMatrix(sourceMatrix);

            Matrix prependTransform = context.transform.copy();
            prependTransform.multiply(translateMtx, 1);
            // The fill shape moves into buffer coordinates by the same offset applied to the brush
            // and transform, so all three stay aligned.
            Shape prependFill = MatrixUtil.apply(translateMtx,
                    context.fillShape);
            RenderContext2 prependContext = new RenderContext2(
                    context.context,
                    prependTransform,
                    source,
                    context.sourceTransform,
                    context.clipShape,
                    prependFill,
                    context.shapeFiller);

            // The composited buffer is drawn back at the same offset that translateMtx removed.
            compositeLayers(prependContext, totalBounds, xBound, yBound);
        }
        finally
        {
            // restore the brush's original transform
            source.setTransformMatrix(oldTransform);
        }
    }

    private void compositeLayers(RenderContext2 context,
               Bounds totalBounds, int xBound, int yBound)
    {
        // The base mask comes from drawBase, which subclasses override; drawMasked here is
        // private, so it stays the same for every subclass.
        BitmapImage mask = drawBase(context, totalBounds);
        BitmapImage renderedMask = drawMasked(context, totalBounds);

        GraphicsCanvas canvas = GraphicsCanvas.fromImage(renderedMask);
        try
        {
            // DstIn multiplies the brush pixels by the mask's alpha, so brush color survives only
            // inside the shape.
            canvas.getGraphics3().setComposite(AlphaComposite.DstIn);
            canvas.getGraphics3().drawImage(mask.getBufferedImage(), 0, 0, null);
        }
        finally
        {
            canvas.dispose();
        }

        context.graphics.drawImage(renderedMask.getBufferedImage(), xBound, yBound, null);
    }

    /**
     * Fills the shape in opaque black; only its alpha matters once it becomes the DstIn source.
     */
    protected BitmapImage drawBase(RenderContext2 context, Bounds totalBounds)
    {
        // Opaque mask of the fill shape.
        BitmapImage result = createBuffer(totalBounds);
        GraphicsCanvas canvas = GraphicsCanvas.fromImage(result);
        try
        {
            RenderingHints renderingHints = context.graphics.getRenderingHints();
            canvas.getGraphics3().setRenderingHints(renderingHints);

            canvas.getGraphics3().setPaint(new Color(0x00, 0x00, 0x00, 0xFF));
            canvas.getGraphics3().fill(context.fillShape);
        }
        finally
        {
            canvas.dispose();
        }
        return result;
    }

    private BitmapImage drawMasked(RenderContext2 context, Bounds totalBounds)
    {
        // Brush fill over the shape's inflated bounds.
        BitmapImage result = createBuffer(totalBounds);
        GraphicsCanvas canvas = GraphicsCanvas.fromImage(result);
        try
        {
            RenderingHints renderingHints = context.graphics.getRenderingHints();
            canvas.getGraphics3().setRenderingHints(renderingHints);
            canvas.getGraphics3().setPaint(context.source);
            // Inflated by one unit on each side so the brush reaches past the shape's edge; for
            // example, bounds 10x20 at (5,5) become 12x22 at (4,4).
            canvas.getGraphics3().fill(getNormalizedBounds(context.fillShape));

        }
        finally
        {
            canvas.dispose();
        }

        return result;
    }

    protected final BitmapImage createBuffer(Bounds totalBounds)
    {
        // The buffer matches only the size of totalBounds; callers translate content so the region
        // starts at {0,0}.
        return new BitmapImage(totalBounds.getWidth(), totalBounds.getHeight(), 2498570);
    }

    protected final Bounds getTargetBounds(RenderContext2 context)
    {
        // The target region is the bounding box of the canvas clip.
        return Bounds.fromRectangle(new Rectangle(context.context.getClip2().getBounds()));
    }

    protected final Bounds getShapeBounds(RenderContext2 context)
    {
        Rectangle2D rect = context.fillShape.getBounds2D();
        // Half-unit padding then floor and ceil; for example, x from 2.3 to 7.6 gives xmin 1, xmax
        // 9 and width 8.
        int xmin = (int) Math.floor(rect.getX() - 0.5);
        int ymin = (int) Math.floor(rect.getY() - 0.5);
        int xmax = (int) Math.ceil(rect.getMaxX() + 0.5);
        int ymax = (int) Math.ceil(rect.getMaxY() + 0.5);
        return new Bounds(xmin, ymin, xmax - xmin, ymax - ymin);
    }

    protected final Rectangle2D getNormalizedBounds(Shape fillShape)
    {
        Rectangle2D rect = fillShape.getBounds2D();

        RectF rectf = new RectF((float) rect.getX(), (float) rect.getY(), (float) rect.getWidth(), (float) rect.getHeight());
        rectf.inflate(1, 1);
        return RectF.toRectangle2D(rectf);
    }
}
