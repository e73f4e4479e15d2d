/*
 * Holds a record body made of a 16-byte bounding rectangle, a 32-bit point count and that many
 * 4-byte points, read with readShortPoint and written with writeShortPoint. read fills the fields,
 * getFlags reports the byte length that writeTo will produce, and writeTo lays the same fields out
 * again, so all three must agree on this layout.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Rectangle;
import java.io.IOException;

public abstract class PointArrayRecordBase extends BinaryRecord {

    Rectangle bounds;
    java.awt.Point[] points;

    public PointArrayRecordBase() {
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

        int count = BinaryConverter.readInt(data, offset);
        offset += 4;

        // The 20 header bytes are taken from recordLength before the rest is split into 4-byte
        // points; e.g. recordLength 28 leaves 8 bytes, so a count of 3 is rejected. The long casts
        // keep a huge count from overflowing into a small product.
        if (count < 0 || (long) count * 4 > (long) recordLength - 0x14) {
            throw new IOException("Error reading points");
        }

        points = new java.awt.Point[count];

        for (int i = 0; i < count; i++) {
            points[i] = BinaryConverter.readShortPoint(data, offset);
            offset += 4;
        }
    }

    /**
     * Gets the size of the record.
     *
     * @return the size of this record.
     */
    @Override
    public int getFlags() {
        return 0x14 + (points == null ? 0 : points.length) * 4;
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
        // A null points array is written as a count of zero with no point data, which matches the
        // 20 bytes getFlags reports for it.
        int count = points == null ? 0 : points.length;
        BinaryConverter.writeRectangle(data, offset, bounds);
        offset += 0x10;

        BinaryConverter.writeInt(data, offset, count);
        offset += 4;

        for (int i = 0; i < count; i++) {
            BinaryConverter.writeShortPoint(data, offset, points[i]);
            offset += 4;
        }

        return offset;
    }
}
