/*
 * Decodes two-byte gray-and-alpha samples into ARGB integers, one for each pair.
 */
package com.aspose.barcode.internal.pixelconvert;

import com.aspose.barcode.internal.bmpwriter.BitmapHeader;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;

public class Gray16Decoder extends AbstractPixelDecoder {

    public Gray16Decoder(final RowRendererCallback sink, final BitmapHeader settings) {
        super(sink, settings);
    }

    @Override
    protected int[] toPixels(final byte[] pixels) {

        int[] rgbValues = new int[pixels.length / 2];
        int index = 0;

        for (int i = 0; i < pixels.length; i += 2) {
            // The first byte of each pair is the gray level and is repeated in red, green and
            // blue; the second byte becomes alpha. For example, 0x40 0xFF gives 0xFF404040.
            int pixel = (pixels[i + 1] & 0xFF) << 24 |
                    (pixels[i] & 0xFF) << 16 |
                    (pixels[i] & 0xFF) << 8 |
                    (pixels[i] & 0xFF);

            rgbValues[index++] = pixel;
        }

        return rgbValues;
    }
}
