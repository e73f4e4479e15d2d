/*
 * Holds a bitmap drawn from a window rectangle into a viewport, together with a raster tag and a
 * 2-byte mode. A record comes either from read, which parses a 22-byte fixed header followed by
 * raw bitmap bytes, or from the three-argument constructor, which sets a default tag and leaves
 * mode at 0. getFlags, writeTo and play all depend on body, viewport and window being set. A
 * record made with the no-argument constructor must therefore be read first.
 */
package com.aspose.barcode.internal.metafile5;

import java.awt.Rectangle;
import java.io.IOException;

import com.aspose.barcode.internal.bitmap.BmpImage;
import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.wmf3.Tag;

/**
 * Record holding an image blitted from a window rectangle to a viewport rectangle; the byte layout
 * read in read() must match the one produced by writeTo().
 */
public final class WmfStretchDibRecord extends Tag {
    /**
     * Raster value, written back and passed to the renderer unchanged.
     */
    int tag;
    /**
     * Read and written back, but play does not use it.
     */
    short mode;
    Rectangle viewport;
    Rectangle window;
    BmpImage body;

    public WmfStretchDibRecord() {
    }

    /**
     * Keeps the given objects without copying them, so later changes to them show up in this
     * record.
     */
    public WmfStretchDibRecord(BmpImage _body, Rectangle _viewport, Rectangle _window) {
        // Default value stored into tag for records built in code; play() passes tag through to
        // drawImageWithMode unchanged.
        this.tag = 13369376;
        this.body = _body;
        this.viewport = _viewport;
        this.window = _window;
    }

    @Override
    public void read(byte[] data, int offset, int len) throws FormatException, IOException {
        this.tag = BinaryConverter.readInt(data, offset);
        offset += 4;
        this.mode = BinaryConverter.readShort(data, offset);
        offset += 2;
        // rectangles are stored in reverse order: height, width, y, x
        this.viewport = new Rectangle(BinaryConverter.readShort(data, offset + 6),
                BinaryConverter.readShort(data, offset + 4),
                BinaryConverter.readShort(data, offset + 2),
                BinaryConverter.readShort(data, offset));
        offset += 8;
        // The window uses the same reversed field order as the viewport, eight bytes further on.
        this.window = new Rectangle(BinaryConverter.readShort(data, offset + 6),
                BinaryConverter.readShort(data, offset + 4),
                BinaryConverter.readShort(data, offset + 2),
                BinaryConverter.readShort(data, offset));
        offset += 8;
        // offset is now 22 bytes past the record start. len counts the whole record data, so the
        // bitmap gets len minus 22 bytes; for len 122 the body receives 100 bytes starting at
        // offset + 22.
        this.body = new BmpImage();
        // The body takes every remaining byte, so nothing may follow the bitmap in this record.
        this.body.setRawData(data, offset, len - 22, false);
    }

    @Override
    public int getType() {
        // Fixed type code for this record kind; it is not taken from the data.
        return 3907;
    }

    @Override
    public int getFlags() {
        // 22 is the fixed part: 4 tag + 2 mode + 8 viewport + 8 window bytes, plus the bitmap
        // payload.
        return 22 + this.body.getPayloadLength();
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        // Writes the same layout read expects, field by field: tag, mode, then each rectangle as
        // height, width, y, x.
        BinaryConverter.writeInt(data, offset, this.tag);
        offset += 4;

        BinaryConverter.writeShort(data, offset, this.mode);
        offset += 2;

        // Each cast keeps only the low 16 bits, so a coordinate or size outside -32768..32767
        // changes value; a width of 40000 is written as -25536.
        BinaryConverter.writeShort(data, offset, (short) this.viewport.height);
        offset += 2;
        BinaryConverter.writeShort(data, offset, (short) this.viewport.width);
        offset += 2;
        BinaryConverter.writeShort(data, offset, (short) this.viewport.y);
        offset += 2;
        BinaryConverter.writeShort(data, offset, (short) this.viewport.x);
        offset += 2;

        BinaryConverter.writeShort(data, offset, (short) this.window.height);
        offset += 2;
        BinaryConverter.writeShort(data, offset, (short) this.window.width);
        offset += 2;
        BinaryConverter.writeShort(data, offset, (short) this.window.y);
        offset += 2;
        BinaryConverter.writeShort(data, offset, (short) this.window.x);
        offset += 2;

        // The bitmap writer returns the offset just past its bytes, and that becomes this method's
        // result.
        offset = this.body.copyInto(data, offset);

        return offset;
    }

    @Override
    public void play(GraphicsRenderer ctx, Metafile meta, int newObjID) throws FormatException {
        // The image is drawn before the base class handling runs.
        ctx.drawImageWithMode(this.tag, this.body.getImage(), this.window, this.viewport);
        super.play(ctx, meta, newObjID);
    }

    public int getTag() {
        return this.tag;
    }

    public short getMode() {
        return this.mode;
    }

    public Rectangle getViewport() {
        return this.viewport;
    }

    public Rectangle getWindow() {
        return this.window;
    }


    public BmpImage getBody() {
        return this.body;
    }

}
