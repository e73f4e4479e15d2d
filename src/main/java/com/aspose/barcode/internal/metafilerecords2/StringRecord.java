package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.bitmap.TextElement;
import com.aspose.barcode.internal.exceptions.MetafileException;
import com.aspose.barcode.internal.wmf3.Tag;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.text.MetafileString;
import com.aspose.barcode.internal.text.MetafileTextString;
import java.awt.Point;
import java.io.IOException;

/**
 * Positioned string: a byte length, the bytes padded to an even count, then the position stored as
 * y before x.
 */
public final class StringRecord extends Tag {
    MetafileString content;

    /**
     * Initializes a new instance of the `StringRecord` class.
     */
    public StringRecord() {
        super();
    }

    /**
     * Initializes a new instance of the `StringRecord` class with a string.
     *
     * @param text The string to write.
     */
    public StringRecord(MetafileString text) {
        this.content = text;
    }

    /**
     * Takes the element's bytes, already encoded in its character set, and its location.
     */
    public StringRecord(TextElement text) {
        this.content = new MetafileString();
        this.content.setText(MetafileString.decode(text.getData(), 0, text.getData().length));
        this.content.setPosition(text.getLocation());
    }

    @Override
    public void read(byte[] data, int index, int recordSize) throws MetafileException, IOException {
        int length = BinaryConverter.readUnsignedShort(data, index);
        index += 2;

        this.content = new MetafileTextString();
        // Decoding uses the stored byte length, not a terminator.
        this.content.setText(MetafileString.decode(data, index, length));
        // An odd length is padded by one byte, so a 5-byte string takes up 6 bytes.
        index += length + length % 2;

        // The second short is x and the first is y.
        this.content.setPosition(new Point(
            BinaryConverter.readShort(data, index + 2),
            BinaryConverter.readShort(data, index)));
    }

    @Override
    public int getType() {
        return 0x0521;
    }

    @Override
    public int getFlags() {
        // For example, 5 bytes of text give 2 + 6 + 4 = 12 bytes.
        return 2 // ushort length
            + (this.content.getBytes().length + this.content.getBytes().length % 2) // byte[] content
            + (byte) 2 + (byte) 2; // Point position
    }

    @Override
    public int writeTo(byte[] data, int index) {
        BinaryConverter.writeShort(data, index, (short) this.content.getBytes().length);
        index += 2;

        System.arraycopy(this.content.getBytes(), 0, data, index, content.getBytes().length);
        index += this.content.getBytes().length;
        // Aligns to an even buffer offset; this matches the padding of the length only when index
        // starts even.
        if ((index & 0x01) != 0) {
            index++;
        }

        Point p = this.content.getPosition();

        // Written as y then x, to match how read reads the position.
        BinaryConverter.writeShortPointReversed(data, index, p);
        index += 4;

        return index;
    }

    @Override
    public void play(GraphicsRenderer graphics, Metafile image, int paramWord) throws MetafileException {
        graphics.drawText(image, this.content, 2, 0.0F, 0.0F);
        super.play(graphics, image, paramWord);
    }
}
