/*
 * Reads, sizes, writes and replays a text record that holds several strings. The record has a
 * fixed 32-byte body (bounds, graphics mode, two scale factors and an element count) followed by
 * the text elements. Subclasses choose only the type code and, through isUnicode, whether the
 * strings are UTF-16; every parse, size and write call passes that choice on to RecordElement.
 * read and writeTo walk the same layout in the same order, and getFlags adds the same 32 bytes to
 * the size of the elements.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.bitmap.RecordElement;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emf4.Metafile;

import java.awt.Rectangle;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class PolyTextOutRecordBase extends BinaryRecord {

    Rectangle bounds;
    int graphicsMode;
    /**
     * Scale factors are stored as little-endian 32-bit floats and go through a ByteBuffer instead
     * of BinaryConverter.
     */
    float scaleX, scaleY;
    RecordElement[] texts;

    /// <summary>
    /// Parses the record from the data.
    /// </summary>
    /// <param name="data">The data.</param>
    /// <param name="offset">The offset.</param>
    /// <param name="recordLength">The record length.</param>
    @Override
    public void read(byte[] data, int offset, int recordLength) throws FormatException, IOException {
        bounds = BinaryConverter.readRectangle(data, offset);
        offset += 16;
        graphicsMode = BinaryConverter.readInt(data, offset);
        offset += 4;

        java.nio.ByteBuffer buffer = ByteBuffer.wrap(data, offset, 8).order(ByteOrder.LITTLE_ENDIAN);
        scaleX = buffer.getFloat();
        scaleY = buffer.getFloat();
        offset += 8;

        int count = BinaryConverter.readInt(data, offset);
        offset += 4;
        // Rejects a negative count and any count larger than the bytes left, so a corrupt count
        // cannot allocate an array bigger than the remaining data.
        if (count < 0 || count > data.length - offset) {
            throw new IOException("Invalid element count: " + count);
        }

        texts = new RecordElement[count];
        for (int i = 0; i < count; i++) {
            texts[i] = new RecordElement();
            // Each parse returns the number of bytes it consumed, which moves offset on to the
            // next element.
            offset += texts[i].parse(data, offset, -8, isUnicode());
        }
    }

    /**
     * Gets the size of the entire record.
     *
     * @return the size of the record.
     */
    @Override
    public int getFlags() {
        int elemSize = 0;
        if (texts != null) {
            // calculate total size of all elements
            for (int i = 0; i < texts.length; i++) {
                // Adds up the size of each element as computed for the same text encoding that
                // writeTo uses.
                elemSize += texts[i].computeSize(isUnicode(), elemSize);
            }
        }

        // 32 covers the bounds (16), graphics mode (4), two scales (8) and count (4) written ahead
        // of the elements.
        return 32 + elemSize;
    }

    /**
     * Writes to.
     *
     * @param data The data.
     * @param offset The offset.
     * @return the offset after the written data.
     */
    @Override
    public int writeTo(byte[] data, int offset) {
        // Element offsets are measured from recordStart, which is taken as 8 bytes before the body
        // offset given, so each element receives its position within the whole record.
        int recordStart = offset - 8;

        BinaryConverter.writeRectangle(data, offset, bounds);
        offset += 16;
        BinaryConverter.writeInt(data, offset, graphicsMode);
        offset += 4;

        java.nio.ByteBuffer buffer = ByteBuffer.wrap(data, offset, 8).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putFloat(scaleX);
        buffer.putFloat(scaleY);
        offset += 8;

        BinaryConverter.writeInt(data, offset, texts.length);
        offset += 4;
        for (int i = 0; i < texts.length; i++) {
            // Each element writes itself and returns the offset after its data.
            offset = texts[i].writeTo(data, offset, offset - recordStart, isUnicode());
        }

        return offset;
    }

    /// <summary>
    /// Replays this record on the given container.
    /// </summary>
    /// <param name="container">The container.</param>
    /// <param name="metafile">The metafile.</param>
    /// <param name="index">The record index.</param>
    @Override
    protected void acceptInternal(final Container container, final Metafile metafile, int index) throws FormatException {
        // Text elements are drawn together with the graphics mode and scale factors read from the
        // record.
        container.drawElements(metafile, texts, graphicsMode, scaleX, scaleY);
    }

    protected abstract boolean isUnicode();
}
