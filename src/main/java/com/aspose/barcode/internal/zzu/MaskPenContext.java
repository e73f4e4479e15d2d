/*
 * Keeps only the colour bits set in both source and destination; source 0xFFFF00 over destination
 * 0x00FFFF gives 0x00FF00.
 */
package com.aspose.barcode.internal.zzu;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Raster operation MASKPEN: source AND destination.
 */
public class MaskPenContext extends RasterOpContext {
    public MaskPenContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int combine(int source, int destination) {
        return source & destination;
    }
}
