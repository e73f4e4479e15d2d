/*
 * A brush of one solid colour: it keeps its own copy of the ArgbColor, hands out copies, and
 * paints by delegating to the AWT colour made from it. createContext does not read the brush
 * transform matrix. Transparency follows the alpha byte.
 */
package com.aspose.barcode.internal.drawing3;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * A brush of one solid colour. Shared system brushes are marked not changeable.
 */
public final class PixelSource extends Brush {

    private final ArgbColor color;
    boolean changeable = true;

    public PixelSource(ArgbColor color) {
        this.color = color.copy();
    }

    public PixelSource(int argb) {
        this(ArgbColor.fromArgb(argb));
    }

    public ArgbColor getColor() {
        return color.copy();
    }

    public PixelSource duplicate() {
        return new PixelSource(color);
    }

    @Override
    public Object deepClone() {
        return duplicate();
    }

    @Override
    public Paint getPaint() {
        return color.toAwtColor();
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        return color.toAwtColor().createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    @Override
    public int getTransparency() {
        // Masking with 0xFF reads alpha as unsigned, so only 255 is opaque; alpha 254 gives
        // TRANSLUCENT.
        return (color.getA() & 0xFF) == 255 ? Transparency.OPAQUE : Transparency.TRANSLUCENT;
    }
}
