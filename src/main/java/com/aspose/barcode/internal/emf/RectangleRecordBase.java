/*
 * Reads and writes a record body made only of a 16-byte bounding rectangle; getSize reports those
 * 16 bytes, which is exactly how far writeTo advances the offset.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Rectangle;
import java.io.IOException;

public abstract class RectangleRecordBase extends BinaryRecord {

    /**
     * Protected so subclasses can use the rectangle read here; it is null until something assigns
     * it, such as read.
     */
    protected Rectangle bounds;

    public RectangleRecordBase() {
    }

    /**
     * Parses the record from the data.
     *
     * @param data The data.
     * @param offset The offset.
     * @param recordLength The record length.
     */
    @Override
    public void read(byte[] data, int offset, int recordLength) throws FormatException, IOException {
        bounds = BinaryConverter.readRectangle(data, offset);
        offset += 16;
    }

    /**
     * Gets the size of the entire record.
     *
     * @return the size of the record.
     */
    @Override
    public int getSize() {
        return 0x10;
    }

    /**
     * Writes to.
     *
     * @param data The data.
     * @param offset The offset.
     * @return the offset after the written data.
     */
    @Override
    public int writeTo(byte[] data, int offset) {
        // Returning offset + 16 lets the caller continue writing the next data right after this
        // body.
        BinaryConverter.writeRectangle(data, offset, bounds);
        offset += 16;
        return offset;
    }
}
