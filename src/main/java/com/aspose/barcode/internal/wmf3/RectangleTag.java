/*
 * A tag holding a rectangle packed as four 16-bit values, which accounts for its 8 flag bytes and
 * a getSize of 14. read turns the two y values into a top and a non-negative height.
 */
package com.aspose.barcode.internal.wmf3;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;
import java.awt.Rectangle;
import java.io.IOException;

public abstract class RectangleTag extends Tag {
    protected Rectangle bounds;

    protected RectangleTag() {
    }

    public RectangleTag(Rectangle bounds) {
        this.bounds = bounds;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void read(byte[] buffer, int position, int length) throws FormatException, IOException {
        final short x3 = BinaryConverter.readShort(buffer, position + 6);
        final short y2 = BinaryConverter.readShort(buffer, position + 4);
        final short x1 = BinaryConverter.readShort(buffer, position + 2);
        final short y1 = BinaryConverter.readShort(buffer, position);

        // Values at offsets 0, 2, 4 and 6 of 50, 300, 10 and 100 give Rectangle(100, 10, 200, 40).
        // x comes from offset 6 and width is (offset 2) − (offset 6), which goes negative if that
        // order is reversed.
        this.bounds = new Rectangle(x3, Math.min(y2, y1), x1 - x3, y2 < y1 ? (y1 - y2) : (y2 - y1));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getFlags() {
        return 8;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int writeTo(byte[] buffer, int position) {
        // Writes in the reversed order that read reads back.
        BinaryConverter.writeShortRectangleReversed(buffer, position, this.bounds);
        // Advances by 8, the same count getFlags reports.
        position += 8;

        return position;
    }
}
