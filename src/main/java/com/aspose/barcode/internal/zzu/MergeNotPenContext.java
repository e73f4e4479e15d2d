/*
 * Sets every colour bit that is clear in the source while keeping the destination's own bits;
 * source 0xFFFF00 over destination 0x00FFFF gives 0x00FFFF.
 */
package com.aspose.barcode.internal.zzu;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Raster operation MERGENOTPEN: the inverted source ORed into the destination.
 */
public class MergeNotPenContext extends RasterOpContext {
    public MergeNotPenContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int combine(int source, int destination) {
        return ~source | destination;
    }
}
