/*
 * Fills the shape straight onto the target graphics, using the pixel source converted to an AWT
 * paint.
 */
package com.aspose.barcode.internal.painting;

import com.aspose.barcode.internal.drawing3.PixelSource;

class PatternFillPainter implements Painter
{
    @Override
    public void paint(RenderContext2 context)
    {
        context.graphics.setPaint(((PixelSource)context.source).toPaint());
        context.graphics.fill(context.fillShape);
    }
}
