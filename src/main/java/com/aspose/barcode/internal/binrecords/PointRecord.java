/*
 * Base for records whose payload is one point stored as two 4-byte integers. location is set only
 * by read or by subclasses; getFlags reports 8, so getSize is 16.
 */
package com.aspose.barcode.internal.binrecords;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Point;
import java.io.IOException;

public abstract class PointRecord extends BinaryRecord {
    protected Point location;

    @Override
    public void read(byte[] e15Buffer, int start, int length)  throws FormatException, IOException {
        location = BinaryConverter.readPoint(e15Buffer, start);
    }

    @Override
    public int getFlags() {
        return 8; // 16 bytes
    }

    @Override
    public int writeTo(byte[] buffer, int index) {
        BinaryConverter.writePoint(buffer, index, location);
        return index + 8; // 2 ints
    }
}
