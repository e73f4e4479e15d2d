/*
 * Builds a 256-entry table for packed-index rows: each entry is indexed by a source byte and holds
 * that byte's pixels decoded through values. Each pixel index selects an int color that is written
 * as blue, green, red. bytesPerRow, pixelsPerByte and bitMask come from the base class.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

/**
 * Converts packed bit data using a precomputed 256-entry lookup table.
 * Each table entry decodes one byte of packed indices into multiple
 * destination pixels.
 */
public class PaletteTableConverter extends PackedBitPaletteConverter
{
    public PaletteTableConverter(int offset, int sourceStride, int sourceRowCount,
            PixelFormat sourceFormat, Rectangle2 rect, PixelFormat destFormat,
            int destCapacity, GeometryInfo colorModel)
    {
        super(offset, sourceStride, sourceRowCount, sourceFormat, rect.copy(), destFormat, destCapacity, colorModel);
    }

    @Override
    protected byte[][] buildLookupTable(int[] values)
    {
        byte[][] table = new byte[256][];
        // Each entry is bytesPerRow * pixelsPerByte bytes long, and the loop writes three bytes
        // per pixel.
        int entrySize = bytesPerRow * pixelsPerByte;

        for (int i = 0; i < 256; i++)
        {
            table[i] = new byte[entrySize];
            int t = 0;
            for (int p = 0; p < pixelsPerByte; p++)
            {
                // Pixel p reads the p-th field from the high bits. With 2 bits per pixel, p = 0
                // shifts by 6 and p = 3 by 0, so byte 0xE4 gives indices 3, 2, 1, 0.
                int index = (i >> (8 - (p + 1) * sourceBitsPerPixel)) & bitMask;
                int rgb = values[index];

                // The color is read as 0xRRGGBB; bits above 23 are ignored.
                byte red = (byte) ((rgb >> 16) & 255);
                byte green = (byte) ((rgb >> 8) & 255);
                byte blue = (byte) (rgb & 255);

                table[i][t++] = blue;
                table[i][t++] = green;
                table[i][t++] = red;
            }
        }
        return table;
    }
}
