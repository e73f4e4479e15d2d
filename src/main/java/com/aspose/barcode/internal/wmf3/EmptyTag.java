/*
 * A tag with no payload. read consumes nothing, flags are 0 so Tag.getSize gives only the 6-byte
 * header, and writeTo returns the position unchanged. Subclasses only supply getType.
 */
package com.aspose.barcode.internal.wmf3;

import com.aspose.barcode.internal.exceptions.FormatException;
import java.io.IOException;

public abstract class EmptyTag extends Tag {

    /**
     * {@inheritDoc}
     */
    @Override
    public void read(byte[] buffer, int position, int length) throws FormatException, IOException {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getFlags() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int writeTo(byte[] buffer, int position) {
        return position;
    }
}
