/*
 * Parses, writes and replays a stretch-blit record of type 77 that draws sourceRect of a packed
 * bitmap scaled into destRect. read walks a 100-byte layout in which the source point and source
 * size sit apart. It range-checks the two image ranges and always loads a BmpImage. The second
 * constructor builds a record for writing, with default kind, transform and colour. writeTo
 * mirrors read's layout, and getFlags must report the same length.
 */
package com.aspose.barcode.internal.drawing7;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.bitmap.BmpImage;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emf4.Metafile;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;

/**
 * Record of type 77 drawing a packed bitmap from sourceRect into destRect, with a stored
 * transform, colour and flags. Fixed part is 100 bytes plus the image.
 */
public final class EmfStretchBltRecord extends BinaryRecord {
    BmpImage image;
    /**
     * Written at payload byte 0; the image constructor sets it to the destRect object itself.
     */
    Rectangle bounds;
    /**
     * Raster code at payload byte 32, passed to drawImageWithMode as its mode.
     */
    int kind;
    Rectangle sourceRect;
    Rectangle destRect;
    AffineTransform transform;
    Color color;
    /**
     * Int at payload byte 72; it stays zero in a record built by the image constructor.
     */
    int flags;

    public EmfStretchBltRecord() {
        super();
    }

    /**
     * Builds a record for writing; image must be non-null before writeTo or acceptInternal runs.
     */
    public EmfStretchBltRecord(BmpImage image, Rectangle sourceRect, Rectangle destRect) {
        super();
        this.image = image;
        this.destRect = destRect;
        // bounds and destRect end up as the same Rectangle object, so changing one changes the
        // other.
        this.bounds = destRect;
        this.sourceRect = sourceRect;
        // Identity transform and black colour are the defaults when the record is built rather
        // than parsed.
        this.transform = new AffineTransform();
        this.kind = 13369376;
        this.color = Color.BLACK;
    }

    @Override
    public void read(byte[] arr, int flag, int length) throws FormatException, IOException {
        // Stored offsets are relative to 8 bytes before the payload
        int index = flag - 8;
        this.bounds = BinaryConverter.readRectangle(arr, flag);
        flag = flag + 16;
        Point destRectPoint = BinaryConverter.readPoint(arr, flag);
        flag = flag + 8;
        Dimension destRectDim = BinaryConverter.readDimension(arr, flag);
        flag = flag + 8;
        this.destRect = new Rectangle(destRectPoint, destRectDim);
        this.kind = BinaryConverter.readInt(arr, flag);
        flag = flag + 4;
        // The point read here is the source origin; its size comes after the four image ints, so
        // sourceRect can only be built at the end.
        Point originPoint = BinaryConverter.readPoint(arr, flag);
        flag = flag + 8;
        this.transform = BinaryConverter.readAffineTransform(arr, flag);
        flag = flag + 24;
        this.color = BinaryConverter.readColor(arr, flag);
        flag = flag + 4;
        this.flags = BinaryConverter.readInt(arr, flag);
        flag = flag + 4;
        // The four ints at payload bytes 76 to 91 give the image offset, image length, second
        // range offset and second range length, all counted from index.
        int bmpHeaderOffset = 0;
        bmpHeaderOffset = BinaryConverter.readInt(arr, flag);
        flag = flag + 4;
        int bmpHeaderSize = 0;
        bmpHeaderSize = BinaryConverter.readInt(arr, flag);
        flag = flag + 4;
        int clutOffset = 0;
        clutOffset = BinaryConverter.readInt(arr, flag);
        flag = flag + 4;
        int clutSize = 0;
        clutSize = BinaryConverter.readInt(arr, flag);
        flag = flag + 4;
        // The source size at bytes 92 to 99 completes the 100-byte fixed part.
        this.sourceRect = new Rectangle(originPoint, BinaryConverter.readDimension(arr, flag));
        flag = flag + 8;
        // Offsets are counted from index, 8 bytes before the payload, as in the other image
        // records.
        int bmpHeaderRealOffset = index + bmpHeaderOffset;
        // Checked before reading so that bad offsets give IOException rather than a read past the
        // array.
        checkRange(arr, bmpHeaderRealOffset, bmpHeaderSize);
        // An empty second range skips its check, so its offset is never validated in that case.
        if (clutSize != 0) {
            checkRange(arr, index + clutOffset, clutSize);
        }
        // Unlike EmfBitBltRecord, a zero image offset is not treated as no image, so the checked
        // range is always loaded as packed data.
        this.image = new BmpImage();
        this.image.readPackedData(arr, bmpHeaderRealOffset, bmpHeaderSize, index + clutOffset, clutSize);
    }

    /**
     * Requires a non-negative offset and length and offset no greater than data.length - length;
     * with a 500-byte array, offset 450 and length 60 fail because 450 > 440.
     */
    private static void checkRange(byte[] data, int offset, int length) throws IOException {
        if (offset < 0 || length < 0 || offset > data.length - length) {
            throw new IOException("Record data out of range");
        }
    }

    @Override
    public int getType() {
        return 77;
    }

    /**
     * For example, a 2000-byte image gives 2100.
     */
    @Override
    public int getFlags() {
        // Kept equal to the bytes writeTo emits: 100 fixed bytes plus the image length.
        return 100 + ((this.image != null) ? (this.image.getLength()) : 0);
    }

    @Override
    public int writeTo(byte[] data, int flag) {
        int length = flag - 8;
        BinaryConverter.writeRectangle(data, flag, this.bounds);
        flag = flag + 16;
        BinaryConverter.writePoint(data, flag, this.destRect.getLocation());
        flag = flag + 8;
        BinaryConverter.writeDimension(data, flag, this.destRect.getSize());
        flag = flag + 8;
        BinaryConverter.writeInt(data, flag, this.kind);
        flag = flag + 4;
        BinaryConverter.writePoint(data, flag, this.sourceRect.getLocation());
        flag = flag + 8;
        BinaryConverter.writeAffineTransform(data, flag, this.transform);
        flag = flag + 24;
        BinaryConverter.writeColor(data, flag, this.color);
        flag = flag + 4;
        BinaryConverter.writeInt(data, flag, this.flags);
        flag = flag + 4;
        // With no image, all four ints are written as zero.
        int bmi_size = 0;
        int pixel_offset = 0;
        int ref_offset = 0;
        int pixel_size = 0;
        if (this.image != null) {
            // 108 is counted from 8 bytes before entry, the same base read uses, so it points 100
            // bytes into the payload, just past the fixed part, where copyTo places the image.
            bmi_size = 108;
            pixel_offset = this.image.getPixelDataOffset();
            // The second range starts where the first ends, e.g. 108 + 40 = 148 for a pixel data
            // offset of 40.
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
        // Source size goes after the image ints, matching where read reads it, not next to the
        // source point.
        BinaryConverter.writeDimension(data, flag, this.sourceRect.getSize());
        flag = flag + 8;
        // Throws NullPointerException when image is null, despite the zeroed header fields written
        // above.
        flag = this.image.copyTo(data, flag);
        // Returns the index just past the image, as given by copyTo.
        return flag;
    }

    /**
     * context and index are not used; the whole replay is one draw call with kind as the mode.
     */
    @Override
    protected void acceptInternal(Container renderer, Metafile context, int index) throws FormatException {
        // Needs image to be set, either by the constructor or by read.
        renderer.drawImageWithMode(this.kind, this.image.getImage(), this.destRect, this.sourceRect);
    }

    /**
     * Null on a default-constructed record until read runs.
     */
    public BmpImage getImage() {
        return this.image;
    }
}
