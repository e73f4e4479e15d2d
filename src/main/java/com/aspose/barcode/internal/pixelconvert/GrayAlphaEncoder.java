/*
 * Encodes each ARGB integer as two bytes, a weighted gray level followed by alpha, which is the
 * layout Gray16Decoder reads.
 */
package com.aspose.barcode.internal.pixelconvert;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

public class GrayAlphaEncoder extends AbstractPixelEncoder {

    public GrayAlphaEncoder(final TileProcessor sink) {
        super(sink);
    }

    @Override
    protected byte[] toBytes(final int[] scanlines) {

        byte[] rgb = new byte[scanlines.length * 2];
        int index = 0;

        for (int i = 0; i < scanlines.length; i++) {

            int pixel = scanlines[i];

            int a = pixel >> 24 & 0xFF;
            // The weights add up to 0.99, so white (255, 255, 255) sums to 252.45 and the byte
            // cast stores 252. The clamp keeps the sum within 0..255.
            double r = 0.21 * ((pixel >> 16) & 0xFF);
            double g = 0.71 * ((pixel >> 8) & 0xFF);
            double b = 0.07 * ((pixel) & 0xFF);

            rgb[index] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, (r + g + b)));
            rgb[index + 1] = (byte) a;

            index += 2;
        }

        return rgb;
    }
}
