/*
 * Shared storage and byte layout for records that carry two scale ratios, one for x and one for y.
 * read and writeTo move the four integers through a fixed 16-byte block, getFlags reports that
 * size, and each subclass supplies the type code. No ratio is computed here, so a zero denominator
 * is stored and written back unchanged.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.binaryio.BinaryConverter;

import java.io.IOException;

/**
 * Base for the scale-extent records, holding four 4-byte integers in the order x numerator,
 * x denominator, y numerator, y denominator, 16 bytes in all.
 */
abstract class ScaleExtRecordBase extends com.aspose.barcode.internal.binrecords.BinaryRecord {
    /**
     * Numerator and denominator for x. They are kept as two integers rather than divided, so a
     * ratio of 3 over 2 stays exact.
     */
    int xNum;
    int xDenom;
    /**
     * The y pair, read and written after the x pair.
     */
    int yNum;
    int yDenom;

    /**
     * Reads a record from buffer.
     *
     * @param buffer   the buffer that contains block data.
     * @param offset   The zero-based buffer offset where reading should begin.
     * @param dataSize The size of extracted data block.
     */
    @Override
    public void read(byte[] buffer, int offset, int dataSize) throws FormatException, IOException {
        // The read order must match the write order in writeTo; swapping any two fields would
        // transpose the scale factors.
        xNum = BinaryConverter.readInt(buffer, offset);
        offset += 4;
        xDenom = BinaryConverter.readInt(buffer, offset);
        offset += 4;
        yNum = BinaryConverter.readInt(buffer, offset);
        offset += 4;
        yDenom = BinaryConverter.readInt(buffer, offset);
        // This last increment has no effect, since the offset is not returned.
        offset += 4;
    }

    /**
     * @return The length of the data for the record.
     */
    @Override
    public int getFlags() {
        // Four 4-byte integers make 16; this value must match the four writes in writeTo.
        return 16;
    }

    /**
     * Write the data for the record to the buffer.
     *
     * @param buffer The buffer to write to.
     * @param offset The offset to begin writing
     * @return The byteIndex for the next record.
     */
    @Override
    public int writeTo(byte[] buffer, int offset) {
        // Written in the same xNum, xDenom, yNum, yDenom order as read; an offset of 10 returns 26.
        BinaryConverter.writeInt(buffer, offset, xNum);
        offset += 4;
        BinaryConverter.writeInt(buffer, offset, xDenom);
        offset += 4;
        BinaryConverter.writeInt(buffer, offset, yNum);
        offset += 4;
        BinaryConverter.writeInt(buffer, offset, yDenom);
        offset += 4;
        return offset;
    }
}
