/*
 * Paint context that yields fully transparent pixels: each raster is a new default-RGB raster
 * whose samples start at zero, so alpha is zero everywhere.
 */
package com.aspose.barcode.internal.drawing3;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;

/**
 * Paints nothing: every pixel is fully transparent.
 */
class EmptyPaintContext implements PaintContext {
    @Override
    public void dispose() {
    }

    @Override
    public ColorModel getColorModel() {
        return ColorModel.getRGBdefault();
    }

    @Override
    public Raster getRaster(int x, int y, int w, int h) {
        return getColorModel().createCompatibleWritableRaster(w, h);
    }
}
