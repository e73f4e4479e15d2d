/*
 * Shared layout for bounds plus a list of 32-bit points: a 16-byte rectangle, a 4-byte count, then
 * 8 bytes per point. read, getFlags and writeTo all use it, and subclasses add only a type code
 * and a replay.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * Base for records holding bounds and a list of 32-bit points.
 */
public abstract class Poly32RecordBase extends BinaryRecord {

    Rectangle bounds;
    /**
     * Subclass constructors may set this to null; sizing and writing treat null as an empty list.
     */
    java.awt.Point[] points;

    @Override
    public void read(byte[] data, int offset, int recordLength) throws FormatException, IOException {
        bounds = BinaryConverter.readRectangle(data, offset);
        offset += 16;

        int count = BinaryConverter.readInt(data, offset);
        offset += 4;

        // 0x14 is the 20-byte head, and the rest must hold count points of 8 bytes. Integer
        // division rounds down, so a recordLength of 45 allows (45 - 20) / 8 = 3 points. A
        // negative count is rejected before any allocation.
        if (count < 0 || count > (recordLength - 0x14) / 8) {
            throw new IOException("Error reading points");
        }

        points = new java.awt.Point[count];
        for (int i = 0; i < count; i++) {
            points[i] = BinaryConverter.readPoint(data, offset);
            offset += 8;
        }
    }

    @Override
    public int getFlags() {
        // A null points array sizes as an empty list, matching writeTo, which writes count 0.
        return 0x14 + (points == null ? 0 : points.length) * 8;
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        int count = points == null ? 0 : points.length;
        BinaryConverter.writeRectangle(data, offset, bounds);
        offset += 0x10;

        BinaryConverter.writeInt(data, offset, count);
        offset += 4;

        for (int i = 0; i < count; i++) {
            BinaryConverter.writePoint(data, offset, points[i]);
            offset += 8;
        }

        // Returns the offset just past the last point.
        return offset;
    }
}
