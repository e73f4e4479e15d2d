/*
 * Wraps a ByteStream and converts TIFF value types to and from little-endian bytes. Each typed
 * read first pulls the exact byte count through read(byte[]), which loops until the buffer is
 * full, and then decodes it with a protected array converter. Each typed write encodes into a
 * fresh byte array with a converter and writes that array in one call. Position, length and seek
 * go straight to the stream, so reads and writes share one position.
 */
package com.aspose.barcode.internal.rowpattern.model;

import com.aspose.barcode.internal.exceptions3.EndOfStreamException;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.tiff7.RationalInt;
import com.aspose.barcode.internal.tiff7.RationalLong;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads and writes TIFF values on a stream in little-endian ("II") byte order. Subclasses change
 * the byte order by overriding the array converters. With validation on, a read past the end of
 * the stream throws; with it off, the missing bytes read as zero.
 */
public class RapStreamReader {
    private final ByteStream stream;
    /**
     * read(byte[]) checks this on every short read, and it can be switched between reads.
     */
    private boolean validationEnabled;

    public RapStreamReader(ByteStream stream) {
        this(stream, true);
    }

    public RapStreamReader(ByteStream stream, boolean validationEnabled) {
        this.stream = stream;
        this.validationEnabled = validationEnabled;
    }

    public ByteStream getBaseStream() {
        return stream;
    }

    /** 0x4949, "II": least significant byte first. */
    public int getByteOrder() {
        return 0x4949;
    }

    public void setValidationEnabled(boolean value) {
        validationEnabled = value;
    }

    public long getPosition() {
        return stream.getPosition();
    }

    public void setPosition(long value) {
        stream.setPosition(value);
    }

    public long getLength() {
        return stream.getLength();
    }

    public long seek(long offset, int origin) {
        return stream.seek(offset, origin);
    }

    public int read(byte[] buffer, int offset, int count) {
        return stream.read(buffer, offset, count);
    }

    public void read(byte[] buffer) {
        int done = 0;
        // A stream read may return fewer bytes than asked for, so the loop reads again until the
        // buffer is full; a return of 0 or less counts as the end.
        while (done < buffer.length) {
            int n = stream.read(buffer, done, buffer.length - done);
            if (n <= 0) {
                if (validationEnabled) {
                    throw new EndOfStreamException("Unable to read beyond the end of the stream.");
                }
                // With validation off, the unread tail of the buffer is left as it was; through
                // readBytes that tail is zero.
                break;
            }
            done += n;
        }
    }

    public byte[] readBytes(int count) {
        // A negative count throws NegativeArraySizeException, and 0 returns an empty array without
        // reading.
        byte[] result = new byte[count];
        read(result);
        return result;
    }

    public int readUInt16() {
        // For example, bytes 0x34 0x12 read as 0x1234 = 4660, and FF FF reads as 65535, not -1.
        return readUnsignedShorts(readBytes(2))[0];
    }

    public long readUInt32() {
        // Bytes FF FF FF FF give 4294967295, because the value is widened to a long and masked.
        return readUnsignedInts(readBytes(4))[0];
    }

    public short[] readShorts(int count) {
        return readShorts(readBytes(count * 2));
    }

    public int[] readUShortArray(int count) {
        return readUnsignedShorts(readBytes(count * 2));
    }

    public int[] readInts(int count) {
        return readInts(readBytes(count * 4));
    }

    public long[] readUInts(int count) {
        return readUnsignedInts(readBytes(count * 4));
    }

    public float[] readFloats(int count) {
        return readFloats(readBytes(count * 4));
    }

    public double[] readDoubles(int count) {
        return readDoubles(readBytes(count * 8));
    }

    /** Signed rationals: numerator then denominator, each a signed 32-bit value. */
    public RationalInt[] readRationals(int count) {
        // All count * 8 bytes are read in one call, so a short stream throws or zero-fills before
        // any rational is built.
        int[] values = readInts(count * 2);
        RationalInt[] result = new RationalInt[count];
        for (int i = 0; i < count; i++) {
            result[i] = new RationalInt(values[2 * i], values[2 * i + 1]);
        }
        return result;
    }

    /** Unsigned rationals: numerator then denominator, each an unsigned 32-bit value. */
    public RationalLong[] readRationalArray(int count) {
        long[] values = readUInts(count * 2);
        RationalLong[] result = new RationalLong[count];
        for (int i = 0; i < count; i++) {
            result[i] = new RationalLong(values[2 * i], values[2 * i + 1]);
        }
        return result;
    }

    public void write(byte[] buffer, int offset, int count) {
        stream.write(buffer, offset, count);
    }

    public void write(byte[] values) {
        write(values, 0, values.length);
    }

    public void writeByte(byte value) {
        stream.writeByte(value);
    }

