/*
 * Wraps a GradientSpec as a Java2D Paint, so a Graphics2D fill renders it through a new
 * GradientPaintContext built from the device transform; the bounds, hints and requested color
 * model go unused.
 */
package com.aspose.barcode.internal.gradient;

import com.aspose.barcode.internal.drawing4.Matrix;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

class GradientPaintSource implements Paint {

    private final GradientSpec spec;

    GradientPaintSource(GradientSpec spec) {
        this.spec = spec;
    }

    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        return new GradientPaintContext(Matrix.wrap(xform), spec);
    }

    public int getTransparency() {
        return TRANSLUCENT;
    }
}
