/*
 * Sets the colour bits where source and destination agree; source 0xFFFF00 over destination
 * 0x00FFFF gives 0x00FF00.
 */
package com.aspose.barcode.internal.zzu;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Raster operation NOTXORPEN: the inverse of source XOR destination.
 */
public class NotXorPenContext extends RasterOpContext {
    public NotXorPenContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int combine(int source, int destination) {
        return ~(source ^ destination);
    }
}
