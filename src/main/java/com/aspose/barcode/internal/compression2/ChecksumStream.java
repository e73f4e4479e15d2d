package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.nnt.ByteStream;

/**
 * Stream wrapper that passes bytes through and runs each one that is read or written through a
 * CRC-32. An optional byte limit applies to reads only.
 */
class ChecksumStream extends ByteStream
{
    /**
     * Flag value indicating that no input length has been specified.
     */
    private static final long NO_LENGTH = -99L;
    /**
     * Inner byte stream.
     */
    private final ByteStream inner;
    /**
     * Flag value indicating whether the inner stream should not be automatically closed.
     */
    private boolean leaveOpen;
    /**
     * Checksum calculator.
     */
    private final Crc32 crc;
    /**
     * Maximum length (in bytes) to read.
     */
    private long limit = NO_LENGTH;

    /**
     * Initializes a new {@link ChecksumStream} instance.
     *
     * @param inner The underlying data stream.
     */
    public ChecksumStream(ByteStream inner)
    {
        this(true, NO_LENGTH, inner);
    }

    /**
     * Initializes a new {@link ChecksumStream} instance.
     *
     * @param inner     The underlying data stream.
     * @param leaveOpen Determines if the inner stream should be left open
     *                  when this stream is disposed.
     */
    public ChecksumStream(ByteStream inner, boolean leaveOpen)
    {
        this(leaveOpen, NO_LENGTH, inner);
    }

    /**
     * Initializes a new {@link ChecksumStream} instance.
     *
     * @param length Maximum number of bytes to read from the file stream.
     * @param inner  The underlying data stream.
     */
    public ChecksumStream(ByteStream inner, long length)
    {
        // The validating constructors check the length only after construction, so NO_LENGTH (-99)
        // can only be set through the one-argument and leaveOpen constructors.
        this(true, length, inner);
        if (length < 0)
        {
            throw new ArgumentException("length");
        }
    }

    /**
     * Initializes a new {@link ChecksumStream} instance.
     * @param length Maximum number of bytes to read from the file stream.
     *
     * @param inner  The underlying data stream.
     * @param leaveOpen Determines if the inner stream should be left open
     *                  when this stream is disposed.
     */
    public ChecksumStream(ByteStream inner, long length, boolean leaveOpen)
    {
        this(leaveOpen, length, inner);
        if (length < 0)
        {
            throw new ArgumentException("length");
        }
    }

    /**
     * Initializes a new {@link ChecksumStream} instance without validating the length.
     *
     * @param leaveOpen Determines if the inner stream should be left open.
     * @param length Maximum number of bytes to read, or NO_LENGTH for no limit.
     * @param inner  The underlying data stream.
     */
    private ChecksumStream(boolean leaveOpen, long length, ByteStream inner)
    {
        this.inner = inner;
        crc = new Crc32();
        limit = length;
        this.leaveOpen = leaveOpen;
    }

    @Override
    public boolean canRead()
    {
        return inner.canRead();
    }

    @Override
    public boolean canSeek()
    {
        return inner.canSeek();
    }

    @Override
    public boolean canWrite()
    {
        return inner.canWrite();
    }

    /**
     * Gets the current checksum value.
     *
     * @return The checksum value.
     */
    public final int getChecksum()
    {
        return crc.getValue();
    }

    /**
     * Gets a flag value indicating whether the inner stream should not be automatically closed.
     *
     * @return True, if the input stream should be left open when this stream is disposed.
     *         In this case, all resources associated with the inner stream disposal must be
     *         taken explicitly by the caller.
     */
    public final boolean isLeaveOpen()
    {
        return leaveOpen;
    }

    /**
     * Sets a flag value indicating whether the inner stream should not be automatically closed.
     *
     * @param value The new property value. True, if the input stream should be left open when this stream is disposed.
     *              In this case, all resources associated with the inner stream disposal must be taken explicitly by the caller.
     */
    public final void setLeaveOpen(boolean value)
    {
        leaveOpen = value;
    }

    @Override
    public long getLength()
    {
        // return the length of inner stream if the length has not been limited, or the limit value otherwise
        return limit == NO_LENGTH ? inner.getLength() : limit;
    }

    @Override
    public long getPosition()
    {
        // Position is the number of bytes checksummed so far, counting both reads and writes.
        return crc.getCount();
    }

    @Override
    public void setPosition(long value)
    {
        throw new NotImplementedException();
    }

    /**
     * Gets the total number of bytes read/written
     *
     * @return The total number of bytes processed.
     */
    public final long getBytesProcessed()
    {
        return crc.getCount();
    }

    @Override
    public void release()
    {
        // The inner stream is released only when leaveOpen is false. The public constructors that
        // take no leaveOpen argument pass true.
        super.release();

        if (!leaveOpen)
        {
            inner.release();
        }
    }

    @Override
    public void flush()
    {
        inner.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count)
    {
        int actualCount = count;

        // if the length has been limited, read only the remaining bytes, and not the requested bytes count
        if (limit != NO_LENGTH)
        {
            // if we have already read all permitted bytes, that's all
            if (crc.getCount() >= limit)
            {
                return 0;
            }

            // alter the number of bytes to read in accordance to the limitation
            long remaining = limit - crc.getCount();
            if (remaining < count)
            {
                // This cast is safe because remaining is smaller than count, which is an int.
                actualCount = (int)remaining;
            }
        }

        // do the reading itself
        int bytesRead = inner.read(buffer, offset, actualCount);

        // update checksum calculation
        if (bytesRead > 0)
        {
            // Only the bytes actually read are hashed. A return of 0 or less leaves the checksum
            // and count unchanged.
            crc.update(buffer, offset, bytesRead);
        }

        return bytesRead;
    }

    @Override
    public long seek(long offset, int origin)
    {
        throw new NotImplementedException();
    }

    @Override
    public void setLength(long value)
    {
        throw new NotImplementedException();
    }

    @Override
    public void write2(byte[] buffer, int offset, int count)
    {
        // update checksum calculation
        if (count > 0)
        {
            // The checksum is updated before the inner write, so a failing write still leaves
            // those bytes counted.
            crc.update(buffer, offset, count);
        }

        // do the actual write
        inner.write2(buffer, offset, count);
    }
}
