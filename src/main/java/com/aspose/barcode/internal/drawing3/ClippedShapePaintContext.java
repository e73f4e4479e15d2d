/*
 * Wraps another paint context and masks its output with a device-space shape. getRaster fetches
 * the wrapped raster and copies only the kept pixels into a new compatible raster, leaving the
 * rest at zero. The colour model and dispose pass straight through to the wrapped context.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.drawing4.GraphicsPath;

import java.awt.PaintContext;
import java.awt.Shape;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Keeps the pixels of another paint context whose centres lie inside a device-space shape; the
 * others stay zero, which is transparent in a color model with alpha.
 */
class ClippedShapePaintContext implements PaintContext {
    private final Shape clip;
    private final PaintContext paint;

    ClippedShapePaintContext(GraphicsPath shape, PaintContext paint) {
        this(shape.getPath(), paint);
    }

    ClippedShapePaintContext(Shape clip, PaintContext paint) {
        this.clip = clip;
        this.paint = paint;
    }

    @Override
    public void dispose() {
        paint.dispose();
    }

    @Override
    public ColorModel getColorModel() {
        return paint.getColorModel();
    }

    @Override
    public Raster getRaster(int x, int y, int w, int h) {
        Raster src = paint.getRaster(x, y, w, h);
        WritableRaster dst = src.createCompatibleWritableRaster(w, h);
        int[] pixel = null;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                // Testing the centre means a pixel is kept once the shape covers its middle; a
                // clip from x 0 to 10 keeps columns 0 to 9.
                if (clip.contains(x + i + 0.5, y + j + 0.5)) {
                    // src may have a non-zero origin, so reads are offset by its min coordinates
                    // while writes go to the zero-based dst.
                    pixel = src.getPixel(src.getMinX() + i, src.getMinY() + j, pixel);
                    dst.setPixel(i, j, pixel);
                }
            }
        }
        return dst;
    }
}
