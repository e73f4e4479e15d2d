/*
 * Picks a painter strategy from the brush type and the canvas quality flag. The checks run in a
 * fixed order, so a pixel source or a linear gradient brush wins even on a high-quality canvas.
 */
package com.aspose.barcode.internal.painting;

import com.aspose.barcode.internal.drawing4.LinearGradient;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.PixelSource;
import com.aspose.barcode.internal.drawing3.TextureBrush;
import com.aspose.barcode.internal.graphics.AwtGraphicsCanvas;

import java.awt.Rectangle;

public class PainterFactory
{
    /**
     * Fill-shape area above which a LinearGradient falls back to a direct fill; for example, a
     * 1100x1000 box (1,100,000 px) exceeds it.
     */
    private static final int MAX_AREA = 1048576; // 1 Mpixels

    public static Painter selectPainter(RenderContext2 context)
    {
        AwtGraphicsCanvas canvas = context.context;
        Brush source = context.source;
        if (source instanceof PixelSource)
        {
            return new PatternFillPainter();
        }
        else if (source instanceof LinearGradientBrush)
        {
            return new ShapeMaskPainter();
        }
        else if (canvas.isHighQuality())
        {
            return new SimpleFillPainter();
        }
        else if (source instanceof TextureBrush && ((TextureBrush)source).getWrapMode() == 4)
        {
            return new AlphaMaskPainter();
        }
        else if (source instanceof LinearGradient)
        {
            Rectangle bounds = context.fillShape.getBounds();
            // Measures the integer bounding box, not the shape's true area.
            if (bounds.getWidth() * bounds.getHeight() > MAX_AREA)
            {
                return new SimpleFillPainter();
            }

            return new DefaultPainter();
        }
        else
        {
            return new DefaultPainter();
        }
    }
}
