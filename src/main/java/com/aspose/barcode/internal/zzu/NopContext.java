/*
 * Returns the destination colour, so every covered pixel is written back as it was and the raster
 * keeps its content.
 */
package com.aspose.barcode.internal.zzu;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Raster operation NOP: the destination is kept.
 */
public class NopContext extends RasterOpContext {
    public NopContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int combine(int source, int destination) {
        return destination;
    }
}
