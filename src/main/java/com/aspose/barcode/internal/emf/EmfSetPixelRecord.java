/*
 * Reads, writes and replays a single point and color as a fixed 12-byte body: 8 bytes of point,
 * then 4 of color.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

/**
 * Sets one pixel to a color.
 */
public final class EmfSetPixelRecord extends BinaryRecord {

    /**
     * read is the only method in this class that sets point and color. writeTo and replay use them
     * as they stand.
     */
    Point point;
    Color color;

    @Override
    public void read(byte[] data, int offset, int recordLength) throws FormatException, IOException {
        point = BinaryConverter.readPoint(data, offset);
        // The color follows the 8-byte point, hence offset + 8.
        color = BinaryConverter.readColor(data, offset + 8);
    }

    @Override
    public int getType() {
        return 15;
    }

    @Override
    public int getFlags() {
        // A fixed body length: 8 bytes for the point plus 4 for the color.
        return 12;
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        BinaryConverter.writePoint(data, offset, point);
        BinaryConverter.writeColor(data, offset + 8, color);
        // Returns the offset after the 12 bytes, which matches getFlags.
        return offset + 12;
    }

    @Override
    protected void acceptInternal(Container container, Metafile metafile, int index) throws FormatException {
        // Both values pass to the container unchanged.
        container.setPixel(point, color);
    }
}
