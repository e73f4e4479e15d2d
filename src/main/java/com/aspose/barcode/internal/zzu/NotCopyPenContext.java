/*
 * Writes the inverse of the source colour, ignoring the destination; source 0xFFFF00 gives
 * 0x0000FF, with the inverted alpha byte dropped by RasterOpContext.
 */
package com.aspose.barcode.internal.zzu;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Raster operation NOTCOPYPEN: the inverted source.
 */
public class NotCopyPenContext extends RasterOpContext {
    public NotCopyPenContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int combine(int source, int destination) {
        return ~source;
    }
}
