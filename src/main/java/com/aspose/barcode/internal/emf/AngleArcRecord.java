/*
 * Reads, writes and replays an angle-arc record of type 41 whose 20 fixed bytes hold the center,
 * radius and two float angles. acceptInternal builds an open Arc2D from those values, flattens it
 * with BezierPath and passes the points to drawPolylineTo.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

import java.awt.Point;
import java.awt.geom.Arc2D;
import java.io.IOException;

/**
 * A line from the current position to the start of a circular arc, then the arc: the center, the
 * radius and the start and sweep angles in degrees.
 */
public final class AngleArcRecord extends BinaryRecord {

    Point center;
    int radius;
    float startAngle;
    /**
     * Both angles are stored as raw float bits in four-byte ints.
     */
    float sweepAngle;

    @Override
    public void read(byte[] data, int offset, int recordLength) throws FormatException, IOException {
        center = BinaryConverter.readPoint(data, offset);
        offset += 8;
        radius = BinaryConverter.readInt(data, offset);
        offset += 4;
        // Float.intBitsToFloat reinterprets the bits without converting, so 0x42B40000 read here
        // becomes 90.0.
        startAngle = Float.intBitsToFloat(BinaryConverter.readInt(data, offset));
        offset += 4;
        sweepAngle = Float.intBitsToFloat(BinaryConverter.readInt(data, offset));
    }

    @Override
    public int getType() {
        return 41;
    }

    @Override
    public int getFlags() {
        // 20 bytes: 8 for the center, 4 for the radius and 4 for each angle.
        return 20;
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        BinaryConverter.writePoint(data, offset, center);
        offset += 8;
        BinaryConverter.writeInt(data, offset, radius);
        offset += 4;
        BinaryConverter.writeInt(data, offset, Float.floatToIntBits(startAngle));
        offset += 4;
        BinaryConverter.writeInt(data, offset, Float.floatToIntBits(sweepAngle));
        // Returns the index after the sweep angle, offset + 20 overall.
        return offset + 4;
    }

    @Override
    protected void acceptInternal(Container container, Metafile metafile, int index) throws FormatException {
        // The bounding square has its corner at center minus radius: center (50,50) with radius 10
        // gives a 20 by 20 box at (40,40).
        Arc2D.Float arc = new Arc2D.Float(center.x - radius, center.y - radius, 2f * radius, 2f * radius,
            startAngle, sweepAngle, Arc2D.OPEN);
        container.drawPolylineTo(BezierPath.flatten(arc));
    }
}
