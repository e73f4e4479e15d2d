/*
 * Parses a set-bits-to-device record of type 80, where the destination is only a point and takes
 * its size from the source rectangle read at payload byte 24.
 */
package com.aspose.barcode.internal.drawing7;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * Copies the source rectangle of a bitmap unscaled to the destination point.
 */
public final class EmfSetDIBitsToDeviceRecord extends DibRecordBase {
    @Override
    public void read(byte[] data, int offset, int length) throws FormatException, IOException {
        sourceRect = readRect(data, offset + 24);
        // sourceRect must be read first because its size is reused for the destination.
        destRect = new Rectangle(BinaryConverter.readPoint(data, offset + 16), sourceRect.getSize());
        readPayload(data, offset, length, 40);
    }

    @Override
    public int getType() {
        return 80;
    }
}
