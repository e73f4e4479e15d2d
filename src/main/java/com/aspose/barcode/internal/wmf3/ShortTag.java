/*
 * A tag carrying one 16-bit value, read and written at position. Its 2 flag bytes give a getSize
 * of 8. remap passes the value through Tag.remapIndex, so subclasses whose value is an index get
 * renumbering without extra code.
 */
package com.aspose.barcode.internal.wmf3;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;
import java.io.IOException;

public abstract class ShortTag extends Tag {
    protected short value;

    protected ShortTag() {
    }

    protected ShortTag(int value) {
        // The cast keeps the low 16 bits, so 70000 is stored as 4464.
        this.value = (short) value;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void read(byte[] buffer, int position, int length) throws FormatException, IOException {
        this.value = BinaryConverter.readShort(buffer, position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getType() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void remap(int[] indexRemapping) {
        // With a table {3, 1}, a value of 0 becomes 2, while 7 lies outside the table and stays 7.
        this.value = this.remapIndex(indexRemapping, this.value);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int getFlags() {
        return 2;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int writeTo(byte[] buffer, int position) {
        BinaryConverter.writeShort(buffer, position, this.value);
        position += 2;

        return position;
    }

    public short getValue() {
        return value;
    }
}
