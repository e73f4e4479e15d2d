/*
 * Hands the payload to a ColorAdjustment. read builds one and lets it parse the bytes from offset,
 * getFlags reports its size, and writeTo lets it serialise itself. The dataSize argument is not
 * used, so ColorAdjustment alone decides how many bytes are consumed. There is no replay override,
 * so playing this record uses the base class behaviour.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.metafile.ColorAdjustment;

import java.io.IOException;

/**
 * Record wrapping a ColorAdjustment whose size, not a fixed constant, sets this record's data length.
 */
public final class ColorAdjustmentRecord extends com.aspose.barcode.internal.binrecords.BinaryRecord {
    /**
     * Null until read runs, so writeTo as well as getFlags depends on read having been called
     * first.
     */
    ColorAdjustment colorAdjustment;

    /**
     * Reads a record from buffer.
     *
     * @param buffer   the buffer that contains block data.
     * @param offset   The zero-based buffer offset where reading should begin.
     * @param dataSize The size of extracted data block.
     */
    @Override
    public void read(byte[] buffer, int offset, int dataSize) throws FormatException, IOException {
        // A new ColorAdjustment is created on every read, so reading a second time replaces the earlier
        // contents instead of merging into them.
        this.colorAdjustment = new ColorAdjustment();
        int curIndex = offset + this.colorAdjustment.read(buffer, offset);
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
        // Calling this before read has run throws, because the color adjustment is still null.
        return colorAdjustment.getSize();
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
        // The returned offset comes from the color adjustment itself, so it stays consistent with getSize
        // only if ColorAdjustment keeps both in step.
        return colorAdjustment.writeTo(buffer, offset);
    }
}
