/*
 * Sets only the colour bits clear in both inputs; source 0xFFFF00 over 0x00FFFF gives 0x000000,
 * and source 0xFF0000 over 0x00FF00 gives 0x0000FF.
 */
package com.aspose.barcode.internal.zzu;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Raster operation NOTMERGEPEN: the inverse of source OR destination.
 */
public class NotMergePenContext extends RasterOpContext {
    public NotMergePenContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int combine(int source, int destination) {
        return ~(source | destination);
    }
}
