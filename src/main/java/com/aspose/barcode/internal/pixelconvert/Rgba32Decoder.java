/*
 * Packs each four-byte red, green, blue, alpha group into one ARGB integer, moving the last byte
 * of the group into the top 8 bits.
 */
package com.aspose.barcode.internal.pixelconvert;

import com.aspose.barcode.internal.bmpwriter.BitmapHeader;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;

/**
 * Decodes 4-byte RGBA pixels into ARGB integers.
 */
public class Rgba32Decoder extends AbstractPixelDecoder {

    public Rgba32Decoder(final RowRendererCallback sink, final BitmapHeader settings) {
        super(sink, settings);
    }

    @Override
    protected int[] toPixels(final byte[] pixels) {

        int[] rgbValues = new int[pixels.length / 4];

        int index = 0;
        for (int i = 0; i < pixels.length; i += 4) {
            // For example, bytes 0x10 0x20 0x30 0x80 give 0x80102030; the output has pixels.length
            // / 4 entries.
            int pixel = (pixels[i + 3] & 0xFF) << 24 | // A
                    (pixels[i] & 0xFF) << 16 | // R
                    (pixels[i + 1] & 0xFF) << 8 | // G
                    (pixels[i + 2] & 0xFF); // B

            rgbValues[index++] = pixel;
        }

        return rgbValues;
    }
}
