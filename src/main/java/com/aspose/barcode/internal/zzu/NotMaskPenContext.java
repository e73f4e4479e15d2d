/*
 * Sets every colour bit not set in both inputs; source 0xFFFF00 over destination 0x00FFFF gives
 * 0xFF00FF, the inverted alpha byte being dropped.
 */
package com.aspose.barcode.internal.zzu;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Raster operation NOTMASKPEN: the inverse of source AND destination.
 */
public class NotMaskPenContext extends RasterOpContext {
    public NotMaskPenContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int combine(int source, int destination) {
        return ~(source & destination);
    }
}
