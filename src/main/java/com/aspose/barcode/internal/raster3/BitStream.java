/*
 * Packs one-bit values into bytes from the highest bit down and moves to the next byte after eight
 * bits; skip ends a row.
 */
package com.aspose.barcode.internal.raster3;

public class BitStream extends ByteStream {
    private int bitIndex = 7;

    public BitStream(int width, int height, byte[] data) {
        super(width, height, data);
    }

    @Override
    public void writeByte(byte value) {
        // The bit is ORed in, so the buffer must start zeroed and the value should be 0 or 1.
        this.data[this.position] |= (value << this.bitIndex);
        this.bitIndex--;
        if (this.bitIndex == -1) {
            this.bitIndex = 7;
            this.position++;
        }
    }

    @Override
    public byte readByte() {
        byte value = (byte) ((this.data[this.position] >> this.bitIndex) & 1);
        this.bitIndex--;
        if (this.bitIndex == -1) {
            this.bitIndex = 7;
            this.position++;
        }
        return value;
    }

    @Override
    public void skip() {
        this.bitIndex = 7;
        // Width 8 leaves the position already advanced with no partial byte, so only height is
        // added; with width 10 one byte is half used, so one more byte is added to step past it.
        if (this.width % 8 == 0) {
            this.position += this.height;
        } else {
            this.position += this.height + 1;
        }
    }
}
