package com.aspose.barcode.internal.drawing7;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.bitmap.BmpImage;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

import java.awt.Rectangle;
import java.io.IOException;
import java.util.Arrays;

/**
 * Base for read bitmap records: the payload is kept as read, and playing the record copies the
 * source rectangle of the bitmap to the destination with the raster operation.
 */
abstract class DibRecordBase extends BinaryRecord {
    byte[] payload;
    BmpImage image;
    Rectangle destRect;
    Rectangle sourceRect;
    int rop = 0xCC0020;

    /**
     * Keeps the payload, then reads the bitmap whose header offset, header size, bits offset and
     * bits size (offsets from the record start) sit at the given place in the payload.
     */
    void readPayload(byte[] data, int offset, int length, int at) throws IOException {
        // The payload is copied so that writeTo gives back the bytes as read, even if the source
        // array changes later.
        payload = Arrays.copyOfRange(data, offset, offset + length);
        // Offsets in the descriptors count from the record start, 8 bytes before the payload. A
        // payload at 108 gives a start of 100, so a header offset of 76 points at byte 176.
        int start = offset - 8;
        int offBmi = BinaryConverter.readInt(data, offset + at);
        int cbBmi = BinaryConverter.readInt(data, offset + at + 4);
        int offBits = BinaryConverter.readInt(data, offset + at + 8);
        int cbBits = BinaryConverter.readInt(data, offset + at + 12);
        // A zero header offset means there is no bitmap. image stays null, and playing the record
        // draws nothing.
        if (offBmi == 0) {
            return;
        }
        // Each end is compared with the length minus the size, so offset and size are never added
        // together.
        if (start + offBmi < 0 || cbBmi < 0 || start + offBmi > data.length - cbBmi
            || start + offBits < 0 || cbBits < 0 || start + offBits > data.length - cbBits) {
            throw new IOException("Record data out of range");
        }
        image = new BmpImage();
        image.readPackedData(data, start + offBmi, cbBmi, start + offBits, cbBits);
    }

    @Override
    public int getFlags() {
        // A read record reports its size as the payload length, and writeTo copies the payload
        // back unchanged.
        return payload.length;
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        System.arraycopy(payload, 0, data, offset, payload.length);
        return offset + payload.length;
    }

    @Override
    protected void acceptInternal(Container renderer, Metafile context, int index) throws FormatException {
        if (image != null) {
            renderer.drawImageWithMode(rop, image.getImage(), destRect, sourceRect);
        }
    }

    public BmpImage getImage() {
        return image;
    }

    static Rectangle readRect(byte[] data, int offset) {
        return new Rectangle(BinaryConverter.readPoint(data, offset), BinaryConverter.readDimension(data, offset + 8));
    }
}
