/*
 * Writes each ARGB integer as four bytes in red, green, blue, alpha order, the layout
 * Rgba32Decoder reads.
 */
package com.aspose.barcode.internal.pixelconvert;

import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

public class Rgba32Encoder extends AbstractPixelEncoder {

    public Rgba32Encoder(final TileProcessor sink) {
        super(sink);
    }

    @Override
    protected byte[] toBytes(final int[] scanlines) {

        byte[] bytes = new byte[scanlines.length * 4];
        int index = 0;

        for (int i = 0; i < scanlines.length; i++) {

            int pixel = scanlines[i];

            // Each store goes to its own offset, so writing alpha first does not affect the
            // result; 0x80102030 becomes 0x10 0x20 0x30 0x80.
            bytes[index + 3] = (byte) (pixel >> 24 & 0xFF); // Alpha
            bytes[index] = (byte) (pixel >> 16 & 0xFF); // Red
            bytes[index + 1] = (byte) (pixel >> 8 & 0xFF); // Green
            bytes[index + 2] = (byte) (pixel & 0xFF); // Blue

            index += 4;
        }

        return bytes;
    }
}
