/*
 * Rounded-rectangle record built on RectangleTag that adds a corner size, stored before the
 * rectangle. read and writeTo handle the two corner values and then defer to the superclass, and
 * getFlags adds their 4 bytes. play fills the shape and outlines it when outlining is enabled.
 */
package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.MetafileException;
import com.aspose.barcode.internal.wmf3.RectangleTag;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;

public final class RoundRectRecord extends RectangleTag {
    short cornerWidth;
    short cornerHeight;

    @Override
    public void read(byte[] data, int index, int recordSize)
        throws MetafileException, IOException {
        // Corner height comes before corner width, and writeTo keeps the same order.
        this.cornerHeight = BinaryConverter.readShort(data, index);
        index += 2;

        this.cornerWidth = BinaryConverter.readShort(data, index);
        index += 2;

        super.read(data, index, recordSize);
    }

    @Override
    public int getType() {
        return 0x061C;
    }

    @Override
    public int getFlags() {
        return super.getFlags() + 4;
    }

    @Override
    public int writeTo(byte[] data, int index) {
        BinaryConverter.writeShort(data, index, this.cornerHeight);
        index += 2;

        BinaryConverter.writeShort(data, index, this.cornerWidth);
        index += 2;

        return super.writeTo(data, index);
    }

    @Override
    public void play(GraphicsRenderer graphics, Metafile image, int paramWord)
        throws MetafileException {
        // RoundRectangle2D takes the full width and height of the corner arcs, so the stored
        // corner values are used as they are, not halved.
        RoundRectangle2D.Float rect = new RoundRectangle2D.Float(
            this.bounds.x,
            this.bounds.y,
            this.bounds.width,
            this.bounds.height,
            this.cornerWidth,
            this.cornerHeight);
        graphics.fill(rect);
        if (graphics.isOutlineEnabled()) {
            graphics.draw(rect);
        }

        super.play(graphics, image, paramWord);
    }
}
