/*
 * A brush that installs a ScalePaint sized by the renderer's current stroke width.
 */
package com.aspose.barcode.internal.bitmap;

import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

import java.awt.Color;

public final class ScaledBrush
    extends Brush {

    public ScaledBrush(int kind, Color color) {
        this.kind = kind;
        this.color = color;
    } // ScaledBrush

    private int kind;
    private Color color;

    @Override
    public void apply(GraphicsRenderer renderer) {
        // With an opaque background the state's background color becomes the second color;
        // otherwise it is left null, which ScalePaint turns into transparent.
        if (renderer.getState().opaqueBackground)
            renderer.getAwtGraphics()
                .setPaint(new ScalePaint(kind, renderer.getStrokeWidth(),
                    renderer.mapColor(color), renderer.getState().backgroundColor));
        else
            renderer.getAwtGraphics().setPaint(
                new ScalePaint(kind, renderer.getStrokeWidth(), renderer.mapColor(color)));

    } // apply

    @Override
    public Object deepClone() {
        // Copies the color into a new Color instance; a null color stays null.
        return new ScaledBrush(kind, color == null ? color
            : new Color(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()));
    } // deepClone
}
