/*
 * A Pen that only stores a color, a width and a dash style, with no native resource. LayoutCursor
 * hands these out.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.drawing3.ArgbColor;

public class BasicPen implements Pen {
    private ArgbColor brush;
    private float width;
    private DashStyle dashStyle;

    public BasicPen(final ArgbColor brush, final float width) {
        // Keeps a fresh ArgbColor filled by copyTo rather than the caller's instance. The dash
        // style starts as SOLID.
        this.brush = new ArgbColor();
        brush.copyTo(this.brush);
        this.width = width;
        this.setDashStyle(DashStyle.SOLID);
    }

    @Override
    public ArgbColor getBrush() {
        return this.brush;
    }

    @Override
    public float getWidth() {
        return this.width;
    }

    @Override
    public DashStyle getDashStyle() {
        return this.dashStyle;
    }

    @Override
    public void setDashStyle(final DashStyle dashStyle) {
        this.dashStyle = dashStyle;
    }

    @Override
    public void close() {
    }
}
