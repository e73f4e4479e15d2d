/*
 * Parses, writes and replays a stretch-DIB record of type 81. Its 72-byte fixed part splits the
 * destination, with the point after the bounds and the size at the end, and places mode and kind
 * after the four image ints. read checks both image ranges before loading the BmpImage. writeTo
 * emits the same order followed by the image, and acceptInternal draws sourceRect of the image
 * into destRect with kind as the mode. getFlags must match writeTo's length.
 */
package com.aspose.barcode.internal.drawing7;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.bitmap.BmpImage;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emf4.Metafile;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * Record of type 81 holding a packed bitmap drawn from sourceRect into destRect with a raster mode
 * in kind. Fixed part is 72 bytes, followed by the image bytes.
 */
public final class EmfStretchDIBitsRecord extends BinaryRecord {
    BmpImage image;
    /**
     * The image constructor sets this to the destRect object itself.
     */
    Rectangle bounds;
    /**
     * Raster code at payload byte 60, passed as the drawing mode.
     */
    int kind;
    Rectangle sourceRect;
    Rectangle destRect;
    /**
     * Int at payload byte 56; read and written back, but acceptInternal does not use it.
     */
    int mode;

    public EmfStretchDIBitsRecord() {
        super();
    }

    /**
     * Builds a record for writing, with mode left at 0; bounds and destRect become the same
     * Rectangle object.
     */
    public EmfStretchDIBitsRecord(BmpImage image, Rectangle sourceRect, Rectangle destRect) {
        super();
        this.image = image;
        this.bounds = destRect;
        // Default raster mode used when the record is built from an image rather than parsed.
        this.kind = 13369376;
        this.sourceRect = sourceRect;
        this.destRect = destRect;
    }

    @Override
    public void read(byte[] data, int flag, int length) throws FormatException, IOException {
        // Stored offsets are relative to 8 bytes before the payload
        int start = flag - 8;
        // Layout read here: bounds (16), dest point (8), source point and size (16), four ints
        // giving image offset, image length, colour table offset and length, then mode, kind and
        // dest size (8).
        this.bounds = BinaryConverter.readRectangle(data, flag);
        flag = flag + 16;
        Point destRectPoint = BinaryConverter.readPoint(data, flag);
        flag = flag + 8;
        // The source point and size are adjacent, so both are read from flag and flag + 8 before
        // advancing by 16.
        this.sourceRect = new Rectangle(BinaryConverter.readPoint(data, flag), BinaryConverter.readDimension(data, flag + 8));
        flag = flag + 16;
        int bmpImageOffset = 0;
        bmpImageOffset = BinaryConverter.readInt(data, flag);
        flag = flag + 4;
        int bmpImageLength = 0;
        bmpImageLength = BinaryConverter.readInt(data, flag);
        flag = flag + 4;
        int clutOffset = 0;
        int clutLength = 0;
        clutOffset = BinaryConverter.readInt(data, flag);
        flag = flag + 4;
        clutLength = BinaryConverter.readInt(data, flag);
        flag = flag + 4;
        // mode comes before kind, and writeTo keeps the same order.
        this.mode = BinaryConverter.readInt(data, flag);
        flag = flag + 4;
        this.kind = BinaryConverter.readInt(data, flag);
        flag = flag + 4;
        // The destination size comes last, after kind, so destRect can only be built here from the
        // point saved at byte 16.
        this.destRect = new Rectangle(destRectPoint, BinaryConverter.readDimension(data, flag));
        flag = flag + 8;
        // Image and colour table offsets are taken from start, not from the payload, so an offset
        // of 8 points at the first payload byte.
        int srcIndex = start + bmpImageOffset;
        // Both ranges are checked before any bytes are read, so a bad offset or length gives
        // IOException instead of an index error inside BmpImage.
        checkRange(data, srcIndex, bmpImageLength);
        // A zero-length colour table is not checked, so its offset may hold any value in that
        // case.
        if (clutLength != 0) {
            checkRange(data, start + clutOffset, clutLength);
        }
        // Each read replaces any earlier image with a new BmpImage.
        this.image = new BmpImage();
        this.image.readPackedData(data, srcIndex, bmpImageLength, start + clutOffset, clutLength);
    }

    /**
     * For example, offset 30 with length 80 in a 100-byte array fails because 30 > 20.
     */
    private static void checkRange(byte[] data, int offset, int length) throws IOException {
        // Written as offset > data.length - length so that a large offset plus length cannot
        // overflow int and slip past the check.
        if (offset < 0 || length < 0 || offset > data.length - length) {
            throw new IOException("Record data out of range");
        }
    }

    @Override
    public int getType() {
        return 81;
    }

    @Override
    public int getFlags() {
        // Must match the bytes writeTo emits: 72 fixed bytes plus the image length, or 72 alone
        // when there is no image.
        return 72 + ((this.image != null) ? (this.image.getLength()) : 0);
    }

    @Override
    public int writeTo(byte[] data, int flag) {
        int length = flag - 8;
        BinaryConverter.writeRectangle(data, flag, this.bounds);
        flag = flag + 16;
        BinaryConverter.writePoint(data, flag, this.destRect.getLocation());
        flag = flag + 8;
        BinaryConverter.writePoint(data, flag, this.sourceRect.getLocation());
        flag = flag + 8;
        BinaryConverter.writeDimension(data, flag, this.sourceRect.getSize());
        flag = flag + 8;
        // Zeros in the four ints stand for no image.
        int bmi_size = 0;
        int pixel_offset = 0;
        int ref_offset = 0;
        int pixel_size = 0;
        if (this.image != null) {
            // 80 is 8 plus the 72 fixed bytes, so counted from 8 bytes before entry it points to
            // where copyTo puts the image, and read turns it back into that index.
            bmi_size = 80;
            pixel_offset = this.image.getPixelDataOffset();
            // The second range follows the first: with a pixel data offset of 40, it starts at
            // 120.
            ref_offset = bmi_size + pixel_offset;
            pixel_size = this.image.getRemainingSize();
        }
        BinaryConverter.writeInt(data, flag, bmi_size);
        flag = flag + 4;
        BinaryConverter.writeInt(data, flag, pixel_offset);
        flag = flag + 4;
        BinaryConverter.writeInt(data, flag, ref_offset);
        flag = flag + 4;
        BinaryConverter.writeInt(data, flag, pixel_size);
        flag = flag + 4;
        // mode precedes kind, matching read.
        BinaryConverter.writeInt(data, flag, this.mode);
        flag = flag + 4;
        BinaryConverter.writeInt(data, flag, this.kind);
        flag = flag + 4;
        BinaryConverter.writeDimension(data, flag, this.destRect.getSize());
        flag = flag + 8;
        // Throws NullPointerException when image is null, even though the header above writes
        // zeros for that case.
        flag = this.image.copyTo(data, flag);
        // Returns the index just past the image.
        return flag;
    }

    /**
     * context and index are not used; sourceRect selects the part of the image that is scaled into
     * destRect.
     */
    @Override
    protected void acceptInternal(Container renderer, Metafile context, int index) throws FormatException {
        // Needs image to be set, either by the constructor or by read.
        renderer.drawImageWithMode(this.kind, this.image.getImage(), this.destRect, this.sourceRect);
    }

    /**
     * Null on a default-constructed record before read, or when the constructor was given null.
     */
    public BmpImage getImage() {
        return this.image;
    }
}
