/*
 * Decodes each three-byte red, green, blue group into an opaque ARGB integer.
 */
package com.aspose.barcode.internal.pixelconvert;

import com.aspose.barcode.internal.bmpwriter.BitmapHeader;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;

public class Rgb24Decoder extends AbstractPixelDecoder {

    public Rgb24Decoder(final RowRendererCallback sink, final BitmapHeader settings) {

        super(sink, settings);
    }

    @Override
    protected int[] toPixels(final byte[] pixels) {

        int[] rgbValues = new int[pixels.length / 3];

        int index = 0;
        // The output has pixels.length / 3 entries, so the input length is expected to be a
        // multiple of three. For example, 0x10 0x20 0x30 becomes 0xFF102030.
        for (int i = 0; i < pixels.length; i += 3) {

            rgbValues[index++] = 0xFF << 24 |         // Alpha
                    (pixels[i] & 0xFF) << 16 |     // Red
                    (pixels[i + 1] & 0xFF) << 8 |  // Green
                    (pixels[i + 2] & 0xFF);        // Blue
        }

        return rgbValues;
    }
}
