/*
 * Reads and writes a binary record holding an optional list of 4-byte colors, laid out as a count,
 * an offset from the record start, the colors and a trailing total record size. read fills the
 * palette, and getFlags and writeTo measure and emit it in that same layout, so a record that is
 * read and then written keeps its shape.
 */
package com.aspose.barcode.internal.metafile4;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Color;
import java.io.IOException;

public final class ColorPaletteRecord extends BinaryRecord
{
    /**
     * Stays null when the trailing size is zero or the count is zero or negative; writeTo then
     * stores a count and offset of 0.
     */
    Color[] palette;

    @Override
    public void read(byte[] buffer, int position, int length) throws FormatException, IOException
    {
        // a zero trailing palette size means there is no palette to read
        if (BinaryConverter.readInt(buffer, position + length - 4) == 0)
        {
            return;
        }

        int flags = BinaryConverter.readInt(buffer, position);
        position += 4;
        int palOffset = BinaryConverter.readInt(buffer, position);
        position += 4;

        if (flags > 0)
        {
            // The offset is measured from the record start, 16 bytes before the current position.
            long palStart = (long) position - 16 + palOffset;
            // Rejects a palette that starts before the first color slot or runs into the trailing
            // size field, using long arithmetic so that large values cannot wrap. A two-color
            // record from writeTo stores offset 16, so palStart equals position and its 8 color
            // bytes end exactly at position + length - 12.
            if (palStart < position || palStart + (long) flags * 4 > (long) position + length - 12)
            {
                throw new IOException("Error reading palette");
            }
            palOffset = (int) palStart;

            palette = new java.awt.Color[flags];
            for (int i = 0; i < flags; i++)
            {
                palette[i] = BinaryConverter.readColor(buffer, palOffset);
                palOffset += 4;
            }
        }
    }

    @Override
    public int getType()
    {
        return 14;
    }

    @Override
    public int getFlags()
    {
        // Matches the bytes writeTo emits after the 8-byte record header, for example (3 + 2) * 4
        // = 20 for two colors.
        return (3 + (palette != null ? palette.length : 0)) * 4; // Flags + OffPalette + [palette] + PaletteSize
    }

    @Override
    public int writeTo(byte[] buffer, int position)
    {
        int start = position - 8;
        int flags = (palette != null ? palette.length : 0);
        BinaryConverter.writeInt(buffer, position, flags);
        position += 4;
        // With colors present, the offset points just past this field: position - start is 12
        // here, so 16 is stored.
        BinaryConverter.writeInt(buffer, position, flags > 0 ? position - start + 4 : 0);
        position += 4;

        for (int i = 0; i < flags; i++)
        {
            BinaryConverter.writeColor(buffer, position, palette[i]);
            position += 4;
        }

        // Stores the full record size including the header, for example 8 + 20 = 28 for two
        // colors.
        BinaryConverter.writeInt(buffer, position, position - start + 4);
        position += 4;

        return position;
    }
}
