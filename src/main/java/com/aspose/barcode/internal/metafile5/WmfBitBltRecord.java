/*
 * Reads, writes and replays a metafile record that holds a raster mode word, a destination box, a
 * source corner and a bitmap. read fills the fields from the bytes and getFlags gives the data
 * size. writeTo emits the header in read's order and then the bitmap, and play draws the image
 * through the renderer before the base play runs. Nothing here sets the fields except read, so
 * getFlags, writeTo and play need read to have run first.
 */
package com.aspose.barcode.internal.metafile5;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.bitmap.BmpImage;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.wmf3.Tag;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * Contains record of DIB image.
 */
public final class WmfBitBltRecord extends Tag {

    /**
     * DIB upper-left corner point.
     */
    Point origin;
    /**
     * DIB bounding box.
     */
    Rectangle bounds;
    /**
     * First short of the record; play passes it as the raster mode.
     */
    int index;
    /**
     * Dib picture.
     */
    BmpImage payload;

    /**
     * Reads the record from a byte array.
     *
     * @param bytes The bytes array from which record data will be read.
     * @param offset The offset into the bytes array at which the data is located.
     * @param length The number of bytes to read.
     */
    @Override
    public void read(byte[] bytes, int offset, int length) throws FormatException, IOException {
        // Layout: 2-byte index, the bounds as four shorts (y, x, height, width), origin as (y, x),
        // then the DIB. Total header 14 bytes.
        index = BinaryConverter.readShort(bytes, offset);
        int page = offset + 2;
        // The y comes from page and x from page+2; the height comes from page+4 and width from
        // page+6.
        bounds = new Rectangle(
                BinaryConverter.readShort(bytes, page + 2),
                BinaryConverter.readShort(bytes, page),
                BinaryConverter.readShort(bytes, page + 6),
                BinaryConverter.readShort(bytes, page + 4));
        // Moves past the 8 bounds bytes; the origin follows, stored y then x like the bounds.
        page += 8;
        origin = new Point(
                BinaryConverter.readShort(bytes, page + 2),
                BinaryConverter.readShort(bytes, page));
        page += 4;
        // For example, with offset 100 the bitmap data starts at 114.
        payload = new BmpImage();
        // Unlike the raw-data records, the full length is passed here, not the remaining length.
        payload.readDibData(bytes, page, length);
    }

    /** @return Returns record type. */
    @Override
    public int getType() {
        return 2338;
    }

    /** @return Returns the size of the record data in bytes. */
    @Override
    public int getFlags() {
        // 14 header bytes: index 2, bounds 8, origin 4.
        return 14 + payload.getTotalSize();
    }

    /**
     * Writes a generated record to a buffer.
     *
     * @param bytes The bytes array to write.
     * @param offset The offset in the bytes array at which to begin writing.
     * @return Returns the next offset in the bytes array.
     */
    @Override
    public int writeTo(byte[] bytes, int offset) {
        // The cast keeps the value intact, because read got it from a single short.
        BinaryConverter.writeShort(bytes, offset, (short) index);
        offset += 2;
        // Location and size are written separately, each with its two values in reverse order,
        // matching the read order.
        BinaryConverter.writeShortPointReversed(bytes, offset, bounds.getLocation());
        offset += 4;
        // Height and width land at record bytes 6 and 8, where read takes them.
        BinaryConverter.writeShortDimensionReversed(bytes, offset, bounds.getSize());
        offset += 4;

        // The origin goes to record bytes 10 and 12, again y before x.
        BinaryConverter.writeShortPointReversed(bytes, offset, origin);
        offset += 4;
        // The next offset comes from the bitmap writer, which starts after the 14 header bytes.
        return payload.writeCoreHeader(bytes, offset);
    }

    /**
     * Draws this record playing on the graphics.
     *
     * @param graphics The graphics on which record will be played.
     * @param metafile The metafile whose image will be played.
     * @param index The index of record to play.
     * @throws FormatException
     */
    @Override
    public void play(GraphicsRenderer graphics, Metafile metafile, int index) throws FormatException {
        // The source box starts at origin and has the size of bounds; the destination is bounds.
        graphics.drawImageWithMode(this.index, payload.getImage(), new Rectangle(origin.x, origin.y, bounds.width, bounds.height), bounds);
        // For example, origin (5,7) with bounds 20 wide and 10 high at (100,50) draws the source
        // box (5,7,20,10) into (100,50,20,10); the base play then runs.
        super.play(graphics, metafile, index);
    }

    /**
     * @return Returns the upper-left corner point.
     */
    public Point getOrigin() {
        // Returns the live Point, not a copy, so changing it changes what play and writeTo use.
        return origin;
    }

    /**
     * @return Returns the bounding box.
     */
    public Rectangle getBounds() {
        // Returns the live Rectangle, not a copy, so changes affect play and writeTo.
        return bounds;
    }

    public int getIndex() {
        // This is the raster mode that play passes to the renderer.
        return index;
    }

    /**
     * @return Returns DIB picture.
     */
    public BmpImage getPayload() {
        // Null until read has run.
        return payload;
    }
}
