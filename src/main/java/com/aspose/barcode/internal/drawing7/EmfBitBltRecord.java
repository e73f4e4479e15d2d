/*
 * Parses, writes and replays a bit-block-transfer record of type 76. read walks the 92 fixed bytes
 * in order. When the stored image offset is non-zero, it checks the image and second ranges and
 * then loads a packed BmpImage. writeTo emits the same layout and either zeros the four image ints
 * or writes them and copies the image. acceptInternal draws the image with kind as the mode or,
 * with no image, picks one of four fills by the value of kind. getFlags must track the bytes
 * writeTo emits.
 */
package com.aspose.barcode.internal.drawing7;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.bitmap.BmpImage;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.emf4.Metafile;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Arrays;

/**
 * Record of type 76 that either draws an optional packed bitmap into destRect or, with no image,
 * fills destRect using an operation picked by kind. Fixed part is 92 bytes.
 */
public final class EmfBitBltRecord extends BinaryRecord {
    Rectangle bounds;
    Rectangle destRect;
    /**
     * Raster code at payload byte 32. It is passed as the drawing mode when there is an image;
     * otherwise it is matched against four fixed values, and any other value draws nothing.
     */
    int kind;
    /**
     * Source origin at byte 36; read and written back, but acceptInternal does not use it.
     */
    Point offset;
    AffineTransform transform;
    Color color;
    /**
     * Int at payload byte 72, kept only so writeTo can emit it again.
     */
    int flags;
    /**
     * Null when the stored image offset was zero or read never ran; writeTo, getFlags and
     * acceptInternal all branch on it.
     */
    BmpImage image;

    public EmfBitBltRecord() {
        super();
    }

    @Override
    public void read(byte[] data, int flag, int length) throws FormatException, IOException {
        // Stored offsets are relative to 8 bytes before the payload
        int start = flag - 8;
        this.bounds = BinaryConverter.readRectangle(data, flag);
        flag = flag + 16;
        Point destRectPoint = BinaryConverter.readPoint(data, flag);
        flag = flag + 8;
        Dimension destRectDim = BinaryConverter.readDimension(data, flag);
        flag = flag + 8;
        this.destRect = new Rectangle(destRectPoint, destRectDim);
        this.kind = BinaryConverter.readInt(data, flag);
        flag = flag + 4;
        this.offset = BinaryConverter.readPoint(data, flag);
        flag = flag + 8;
        // The transform takes 24 bytes, six values of four bytes each.
        this.transform = BinaryConverter.readAffineTransform(data, flag);
        flag = flag + 24;
        this.color = BinaryConverter.readColor(data, flag);
        flag = flag + 4;
        this.flags = BinaryConverter.readInt(data, flag);
        flag = flag + 4;
        // The four ints at payload bytes 76 to 91 are the image offset, image length, second range
        // offset and second range length, all counted from start.
        int bmpImageOffset = 0;
        int bmpImageLength = 0;
        int clutOffset = 0;
        int clutLength = 0;
        bmpImageOffset = BinaryConverter.readInt(data, flag);
        flag = flag + 4;
        bmpImageLength = BinaryConverter.readInt(data, flag);
        flag = flag + 4;
        clutOffset = BinaryConverter.readInt(data, flag);
        flag = flag + 4;
        clutLength = BinaryConverter.readInt(data, flag);
        flag = flag + 4;
        // For example, with the payload at array index 108, start is 100, and a stored offset of
        // 100 lands at 200, just past the 92 fixed bytes, which is where writeTo copies the image
        // when it writes 100.
        int realOffset = start + bmpImageOffset;
        // An image offset of zero means no bitmap is stored; image then stays null and rendering
        // falls through to the fill branches.
        if (bmpImageOffset != 0) {
            // Checked first so a bad offset or length throws IOException before BmpImage reads
            // anything.
            checkRange(data, realOffset, bmpImageLength);
            // An empty second range is not checked, though readPackedData still receives its
            // offset.
            if (clutLength != 0) {
                checkRange(data, start + clutOffset, clutLength);
            }
            this.image = new BmpImage();
            this.image.readPackedData(data, realOffset, bmpImageLength, start + clutOffset, clutLength);
        }
    }

