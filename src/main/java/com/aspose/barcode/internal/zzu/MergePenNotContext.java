/*
 * Sets the source bits plus every bit clear in the destination; source 0xFFFF00 over destination
 * 0x00FFFF gives 0xFFFF00, the inverted alpha byte being dropped.
 */
package com.aspose.barcode.internal.zzu;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Raster operation MERGEPENNOT: the source ORed with the inverted destination.
 */
public class MergePenNotContext extends RasterOpContext {
    public MergePenNotContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int combine(int source, int destination) {
        return source | ~destination;
    }
}
