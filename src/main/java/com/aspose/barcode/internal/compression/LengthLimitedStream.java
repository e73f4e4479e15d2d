/*
 * Wraps a ByteStream so that reads stop after an optional byte limit, while every byte read or
 * written passes through a Crc32 counter. That counter supplies the position, the byte count and a
 * running value. Without a limit, marked by the -99 sentinel, reads go straight through and
 * getLength reports the inner stream's length. Seeking, setting the position and setting the
 * length throw NotImplementedException, and closing leaves the inner stream open unless leaveOpen
 * is false.
 */
package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.nnt.ByteStream;

class LengthLimitedStream
        extends ByteStream {
    private static final long NO_LIMIT = -99L;
    private final Crc32 counter;
    private final ByteStream innerStream;
    private long length = -99L;
    private boolean leaveOpen;

    public LengthLimitedStream(ByteStream stream) {
        // The single-argument form has no limit and keeps the inner stream open on close.
        this(true, -99L, stream);
    }

    public LengthLimitedStream(ByteStream stream, boolean leaveOpen) {
        this(leaveOpen, -99L, stream);
    }

    public LengthLimitedStream(ByteStream stream, long length) {
        // Negative limits throw after the object is built. A limit of zero is allowed and makes
        // every read return 0.
        this(true, length, stream);
        if (length < 0L)
            throw new ArgumentException("length");
    }

    public LengthLimitedStream(ByteStream stream, long length, boolean leaveOpen) {
        this(leaveOpen, length, stream);
        if (length < 0L)
            throw new ArgumentException("length");
    }

    private LengthLimitedStream(boolean leaveOpen, long length, ByteStream innerStream) {
        this.innerStream = innerStream;
        this.counter = new Crc32();
        this.length = length;
        this.leaveOpen = leaveOpen;
    }

    @Override
    public boolean canRead() {
        return this.innerStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return this.innerStream.canSeek();
    }

    @Override
    public boolean canWrite() {
        return this.innerStream.canWrite();
    }

    public int getCounterValue() {
        // A running value over every byte read or written so far, in call order.
        return this.counter.getValue();
    }

    public boolean isLeaveOpen() {
        return this.leaveOpen;
    }

    public void setLeaveOpen(boolean value) {
        this.leaveOpen = value;
    }

    @Override
    public long getLength() {
        if (this.length == -99L)
            return this.innerStream.getLength();
        return this.length;
    }

    @Override
    public long getPosition() {
        // Position is the count of bytes read and written through this wrapper, not the inner
        // stream's own position.
        return this.counter.getBytesRead();
    }

    @Override
    public void setPosition(long value) {
        throw new NotImplementedException();
    }

    public long getBytesCounted() {
        return this.counter.getBytesRead();
    }

    @Override
    public void close() {
        super.close();
        // The inner stream is closed only when leaveOpen is false.
        if (!this.leaveOpen)
            this.innerStream.close();
    }

    @Override
    public void flush() {
        this.innerStream.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        int origCount = count;
        // Example: with a limit of 10, 7 bytes already counted and a count of 8, at most 3 bytes
        // are read. Once 10 are counted, every read returns 0 without touching the inner stream.
        if (this.length != -99L) {
            if (this.counter.getBytesRead() >= this.length)
                return 0;
            long remainingData = this.length - this.counter.getBytesRead();
            if (remainingData < count)
                origCount = (int)remainingData;
        }
        int result = this.innerStream.read(buffer, offset, origCount);
        // Only bytes actually returned feed the counter, so a short or empty read leaves the count
        // unchanged.
        if (result > 0)
            this.counter.updateBlock(buffer, offset, result);
        return result;
    }

    @Override
    public long seek(long offset, int origin) {
        throw new NotImplementedException();
    }

    @Override
    public void setLength(long value) {
        throw new NotImplementedException();
    }

    @Override
    public void write2(byte[] buffer, int offset, int count) {
        // Writes are counted but not held to the limit, and they share the same counter as reads.
        if (count > 0)
            this.counter.updateBlock(buffer, offset, count);
        this.innerStream.write(buffer, offset, count);
    }
}
