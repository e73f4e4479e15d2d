/*
 * A Pen backed by a native drawing3.Pen, the type AbstractGraphics casts to when stroking. The
 * native pen is built from a clone of the color and released by close.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.drawing3.ArgbColor;

public class GraphicsPen implements Pen {
    private final com.aspose.barcode.internal.drawing3.Pen pen;

    @Override
    public ArgbColor getBrush() {
        return this.pen.getColor();
    }

    @Override
    public float getWidth() {
        return this.pen.getWidth();
    }

    @Override
    public DashStyle getDashStyle() {
        // The stored int indexes DashStyle's declaration order. This reverses setDashStyle, which
        // stores getValue, and works because values 0 to 4 match the positions.
        return DashStyle.all()[this.pen.getDashStyle()];
    }

    @Override
    public void setDashStyle(final DashStyle dashStyle) {
        this.pen.setDashStyle(dashStyle.getValue());
    }

    @Override
    public void close() {
        this.pen.dispose();
    }

    public com.aspose.barcode.internal.drawing3.Pen getNativePen() {
        return this.pen;
    }

    public GraphicsPen(final ArgbColor brush, final float width) {
        this.pen = new com.aspose.barcode.internal.drawing3.Pen((ArgbColor) brush.clone(), width);
    }
}
