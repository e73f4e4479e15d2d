package com.aspose.barcode.internal.text;

import com.aspose.barcode.internal.binaryio.BinaryConverter;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * The payload of an extended text record: the position as y before x, the byte length, the
 * options, a rectangle when the opaque (2) or clipped (4) option is set, the bytes padded to an
 * even count and, when the record has room for them, one 16-bit advance per byte.
 */
public class MetafileTextString extends MetafileString {
    private static final int RECT_OPTIONS = 0x0006;

    private short options;
    private Rectangle rect;

    public void read(byte[] data, int offset, int length) {
        int end = offset + length;
        // y is stored first, so x is the short at offset + 2.
        setPosition(new Point(BinaryConverter.readShort(data, offset + 2), BinaryConverter.readShort(data, offset)));
        offset += 4;
        int count = BinaryConverter.readShort(data, offset);
        offset += 2;
        this.options = BinaryConverter.readShort(data, offset);
        offset += 2;
        // The rectangle and advances are reset, so a reused instance keeps nothing from the record
        // read before.
        this.rect = null;
        if ((this.options & RECT_OPTIONS) != 0) {
            this.rect = BinaryConverter.readShortRectangle(data, offset);
            offset += 8;
        }
        setText(decode(data, offset, count));
        // The bytes are padded to an even count; for example, 5 bytes take 6.
        offset += count + count % 2;
        this.advances = null;
        // Advances are read only when the rest of the record holds all count of them; a shorter
        // tail leaves them null.
        if (end - offset >= 2 * count) {
            this.advances = new int[count];
            for (int i = 0; i < count; i++, offset += 2) {
                this.advances[i] = BinaryConverter.readShort(data, offset);
            }
        }
    }

    public int getSize() {
        int count = getBytes().length;
        // Example: 5 bytes with a rectangle and advances gives 8 + 8 + 6 + 10 = 32.
        return 8 + (this.rect != null ? 8 : 0) + count + count % 2 + (this.advances != null ? 2 * count : 0);
    }

    public int write(byte[] buffer, int offset) {
        byte[] bytes = getBytes();
        BinaryConverter.writeShortPointReversed(buffer, offset, getPosition());
        offset += 4;
        // The length comes from the current text, not from the count read.
        BinaryConverter.writeShort(buffer, offset, (short) bytes.length);
        offset += 2;
        BinaryConverter.writeShort(buffer, offset, this.options);
        offset += 2;
        if (this.rect != null) {
            BinaryConverter.writeShortRectangle(buffer, offset, this.rect);
            offset += 8;
        }
        // The pad byte is skipped, not written, so it keeps whatever the buffer held.
        System.arraycopy(bytes, 0, buffer, offset, bytes.length);
        offset += bytes.length + bytes.length % 2;
        if (this.advances != null) {
            for (int i = 0; i < this.advances.length; i++, offset += 2) {
                BinaryConverter.writeShort(buffer, offset, (short) this.advances[i]);
            }
        }
        // Returns the offset just past the record, which is the start plus getSize when advances
        // has one entry per byte.
        return offset;
    }
}
