/*
 * Encodes each ARGB integer as three bytes in red, green, blue order and drops alpha; Rgb24Decoder
 * reads this layout back with alpha set to 0xFF.
 */
package com.aspose.barcode.internal.pixelconvert;

import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

public class Rgb24Encoder extends AbstractPixelEncoder {

    public Rgb24Encoder(final TileProcessor sink) {
        super(sink);
    }

    @Override
    protected byte[] toBytes(final int[] pixels) {

        byte[] bytes = new byte[pixels.length * 3];
        int index = 0;

        for (int i = 0; i < pixels.length; i++) {

            int pixel = pixels[i];

            // For example, 0x80112233 is written as 0x11, 0x22, 0x33.
            bytes[index] = (byte) (pixel >> 16 & 0xFF);
            bytes[index + 1] = (byte) (pixel >> 8 & 0xFF);
            bytes[index + 2] = (byte) (pixel & 0xFF);

            index += 3;
        }

        return bytes;
    }
}
