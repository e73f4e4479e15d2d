/*
 * Carries a start point, a color and a mode through read and writeTo as a 16-byte body: 8 bytes
 * for the point, 4 for the color, 4 for the mode. No acceptInternal override exists here, so
 * replay behaviour comes from BinaryRecord.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

/**
 * A flood fill from a point up to, or over, a color. The fill depends on pixels already drawn, so
 * the record is kept but not played on vector output.
 */
public final class ExtFloodFillRecord extends BinaryRecord {

    Point start;
    Color color;
    /**
     * The mode is read and written as a raw int with no range check, so any value round-trips
     * unchanged.
     */
    int mode;

    @Override
    public void read(byte[] data, int offset, int recordLength) throws FormatException, IOException {
        start = BinaryConverter.readPoint(data, offset);
        offset += 8;
        color = BinaryConverter.readColor(data, offset);
        offset += 4;
        // The mode sits at body offset 12, after the point and the color.
        mode = BinaryConverter.readInt(data, offset);
    }

    @Override
    public int getType() {
        return 53;
    }

    @Override
    public int getFlags() {
        // The body is 16 bytes: point 8, color 4, mode 4.
        return 16;
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        BinaryConverter.writePoint(data, offset, start);
        offset += 8;
        BinaryConverter.writeColor(data, offset, color);
        offset += 4;
        BinaryConverter.writeInt(data, offset, mode);
        // Returns the starting offset + 16, which agrees with getFlags.
        return offset + 4;
    }
}
