package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.binaryio.BinaryConverter;

import java.awt.Dimension;
import java.io.IOException;

/**
 * Base for records whose payload is one Dimension stored in 8 bytes, presumably 4 for the width
 * and 4 for the height.
 */
public abstract class SizeRecordBase extends com.aspose.barcode.internal.binrecords.BinaryRecord {
    protected Dimension size;

    /**
     * Reads a record from buffer.
     *
     * @param buffer   the buffer that contains block data.
     * @param offset   The zero-based buffer offset where reading should begin.
     * @param dataSize The size of extracted data block.
     */
    @Override
    public void read(byte[] buffer, int offset, int dataSize) throws FormatException, IOException {
        // Replaces the size with a newly read Dimension; dataSize is not checked.
        this.size = BinaryConverter.readDimension(buffer, offset);
    }

    /**
     * @return The length of the data for the record.
     */
    @Override
    public int getFlags() {
        return 8;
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
        BinaryConverter.writeDimension(buffer, offset, this.size);
        // The 8-byte step must match getFlags; writing while size is null depends on how
        // writeDimension handles null.
        return offset + 8;
    }

    /**
     * Stores the caller's Dimension reference, so later changes the caller makes to that object
     * also change this record.
     */
    public void setSize(Dimension value) {
        this.size = value;
    }
}
