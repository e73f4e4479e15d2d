/*
 * Builds a 256-entry table that maps each packed index byte to its palette colors, as red, green
 * and blue bytes per pixel.
 */
package com.aspose.barcode.internal.pixelconvert4;

public class RgbPaletteBuilder extends PaletteIndexedConverter {
    @Override
    protected byte[][] buildLookupTable(int[] palette) {
        byte[][] table = new byte[256][];

        int entrySize = bytesPerPixel * pixelsPerByte4;
        for (int value = 0; value < 256; ++value) {
            table[value] = new byte[entrySize];

            int destIndex = 0;
            for (int k = 0; k < pixelsPerByte4; ++k) {
                // Pixel k is read from the high bits down. With 4-bit indices, k = 0 gives (value
                // >> 4) & maxIndex and k = 1 gives value & maxIndex.
                int color = palette[value >> 8 - (k + 1) * sourceBitsPerPixel & maxIndex];
                byte red = (byte) ((color >> 16) & 0xFF);
                byte green = (byte) ((color >> 8) & 0xFF);
                byte blue = (byte) (color & 0xFF);

                table[value][destIndex++] = red;
                table[value][destIndex++] = green;
                table[value][destIndex++] = blue;
            }
        }
        return table;
    }
} // class RgbPaletteBuilder
