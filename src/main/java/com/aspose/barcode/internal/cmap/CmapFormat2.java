package com.aspose.barcode.internal.cmap;

import com.aspose.barcode.internal.binaryio3.BigEndianWriter;
import com.aspose.barcode.internal.collections.BinaryReader;
import com.aspose.barcode.internal.font.BinaryTable;

/**
 * Format 2: high-byte mapping through sub-headers, for mixed one- and two-byte encodings. The
 * table is kept as read and looked up in place.
 */
public class CmapFormat2 extends CmapSubtable {
    /**
     * Offset of the sub-headers in data: 2 bytes of language, then 256 two-byte keys.
     */
    private static final int SUB_HEADERS = 2 + 512;
    private byte[] data = new byte[0];

    public CmapFormat2(int platformId, int encodingId, BinaryTable owner) {
        super(platformId, encodingId, owner);
    }

    /**
     * Keeps the bytes from the language field to the end of the subtable.
     */
    @Override
    public void readFrom(BinaryReader reader) {
        // The length counts the format and length fields, 4 bytes already read.
        data = reader.readBytes(reader.readUInt16() - 4);
    }

    @Override
    public void writeTo(BigEndianWriter writer) {
        writer.writeUnsignedShort(2);
        writer.writeUnsignedShort(data.length + 4);
        writer.writeBytes(data);
    }

    /**
     * A high byte whose key is 0 is a one-byte code and goes through sub-header 0 by itself;
     * any other high byte starts a two-byte code whose low byte goes through its sub-header.
     */
    @Override
    public int getGlyphIndex(int code) {
        if (code < 0 || code > 0xFFFF)
            return 0;
        int high = code >> 8;
        // Keys are byte offsets into the sub-headers, 8 bytes each, so dividing by 8 gives the
        // sub-header index.
        int key = u16(2 + 2 * (code < 256 ? code : high)) / 8;
        int low;
        if (code < 256) {
            if (key != 0)
                return 0;
            low = code;
        } else {
            if (key == 0)
                return 0;
            low = code & 0xFF;
        }
        int header = SUB_HEADERS + 8 * key;
        int first = u16(header);
        if (low < first || low >= first + u16(header + 2))
            return 0;
        // The range offset counts from its own position at header + 6, so that position is added
        // to it.
        int glyph = u16(header + 6 + u16(header + 6) + 2 * (low - first));
        // The delta is signed: 0xFFFF adds -1, so glyph 5 becomes 4.
        return glyph == 0 ? 0 : (glyph + (short) u16(header + 4)) & 0xFFFF;
    }

    private int u16(int offset) {
        // A read past the data gives 0, so a truncated table maps codes to glyph 0 instead of
        // throwing.
        return offset < 0 || offset + 1 >= data.length ? 0 : (data[offset] & 0xFF) << 8 | data[offset + 1] & 0xFF;
    }
}
