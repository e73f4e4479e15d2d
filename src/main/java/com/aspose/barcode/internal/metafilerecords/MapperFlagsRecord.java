/*
 * Keeps one raw 4-byte integer. read fills it, writeTo puts the same value back at the given
 * offset, and getFlags reports the matching 4-byte length.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.binaryio.BinaryConverter;

import java.io.IOException;

/**
 * Record holding the 4-byte mapper flags; it has no replay override here, so it only
 * round-trips its value.
 */
public final class MapperFlagsRecord extends com.aspose.barcode.internal.binrecords.BinaryRecord {
    /**
     * Kept as a whole integer; no flag bits are tested or masked in this class.
     */
    int value;

    /**
     * Reads a record from buffer.
     *
     * @param buffer   the buffer that contains block data.
     * @param offset   The zero-based buffer offset where reading should begin.
     * @param dataSize The size of extracted data block.
     */
    @Override
    public void read(byte[] buffer, int offset, int dataSize) throws FormatException, IOException {
        // Reads 4 bytes starting at offset; dataSize is ignored, so a shorter payload would fail
        // inside the reader.
        value = BinaryConverter.readInt(buffer, offset);
    }

    /**
     * @return The type of record.
     */
    @Override
    public int getType() {
        // Fixed type code; writeTo writes only the value, not this code.
        return 16;
    }

    /**
     * @return The length of the data for the record.
     */
    @Override
    public int getFlags() {
        return 4;
    }

    /**
     * Write the data for the record to the buffer.
     *
     * @param buffer The buffer to write to.
     * @param offset The offset to begin writing
     * @return The new offset for the next record.
     */
    @Override
    public int writeTo(byte[] buffer, int offset) {
        BinaryConverter.writeInt(buffer, offset, value);
        // Advances by 4, matching getFlags; the two must change together.
        return offset + 4;
    }
}
