/*
 * Handles a record holding one string. The layout is 16 bytes of bounds, a 4-byte graphics mode,
 * two float scales stored as raw int bits, then a RecordElement. Subclasses supply only the type
 * code and isUnicode, and read, size and write all pass that flag to RecordElement. The string
 * encoding therefore stays the same across a round trip.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.bitmap.RecordElement;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * Base for records that draw one string: the bounds, the graphics mode, the two scales and the
 * text element.
 */
public abstract class ExtTextOutRecordBase extends BinaryRecord {

    Rectangle bounds;
    int graphicsMode;
    float scaleX, scaleY;
    /**
     * read creates this element, or a subclass constructor supplies it. getFlags, writeTo and
     * replay all need it non-null.
     */
    RecordElement text;

    @Override
    public void read(byte[] data, int offset, int recordLength) throws FormatException, IOException {
        bounds = BinaryConverter.readRectangle(data, offset);
        offset += 16;
        graphicsMode = BinaryConverter.readInt(data, offset);
        offset += 4;
        // The scales are stored as IEEE bit patterns, so intBitsToFloat restores them exactly.
        // writeTo reverses this with floatToIntBits.
        scaleX = Float.intBitsToFloat(BinaryConverter.readInt(data, offset));
        offset += 4;
        scaleY = Float.intBitsToFloat(BinaryConverter.readInt(data, offset));
        offset += 4;
        text = new RecordElement();
        // The element starts after the 28-byte head. The same -8 reference appears in writeTo as
        // recordStart.
        text.parse(data, offset, -8, isUnicode());
    }

    @Override
    public int getFlags() {
        // 28 bytes cover bounds, mode and the two scales; the element adds its own encoded size
        // for the chosen encoding.
        return 28 + text.computeSize(isUnicode(), 0);
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        // recordStart lies 8 bytes before the body.
        int recordStart = offset - 8;
        BinaryConverter.writeRectangle(data, offset, bounds);
        offset += 16;
        BinaryConverter.writeInt(data, offset, graphicsMode);
        offset += 4;
        BinaryConverter.writeInt(data, offset, Float.floatToIntBits(scaleX));
        offset += 4;
        BinaryConverter.writeInt(data, offset, Float.floatToIntBits(scaleY));
        offset += 4;
        // At this point offset has moved 28 bytes, so offset - recordStart is 36: the element's
        // position measured from recordStart.
        return text.writeTo(data, offset, offset - recordStart, isUnicode());
    }

    @Override
    protected void acceptInternal(Container container, Metafile metafile, int index) throws FormatException {
        // The single element is wrapped in an array so the container's multi-element call can draw
        // it. The graphics mode and both scales travel with it.
        container.drawElements(metafile, new RecordElement[] {text}, graphicsMode, scaleX, scaleY);
    }

    /**
     * Whether the text is stored as UTF-16 rather than as single bytes.
     */
    protected abstract boolean isUnicode();
}
