/*
 * A brush that paints one color, mapped through the renderer each time apply runs.
 */
package com.aspose.barcode.internal.bitmap;

import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

import java.awt.Color;

public final class SolidBrush
    extends Brush {

    public SolidBrush(Color color) {
        // A null color becomes fully transparent black, so color is never null and deepClone can
        // read its components.
        if (color == null)
            color = TRANSPARENT;
        this.color = color;
    } // SolidBrush

    Color color;
    static Color TRANSPARENT = new Color(0, 0, 0, 0);

    @Override
    public void apply(GraphicsRenderer renderer) {
        renderer.getAwtGraphics().setPaint(renderer.mapColor(color));
    } // apply

    public Color getColor() {
        return color;
    } // getColor

    @Override
    public Object deepClone() {
        return new SolidBrush(new Color(color.getRed(), color.getGreen(), color.getBlue(),
            color.getAlpha()));
    } // deepClone
}
