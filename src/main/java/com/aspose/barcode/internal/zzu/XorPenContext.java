/*
 * Flips the destination bits set in the source, so drawing the same source twice restores the
 * colour; 0xFFFF00 over 0x00FFFF gives 0xFF00FF.
 */
package com.aspose.barcode.internal.zzu;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Raster operation XORPEN: source XOR destination.
 */
public class XorPenContext extends RasterOpContext {
    public XorPenContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int combine(int source, int destination) {
        return source ^ destination;
    }
}
