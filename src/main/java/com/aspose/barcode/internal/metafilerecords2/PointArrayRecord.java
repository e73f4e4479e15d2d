/*
 * Base for records whose payload is an unsigned 16-bit point count followed by that many points of
 * two 16-bit values each. Subclasses add only a type code and how to play the points.
 */
package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.MetafileException;
import com.aspose.barcode.internal.wmf3.Tag;
import java.awt.Point;
import java.io.IOException;

public abstract class PointArrayRecord extends Tag {
    protected Point[] points;

    protected PointArrayRecord() {}

    protected PointArrayRecord(Point[] points) {
        this.points = points;
    }

    @Override
    public void read(byte[] data, int index, int recordSize)
        throws MetafileException, IOException {
        int length = BinaryConverter.readUnsignedShort(data, index);
        index += 2;

        // The count is checked against the bytes left before the array is allocated. With 10 bytes
        // after the count, at most 2 points fit.
        if (length < 0 || (long) length * 4 > (long) data.length - index) {
            throw new MetafileException("Invalid point count.");
        }

        this.points = new Point[length];

        for (int i = 0; i < length; i++) {
            points[i] = BinaryConverter.readPoint(data, index);
            index += 4;
        }
    }

    @Override
    public int getFlags() {
        return 2 // ushort point count
            + 2 * 2 * points.length; // points
    }

    @Override
    public int writeTo(byte[] data, int index) {
        // Counts above 32767 are written as the same 16 bits, which read takes back as unsigned.
        BinaryConverter.writeShort(data, index, (short) points.length);
        index += 2;

        for (int i = 0; i < points.length; i++) {
            BinaryConverter.writePoint(data, index, points[i]);

            index += 4;
        }
        return index;
    }
}
