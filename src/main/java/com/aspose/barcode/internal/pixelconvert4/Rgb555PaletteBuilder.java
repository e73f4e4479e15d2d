/*
 * Builds a 256-entry table that maps each packed index byte to its pixels as 15-bit colors, two
 * little-endian bytes per pixel.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

public class Rgb555PaletteBuilder extends PaletteIndexedConverter {
    private static final int CHANNEL_MASK = 0x1F;

    @Override
    protected byte[][] buildLookupTable(int[] palette) {
        byte[][] table = new byte[256][];
        int entrySize = bytesPerPixel * pixelsPerByte4;
        for (int value = 0; value < 256; ++value) {
            table[value] = new byte[entrySize];
            int destIndex = 0;
            for (int k = 0; k < pixelsPerByte4; ++k) {
                // Pixel k is read from the high bits down: (value >> (8 - (k + 1) *
                // sourceBitsPerPixel)) & maxIndex.
                int color = palette[value >> 8 - (k + 1) * sourceBitsPerPixel & maxIndex];
                // Dividing by 255/31 and adding 0.5 scales 0..255 onto 0..31. The low color byte
                // lands in bits 0 to 4, the next in bits 5 to 9 and the third in bits 10 to 14.
                int packed = (CHANNEL_MASK & BitUtil.toInt((color & 0xFF) / 8.225806451612904 + 0.5, 14)) | (CHANNEL_MASK &
                        BitUtil.toInt((color >> 8 & 0xFF) / 8.225806451612904 + 0.5, 14)) << 5 |
                        (CHANNEL_MASK & BitUtil.toInt((color >> 16 & 0xFF) / 8.225806451612904 + 0.5, 14)) << 10;


                table[value][destIndex++] = (byte)(packed & 0xFF);
                table[value][destIndex++] = (byte)((packed & 0xFF00) >> 8);
            }
        }
        return table;
    }
}
