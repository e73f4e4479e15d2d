/*
 * Parses a parallelogram bit-block-transfer record of type 79, reducing its three corners to an
 * axis-aligned destination rectangle held by DibRecordBase.
 */
package com.aspose.barcode.internal.drawing7;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * A bit block transfer to the parallelogram given by its upper-left, upper-right and lower-left
 * corners; the bitmap is drawn into the rectangle those corners span along the axes.
 */
public final class EmfPlgBltRecord extends DibRecordBase {
    @Override
    public void read(byte[] data, int offset, int length) throws FormatException, IOException {
        Point upperLeft = BinaryConverter.readPoint(data, offset + 16);
        Point upperRight = BinaryConverter.readPoint(data, offset + 24);
        Point lowerLeft = BinaryConverter.readPoint(data, offset + 32);
        // Width comes from the upper edge and height from the left edge, so skew is dropped:
        // corners (10,20), (110,25) and (8,70) give a 100 by 50 rectangle at (10,20).
        destRect = new Rectangle(upperLeft.x, upperLeft.y, upperRight.x - upperLeft.x, lowerLeft.y - upperLeft.y);
        sourceRect = readRect(data, offset + 40);
        readPayload(data, offset, length, 88);
    }

    @Override
    public int getType() {
        return 79;
    }
}
