/*
 * Java2D compositing context that applies a per-pixel bit operation supplied by subclasses,
 * working on packed ARGB values so the layouts of the rasters do not matter.
 */
package com.aspose.barcode.internal.zzu;

import java.awt.CompositeContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Combines the colour bits of source and destination pixels with a binary raster operation. Pixels
 * the source does not cover (alpha 0) keep the destination, and the destination keeps its alpha.
 */
public abstract class RasterOpContext implements CompositeContext {
    private final ColorModel src;
    private final ColorModel dst;

    protected RasterOpContext(ColorModel srcColorModel, ColorModel dstColorModel) {
        this.src = srcColorModel;
        this.dst = dstColorModel;
    }

    /** The colour bits of the result for the given source and destination colours. */
    protected abstract int combine(int source, int destination);

    @Override
    public void compose(Raster source, Raster destinationIn, WritableRaster destinationOut) {
        // Only the overlap of the two rasters is processed; destination pixels outside it are not
        // written.
        int w = Math.min(source.getWidth(), destinationIn.getWidth());
        int h = Math.min(source.getHeight(), destinationIn.getHeight());
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int s = src.getRGB(source.getDataElements(x, y, null));
                int d = dst.getRGB(destinationIn.getDataElements(x, y, null));
                // Only alpha exactly 0 skips the operation; any other alpha, even 1, counts as
                // fully covering. Example with XOR: s 0xFFFF0000 and d 0x800000FF give 0x80FF00FF,
                // the destination's alpha with the combined colour.
                int r = (s >>> 24) == 0 ? d : combine(s, d) & 0xffffff | d & 0xff000000;
                destinationOut.setDataElements(x, y, dst.getDataElements(r, null));
            }
        }
    }

    @Override
    public void dispose() {
    }
}
