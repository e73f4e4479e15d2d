/*
 * Parses and rewrites a variable-length record, and read validates the colour count against the
 * bytes left in the buffer before allocating. getFlags derives the size from the colour array, and
 * writeTo takes the count from the same array, so both stay in step if the array is replaced. Only
 * first takes part in index remapping.
 */
package com.aspose.barcode.internal.binaryrecords;

import java.awt.Color;
import java.io.IOException;

/**
 * Record of type 50: two ints, a count, then that many four-byte colors.
 */
public final class SetPaletteEntriesRecord extends com.aspose.barcode.internal.binrecords.BinaryRecord {
    int first;
    int second;
    /**
     * Null until read, which replaces it with a new array of exactly count entries.
     */
    Color[] colors;

    @Override
    public final void read(byte[] buffer, int offset, int size) throws com.aspose.barcode.internal.exceptions.FormatException, IOException {
        this.first = com.aspose.barcode.internal.binaryio.BinaryConverter.readInt(buffer, offset);
        offset += 4;
        this.second = com.aspose.barcode.internal.binaryio.BinaryConverter.readInt(buffer, offset);
        offset += 4;
        int count = com.aspose.barcode.internal.binaryio.BinaryConverter.readInt(buffer, offset);
        offset += 4;
        // Rejects a negative count or one needing more bytes than remain; e.g. 100 bytes left
        // allow at most 25 colors. Dividing rather than multiplying keeps the check from
        // overflowing.
        if (count < 0 || offset > buffer.length || count > (buffer.length - offset) / 4) {
            throw new IOException("Invalid color count in record: " + count);
        }
        this.colors = new Color[count];
        int index = 0;

        while (index < count) {
            // Colours start 12 bytes after the record's offset, and colour i sits at 12 + 4i.
            this.colors[index] = com.aspose.barcode.internal.binaryio.BinaryConverter.readColor(buffer, offset);
            ++index;
            offset += 4;
        }

    }

    @Override
    public final int getType() {
        return 50;
    }

    @Override
    public final int getFlags() {
        // Size is 12 header bytes plus 4 per color, e.g. 3 colors give 24; a null array counts as
        // none.
        return 12 + (this.colors != null ? this.colors.length : 0) * 4;
    }

    @Override
    public void applyTable(int[] table) {
        // Only the first int is remapped; second is left as read.
        first = lookupOrDefault(table,first);
    }

    @Override
    public final int writeTo(byte[] buffer, int offset) {
        // Mirrors read, so the returned offset is the input plus getFlags(): 3 colours written at
        // offset 0 return 24.
        com.aspose.barcode.internal.binaryio.BinaryConverter.writeInt(buffer, offset, this.first);
        offset += 4;
        com.aspose.barcode.internal.binaryio.BinaryConverter.writeInt(buffer, offset, this.second);
        offset += 4;
        // Assumes colors is set; a record never read or filled throws here.
        com.aspose.barcode.internal.binaryio.BinaryConverter.writeInt(buffer, offset, this.colors.length);
        offset += 4;
        int index = 0;

        while (index < this.colors.length) {
            com.aspose.barcode.internal.binaryio.BinaryConverter.writeColor(buffer, offset, this.colors[index]);
            ++index;
            offset += 4;
        }

        return offset;
    }
}
