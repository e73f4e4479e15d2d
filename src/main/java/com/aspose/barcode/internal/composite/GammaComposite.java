/*
 * Wraps another Composite so that pixels whose source alpha is below 255 are blended in a
 * linear-light space. Source and destination colors are decoded through a gamma 2.2 lookup table,
 * the wrapped context composes the converted copies, and the output pixels that were not recorded
 * as opaque are re-encoded with gamma 1/2.2. createContext builds the wrapped context first and
 * passes it, together with both color models and the hints, to GammaCompositeContext, which does
 * the per-pixel work. GammaTable holds two shared 256-entry tables that are built once when the
 * class loads.
 */
package com.aspose.barcode.internal.composite;

import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.HashMap;
import java.util.Map;

public class GammaComposite implements Composite
{
    private Composite delegate;

    public GammaComposite(Composite delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
    {
        return new GammaCompositeContext(delegate.createContext(srcColorModel, dstColorModel, hints), srcColorModel, dstColorModel, hints);
    }

    public static class GammaTable
    {
        /**
         * Decoding raises each normalized channel to the power 2.2, and encoding uses the
         * reciprocal exponent. Both steps round to whole numbers, so a round trip need not return
         * the input: decoding 1 gives round(255 * (1/255)^2.2) = 0, and encoding 0 gives 0.
         */
        private static final double DECODE_GAMMA = 2.2;
        private static final double ENCODE_GAMMA = 1.0 / DECODE_GAMMA;

        private static final GammaTable decoder = new GammaTable(DECODE_GAMMA);
        private static final GammaTable encoder = new GammaTable(ENCODE_GAMMA);

        private int[] table;

        private GammaTable(double gamma)
        {
            table = buildTable(gamma);
        }

        /**
         * Entry i is round(255 * (i/255)^gamma), so 0 maps to 0 and 255 maps to 255 for any
         * positive gamma. With gamma 2.2, entry 128 is 255 * 0.502^2.2, about 55.97, which rounds
         * to 56.
         */
        private int[] buildTable(double gamma)
        {
            final double maxValue = 255.0;
            final int size = 256;
            final int[] lut = new int[size];
            for (int i = 0; i < lut.length; i++)
            {
                lut[i] = (int) Math.round(maxValue * Math.pow(i / maxValue, gamma));
            }
            return lut;
        }

        /**
         * The alpha byte is extracted and put back unchanged, while red, green and blue are each
         * replaced by their table entry.
         */
        public int correct(int argb)
        {
            return ((argb >> 24) & 0xFF) << 24
                    | (table[(argb >> 16) & 0xFF]) << 16
                    | (table[(argb >> 8) & 0xFF]) << 8
                    | (table[(argb >> 0) & 0xFF]);
        }
    }

    /**
     * Does the work of one composite operation: it converts copies of both inputs, lets the
     * wrapped context compose them, then re-encodes the non-opaque results in dstOut.
     */
    private static class GammaCompositeContext implements CompositeContext
    {

        private CompositeContext delegate;
        private ColorModel srcModel;
        private ColorModel dstModel;
        private RenderingHints hints;

        public GammaCompositeContext(CompositeContext delegate, ColorModel srcModel, ColorModel dstModel, RenderingHints hints)
        {
            this.delegate = delegate;
            this.srcModel = srcModel;
            this.dstModel = dstModel;
            this.hints = hints;
        }

        @Override
        public void dispose()
        {
        }

        // Non-opaque source pixels are blended in linear space: both inputs are
        // gamma-decoded before the delegate runs and the result is re-encoded afterwards.
        @Override
        public void compose(Raster srcOrigin, Raster dstInOrigin, WritableRaster dstOut)
        {
            // The copies have the same size as the inputs, and every pixel inside the overlap is
            // rewritten below, so the delegate receives converted colors rather than the original
            // rasters.
            WritableRaster srcCopy = srcOrigin.createCompatibleWritableRaster();
            WritableRaster dstCopy = dstInOrigin.createCompatibleWritableRaster();

            Rectangle bounds = srcCopy.getBounds().intersection(dstCopy.getBounds());

            // These element buffers are passed back into every getDataElements and getRGB call, so
            // no per-pixel arrays are allocated.
            final Object srcElements = srcModel.getDataElements(0, null);
            final Object dstElements = dstModel.getDataElements(0, null);
            final int maxX = bounds.x + bounds.width;
            final int maxY = bounds.y + bounds.height;
            final int width = maxX - bounds.x;
            final int height = maxY - bounds.y;

            // Records pixels whose source alpha is 255, keyed by x + y * width. These pixels are
            // copied without conversion and are skipped in the re-encode pass.
            final Map opaquePixels = new HashMap();

            for (int x = bounds.x; x < maxX; x++)
            {
                for (int y = bounds.y; y < maxY; y++)
                {
                    int srcRGB = srcModel.getRGB(srcOrigin.getDataElements(x, y, srcElements));
                    int dstRGB = dstModel.getRGB(dstInOrigin.getDataElements(x, y, dstElements));
                    final int srcAlpha = (srcRGB >> 24) & 0xFF;
                    final int dstAlpha = (dstRGB >> 24) & 0xFF;

                    // Only non-opaque source pixels decode both colors; decoding leaves each alpha
                    // byte unchanged.
                    if (srcAlpha == 255)
                    {
                        opaquePixels.put(x + y * width, true);
                    }
                    else
                    {
                        srcRGB = GammaTable.decoder.correct(srcRGB);
                        dstRGB = GammaTable.decoder.correct(dstRGB);
                    }

                    srcCopy.setDataElements(x, y, srcModel.getDataElements(srcRGB, srcElements));
                    dstCopy.setDataElements(x, y, dstModel.getDataElements(dstRGB, dstElements));
                }
            }

            delegate.compose(srcCopy, dstCopy, dstOut);

            // When the map holds width * height entries, every pixel was opaque and nothing needs
            // re-encoding. For example, a fully opaque 4 by 3 region stores 12 keys, which equals
            // 4 * 3.
            if (opaquePixels.size() == width * height)
            {
                return;
            }

            // Each result that is not keyed as opaque is read back from dstOut through the
            // destination model, encoded, and written in place.
            for (int x = bounds.x; x < maxX; x++)
            {
                for (int y = bounds.y; y < maxY; y++)
                {
                    if (!opaquePixels.containsKey(x + y * width))
                    {
                        final int dstRGB = dstModel.getRGB(dstOut.getDataElements(x, y, dstElements));
                        final int correctRGB = GammaTable.encoder.correct(dstRGB);
                        dstOut.setDataElements(x, y, dstModel.getDataElements(correctRGB, dstElements));
                    }
                }
            }
        }
    }
}
