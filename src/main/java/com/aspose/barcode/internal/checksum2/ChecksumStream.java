/*
 * Wraps a ByteStream so that bytes read or written through it also feed a Crc32, which exposes the
 * running CRC and byte count. That count doubles as the stream position. When a length limit is
 * set, the count also caps what later reads may return. Seeking and resizing are refused, and the
 * wrapped stream is released with this one only when leaveOpen is false.
 */
package com.aspose.barcode.internal.checksum2;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.nnt.ByteStream;

public class ChecksumStream extends ByteStream implements CloseableIterator {
    /**
     * Either supplied by the caller or created here; a supplied instance keeps any bytes it
     * already counted, so the limit and position start from that count.
     */
    private final Crc32 checksum;
    private boolean leaveOpen;

    public long getTotalBytes() {
        return checksum.getTotalBytes();
    }


    public int getCrc() {
        return checksum.getValue();
    }


    public boolean isLeaveOpen() {
        return leaveOpen;
    }


    public void setLeaveOpen(boolean value) {
        this.leaveOpen = value;
    }


    // marks a stream without a length limit
    private final static long UNLIMITED = -99;
    /**
     * Byte cap on reads, or UNLIMITED; the public constructors that take a length reject negatives
     * after delegating, so a real limit can never equal the sentinel.
     */
    private long limit;

    /**
     * Constructors without a leaveOpen flag default it to true, so the wrapped stream stays open
     * after release.
     */
    public ChecksumStream(ByteStream stream) {
        this(true, UNLIMITED, stream, null);
    }

    public ChecksumStream(ByteStream stream, boolean leaveOpen) {
        this(leaveOpen, UNLIMITED, stream, null);
    }

    public ChecksumStream(ByteStream stream, long length) {
        this(true, length, stream, null);

        if (length < 0) {
            throw new IllegalArgumentException("length");
        }
    }

    public ChecksumStream(ByteStream stream, long length, boolean leaveOpen) {
        this(leaveOpen, length, stream, null);
        if (length < 0) {
            throw new IllegalArgumentException("length");
        }
    }

    public ChecksumStream(ByteStream stream, long length, boolean leaveOpen, Crc32 checksum) {
        this(leaveOpen, length, stream, checksum);
        if (length < 0) {
            throw new IllegalArgumentException("length");
        }
    }

    private ChecksumStream(boolean leaveOpen, long length, ByteStream stream, Crc32 checksum) {
        super();
        this.baseStream = stream;
        this.checksum = checksum != null ? checksum : new Crc32();
        this.limit = length;
        this.leaveOpen = leaveOpen;
    }

    ByteStream baseStream;

    @Override
    public int read(byte[] buffer, int offset, int count) {

        // Example: with limit 100 and 90 bytes already counted, a request for 50 is cut to 10;
        // once 100 are counted every read returns 0.
        if (limit != UNLIMITED) {
            if (checksum.getTotalBytes() >= limit) {
                return 0;
            }
            long bytes = limit - checksum.getTotalBytes();
            if (bytes < count) {
                count = (int) bytes;
            }
        }

        int readResult = baseStream.read(buffer, offset, count);
        // Only bytes actually returned are hashed; a result of zero or less leaves the CRC and
        // count unchanged.
        if (readResult > 0) {
            checksum.update(buffer, offset, readResult);
        }
        return readResult;
    }

    @Override
    public void write2(byte[] buffer, int offset, int count) {
        // The CRC is updated before forwarding, so it already includes these bytes even if the
        // underlying write then throws.
        if (count > 0) {
            checksum.update(buffer, offset, count);
        }
        baseStream.write2(buffer, offset, count);
    }

    @Override
    public boolean canRead() {
        return baseStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return baseStream.canWrite();
    }


    @Override
    public void flush() {
        baseStream.flush();
    }

    @Override
    public long getLength() {
        if (limit == UNLIMITED) {
            return baseStream.getLength();
        }
        return limit;
    }

    @Override
    public long getPosition() {
        return checksum.getTotalBytes();
    }

    @Override
    public void setPosition(long value) {
        throw new NotSupportedException();
    }

    @Override
    public long seek(long offset, int origin) {
        throw new NotSupportedException();
    }

    @Override
    public void setLength(long value) {

        throw new NotSupportedException();
    }

    @Override
    public void close() {
        release();
    }

    @Override
    public void release() {
        super.release();
        if (!leaveOpen) {
            baseStream.release();
        }
    }
}
