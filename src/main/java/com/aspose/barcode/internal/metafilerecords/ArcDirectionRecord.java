/*
 * Stores a single integer that is read, written back and replayed unchanged. read and writeTo
 * share a fixed 4-byte layout that matches getFlags, and acceptInternal forwards the value to the
 * container's setArcDirection.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.binaryio.BinaryConverter;

import java.io.IOException;

/**
 * Record holding one 4-byte integer that is passed to the container's arc direction handler when
 * it is replayed.
 */
public final class ArcDirectionRecord extends com.aspose.barcode.internal.binrecords.BinaryRecord {
    /**
     * Raw value as read; it stays zero until read runs.
     */
    int value;
    /**
     * These flag constants are not referenced anywhere in this class.
     */
    static final int STATE_ONE = 0x1;
    static final int STATE_TWO = 0x2;

    /**
     * Reads a record from buffer.
     *
     * @param buffer   the buffer that contains block data.
     * @param offset   The zero-based buffer offset where reading should begin.
     * @param dataSize The size of extracted data block.
     */
    @Override
    public void read(byte[] buffer, int offset, int dataSize) throws FormatException, IOException {
        // The whole 4-byte integer is kept; no bits are masked or interpreted here.
        value = BinaryConverter.readInt(buffer, offset);
    }

    /**
     * @return The type of record.
     */
    @Override
    public int getType() {
        // Fixed type code; writeTo writes only the value, not this code.
        return 57;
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
        // The 4-byte step must match getFlags so the next record starts at the correct offset.
        return offset + 4;
    }

    @Override
    protected void acceptInternal(Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int recordIndex) throws FormatException {
        // The value is forwarded without any range check, so whatever integer the record holds
        // reaches the container.
        container.setArcDirection(value);

    }
}
