/*
 * Reduces each ARGB integer to one gray byte from a weighted sum of red, green and blue, and drops
 * alpha.
 */
package com.aspose.barcode.internal.pixelconvert;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

public class GrayscaleEncoder extends AbstractPixelEncoder {

    public GrayscaleEncoder(final TileProcessor sink) {
        super(sink);
    }

    @Override
    protected byte[] toBytes(final int[] scanlines) {

        byte[] grayscale = new byte[scanlines.length];

        for (int i = 0; i < scanlines.length; i++) {
            int pixel = scanlines[i];

            // Pure green 0xFF00FF00 gives 0.71*255 = 181.05, which is stored as 181. Because the
            // weights add up to 0.99, white maps to 252, not 255.
            double r = 0.21 * ((pixel >> 16) & 0xFF);
            double g = 0.71 * ((pixel >> 8) & 0xFF);
            double b = 0.07 * ((pixel) & 0xFF);

            // Weighted luminance, clamped to 0..255
            grayscale[i] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, (r + g + b)));
        }

        return grayscale;
    }
}
