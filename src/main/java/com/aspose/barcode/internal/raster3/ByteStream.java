/*
 * Reads and writes one byte at a time into a shared array with a single running position;
 * subclasses reuse the array and position to pack smaller units.
 */
package com.aspose.barcode.internal.raster3;

public class ByteStream {
    protected int width;

    protected int height;

    protected byte[] data;

    /**
     * Index of the next byte to read or write, shared by both directions.
     */
    protected int position;

    public ByteStream(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public void writeByte(byte value) {
        this.data[this.position++] = value;
    }

    public byte readByte() {
        return this.data[this.position++];
    }

    /**
     * Advances by height bytes between rows.
     */
    public void skip() {
        this.position += this.height;
    }
}
