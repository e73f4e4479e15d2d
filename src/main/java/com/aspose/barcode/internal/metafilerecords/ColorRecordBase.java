package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.binaryio.BinaryConverter;

import java.awt.Color;
import java.io.IOException;

/**
 * Shared base for records whose payload is one colour stored in exactly 4 bytes; subclasses supply
 * the type and the replay action.
 */
abstract class ColorRecordBase extends com.aspose.barcode.internal.binrecords.BinaryRecord {
    Color color;

    /**
     * Reads a record from buffer.
     *
     * @param buffer   the buffer that contains block data.
     * @param offset   The zero-based buffer offset where reading should begin.
     * @param dataSize The size of extracted data block.
     */
    @Override
    public void read(byte[] buffer, int offset, int dataSize) throws FormatException, IOException {
        color = BinaryConverter.readColor(buffer, offset);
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
        BinaryConverter.writeColor(buffer, offset, color);
        // The step is fixed at 4 and must match getFlags, or the following record would start at
        // the wrong offset.
        return offset + 4;
    }
}
