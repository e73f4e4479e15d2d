/*
 * Parses, sizes, writes back and replays a metafile record that stretches a bitmap into a box.
 * read fills the raster code, two rectangles and a BmpImage from a fixed 20-byte header followed
 * by bitmap data. getFlags and writeTo derive the output size and layout from those same fields,
 * and play hands them to the renderer. read must run before getFlags, writeTo or play, because
 * until then the rectangles and payload are null. The accessors return the stored objects
 * themselves, so changing a returned Rectangle changes what is written and drawn.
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
public final class WmfStretchBltRecord extends Tag {

    /**
     * Raster operation code.
     */
    int code;
    /**
     * Read first from four shorts stored in the order height, width, y, x; used as the destination
     * when drawing.
     */
    Rectangle outerRect;
    /**
     * Read second, from the eight bytes after outerRect, in the same height, width, y, x order;
     * play passes it to the renderer ahead of outerRect.
     */
    Rectangle innerRect;
    /**
     * Contained image.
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
        // Same header as WmfDibStretchBltRecord (code plus two 8-byte rectangles), but the image is read as
        // a DIB with the full length.
        code = BinaryConverter.readInt(bytes, offset);
        // The first rectangle starts right after the 4-byte code. Example: shorts 10, 20, 3, 5 at
        // rectOffset give Rectangle(x=5, y=3, width=20, height=10).
        int rectOffset = offset + 4;
        outerRect = new Rectangle(
                BinaryConverter.readShort(bytes, rectOffset + 6),
                BinaryConverter.readShort(bytes, rectOffset + 4),
                BinaryConverter.readShort(bytes, rectOffset + 2),
                BinaryConverter.readShort(bytes, rectOffset));
        rectOffset += 8;
        innerRect = new Rectangle(
                BinaryConverter.readShort(bytes, rectOffset + 6),
                BinaryConverter.readShort(bytes, rectOffset + 4),
                BinaryConverter.readShort(bytes, rectOffset + 2),
                BinaryConverter.readShort(bytes, rectOffset));
        // After both rectangles, rectOffset is offset + 20, which is where the bitmap data begins.
        rectOffset += 8;
        payload = new BmpImage();
        payload.readDibData(bytes, rectOffset, length);
    }

    /**
     * @return Returns record type.
     */
    @Override
    public int getType() {
        // Fixed type code for this record kind; it is not taken from the data.
        return 2851;
    }

    /**
     * @return Returns the size of the record data in bytes.
     */
    @Override
    public int getFlags() {
        // 20 header bytes plus the DIB's total size.
        return 10 + 5 * 2 + payload.getTotalSize();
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
        // pageOffset walks the same layout read uses: 4 bytes of code, then 8 per rectangle, so
        // the bitmap starts at offset + 20.
        int pageOffset = offset;
        BinaryConverter.writeInt(bytes, pageOffset, code);
        pageOffset += 4;
        // The reversed writer has to produce the height, width, y, x order that read reads back.
        BinaryConverter.writeShortRectangleReversed(bytes, pageOffset, outerRect);
        pageOffset += 8;
        BinaryConverter.writeShortRectangleReversed(bytes, pageOffset, innerRect);
        pageOffset += 8;
        // The next offset returned to the caller comes from the bitmap writer, not from this
        // method's own arithmetic.
        return payload.writeCoreHeader(bytes, pageOffset);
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
        // The renderer receives innerRect before outerRect, the same argument positions
        // WmfStretchDibRecord uses for its window and viewport; the image is drawn before the base
        // class play runs.
        graphics.drawImageWithMode(code, payload.getImage(), innerRect, outerRect);
        super.play(graphics, metafile, index);
    }

    /**
     * @return Returns raster operation code.
     */
    public int getCode() {
        return code;
    }

    public Rectangle getOuterRect() {
        return outerRect;
    }

    public Rectangle getInnerRect() {
        return innerRect;
    }

    /**
     * @return Returns contained image.
     */
    public BmpImage getPayload() {
        return payload;
    }
}
