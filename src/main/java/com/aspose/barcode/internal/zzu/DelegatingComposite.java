/*
 * Adapts a factory to Java2D's Composite interface, so any context with a (ColorModel, ColorModel,
 * RenderingHints) constructor, such as the raster-operation contexts here, can be passed as a
 * constructor reference.
 */
package com.aspose.barcode.internal.zzu;

import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * A composite whose contexts come from the factory it is given.
 */
public class DelegatingComposite implements Composite {
    private final ContextFactory factory;

    public DelegatingComposite(ContextFactory factory) {
        this.factory = factory;
    }

    @Override
    public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        // A new context is made for each call, with the colour models and hints handed on
        // unchanged.
        return factory.create(srcColorModel, dstColorModel, hints);
    }

    public interface ContextFactory {
        CompositeContext create(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints);
    }
}
