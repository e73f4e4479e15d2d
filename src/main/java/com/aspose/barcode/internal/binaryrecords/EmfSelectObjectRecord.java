/*
 * Carries one object index through the record's life. read takes it from four bytes, applyTable
 * may renumber it in place, and writeTo serializes whatever value is current. At playback the
 * container selects the object at that index. Because remapping changes the field itself, the
 * order of applyTable, writeTo and acceptInternal decides which index each one sees.
 */
package com.aspose.barcode.internal.binaryrecords;

import java.io.IOException;

/**
 * Record of type 37 whose single int payload is an object index; playback passes it to the
 * container's selectObject.
 */
public final class EmfSelectObjectRecord extends com.aspose.barcode.internal.binrecords.BinaryRecord {
    /**
     * Zero until read or the int constructor sets it.
     */
    int value;

    public EmfSelectObjectRecord() {
    }

    /**
     * Lets a record be built for writing without parsing a buffer.
     */
    public EmfSelectObjectRecord(int value) {
        this.value = value;
    }

    @Override
    public final void read(byte[] buffer, int offset, int size) throws com.aspose.barcode.internal.exceptions.FormatException, IOException {
        // Reads exactly four bytes at offset; size is not consulted, so a shorter buffer fails in
        // the converter.
        this.value = com.aspose.barcode.internal.binaryio.BinaryConverter.readInt(buffer, offset);
    }

    @Override
    public void applyTable(int[] table) {
        // Remaps the stored object index through the table when it is renumbered.
        value = lookupOrDefault(table,value);
    }

    @Override
    public final int getType() {
        return 37;
    }

    @Override
    public final int getFlags() {
        // Payload size in bytes: one int.
        return 4;
    }

    @Override
    public final int writeTo(byte[] buffer, int offset) {
        // Returns the offset just past the payload, e.g. 10 in gives 14 out.
        com.aspose.barcode.internal.binaryio.BinaryConverter.writeInt(buffer, offset, this.value);
        offset += 4;
        return offset;
    }

    @Override
    protected final void acceptInternal(com.aspose.barcode.internal.graphics2.Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int index) throws com.aspose.barcode.internal.exceptions.FormatException {
        // Passes the possibly remapped index as it stands, with no range check here.
        container.selectObject(this.value);
    }
}
