/*
 * Converts twelve 16-bit values to and from a fixed 24-byte block, with one short per field in
 * order.
 */
package com.aspose.barcode.internal.metafile;

import com.aspose.barcode.internal.binaryio.BinaryConverter;

/**
 * Color adjustment values: twelve 16-bit fields, from the structure size to the red-green tint.
 */
public final class ColorAdjustment {
    private final short[] values = new short[12];

    /**
     * Returns the 24 bytes consumed, not the next offset.
     */
    public int read(byte[] buffer, int offset) {
        for (int i = 0; i < values.length; i++) {
            values[i] = BinaryConverter.readShort(buffer, offset + 2 * i);
        }
        return getSize();
    }

    public int getSize() {
        return 2 * values.length;
    }

    /**
     * Returns the next offset, offset + 24, unlike read, which returns the size.
     */
    public int writeTo(byte[] buffer, int offset) {
        for (int i = 0; i < values.length; i++, offset += 2) {
            BinaryConverter.writeShort(buffer, offset, values[i]);
        }
        return offset;
    }
}
