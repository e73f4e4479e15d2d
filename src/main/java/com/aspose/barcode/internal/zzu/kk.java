package com.aspose.barcode.internal.zzu;

import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * A composite whose contexts come from the factory it is given.
 */
public class kk implements Composite {
    private final qq a;

    public kk(qq factory) {
        this.a = factory;
    }

    @Override
    public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
        // The factory is asked on every call; the composite holds no context itself.
        return a.a(srcColorModel, dstColorModel, hints);
    }

    /**
     * The constructors of the raster operation classes in this package fit this signature.
     */
    public interface qq {
        CompositeContext a(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints);
    }
}
