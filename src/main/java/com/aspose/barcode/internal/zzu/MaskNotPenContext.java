/*
 * Clears from each covered destination pixel the colour bits set in the source; source 0xFFFF00
 * over destination 0x00FFFF gives 0x0000FF.
 */
package com.aspose.barcode.internal.zzu;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Raster operation MASKNOTPEN: the inverted source ANDed with the destination.
 */
public class MaskNotPenContext extends RasterOpContext {
    public MaskNotPenContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int combine(int source, int destination) {
        return ~source & destination;
    }
}
