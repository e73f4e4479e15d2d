/*
 * Expands each one-byte gray sample into an opaque ARGB integer.
 */
package com.aspose.barcode.internal.pixelconvert;

import com.aspose.barcode.internal.bmpwriter.BitmapHeader;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;

public class GrayDecoder extends AbstractPixelDecoder {

    public GrayDecoder(final RowRendererCallback sink, final BitmapHeader settings) {

        super(sink, settings);
    }

    @Override
    protected int[] toPixels(final byte[] pixels) {

        int[] rgbValues = new int[pixels.length];

        for (int i = 0; i < pixels.length; i++) {

            // Alpha is fixed at 0xFF and the gray byte fills red, green and blue, so 0x7F becomes
            // 0xFF7F7F7F. Masking with 0xFF stops bytes above 127 from sign-extending.
            rgbValues[i] = 0xFF << 24 |
                    (pixels[i] & 0xFF) << 16 |
                    (pixels[i] & 0xFF) << 8 |
                    (pixels[i] & 0xFF);
        }

        return rgbValues;
    }
}
