/*
 * Wraps an in-memory byte buffer as a stream that is either write-only (no-argument constructor,
 * empty buffer) or read-only (array constructor), and adds big-endian helpers for 1-, 2-, 3- and
 * 4-byte integers and for 8-byte longs written as two ints. Position, length, seeking and flushing
 * go straight to the buffer. read and write2 check the mode flag first, and every typed helper
 * funnels through them, so using a helper in the wrong mode throws InvalidOperationException.
 * Typed reads and writes share one 4-byte scratch array, so the array readIntoScratch returns is
 * overwritten by the next typed call.
 */
package com.aspose.barcode.internal.codec2;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.util.BitUtil;

public class ByteStreamWrapper extends ByteStream {
    private ByteBuffer2 buffer;
    private boolean readable;
    private boolean writable;
    /**
     * Holds the bytes of one typed value in transit; it is allocated on first use, so a stream
     * that only calls read or write2 never creates it.
     */
    private byte[] scratch;
    private static final int SCRATCH_SIZE = 4;

    /**
     * True once the position reaches or passes the length; e.g. position 5 in a 5-byte buffer is
     * at end.
     */
    public boolean isAtEnd() {
        if (getPosition() < getLength()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean canWrite() {
        return this.writable;
    }

    @Override
    public boolean canRead() {
        return this.readable;
    }

    @Override
    public boolean canSeek() {
        return this.buffer.canSeek();
    }

    @Override
    public long getPosition() {
        return this.buffer.getPosition();
    }

    @Override
    public void setPosition(long j) {
        this.buffer.setPosition(j);
    }

    @Override
    public long getLength() {
        return this.buffer.getLength();
    }

    /**
     * Creates an empty write-only stream whose written bytes are collected through toByteArray.
     */
    public ByteStreamWrapper() {
        this.buffer = new ByteBuffer2(0);
        this.readable = false;
        this.writable = true;
    }

    /**
     * Creates a read-only stream over the given bytes; a null array falls back to the buffer's
     * no-argument constructor instead of failing here.
     */
    public ByteStreamWrapper(byte[] data) {
        if (data != null) {
            this.buffer = new ByteBuffer2(data);
        } else {
            this.buffer = new ByteBuffer2();
        }
        this.readable = true;
        this.writable = false;
    }

    // Reads the given number of bytes into the shared scratch buffer.
    private byte[] readIntoScratch(int i) {
        // A count above the scratch size is rejected before any byte is consumed; the typed
        // readers pass counts from 1 to 4.
        if (i > 4) {
            throw new ArgumentException("8 bytes maximum");
        }
        if (this.scratch == null) {
            this.scratch = new byte[4];
        }
        // A short read, with fewer bytes left than requested, raises StreamException instead of
        // returning partly stale scratch bytes.
        if (read(this.scratch, 0, i) != i) {
            throw new StreamException(StringUtil.format("buffer underrun", new Object[0]));
        }
        return this.scratch;
    }

    public byte readByte2() {
        return readIntoScratch(1)[0];
    }

    public short readShort() {
        byte[] bytes = readIntoScratch(2);
        // The first byte is the high half, then the result is narrowed to short; e.g. bytes 0x12,
        // 0x34 give 0x1234.
        return BitUtil.toShort(Integer.valueOf((BitUtil.toInt(Byte.valueOf(bytes[0]), 6) << 8) | BitUtil.toInt(Byte.valueOf(bytes[1]), 6)), 9);
    }

    public int readUInt24() {
        byte[] bytes = readIntoScratch(3);
        // Three bytes, most significant first, fill the low 24 bits; e.g. 0x01, 0x02, 0x03 give
        // 0x010203 = 66051.
        return (BitUtil.toInt(bytes[0], 6) << 16) | (BitUtil.toInt(bytes[1], 6) << 8) | BitUtil.toInt(bytes[2], 6);
    }

    public int readInt() {
        byte[] bytes = readIntoScratch(4);
        // Four bytes, most significant first; e.g. 0x00, 0x00, 0x01, 0x00 give 256.
        return (BitUtil.toInt(bytes[0], 6) << 24) | (BitUtil.toInt(bytes[1], 6) << 16) | (BitUtil.toInt(bytes[2], 6) << 8) | BitUtil.toInt(bytes[3], 6);
    }

    /**
     * Allocates exactly i bytes and throws StreamException if fewer remain; a negative count fails
     * at allocation with NegativeArraySizeException.
     */
    public byte[] readBytes(int i) {
        byte[] bArr = new byte[i];
        if (read(bArr, 0, i) != i) {
            throw new StreamException("buffer underrun");
        }
        return bArr;
    }

    public void writeByte2(byte b) {
        if (this.scratch == null) {
            this.scratch = new byte[4];
        }
        this.scratch[0] = b;
        write2(this.scratch, 0, 1);
    }

    public void writeShort(short s) {
        if (this.scratch == null) {
            this.scratch = new byte[4];
        }
        // Writes the high byte first, the order readShort expects; e.g. 0x1234 is written as 0x12,
        // 0x34.
        this.scratch[0] = BitUtil.toByte(Integer.valueOf(s >> 8), 9);
        this.scratch[1] = BitUtil.toByte(Short.valueOf(s), 7);
        write2(this.scratch, 0, 2);
    }

    public void writeUInt24(int i) {
        if (this.scratch == null) {
            this.scratch = new byte[4];
        }
        // Emits i >> 16, i >> 8 and i as three bytes, most significant first; no fourth byte is
        // written.
        this.scratch[0] = BitUtil.toByte(Integer.valueOf(i >> 16), 9);
        this.scratch[1] = BitUtil.toByte(Integer.valueOf(i >> 8), 9);
        this.scratch[2] = BitUtil.toByte(Integer.valueOf(i), 9);
        write2(this.scratch, 0, 3);
    }

    public void writeInt(int i) {
        if (this.scratch == null) {
            this.scratch = new byte[4];
        }
        // Big-endian like readInt, so a value written here reads back with readInt from a stream
        // built over toByteArray().
        this.scratch[0] = BitUtil.toByte(Integer.valueOf(i >> 24), 9);
        this.scratch[1] = BitUtil.toByte(Integer.valueOf(i >> 16), 9);
        this.scratch[2] = BitUtil.toByte(Integer.valueOf(i >> 8), 9);
        this.scratch[3] = BitUtil.toByte(Integer.valueOf(i), 9);
        write2(this.scratch, 0, 4);
    }

    public void writeLong(long j) {
        // The high 32 bits go out first and the low 32 bits second, giving eight big-endian bytes.
        writeInt(BitUtil.toInt(Long.valueOf(j >> 32), 12));
        writeInt(BitUtil.toInt(Long.valueOf(j), 12));
    }

    public void writeBytes(byte[] bArr) {
        // A null array throws NullPointerException on bArr.length before anything is written.
        write2(bArr, 0, bArr.length);
    }

    public void reset() {
        // Truncates to zero and rewinds so the stream can be refilled; the read and write mode
        // stays as set at construction.
        this.buffer.setLength(0L);
        this.buffer.setPosition(0L);
    }

    public byte[] toByteArray() {
        return this.buffer.toArray();
    }

    @Override
    public void flush() {
        this.buffer.flush();
    }

    @Override
    public void setLength(long j) {
        this.buffer.setLength(j);
    }

    @Override
    public long seek(long offset, int origin) {
        return this.buffer.seek(offset, origin);
    }

    @Override
    public int read(byte[] bArr, int i, int i2) {
        // Only the array constructor enables reading.
        if (this.readable) {
            return this.buffer.read(bArr, i, i2);
        }
        throw new InvalidOperationException("Read operations are not allowed by this stream");
    }

    @Override
    public void write2(byte[] bArr, int i, int i2) {
        // Only the no-argument constructor enables writing.
        if (this.writable) {
            this.buffer.write2(bArr, i, i2);
            return;
        }
        throw new InvalidOperationException("Write operations are not allowed by this stream");
    }
}