    /**
     * Rejects negative offsets or lengths and ranges that end past the array. Comparing offset
     * with data.length - length avoids int overflow: offset 2147483600 with length 100 fails
     * instead of wrapping to a negative sum.
     */
    private static void checkRange(byte[] data, int offset, int length) throws IOException {
        if (offset < 0 || length < 0 || offset > data.length - length) {
            throw new IOException("Record data out of range");
        }
    }

    @Override
    public int getType() {
        return 76;
    }

    /**
     * For example, a 1000-byte image gives 1092, and no image gives 92, matching the zeroed branch
     * of writeTo.
     */
    @Override
    public int getFlags() {
        // Must stay in step with writeTo: 92 fixed bytes plus the image length.
        return 92 + ((this.image != null) ? (this.image.getLength()) : 0);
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
        BinaryConverter.writePoint(data, flag, this.offset);
        flag = flag + 8;
        BinaryConverter.writeAffineTransform(data, flag, this.transform);
        flag = flag + 24;
        BinaryConverter.writeColor(data, flag, this.color);
        flag = flag + 4;
        BinaryConverter.writeInt(data, flag, this.flags);
        flag = flag + 4;
        if (this.image == null) {
            // With no image, the four offset and size ints are written as zero so a reader sees
            // image offset 0 and skips the bitmap.
            Arrays.fill(data, flag, flag + 16, ((byte) 0));
            flag = flag + 16;
        } else {
            // 100 is 8 plus the 92 fixed bytes, so counted from 8 bytes before entry it points to
            // where copyTo puts the image.
            int bmi_size = 100;
            int pixel_offset = this.image.getPixelDataOffset();
            // The second range begins where the first ends, e.g. 100 + 40 = 140 for a pixel data
            // offset of 40.
            int ref_offset = bmi_size + pixel_offset;
            int pixel_size = this.image.getRemainingSize();
            // Stored offsets are relative to the record start, 8 bytes before entry, as read by read.
            BinaryConverter.writeInt(data, flag, bmi_size);
            flag = flag + 4;
            BinaryConverter.writeInt(data, flag, pixel_offset);
            flag = flag + 4;
            BinaryConverter.writeInt(data, flag, ref_offset);
            flag = flag + 4;
            BinaryConverter.writeInt(data, flag, pixel_size);
            flag = flag + 4;
            // copyTo returns the index just past the image, which becomes the result.
            flag = this.image.copyTo(data, flag);
        }
        return flag;
    }

    @Override
    public void acceptInternal(Container renderer, Metafile context, int index) throws FormatException {
        // With an image, kind goes through as the drawing mode; without one, kind must equal one
        // of four fixed values, and any other value leaves the output unchanged. context and index
        // are not used.
        if (this.image != null) {
            BufferedImage image2 = this.image.getImage();
            // Only the image branch normalizes destRect; the fill branches pass it as stored.
            Rectangle destRectNorm = normalize(this.destRect);
            // A null source rectangle draws the whole image.
            renderer.drawImageWithMode(this.kind, image2, destRectNorm, null);
        } else if (this.kind == 15728673) {
            renderer.fillShape(this.destRect);
        } else if (this.kind == 5898313) {
            renderer.fillWithComposite(GraphicsRenderer.blendComposite6, this.destRect);
        } else if (this.kind == 10485961) {
            renderer.fillWithComposite(GraphicsRenderer.blendComposite4, this.destRect);
        } else if (this.kind == 11141161) {
            renderer.fillWithComposite(GraphicsRenderer.blendComposite13, this.destRect);
        }
    }

    // Turns a rectangle with negative width or height into one with a non-negative size covering the same area
    private Rectangle normalize(Rectangle r) {
        int w = r.height;
        int h = r.width;
        if ((w >= 0) && (h >= 0)) {
            return r;
        }
        w = r.x;
        h = r.y;
        int ww = r.height;
        int hh = r.width;
        if (ww < 0) {
            ww = -ww;
            h = h - ww;
        }
        if (hh < 0) {
            hh = -hh;
            w = w - hh;
        }
        return new Rectangle(w, h, hh, ww);
    }

    /**
     * Returns null when the record stored no bitmap.
     */
    public BmpImage getImage() {
        return this.image;
    }
}
