/*
 * Base for records that hold a rectangle followed by an ImageHeader block. The layout is 16 bytes
 * of bounds, then a 4-byte byte count, then the block itself.
 */
package com.aspose.barcode.internal.binrecords;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.drawing8.ImageHeader;

import java.awt.Rectangle;
import java.io.IOException;

public abstract class RectangleBlockRecord extends BinaryRecord {

    Rectangle bounds;
    public ImageHeader payload;

    @Override
    public void read(byte[] e15Buffer, int start, int length)  throws FormatException, IOException {
        bounds = BinaryConverter.readRectangle(e15Buffer, start);
        start += 16;
        // The stored count is skipped without being checked, and ImageHeader.read parses from the
        // position just after it.
        start += 4; // skip byte count
        payload = new ImageHeader();
        payload.read(e15Buffer, start);
    }

    @Override
    public int getFlags() {
        // 16 bytes of bounds plus 4 for the count plus the block: a 40-byte block gives 60 here
        // and 68 from getSize. payload must be set before this is called.
        return 20 + payload.getSize();
    }

    @Override
    public int writeTo(byte[] buffer, int index) {
        BinaryConverter.writeRectangle(buffer, index, bounds);
        index += 16; // skip 4 ints
        // The count written is payload.getSize(), the same value that getFlags includes.
        BinaryConverter.writeInt(buffer, index, payload.getSize());
        index += 4;
        index = payload.writeEmf(buffer, index);
        return index;
    }
}
