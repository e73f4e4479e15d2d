/*
 * Carries a 32-bit raster operation and a rectangle in a 12-byte payload and replays them as a
 * rectangle fill. read takes the operation first and then the four shorts, and writeTo emits the
 * same order, so the layout is symmetric. play passes the operation and bounds to
 * GraphicsRenderer.fillRectangle with no source object.
 */
package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.MetafileException;
import com.aspose.barcode.internal.wmf3.Tag;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * Record (META_PATBLT) that fills a rectangle as its raster operation says; the bounds are stored as
 * four shorts in reverse order (height, width, y, x).
 */
public final class WmfPatBltRecord extends Tag {
    Rectangle bounds;
    int rasterOperation;

    @Override
    public void read(byte[] data, int index, int recordSize)
        throws MetafileException, IOException {
        // The raster operation occupies the first four bytes; index then points at the first
        // short, which is the height.
        rasterOperation = BinaryConverter.readInt(data, index);
        index += 4;

        // The shorts are read back to front, so the last one is x and the first one is height.
        this.bounds = new Rectangle(
            BinaryConverter.readShort(data, index + 4 + 2),
            BinaryConverter.readShort(data, index + 4),
            BinaryConverter.readShort(data, index + 2),
            BinaryConverter.readShort(data, index));
    }

    @Override
    public int getType() {
        return 0x061D;
    }

    @Override
    public int getFlags() {
        // Payload size is 12 bytes: the 4-byte index followed by four 2-byte shorts.
        return 4 // RasterOperation
            + 2 * 4; // bounds
    }

    @Override
    public int writeTo(byte[] data, int index) {
        // writeTo must mirror read: the index first, then height, width, y, x, so that a round
        // trip keeps the bounds.
        BinaryConverter.writeInt(data, index, rasterOperation);
        index += 4;
        // Each field is narrowed to short, so values outside the short range wrap when written.
        BinaryConverter.writeShort(data, index, (short) bounds.height);
        index += 2;
        BinaryConverter.writeShort(data, index, (short) bounds.width);
        index += 2;
        BinaryConverter.writeShort(data, index, (short) bounds.y);
        index += 2;
        BinaryConverter.writeShort(data, index, (short) bounds.x);
        return index + 2;
    }

    @Override
    public void play(GraphicsRenderer graphics, Metafile image, int paramWord) throws MetafileException {
        // The same rectangle is passed as both rectangle arguments, and null fills the slot
        // between them.
        graphics.fillRectangle(rasterOperation, null, bounds, bounds);

        super.play(graphics, image, paramWord);
    }
}
