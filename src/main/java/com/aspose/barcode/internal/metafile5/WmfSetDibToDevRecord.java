/*
 * Reads, writes and replays a record that places a bitmap at a destination box, with three leading
 * words: a flag, a mode and an index. read decodes these, the bounds and the origin, then passes
 * the remaining bytes and the flag to the bitmap reader. writeTo writes the header in the same
 * order and copies the bitmap after it. play always draws with one fixed raster code, using a
 * source box at the origin with the size of bounds, then runs the base play. Nothing here sets the
 * fields except read, so the other methods need read to have run first.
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
 * Contains record of device-independent bitmap.
 */
public final class WmfSetDibToDevRecord extends Tag {

    /**
     * Upper-left corner point.
     */
    Point origin;
    /**
     * Bounding box.
     */
    Rectangle bounds;
    /**
     * Read and written, but play uses a fixed raster code instead of it.
     */
    short index;
    /**
     * Second short of the record; it is kept and written back but play does not use it.
     */
    short mode;
    /**
     * Flag passed on when reading the image data.
     */
    boolean enabled;
    /**
     * Image data.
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
        // Layout: flag, mode, index (2 bytes each), the bounds as four shorts, origin as two, then
        // the bitmap. Header 18 bytes.
        enabled = BinaryConverter.readShort(bytes, offset) != 0;
        int curOffset = offset + 2;
        mode = BinaryConverter.readShort(bytes, curOffset);
        curOffset += 2;
        this.index = BinaryConverter.readShort(bytes, curOffset);
        curOffset += 2;
        // Each rectangle field is stored as a pair in reverse order: y at +0, x at +2, height at
        // +4, width at +6.
        bounds = new Rectangle(
                BinaryConverter.readShort(bytes, curOffset + 2),
                BinaryConverter.readShort(bytes, curOffset ),
                BinaryConverter.readShort(bytes, curOffset + 6),
                BinaryConverter.readShort(bytes, curOffset + 4));
        // The origin follows at record byte 14, stored y then x.
        curOffset += 8;
        origin = new Point(
                BinaryConverter.readShort(bytes, curOffset + 2),
                BinaryConverter.readShort(bytes, curOffset) );
        curOffset += 4;
        // For example, length 58 leaves 58 - 18 = 40 bytes for the bitmap.
        payload = new BmpImage();
        // The enabled flag goes to the bitmap reader; the bitmap length is what follows the header.
        payload.setRawData(bytes, curOffset, length - (curOffset - offset), enabled);
    }

    /**
     * @return Returns record type.
     */
    @Override
    public int getType() {
        return 3379;
    }

    /**
     * @return Returns the size of the record data in bytes.
     */
    @Override
    public int getFlags() {
        // 18 = 3 shorts (6) + bounds (8) + origin (4).
        return 18 + payload.getLength();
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
        // Any non-zero flag reads back as true but is written as 1.
        BinaryConverter.writeShort(bytes, offset, (short) (enabled ? 1 : 0));
        offset += 2;
        // Mode and index go back unchanged, in the order read took them.
        BinaryConverter.writeShort(bytes, offset, mode);
        offset += 2;
        BinaryConverter.writeShort(bytes, offset, index);
        offset += 2;
        // The bounds take 8 bytes, the four shorts that read takes from record byte 6.
        BinaryConverter.writeShortRectangleReversed(bytes, offset, bounds);
        offset += 8;
        BinaryConverter.writeShortPointReversed(bytes, offset, origin);
        offset += 4;

        // The next offset comes from the bitmap copy after the 18 header bytes.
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
        // The fixed raster code, not the stored mode or index, decides how the image is drawn.
        graphics.drawImageWithMode(13369376, payload.getImage(), new Rectangle(origin, bounds.getSize()), bounds);
        // For example, origin (5,7) with bounds 20 by 10 at (100,50) draws the source box
        // (5,7,20,10) into (100,50,20,10).
        super.play(graphics, metafile, index);
    }

    /**
     * @return Returns the upper-left corner point of bitmap.
     */
    public Point getOrigin() {
        // Returns the live Point, not a copy.
        return origin;
    }

    /**
     * @return Returns bounding box.
     */
    public Rectangle getBounds() {
        // Returns the live Rectangle, not a copy.
        return bounds;
    }

    public short getIndex() {
        // Index as read; play does not use it.
        return index;
    }

    public short getMode() {
        return mode;
    }

    /**
     * @return Returns the flag passed on when reading the image data.
     */
    public boolean isEnabled() {
        // True for any non-zero stored flag.
        return enabled;
    }

    /**
     * @return Image data.
     */
    public BmpImage getPayload() {
        // Null until read runs.
        return payload;
    }
}
