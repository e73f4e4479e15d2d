package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.metafile.Palette;

import java.io.IOException;

/**
 * Record wrapping a Palette whose size, not a fixed constant, sets this record's data length.
 */
public final class ColorAdjustmentRecord extends com.aspose.barcode.internal.binrecords.BinaryRecord {
    Palette palette;

    /**
     * Reads a record from buffer.
     *
     * @param buffer   the buffer that contains block data.
     * @param offset   The zero-based buffer offset where reading should begin.
     * @param dataSize The size of extracted data block.
     */
    @Override
    public void read(byte[] buffer, int offset, int dataSize) throws FormatException, IOException {
        // A new Palette is created on every read, so reading a second time replaces the earlier
        // contents instead of merging into them.
        this.palette = new Palette();
        int curIndex = offset + this.palette.read(buffer, offset);
    }

    /**
     * @return The type of record.
     */
    @Override
    public int getType() {
        return 23;
    }

    /**
     * @return The length of the data for the record.
     */
    @Override
    public int getFlags() {
        // Calling this before read has run throws, because the palette is still null.
        return palette.getSize();
    }

    /**
     * Write the data for the record to the buffer.
     *
     * @param buffer The buffer to write to.
     * @param offset The offset to begin writing
     * @return The new offset for the next record.
     */
    @Override
    public int writeTo(byte[] buffer, int offset) {
        // The returned offset comes from the palette itself, so it stays consistent with getSize
        // only if Palette keeps both in step.
        return palette.writeTo(buffer, offset);
    }
}
