/*
 * Parses a masked bit-block-transfer record of type 78 into the DibRecordBase fields, taking the
 * destination from payload byte 16 and the raster code from byte 32.
 */
package com.aspose.barcode.internal.drawing7;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * A bit block transfer through a mask; the bitmap is copied with the raster operation, the mask
 * bitmap is kept in the payload only.
 */
public final class EmfMaskBltRecord extends DibRecordBase {
    @Override
    public void read(byte[] data, int offset, int length) throws FormatException, IOException {
        destRect = readRect(data, offset + 16);
        rop = BinaryConverter.readInt(data, offset + 32);
        // The source size is not read; it copies the destination size, so source and destination
        // map one to one.
        sourceRect = new Rectangle(BinaryConverter.readPoint(data, offset + 36), destRect.getSize());
        readPayload(data, offset, length, 76);
    }

    @Override
    public int getType() {
        return 78;
    }
}
