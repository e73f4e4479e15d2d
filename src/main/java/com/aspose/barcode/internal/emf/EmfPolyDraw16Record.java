/*
 * Reads, sizes and writes 16-bit points that each carry a one-byte flag. The layout is a bounds
 * rectangle, a count, all points, then all flags. PointsWithFlagsRecordBase owns the points and
 * flags arrays filled here and handles replay. read, getFlags and writeTo share this layout and
 * must stay in step.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.exceptions.FormatException;

import java.io.IOException;

public final class EmfPolyDraw16Record extends PointsWithFlagsRecordBase {

    /**
     * Parses the record from the data.
     *
     * @param data The data.
     * @param offset The offset.
     * @param recordLength The record length.
     */
    @Override
    public void read(byte[] data, int offset, int recordLength) throws FormatException, IOException {
        bounds = com.aspose.barcode.internal.binaryio.BinaryConverter.readRectangle(data, offset);
        // The rectangle takes 16 bytes.
        offset += 16;

        int count = com.aspose.barcode.internal.binaryio.BinaryConverter.readInt(data, offset);
        offset += 4;

        // Each point needs 4 bytes and each flag 1, so count entries need 5 * count bytes after
        // the 20-byte head. The long arithmetic stops overflow: a count of 1,000,000,000 gives
        // 5,000,000,000, which fails against any int length.
        if (count < 0 || count * 5L > recordLength - 20L) {
            throw new IOException("Error reading points");
        }

        flags = new byte[count];
        points = new java.awt.Point[count];

        // All points come before any flag rather than interleaved, so the flags start at 20 + 4 *
        // count.
        for (int i = 0; i < count; i++) {
            points[i] = com.aspose.barcode.internal.binaryio.BinaryConverter.readShortPoint(data, offset);
            offset += 4;
        }

        for (int i = 0; i < count; i++) {
            flags[i] = data[offset++];
        }
    }

    /**
     * Gets the bin record type.
     *
     * @return the bin record type.
     */
    @Override
    public int getType() {
        return 92;
    }

    /**
     * Gets the size of the entire record.
     *
     * @return the size of the record.
     */
    @Override
    public int getFlags() {
        // The size is 20 bytes plus 5 per point, so 3 points give 35. A null points array counts
        // as zero points.
        return 20 + (points == null ? 0 : points.length) * 5;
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
        com.aspose.barcode.internal.binaryio.BinaryConverter.writeRectangle(data, offset, bounds);
        offset += 16;
        // A null points array is written as count 0 with no point or flag bytes.
        int count = points == null ? 0 : points.length;
        com.aspose.barcode.internal.binaryio.BinaryConverter.writeInt(data, offset, count);
        offset += 4;

        for (int i = 0; i < count; i++) {
            com.aspose.barcode.internal.binaryio.BinaryConverter.writeShortPoint(data, offset, points[i]);
            offset += 4;
        }

        // flags must have at least as many entries as points, because only the points length is
        // used here.
        for (int i = 0; i < count; i++) {
            data[offset++] = flags[i];
        }

        // Returns the first byte after the flags.
        return offset;
    }
}
