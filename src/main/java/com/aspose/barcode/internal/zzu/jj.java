package com.aspose.barcode.internal.zzu;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Raster operation MERGENOTPEN: the inverted source ORed into the destination.
 */
public class jj extends RasterOpContext {
    public jj(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int a(int s, int d) {
        // Sets every bit clear in the source: source 0xFF00FF over black gives 0x00FF00.
        return ~s | d;
    }
}
