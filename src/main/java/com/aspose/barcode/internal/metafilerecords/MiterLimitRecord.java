/*
 * Carries a miter limit as an integer. read and writeTo move it through a fixed 4-byte slot, and
 * acceptInternal converts it to float for the container. A record can be built in code with the
 * int constructor or filled by read.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.binaryio.BinaryConverter;

import java.io.IOException;

/**
 * Record holding a miter limit as a 4-byte integer that is converted to float when it is applied.
 */
public final class MiterLimitRecord extends com.aspose.barcode.internal.binrecords.BinaryRecord {
    /**
     * Zero when the record is made with the no-argument constructor and not yet read.
     */
    int value;

    public MiterLimitRecord() {
    }

    /**
     * The limit is stored as given, with no range check, so a zero or negative value is passed on
     * unchanged.
     */
    public MiterLimitRecord(int limit) {
        value = limit;
    }

    /**
     * Reads a record from buffer.
     *
     * @param buffer   the buffer that contains block data.
     * @param offset   The zero-based buffer offset where reading should begin.
     * @param dataSize The size of extracted data block.
     */
    @Override
    public void read(byte[] buffer, int offset, int dataSize) throws FormatException, IOException {
        // Only whole-number limits can be represented; the stored integer becomes the float
        // directly, so 3 is replayed as 3.0f.
        value = BinaryConverter.readInt(buffer, offset);
    }

    /**
     * @return The type of record.
     */
    @Override
    public int getType() {
        return 58;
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
        // The 4-byte step must match getFlags so the next record's offset stays aligned.
        return offset + 4;
    }

    @Override
    protected void acceptInternal(Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int recordIndex) throws FormatException {
        // The int-to-float widening is exact up to 2^24; for example, 16777217 would be replayed
        // as 16777216.0f.
        container.setMiterLimit((float) value);
    }
}
