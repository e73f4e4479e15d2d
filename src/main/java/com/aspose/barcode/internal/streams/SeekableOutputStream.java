package com.aspose.barcode.internal.streams;

import com.aspose.barcode.internal.exceptions3.IOException2;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.iohelpers.StreamHelper;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Represents a seekable ByteStream adapter of OutputStream.
 */
public class SeekableOutputStream extends ByteStream {
    /**
     * Sink that gets every write when there is no buffer, and the buffered bytes only on
     * flushBuffer.
     */
    private OutputStream sink;
    /**
     * Tracks the write position: bytes written for a plain sink, or the position read back from
     * the buffer or file channel after a seek.
     */
    private long position;
    /**
     * Null unless seeking was requested for a sink that is not a file; when set, all writes go
     * here until flushBuffer.
     */
    private ByteBuffer2 buffer;

    /**
     * Initializes new instance of SeekableOutputStream class.
     *
     * @param s The sink stream.
     */
    public SeekableOutputStream(OutputStream s) {
        // No buffer, so seeking works only if the sink is a FileOutputStream.
        sink = s;
    }

    /**
     * Initializes new instance of SeekableOutputStream class.
     *
     * @param s          The sink stream.
     * @param seekEnable Enable seek support.
     */
    public SeekableOutputStream(OutputStream s, boolean seekEnable) {
        sink = s;

        // We do not use buffering when writing directly to a file.
        if (seekEnable && !(s instanceof FileOutputStream))
            buffer = new ByteBuffer2();
    }

    /**
     * @return False
     */
    @Override
    public boolean canRead() {
        return false;
    }

    /**
     * @return When the sink stream is kind of FileOutputStream or buffering enabled returns true; otherwise false.
     */
    @Override
    public boolean canSeek() {
        // Must agree with the branches in setPosition and seek, which throw in the same cases this
        // returns false.
        return (sink instanceof FileOutputStream || buffer != null);
    }

    /**
     * @return Always returns true.
     */
    @Override
    public boolean canWrite() {
        return true;
    }

    /**
     * Release sink stream and additional resources.
     */
    @Override
    public void release() {
        // The buffer is released before the sink is closed; the base release runs even if closing
        // fails.
        try {
            if (buffer != null)
                buffer.release();
            sink.close();
        } catch (IOException e) {
            throw new IOException2("An I/O error occurs on closing stream.", e);
        } finally {
            super.release();
        }
    }

    /**
     * Flushes the internal buffer, or the sink stream when there is no buffer. Use {@link #flushBuffer()} to make
     * sure that data in the buffer is written to the sink stream.
     */
    @Override
    public void flush() {
        // With a buffer, nothing reaches the sink here; only flushBuffer copies the buffered bytes
        // out.
        try {
            if (buffer != null)
                buffer.flush();
            else
                sink.flush();
        } catch (IOException e) {
            throw new IOException2("An I/O error occurs on flushing stream.", e);
        }
    }

    /**
     * Flush the buffer to the sink stream always. This method also flushes the sink stream.
     */
    public void flushBuffer() {
        try {
            if (buffer != null) {
                buffer.flush();
                // Copies the whole buffer from offset 0, whatever its current position is; calling
                // this twice writes the data twice.
                StreamHelper.copyToOutput(buffer, sink, 0L);
            }
            sink.flush();
        } catch (IOException e) {
            throw new IOException2("An I/O error occurs on flushing stream.", e);
        }
    }

    /**
     * Returns length of the stream. For a sequential stream returns the number of bytes written.
     */
    @Override
    public long getLength() {
        // Order matters: a buffer takes priority over a file sink, and a plain sink reports the
        // bytes written so far.
        if (buffer != null)
            return buffer.getLength();
        if (sink instanceof FileOutputStream) {
            try {
                return ((FileOutputStream) sink).getChannel().size();
            } catch (IOException e) {
                throw new IOException2("An I/O error occurs on getting length of the stream.", e);
            }
        }
        return position;
    }

    /**
     * Not supported.
     *
     * @throws NotSupportedException
     */
    @Override
    public void setLength(long value) {
        throw new NotSupportedException("Stream does not support setLength operation.");
    }

    /**
     * Returns current position of the stream.
     */
    @Override
    public long getPosition() {
        return position;
    }

    /**
     * Sets current position of the stream when the stream canSeek.
     *
     * @throws NotSupportedException
     */
    @Override
    public void setPosition(long value) {
        // Position is read back from the buffer or channel instead of assumed, so it reflects any
        // clamping they apply.
        if (buffer != null) {
            buffer.setPosition(value);
            position = buffer.getPosition();
        } else if (sink instanceof FileOutputStream) {
            FileOutputStream s = (FileOutputStream) sink;
            try {
                s.getChannel().position(value);
                position = s.getChannel().position();
            } catch (IOException e) {
                throw new IOException2("An I/O error occurs on setting position.", e);
            }
        } else
            throw new NotSupportedException("Stream does not support setPosition operation.");
    }

    /**
     * Not support.
     *
     * @throws NotSupportedException
     */
    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw new NotSupportedException("Stream does not support reading.");
    }

    /**
     * Seek to relative position when the stream canSeek.
     *
     * @throws NotSupportedException The operation is not supported.
     */
    @Override
    public long seek(long offset, int seekOrigin) {
        if (buffer != null) {
            position = buffer.seek(offset, seekOrigin);
            return position;
        }

        if (sink instanceof FileOutputStream) {
            FileOutputStream s = (FileOutputStream) sink;
            try {
                // Origin: 0 = begin, 1 = current position, 2 = end.
                switch (seekOrigin) {
                    case 0:
                        s.getChannel().position(offset);
                        break;
                    case 1:
                        long cur = s.getChannel().position();
                        s.getChannel().position(cur + offset);
                        break;
                    case 2:
                        // The end is the channel size, so seeking with origin 2 and offset -10 on
                        // a 100-byte file lands at 90.
                        long filesize = getLength();
                        s.getChannel().position(filesize + offset);
                        break;
                }
                position = s.getChannel().position();
                return position;
            } catch (IOException e) {
                throw new IOException2("An I/O error occurs on seeking.", e);
            }
        }
        throw new NotSupportedException("Stream does not support seeking.");
    }

    /**
     * Writes sequential data to the stream.
     */
    @Override
    public void write2(byte[] data, int offset, int size) {
        try {
            if (buffer != null)
                buffer.write2(data, offset, size);
            else if (sink instanceof FileOutputStream)
                ((FileOutputStream) sink).write(data, offset, size);
            else
                sink.write(data, offset, size);
            // Counts bytes given to a sink that cannot seek; for a buffer or file it moves along
            // with their own position.
            position += size;
        } catch (IOException e) {
            throw new IOException2("An I/O error occurs on writing stream.", e);
        }
    }

    /**
     * Returns the base stream which is used by SeekableOutputStream.
     */
    public OutputStream getBaseStream() {
        return sink;
    }
}
