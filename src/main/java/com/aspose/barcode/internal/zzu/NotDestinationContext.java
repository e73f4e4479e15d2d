/*
 * Inverts the destination wherever the source covers, whatever the source colour; destination
 * 0x00FFFF becomes 0xFF0000.
 */
package com.aspose.barcode.internal.zzu;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Raster operation NOT: the inverted destination.
 */
public class NotDestinationContext extends RasterOpContext {
    public NotDestinationContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int combine(int source, int destination) {
        return ~destination;
    }
}
