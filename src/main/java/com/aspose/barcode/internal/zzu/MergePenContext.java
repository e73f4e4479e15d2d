/*
 * Sets in the destination every colour bit set in the source; source 0xFFFF00 over destination
 * 0x00FFFF gives 0xFFFFFF.
 */
package com.aspose.barcode.internal.zzu;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Raster operation MERGEPEN: source OR destination.
 */
public class MergePenContext extends RasterOpContext {
    public MergePenContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int combine(int source, int destination) {
        return source | destination;
    }
}
