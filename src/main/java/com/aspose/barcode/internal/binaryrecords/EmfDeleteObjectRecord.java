/*
 * Carries one object index through the record's life. read takes it from four bytes, applyTable
 * may renumber it, writeTo puts the current value back, and playback asks the container to delete
 * that object. Each applyTable call maps the stored value again, so applying a table twice maps it
 * twice.
 */
package com.aspose.barcode.internal.binaryrecords;

import java.io.IOException;

/**
 * Record of type 40 holding one object index; playback passes it to deleteObject on the container.
 */
public class EmfDeleteObjectRecord extends com.aspose.barcode.internal.binrecords.BinaryRecord {
    /**
     * Zero until read or the int constructor sets it.
     */
    int value;

    public EmfDeleteObjectRecord() {
    }

    /**
     * Builds the record directly for writing, with no read needed.
     */
    public EmfDeleteObjectRecord(int value) {
        this.value = value;
    }

    @Override
    public void read(byte[] buffer, int offset, int size) throws com.aspose.barcode.internal.exceptions.FormatException, IOException {
        // Reads a single four-byte int at offset and ignores size.
        this.value = com.aspose.barcode.internal.binaryio.BinaryConverter.readInt(buffer, offset);
    }

    @Override
    public void applyTable(int[] table) {
        // The index is remapped so the delete targets the renumbered object.
        value = lookupOrDefault(table,value);
    }

    @Override
    public int getType() {
        return 40;
    }

    @Override
    public int getFlags() {
        // Payload size in bytes: one int.
        return 4;
    }

    @Override
    public int writeTo(byte[] buffer, int offset) {
        // Returns offset plus 4 so the caller can keep writing after this record.
        com.aspose.barcode.internal.binaryio.BinaryConverter.writeInt(buffer, offset, this.value);
        offset += 4;
        return offset;
    }

    @Override
    public void acceptInternal(com.aspose.barcode.internal.graphics2.Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int index) throws com.aspose.barcode.internal.exceptions.FormatException {
        // Uses the index after any remapping, so a table applied beforehand changes which object
        // is deleted.
        container.deleteObject(this.value);
    }
}
