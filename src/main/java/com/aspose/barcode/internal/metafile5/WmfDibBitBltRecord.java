/*
 * Reads, writes and replays an image record with a 32-bit raster code, a destination box, a source
 * corner and a bitmap that may be empty. On read the record length chooses between a 16-byte and
 * an 18-byte header, and on write the payload length makes that choice. read, getFlags and writeTo
 * must therefore make the same choice. play turns the source box into one with non-negative size,
 * then hands the code, the image and both boxes to the renderer before the base play.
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
 * Image record with a raster code. Its header has an optional 2-byte word, chosen by the record
 * length on read and by an empty payload on write.
 */
public final class WmfDibBitBltRecord extends Tag {

    /**
     * Source corner, stored after the bounds with y before x.
     */
    Point origin;
    /**
     * Destination box; its width and height keep their stored sign and may be negative.
     */
    Rectangle bounds;
    /**
     * Bitmap; it holds no data in the 18-byte form.
     */
    BmpImage payload;
    /**
     * Raster code, stored as a full 32-bit int ahead of the shorts.
     */
    int code;

    /**
     * Reads the record from a byte array.
     *
     * @param bytes The bytes array from which record data will be read.
     * @param offset The offset into the bytes array at which the data is located.
     * @param length The number of bytes to read.
     */
    @Override
    public void read(byte[] bytes, int offset, int length) throws FormatException, IOException {
        // Reading order: code, then bounds y and x, an optional word, height, width, then origin y
        // and x. The bitmap takes the rest.
        int page = offset;
        code = BinaryConverter.readInt(bytes, page);
        page += 4;
        short y = BinaryConverter.readShort(bytes, page);
        page += 2;
        short x = BinaryConverter.readShort(bytes, page);
        page += 2;
        // an 18-byte record carries an extra reserved word here
        if (length == 18) {
            page += 2;
        }
        short height = BinaryConverter.readShort(bytes, page);
        page += 2;
        short width = BinaryConverter.readShort(bytes, page);
        page += 2;
        short y2 = BinaryConverter.readShort(bytes, page);
        page += 2;
        short x2 = BinaryConverter.readShort(bytes, page);
        page += 2;
        // Negative widths and heights are kept here; play puts them right.
        bounds = new Rectangle(x, y, width, height);
        // Point takes x first, though y2 was stored first.
        origin = new Point(x2, y2);

        // For example, length 56 leaves 56 - 16 = 40 bitmap bytes after the header.
        payload = new BmpImage();
        // Reads the bitmap from the bytes left after the header. With length 18 that is zero bytes,
        // which matches the no-payload form.
        payload.setRawData(bytes, page, length - (page - offset), false);
    }

    /**
     * @return Returns record type.
     */
    @Override
    public int getType() {
        return 2368;
    }

    /**
     * @return Returns the size of the record data in bytes.
     */
    @Override
    public int getFlags() {
        // An empty payload gives an 18-byte record with the extra word; otherwise 16 header bytes
        // plus the payload.
        int packLength = payload.getPayloadLength();
        if (packLength == 0) {
            return 18;
        }
        // For example, a 40-byte payload gives 56, which read splits back into a 16-byte header
        // and 40 bitmap bytes.
        return 16 + packLength;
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
        // The payload length picks the header form, just as in getFlags.
        int packLength = payload.getPayloadLength();
        int page = offset;
        BinaryConverter.writeInt(bytes, page, code);
        page += 4;
        BinaryConverter.writeShort(bytes, page, (short) bounds.y);
        page += 2;
        BinaryConverter.writeShort(bytes, page, (short) bounds.x);
        page += 2;
        // This branch must agree with getFlags and the length == 18 check in read, or the record
        // layout will not match.
        if (packLength == 0) {
            // The extra word is written as zero; read skips it without keeping its value.
            BinaryConverter.writeShort(bytes, page, (short) 0);
            page += 2;
        }
        // Height and width follow, then the origin with y before x, as read expects.
        BinaryConverter.writeShort(bytes, page, (short) bounds.height);
        page += 2;
        BinaryConverter.writeShort(bytes, page, (short) bounds.width);
        page += 2;
        BinaryConverter.writeShort(bytes, page, (short) origin.y);
        page += 2;
        BinaryConverter.writeShort(bytes, page, (short) origin.x);
        page += 2;

        // The next offset comes from the bitmap copy after the header.
        return payload.copyInto(bytes, page);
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
        // Makes the source box's size non-negative by flipping it around its edge. For example, a
        // box with y=10 and height=-4 becomes y=6 and height=4.
        Rectangle tempRect = new Rectangle(origin, bounds.getSize());
        if (tempRect.height < 0) {
            tempRect.height = -tempRect.height;
            tempRect.y -= tempRect.height;
        }
        // Width gets the same flip: x=30 with width=-8 becomes x=22 with width=8.
        if (tempRect.width < 0) {
            tempRect.width = -tempRect.width;
            tempRect.x -= tempRect.width;
        }
        // Only the source box is changed; bounds reaches the renderer with its stored sign.
        graphics.drawImageWithMode(code, payload.getImage(), tempRect, bounds);
        super.play(graphics, metafile, index);
    }

    public Point getOrigin() {
        return origin;
    }

    public Rectangle getBounds() {
        // Returns the live Rectangle, which may have negative size.
        return bounds;
    }

    public BmpImage getPayload() {
        return payload;
    }

    public int getCode() {
        return code;
    }
}
