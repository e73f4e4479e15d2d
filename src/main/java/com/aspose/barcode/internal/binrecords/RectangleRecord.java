/*
 * Base for records whose payload is one rectangle stored as four 4-byte integers. getFlags reports
 * 16, so getSize is 24.
 */
package com.aspose.barcode.internal.binrecords;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Rectangle;
import java.io.IOException;

public abstract class RectangleRecord extends BinaryRecord {
    protected Rectangle bounds;
    @Override
    public void read(byte[] e15Buffer, int start, int length)  throws FormatException, IOException {
        bounds = BinaryConverter.readRectangle(e15Buffer, start);
        start += 16;
    }

    @Override
    public int getFlags() {
        return 16;
    }

    @Override
    public int writeTo(byte[] buffer, int index) {
        BinaryConverter.writeRectangle(buffer, index, bounds);
        index += 16; // skip 4 ints
        // Returns the index 16 bytes past the start, which matches the payload length that
        // getFlags reports.
        return index;
    }
}
