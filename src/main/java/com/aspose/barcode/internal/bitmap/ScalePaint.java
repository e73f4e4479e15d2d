/*
 * A java.awt.Paint whose pixels come from ScalePaintContext, which it configures with a pattern
 * kind, two colors, a color model and a scale transform. Null colors become fully transparent, and
 * any color with alpha below 255 marks the paint translucent, which sets both the reported
 * transparency and the fallback color model.
 */
package com.aspose.barcode.internal.bitmap;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;

final class ScalePaint
    implements Paint {

    public ScalePaint(int kind, float scale, Color c1, Color c2) {
        if (c2 == null)
            c2 = TRANSPARENT_COLOR;
        if (c1 == null)
            c1 = TRANSPARENT_COLOR;

        if (c1.getAlpha() < 255 || c2.getAlpha() < 255)
            translucent = true;

        this.kind = kind;
        this.scale = scale;
        color1 = c1;
        color2 = c2;
    }

    public ScalePaint(int kind, float scale, Color c1) {
        this(kind, scale, c1, null);
    }

    int kind;
    float scale;
    Color color1;
    Color color2;
    boolean translucent;

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds,
        Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // Smoothing is on unless the hints ask for nearest-neighbor interpolation; an absent
        // interpolation hint also counts as smooth.
        boolean smooth = hints.get(RenderingHints.KEY_INTERPOLATION) !=
            RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
        // Replaces a null model, or one without alpha when the paint is translucent, with the
        // default ARGB model if translucent or a 24-bit RGB model otherwise.
        if (cm == null || translucent && !cm.hasAlpha())
            cm = translucent ? RGB_MODEL : DIRECT_MODEL;
        // The pattern is scaled by scale first and then by the device transform, since
        // preConcatenate applies xform after the scale.
        AffineTransform transform = AffineTransform.getScaleInstance(scale, scale);
        if (xform != null)
            transform.preConcatenate(xform);
        
        return new ScalePaintContext(kind, color1, color2, cm, smooth, transform);
    } // createContext

    @Override
    public int getTransparency() {
        return translucent ? Transparency.TRANSLUCENT : Transparency.OPAQUE;
    } // getTransparency

    static final ColorModel DIRECT_MODEL = new DirectColorModel(24, 0xFF0000, 0xFF00, 0xFF);
    static final ColorModel RGB_MODEL = ColorModel.getRGBdefault();
    private static final Color TRANSPARENT_COLOR = new Color(0f, 0f, 0f, 0f);
}
