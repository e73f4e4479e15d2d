/*
 * Parses and writes an alpha-blend bitmap record of type 114 on top of DibRecordBase, which holds
 * the image, the two rectangles and any raw payload. A parsed record keeps its bytes in payload
 * and writes them back through the base class. A record built from an image lays out the 100 fixed
 * bytes itself and then copies the image. getFlags and writeTo must agree on that size, so the
 * fixed offsets in each have to change together.
 */
package com.aspose.barcode.internal.drawing7;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.bitmap.BmpImage;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;

/**
 * A bitmap blended with the destination by its alpha: the bounds, the destination, the blend
 * function (the constant alpha in its third byte), the source and the bitmap.
 */
public final class EmfAlphaBlendRecord extends DibRecordBase {
    /**
     * Packed blend function word, read from and written to payload byte 32; only the constructor
     * composes it, and read copies it unchanged.
     */
    int blend;

    public EmfAlphaBlendRecord() {
    }

    /**
     * Builds a record for writing, with payload left unset so getFlags and writeTo use the image.
     * Masking alpha with 0xFF stops a negative byte from spreading sign bits: alpha -1 gives 255
     * << 16 = 0x00FF0000, and adding the 1 << 24 bit makes blend 0x01FF0000.
     */
    public EmfAlphaBlendRecord(BmpImage image, Rectangle sourceRect, Rectangle destRect, byte alpha) {
        this.image = image;
        this.sourceRect = sourceRect;
        this.destRect = destRect;
        // The source has its own alpha (1 in the fourth byte), scaled by the constant alpha.
        this.blend = (alpha & 0xFF) << 16 | 1 << 24;
    }

    @Override
    public void read(byte[] data, int offset, int length) throws FormatException, IOException {
        // The first 16 bytes are not read here; the source point at 36 and the source size at 92
        // are split by the fields between them.
        destRect = readRect(data, offset + 16);
        blend = BinaryConverter.readInt(data, offset + 32);
        sourceRect = new Rectangle(BinaryConverter.readPoint(data, offset + 36), BinaryConverter.readDimension(data, offset + 92));
        // Keeps the raw bytes, passing 76, the offset where writeTo places the first of the image
        // offset and size ints.
        readPayload(data, offset, length, 76);
    }

    @Override
    public int getType() {
        return 114;
    }

    @Override
    public int getFlags() {
        // A parsed record reports its kept payload length, since writeTo then emits exactly that;
        // otherwise it is 100 fixed bytes plus the image, e.g. 100 + 1078 = 1178 for a 1078-byte
        // image.
        return payload != null ? payload.length : 100 + (image != null ? image.getLength() : 0);
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        if (payload != null) {
            return super.writeTo(data, offset);
        }
        BinaryConverter.writeRectangle(data, offset, destRect);
        BinaryConverter.writePoint(data, offset + 16, destRect.getLocation());
        BinaryConverter.writeDimension(data, offset + 24, destRect.getSize());
        BinaryConverter.writeInt(data, offset + 32, blend);
        BinaryConverter.writePoint(data, offset + 36, sourceRect.getLocation());
        BinaryConverter.writeAffineTransform(data, offset + 44, new AffineTransform());
        BinaryConverter.writeColor(data, offset + 68, Color.BLACK);
        BinaryConverter.writeInt(data, offset + 72, 0);
        // The pixel data offset is written at 80 and added to 108 at 84; the four image ints at 76
        // to 91 must stay before the source size at 92.
        int bmiSize = image.getPixelDataOffset();
        BinaryConverter.writeInt(data, offset + 76, 108);
        BinaryConverter.writeInt(data, offset + 80, bmiSize);
        BinaryConverter.writeInt(data, offset + 84, 108 + bmiSize);
        BinaryConverter.writeInt(data, offset + 88, image.getRemainingSize());
        BinaryConverter.writeDimension(data, offset + 92, sourceRect.getSize());
        // copyTo's return value becomes this method's result.
        return image.copyTo(data, offset + 100);
    }
}
