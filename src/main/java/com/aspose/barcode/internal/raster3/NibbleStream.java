/*
 * Stores two four-bit values per byte, high half first, using one flag to track which half comes
 * next. Reading and writing share that flag with the position, so they must not be mixed within
 * one row.
 */
package com.aspose.barcode.internal.raster3;

/**
 * Nibble stream. 1 byte contain 2 nibble.
 */
public class NibbleStream extends ByteStream {
    private boolean highNibble = true;

    public NibbleStream(int width, int height, byte[] data) {
        super(width, height, data);
    }

    @Override
    public void writeByte(byte value) {
        if (this.highNibble) {
            // Assigning rather than ORing clears the low half, so a new byte starts clean.
            this.data[this.position] = (byte) ((value & 0xf) << 4);
        } else {
            // Only the low four bits of the value are kept; the position moves on once both halves
            // are filled.
            this.data[this.position] |= value & 0xf;
            this.position++;
        }
        this.highNibble = !this.highNibble;
    }

    @Override
    public byte readByte() {
        byte result;
        byte value = this.data[this.position];
        if (this.highNibble) {
            // Masking removes the sign bits that the shift on a byte carries in, so a stored 0xF0
            // reads back as 15.
            result = (byte) ((value >> 4) & 0xf);
        } else {
            result = (byte) (value & 0xf);
            this.position++;
        }
        this.highNibble = !this.highNibble;
        return result;
    }

    @Override
    public void skip() {
        // After an odd number of values the current byte is only half used, so one extra byte is
        // skipped; the next row then starts at a high half.
        if (!this.highNibble) {
            this.position += this.height + 1;
        } else {
            this.position += this.height;
        }
        this.highNibble = true;
    }
}
