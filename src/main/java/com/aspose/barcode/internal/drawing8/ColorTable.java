/*
 * Reads and writes a palette block through BinaryConverter. The block is a two-byte palette index,
 * a two-byte color count, then four bytes per color. read fills the fields from a buffer, size
 * gives the encoded length, and write emits the same layout from the current fields.
 */
package com.aspose.barcode.internal.drawing8;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import java.awt.Color;

public final class ColorTable {

    int paletteIndex;
    Color[] colors;

    /**
     * Returns the number of bytes consumed, 4 + 4 * len, rather than an end offset.
     */
    public int read(byte[] buffer, int offset) {
        int start = offset;
        this.paletteIndex = BinaryConverter.readShort(buffer, offset);
        offset += 2;
        short len = BinaryConverter.readShort(buffer, offset);
        offset += 2;
        this.colors = new Color[len];
        for (int i = 0; i < len; i++, offset += 4) {
            this.colors[i] = BinaryConverter.readColor(buffer, offset);
        }
        return offset - start;
    }

    public int size() {
        return 4 + (this.colors != null ? this.colors.length : 0) * 4;
    }

    /**
     * colors must be set by read or otherwise before this runs. Returns the end offset, e.g.
     * offset 8 with two colors gives 8 + 4 + 8 = 20.
     */
    public int write(byte[] buffer, int offset) {
        BinaryConverter.writeShort(buffer, offset, (short) this.paletteIndex);
        offset += 2;
        BinaryConverter.writeShort(buffer, offset, (short) this.colors.length);
        offset += 2;
        for (int i = 0; i < this.colors.length; i++, offset += 4) {
            BinaryConverter.writeColor(buffer, offset, colors[i]);
        }
        return offset;
    }

}
