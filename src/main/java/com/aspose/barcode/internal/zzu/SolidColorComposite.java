/*
 * Builds on RasterOpContext through an anonymous subclass, so each new context returns the same
 * colour for every covered pixel.
 */
package com.aspose.barcode.internal.zzu;

import java.awt.Color;
import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Paints one fixed colour wherever the source covers, whatever the source and destination are,
 * as the BLACK and WHITE raster operations do.
 */
public class SolidColorComposite implements Composite {
    private final Color color;

    public SolidColorComposite(Color color) {
        this.color = color;
    }

    @Override
    public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        // The colour is read once per context; its own alpha is masked off by RasterOpContext, so
        // Color(255, 0, 0, 128) writes colour bits 0xFF0000 under the destination's existing
        // alpha.
        final int rgb = color.getRGB();
        return new RasterOpContext(srcColorModel, dstColorModel) {
            @Override
            protected int combine(int source, int destination) {
                return rgb;
            }
        };
    }
}
