/*
 * Keeps the source bits that are clear in the destination; source 0xFFFF00 over destination
 * 0x00FFFF gives 0xFF0000, and the inverted alpha byte is dropped by RasterOpContext.
 */
package com.aspose.barcode.internal.zzu;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Raster operation MASKPENNOT: the source ANDed with the inverted destination.
 */
public class MaskPenNotContext extends RasterOpContext {
    public MaskPenNotContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int combine(int source, int destination) {
        return source & ~destination;
    }
}
