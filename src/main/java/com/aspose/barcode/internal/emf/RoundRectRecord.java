/*
 * Models a rounded-rectangle record of type 0x2c with a 24-byte body: a 16-byte bounding rectangle
 * followed by an 8-byte corner size. read and writeTo use that same order, getFlags reports the 24
 * bytes, and acceptInternal replays it by filling the shape and then outlining it when a pen is
 * present.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;

public final class RoundRectRecord extends BinaryRecord {

    /**
     * Both fields are set only by read in this class, so acceptInternal needs read to have run
     * first.
     */
    Rectangle bounds;
    Dimension corner;

    /**
     * Parses the record from the data.
     *
     * @param data The data.
     * @param offset The offset.
     * @param recordLength The record length.
     */
    @Override
    public void read(byte[] data, int offset, int recordLength) throws FormatException, IOException {
        bounds = BinaryConverter.readRectangle(data, offset);
        offset += 0x10;

        corner = BinaryConverter.readDimension(data, offset);
        offset += 8;
    }

    /**
     * Gets the bin record type.
     *
     * @return the bin record type.
     */
    @Override
    public int getType() {
        return 0x2c;
    }

    /**
     * Gets the size of the record.
     *
     * @return the size of this record.
     */
    @Override
    public int getFlags() {
        return 0x18;
    }

    /**
     * Writes to.
     *
     * @param data The data.
     * @param offset The offset.
     * @return the offset after the written data.
     */
    @Override
    public int writeTo(byte[] data, int offset) {
        BinaryConverter.writeRectangle(data, offset, bounds);
        offset += 0x10;
        BinaryConverter.writeDimension(data, offset, corner);
        offset += 8;
        return offset;
    }

    /**
     * Replays this record on the given container.
     *
     * @param container The container.
     * @param metafile The metafile.
     * @param index The record index.
     */
    @Override
    protected void acceptInternal(final com.aspose.barcode.internal.graphics2.Container container, final Metafile metafile, int index) throws FormatException {
        // The corner width and height become the arc width and height of the rounded rectangle;
        // e.g. bounds 0,0,100,50 with corner 20 by 10 rounds each corner with a quarter of a 20 by
        // 10 ellipse.
        RoundRectangle2D.Float roundRect = new java.awt.geom.RoundRectangle2D.Float(bounds.x, bounds.y, bounds.width, bounds.height, corner.width, corner.height);

        container.fillShape(roundRect);
        // Filling first lets the outline be drawn over the edge of the fill; without a pen only
        // the fill appears.
        if (container.hasPen()) {
            container.drawShape(roundRect);
        }
    }
}
