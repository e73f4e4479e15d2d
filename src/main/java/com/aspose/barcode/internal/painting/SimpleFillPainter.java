/*
 * Fills the shape directly on the target graphics, using the brush as paint.
 */
package com.aspose.barcode.internal.painting;

class SimpleFillPainter implements Painter {
    @Override
    public void paint(RenderContext2 context)
    {
        context.graphics.setPaint(context.source);
        context.graphics.fill(context.fillShape);
    }
}
