/*
 * Reads and writes a format 6 cmap subtable: one run of 16-bit codes from firstCode, each with a
 * glyph id, looked up by the inherited run lookup. readFrom begins at the length field, after the
 * format has been read.
 */
package com.aspose.barcode.internal.cmap;

import com.aspose.barcode.internal.binaryio3.BigEndianWriter;
import com.aspose.barcode.internal.collections.BinaryReader;
import com.aspose.barcode.internal.font.BinaryTable;

/**
 * Format 6: a trimmed table of 16-bit codes.
 */
public class CmapFormat6 extends CharCmapSubtable {
    private int language;

    public CmapFormat6(int platformId, int encodingId, BinaryTable owner) {
        super(platformId, encodingId, owner);
    }

    @Override
    public void readFrom(BinaryReader reader) {
        // Skips the stored length; the entry count sizes the array.
        reader.readUInt16();
        language = reader.readUInt16();
        firstCode = reader.readUInt16();
        // The count is unsigned 16-bit, so at most 65535 ids are read.
        glyphIds = new int[reader.readUInt16()];
        for (int i = 0; i < glyphIds.length; i++)
            glyphIds[i] = reader.readUInt16();
    }

    @Override
    public void writeTo(BigEndianWriter writer) {
        writer.writeUnsignedShort(6);
        // The length is 10 header bytes (five 16-bit fields) plus two bytes per glyph id, so 4 ids
        // give 18.
        writer.writeUnsignedShort(10 + 2 * glyphIds.length);
        writer.writeUnsignedShort(language);
        writer.writeUnsignedShort(firstCode);
        writer.writeUnsignedShort(glyphIds.length);
        writer.writeUnsignedShorts(glyphIds);
    }
}
