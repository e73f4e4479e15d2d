/*
 * Carries two ints that read fills in order and writeTo writes back in the same order, so a read
 * followed by a write reproduces the eight bytes. The class overrides neither applyTable nor
 * acceptInternal, so it remaps nothing of its own and adds no playback action.
 */
package com.aspose.barcode.internal.binaryrecords;

import java.io.IOException;

/**
 * Record of type 51 holding two ints, eight bytes in all.
 */
public final class ResizePaletteRecord extends com.aspose.barcode.internal.binrecords.BinaryRecord {
    /**
     * Both stay zero until read, as no constructor sets them.
     */
    int first;
    int second;

    @Override
    public final void read(byte[] buffer, int offset, int size) throws com.aspose.barcode.internal.exceptions.FormatException, IOException {
        // Reads first and second back to back; size is ignored.
        this.first = com.aspose.barcode.internal.binaryio.BinaryConverter.readInt(buffer, offset);
        offset += 4;
        this.second = com.aspose.barcode.internal.binaryio.BinaryConverter.readInt(buffer, offset);
    }

    @Override
    public final int getType() {
        return 51;
    }

    @Override
    public final int getFlags() {
        // Payload size in bytes: the two ints.
        return 8;
    }

    @Override
    public final int writeTo(byte[] buffer, int offset) {
        // Writes in the same order as read and returns offset plus 8.
        com.aspose.barcode.internal.binaryio.BinaryConverter.writeInt(buffer, offset, this.first);
        offset += 4;
        com.aspose.barcode.internal.binaryio.BinaryConverter.writeInt(buffer, offset, this.second);
        offset += 4;
        return offset;
    }
}
