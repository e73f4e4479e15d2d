/*
 * Carries one integer: read fills it from 4 bytes, writeTo writes it back at the same size, and
 * acceptInternal hands it to the container's restoreContext. getFlags always reports 4, matching
 * both.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.binaryio.BinaryConverter;

import java.io.IOException;

/**
 * Record holding one 4-byte integer that is used as the saved-state index passed to the container.
 */
public final class RestoreContextRecord extends com.aspose.barcode.internal.binrecords.BinaryRecord {
    /**
     * Zero until read runs; the class has no constructor that sets it.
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
        // Only the first 4 bytes are read; any extra payload indicated by dataSize is ignored.
        value = BinaryConverter.readInt(buffer, offset);
    }

    /**
     * @return The type of record.
     */

    @Override
    public int getType() {
        // Fixed type code; writeTo writes only the value, not this code.
        return 34;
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
        // The 4-byte step must match getFlags so the record stream stays aligned.
        return offset + 4;
    }

    @Override
    protected void acceptInternal(Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int recordIndex) throws FormatException {
        // The value is passed through as read, so whether it matches a saved state is left to
        // the container.
        container.restoreContext(value);
    }
}
