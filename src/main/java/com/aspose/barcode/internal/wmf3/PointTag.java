/*
 * A tag holding one point stored as two 16-bit values, y first and then x. read and writeTo use
 * that same order. Its 4 flag bytes make getSize 10.
 */
package com.aspose.barcode.internal.wmf3;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;
import java.awt.Point;
import java.io.IOException;

public abstract class PointTag extends Tag {
    /**
     * Stays null after the protected constructor until read fills it.
     */
    protected Point point;

    protected PointTag() {
    }

    public PointTag(int x, int y) {
        this.point = new Point(x, y);
    }

    public Point getPoint() {
        return point;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void read(byte[] buffer, int position, int length) throws FormatException, IOException {
        // The value at position is y and the value at position+2 is x, so bytes read as 5 then 9
        // give Point(9, 5).
        this.point = new Point(
                BinaryConverter.readShort(buffer, position + 2),
                BinaryConverter.readShort(buffer, position)
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getFlags() {
        return 4;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int writeTo(byte[] buffer, int position) {
        // Writes y before x, mirroring the read order in read; both coordinates are cut to 16
        // bits.
        BinaryConverter.writeShort(buffer, position, (short) this.point.y);
        position += 2;
        BinaryConverter.writeShort(buffer, position, (short) this.point.x);
        position += 2;

        return position;
    }
}
