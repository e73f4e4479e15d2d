/*
 * Reads, writes and replays an image record that draws a bitmap between two rectangles under a
 * 32-bit raster code. A record comes either from the no-argument constructor and is then filled by
 * read, or from the image and rectangles given to the other constructor with a fixed code. read,
 * writeTo and getFlags share one layout: the code, then two rectangles of four shorts stored
 * height first, then the bitmap. Changing one of them means changing all three. play gives
 * innerRect as the image box and outerRect as the other box to the renderer, then runs the base
 * play.
 */
package com.aspose.barcode.internal.metafile5;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.bitmap.BmpImage;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.wmf3.Tag;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * Contains record of some image drawn in box.
 */
public class WmfDibStretchBltRecord extends Tag {

    /**
     * Raster operation code.
     */
    int code;
    /**
     * Read as the first rectangle after the code and passed to drawing as the second rectangle
     * argument.
     */
    Rectangle outerRect;
    /**
     * Drawn as the image's target box. On reading it comes second, after outerRect.
     */
    Rectangle innerRect;
    /**
     * Bitmap; its length sets the record size in getFlags.
     */
    BmpImage payload;

    /**
     * Leaves code at 0 and the rectangles and payload null, so read must run before getFlags,
     * writeTo or play.
     */
    public WmfDibStretchBltRecord() {
    }

    /**
     *
     * @param payload The image of record.
     * @param outerRect The outer rect.
     * @param innerRect The inner rect.
     */
    public WmfDibStretchBltRecord(BmpImage payload, Rectangle outerRect, Rectangle innerRect) {
        // Fixed raster operation code used for records built in code; read replaces it when a
        // record is read.
        this.code = 13369376;
        // Keeps the given objects without copying them, so later changes to them show in this
        // record.
        this.payload = payload;
        this.outerRect = outerRect;
        this.innerRect = innerRect;
    }

    /**
     * Reads the record from a byte array.
     *
     * @param bytes The bytes array from which record data will be read.
     * @param offset The offset into the bytes array at which the data is located.
     * @param length The number of bytes to read.
     */
    @Override
    public void read(byte[] bytes, int offset, int length) throws FormatException, IOException {
        // This method reads, despite its name. The layout is a 4-byte code, then two rectangles of
        // 4 shorts each, then the bitmap.
        code = BinaryConverter.readInt(bytes, offset);
        // The rectangles begin 4 bytes in, right after the code.
        int curOffset = offset + 4;
        // Shorts are stored in the order height, width, y, x, so x is read from +6 and height from
        // +0.
        outerRect = new Rectangle(
                BinaryConverter.readShort(bytes, curOffset + 6),
                BinaryConverter.readShort(bytes, curOffset + 4),
                BinaryConverter.readShort(bytes, curOffset + 2),
                BinaryConverter.readShort(bytes, curOffset));
        // The inner rectangle starts at record byte 12, in the same height-first order.
        curOffset += 8;
        innerRect = new Rectangle(
                BinaryConverter.readShort(bytes, curOffset + 6),
                BinaryConverter.readShort(bytes, curOffset + 4),
                BinaryConverter.readShort(bytes, curOffset + 2),
                BinaryConverter.readShort(bytes, curOffset));
        curOffset += 8;
        // For example, length 60 leaves 60 - 20 = 40 bytes for the bitmap.
        payload = new BmpImage();
        // Passing false means the raw bitmap is read without the flag used by WmfSetDibToDevRecord. The
        // bitmap length is the bytes remaining after the code and rectangles.
        payload.setRawData(bytes, curOffset, length - (curOffset - offset), false);
    }

    /**
     * @return Returns record type.
     */
    @Override
    public int getType() {
        return 2881;
    }

    /**
     * @return Returns the size of the record data in bytes.
     */
    @Override
    public int getFlags() {
        // 10 + 5*2 = 20 bytes: the 4-byte code plus 16 bytes of rectangles, followed by the bitmap
        // payload.
        return 10 + 5 * 2 + payload.getPayloadLength();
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
        // Field order must mirror read: code, then each rectangle as height, width, y, x. The
        // (short) casts cut off values outside the 16-bit range.
        BinaryConverter.writeInt(bytes, offset, code);
        offset += 4;
        // The outer rectangle goes first, since read builds outerRect from the first four shorts.
        BinaryConverter.writeShort(bytes, offset, (short) outerRect.height);
        offset += 2;
        BinaryConverter.writeShort(bytes, offset, (short) outerRect.width);
        offset += 2;
        BinaryConverter.writeShort(bytes, offset, (short) outerRect.y);
        offset += 2;
        BinaryConverter.writeShort(bytes, offset, (short) outerRect.x);
        offset += 2;

        // The inner rectangle comes next; a width of 70000, for example, would be written as 4464
        // and read back as that.
        BinaryConverter.writeShort(bytes, offset, (short) innerRect.height);
        offset += 2;
        BinaryConverter.writeShort(bytes, offset, (short) innerRect.width);
        offset += 2;
        BinaryConverter.writeShort(bytes, offset, (short) innerRect.y);
        offset += 2;
        BinaryConverter.writeShort(bytes, offset, (short) innerRect.x);
        offset += 2;

        // The next offset comes from the bitmap copy after the 20 header bytes.
        return payload.copyInto(bytes, offset);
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
        // Hand to the graphics before the base play, so the image is drawn before the base record
        // steps run.
        graphics.drawImageWithMode(code, payload.getImage(), innerRect, outerRect);
        // The record index goes to the base play unchanged.
        super.play(graphics, metafile, index);
    }

    /**
     * @return Returns raster operation code.
     */
    public int getCode() {
        // Either the value read or the fixed code set by the three-argument constructor.
        return code;
    }

    public Rectangle getOuterRect() {
        // Returns the live Rectangle, not a copy.
        return outerRect;
    }

    public Rectangle getInnerRect() {
        // Returns the live Rectangle, not a copy; it is the box the image is drawn into.
        return innerRect;
    }

    /**
     * @return Returns contained image.
     */
    public BmpImage getPayload() {
        // Null after the no-argument constructor until read runs.
        return payload;
    }
}
