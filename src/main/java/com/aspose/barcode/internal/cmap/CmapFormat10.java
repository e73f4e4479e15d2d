/*
 * Reads and writes a format 10 cmap subtable whose glyph ids cover one run of 32-bit codes
 * starting at firstCode; lookups use the inherited run lookup.
 */
package com.aspose.barcode.internal.cmap;

import com.aspose.barcode.internal.binaryio3.BigEndianWriter;
import com.aspose.barcode.internal.collections.BinaryReader;
import com.aspose.barcode.internal.font.BinaryTable;

/**
 * Format 10: a trimmed array of 32-bit codes. readFrom starts at the length field, after the
 * format and the reserved field.
 */
public class CmapFormat10 extends CharCmapSubtable {
    private int language;

    public CmapFormat10(int platformId, int encodingId, BinaryTable owner) {
        super(platformId, encodingId, owner);
    }

    @Override
    public void readFrom(BinaryReader reader) {
        // Skips the stored length; the array is sized by the count field instead.
        reader.readInt();
        language = reader.readInt();
        firstCode = reader.readInt();
        // A count that reads as a negative int makes this allocation throw.
        glyphIds = new int[reader.readInt()];
        for (int i = 0; i < glyphIds.length; i++)
            glyphIds[i] = reader.readUInt16();
    }

    @Override
    public void writeTo(BigEndianWriter writer) {
        // Writes the format and the reserved zero, the two fields readFrom expects to be consumed
        // already.
        writer.writeUnsignedShort(10);
        writer.writeUnsignedShort(0);
        // The length is the 20 header bytes (2+2+4+4+4+4) plus two bytes per glyph id, so 3 ids
        // give 26.
        writer.writeInt(20 + 2 * glyphIds.length);
        writer.writeInt(language);
        writer.writeInt(firstCode);
        writer.writeInt(glyphIds.length);
        writer.writeUnsignedShorts(glyphIds);
    }
}