    /** The written bytes, when the stream is a memory buffer. */
    public byte[] toArray() {
        // Only works when the stream is a ByteBuffer2; any other stream makes the cast throw
        // ClassCastException.
        return ((ByteBuffer2) stream).toArray();
    }

    public void writeBytes(byte[] values) {
        write(values);
    }

    public void writeInt16(int value) {
        // Only the low 16 bits are written, so 0x12345 writes the bytes 45 23.
        write(new short[]{(short) value});
    }

    public void writeUInt16(int value) {
        // Takes a value from 0 to 65535; 65535 writes FF FF.
        writeUShorts(new int[]{value});
    }

    public void writeInt32(int value) {
        write(new int[]{value});
    }

    public void writeUInt32(long value) {
        // Writes the low 32 bits, so 4294967295 becomes FF FF FF FF.
        writeUInts(new long[]{value});
    }

    public void write(short[] values) {
        // Two bytes per value are encoded by the overridable converter and then sent in one write
        // call.
        byte[] target = new byte[values.length * 2];
        writeShorts(values, target);
        write(target);
    }

    public void writeUShorts(int[] values) {
        byte[] target = new byte[values.length * 2];
        writeUnsignedShorts(values, target);
        write(target);
    }

    public void write(int[] values) {
        byte[] target = new byte[values.length * 4];
        writeInts(values, target);
        write(target);
    }

    public void writeUInts(long[] values) {
        byte[] target = new byte[values.length * 4];
        writeLongs(values, target);
        write(target);
    }

    public void writeFloats(float[] values) {
        byte[] target = new byte[values.length * 4];
        writeFloats(values, target);
        write(target);
    }

    public void write(double[] values) {
        byte[] target = new byte[values.length * 8];
        writeDoubles(values, target);
        write(target);
    }

    public void write(RationalInt[] values) {
        int[] parts = new int[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            parts[2 * i] = values[i].getNumerator();
            parts[2 * i + 1] = values[i].getDenominator();
        }
        // Each rational becomes its numerator followed by its denominator, the same layout
        // readRationals reads back.
        write(parts);
    }

    public void writeRationals(RationalLong[] values) {
        long[] parts = new long[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            parts[2 * i] = values[i].getNumerator();
            parts[2 * i + 1] = values[i].getDenominator();
        }
        // Uses the same numerator-then-denominator layout as readRationalArray, with each part
        // written as unsigned 32 bits.
        writeUInts(parts);
    }

    private static ByteBuffer little(byte[] data) {
        // Each call makes a new wrapper, so the converters share no buffer position. Subclasses
        // change byte order by overriding the converters, not this helper.
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    protected double[] readDoubles(byte[] source) {
        // source.length / 8 drops any trailing partial value, and the typed view starts at offset
        // 0.
        double[] result = new double[source.length / 8];
        little(source).asDoubleBuffer().get(result);
        return result;
    }

    protected float[] readFloats(byte[] source) {
        float[] result = new float[source.length / 4];
        little(source).asFloatBuffer().get(result);
        return result;
    }

    protected int[] readInts(byte[] source) {
        int[] result = new int[source.length / 4];
        little(source).asIntBuffer().get(result);
        return result;
    }

    protected short[] readShorts(byte[] source) {
        short[] result = new short[source.length / 2];
        little(source).asShortBuffer().get(result);
        return result;
    }

    protected long[] readUnsignedInts(byte[] source) {
        int[] values = readInts(source);
        long[] result = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            // Masking undoes sign extension, so -1 becomes 4294967295.
            result[i] = values[i] & 0xFFFFFFFFL;
        }
        return result;
    }

    protected int[] readUnsignedShorts(byte[] data) {
        short[] values = readShorts(data);
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            // Masking undoes sign extension, so -1 becomes 65535.
            result[i] = values[i] & 0xFFFF;
        }
        return result;
    }

    protected void writeInts(int[] array, byte[] target) {
        // Writes array.length * 4 bytes from offset 0, so target must be at least that long.
        little(target).asIntBuffer().put(array);
    }

    protected void writeLongs(long[] array, byte[] target) {
        for (int i = 0; i < array.length; i++) {
            // Each absolute putInt at i * 4 writes the low 32 bits of one long in little-endian
            // order.
            little(target).putInt(i * 4, (int) array[i]);
        }
    }

    protected void writeShorts(short[] array, byte[] target) {
        little(target).asShortBuffer().put(array);
    }

    protected void writeUnsignedShorts(int[] array, byte[] target) {
        for (int i = 0; i < array.length; i++) {
            // The cast keeps the low 16 bits, so 65535 and -1 produce the same bytes FF FF.
            little(target).putShort(i * 2, (short) array[i]);
        }
    }

    protected void writeFloats(float[] array, byte[] target) {
        little(target).asFloatBuffer().put(array);
    }

    protected void writeDoubles(double[] array, byte[] target) {
        little(target).asDoubleBuffer().put(array);
    }
}
