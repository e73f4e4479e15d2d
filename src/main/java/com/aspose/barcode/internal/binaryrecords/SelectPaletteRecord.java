/*
 * Round-trips one int: read takes four bytes at the offset, and writeTo writes them back in the
 * same layout, returning the advanced offset.
 */
package com.aspose.barcode.internal.binaryrecords;

import java.io.IOException;

/**
 * Record of type 48 carrying one int that is neither remapped nor acted on during playback.
 */
public final class SelectPaletteRecord extends com.aspose.barcode.internal.binrecords.BinaryRecord {
    /**
     * Zero until read, since no constructor sets it.
     */
    int value;

    @Override
    public final void read(byte[] buffer, int offset, int size) throws com.aspose.barcode.internal.exceptions.FormatException, IOException {
        // size is ignored; only the four bytes at offset are read.
        this.value = com.aspose.barcode.internal.binaryio.BinaryConverter.readInt(buffer, offset);
    }

    @Override
    public final int getType() {
        return 48;
    }

    @Override
    public final int getFlags() {
        // Payload size in bytes: one int.
        return 4;
    }

    @Override
    public final int writeTo(byte[] buffer, int offset) {
        // Writes four bytes and returns offset advanced by 4.
        com.aspose.barcode.internal.binaryio.BinaryConverter.writeInt(buffer, offset, this.value);
        offset += 4;
        return offset;
    }
}
