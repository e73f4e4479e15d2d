package com.aspose.barcode.internal.io;

import com.aspose.barcode.internal.nnt.ByteStream;

/**
 * Writes record fields to a stream in little-endian order. The Java type of a value sets its
 * width: byte 1, short 2, and int, long and float 4 bytes each, a long being an unsigned 32-bit
 * value; byte arrays are written as they are.
 */
public class RecordOutput {
    private final ByteStream stream;
    /**
     * Shared by every write, so one instance must not be used by two threads at once; four bytes
     * cover the widest field.
     */
    private final byte[] scratch = new byte[4];

    public RecordOutput(ByteStream stream) {
        this.stream = stream;
    }

    private void put(long value, int count) {
        for (int i = 0; i < count; i++) {
            // Low byte first: 0x12345678 is written as 78 56 34 12.
            scratch[i] = (byte) (value >>> (8 * i));
        }
        stream.write2(scratch, 0, count);
    }

    public void write(byte value) {
        stream.writeByte(value);
    }

    public void write(short value) {
        // The short is sign-extended first, but only two bytes go out, so -2 writes FE FF.
        put(value, 2);
    }

    public void write(int value) {
        put(value, 4);
    }

    public void write(long value) {
        // Only the low four bytes are written; bits above 32 are dropped.
        put(value, 4);
    }

    public void write(float value) {
        put(Float.floatToIntBits(value), 4);
    }

    public void write(byte[] value) {
        stream.write2(value, 0, value.length);
    }

    public void writeInt(int value) {
        write(value);
    }

    public void writeInt(long value) {
        write(value);
    }

    public void writeInt(float value) {
        write(value);
    }

    /**
     * Writes four bytes, through write(int).
     */
    public void writeShort(int value) {
        write(value);
    }

    /**
     * Writes four bytes, through write(long).
     */
    public void writeString(long value) {
        write(value);
    }

    public void writeBytes(byte[] value) {
        write(value);
    }

    public void finish() {
        stream.flush();
    }
}
