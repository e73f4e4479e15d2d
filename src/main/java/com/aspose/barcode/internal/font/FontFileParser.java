package com.aspose.barcode.internal.font;

import java.io.IOException;
import java.nio.ByteBuffer;

/// <summary>
/// Splits a font file into its fonts: a TrueType collection (ttcf) gives one standalone font per
/// face, any other file is a single font.
/// </summary>
public class FontFileParser
{
    public FontSource[] parse(FontSource source) throws IOException
    {
        ByteBuffer data = FontReader.load(source);
        // A file shorter than a collection header, or one that is not a collection, is returned as
        // the only element, without copying.
        if (data.limit() < 12 || data.getInt(0) != 0x74746366)
            return new FontSource[] { source };

        int[] offsets = FontReader.faceOffsets(data);
        FontSource[] result = new FontSource[offsets.length];
        for (int i = 0; i < result.length; i++)
            result[i] = new ByteArrayFontSource(extractFont(data, offsets[i]));
        return result;
    }

    // Copies the table directory at offset and its tables into a font of its own; table offsets
    // in a collection count from the start of the file and are rewritten to the new layout.
    private static byte[] extractFont(ByteBuffer data, int offset)
    {
        int numTables = data.getShort(offset + 4) & 0xFFFF;
        // The directory is a 12-byte header plus one 16-byte record per table.
        int headerSize = 12 + 16 * numTables;
        int size = headerSize;
        for (int i = 0; i < numTables; i++)
            size += (data.getInt(offset + 24 + 16 * i) + 3) & ~3;

        ByteBuffer font = ByteBuffer.allocate(size);
        // The header and records are copied unchanged. Only each record's offset is rewritten
        // below, so its checksum and length stay the same.
        System.arraycopy(data.array(), offset, font.array(), 0, headerSize);
        int position = headerSize;
        for (int i = 0; i < numTables; i++)
        {
            int record = 12 + 16 * i;
            int length = data.getInt(offset + record + 12);
            System.arraycopy(data.array(), data.getInt(offset + record + 8), font.array(), position, length);
            // In a collection, offsets count from the start of the whole file; here they become
            // positions in the new font.
            font.putInt(record + 8, position);
            position += (length + 3) & ~3;
        }
        return font.array();
    }
}
