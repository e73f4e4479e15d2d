package com.aspose.barcode.internal.streams;

import com.aspose.barcode.internal.exceptions3.IOException2;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.iohelpers.StreamHelper;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Represents a seekable ByteStream adapter of InputStream.
 */
public class SeekableInputStream extends ByteStream {

    /**
     * Source stream; reset and skip are used on it when it is neither a file nor buffered.
     */
    InputStream source;
    ByteBuffer2 buffer;
    private long position;
    /**
     * True only when the constructor copied the whole source into the buffer; every call then goes
     * to the buffer.
     */
    private boolean buffered;

    /**
     * Initializes new instance of SeekableInputStream class.
     *
     * @param s The source stream.
     */
    public SeekableInputStream(InputStream s) {
        source = s;

        // Three modes: file channel, a mark on a markable stream to rewind to, or a full copy into
        // memory.
        if (!(s instanceof FileInputStream)) {
            if (s.markSupported()) {
                // Mark the start position.
                s.mark(Integer.MAX_VALUE);
            } else {
                buffer = new ByteBuffer2();
                // Reads the whole source up front, so memory use grows with the input size.
                StreamHelper.copyFromInput(s, buffer);

                buffered = true;
            }
        }
    }

    /**
     * Always returns true.
     */
    @Override
    public boolean canRead() {
        return true;
    }

    /**
     * Always returns true.
     */
    @Override
    public boolean canSeek() {
        return true;
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean canWrite() {
        return false;
    }

    @Override
    public void release() {
        try {
            if (buffer != null)
                buffer.release();
            source.close();
        } catch (IOException e) {
            throw new IOException2("An I/O error occurs on closing stream", e);
        } finally {
            super.release();
        }
    }

    /**
     * Not supported.
     *
     * @throws NotSupportedException The stream does not support the operation.
     */
    @Override
    public void flush() {
        throw new NotSupportedException("Stream does not support flush operation.");
    }

    @Override
    public long getLength() {
        if (buffered)
            return buffer.getLength();

        if (source instanceof FileInputStream) {
            try {
                return ((FileInputStream) source).getChannel().size();
            } catch (IOException e) {
                throw new IOException2("An I/O error occurs on getting length of the stream.", e);
            }
        }

        try {
            // For a markable stream this is a guess from available(), which may be lower than the
            // true remaining size.
            return position + source.available();
        } catch (IOException e) {
            throw new IOException2("An I/O error occurs on getting length of the stream.", e);
        }
    }

    /**
     * Not support.
     *
     * @throws NotSupportedException The stream does not support the operation.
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
     * Sets current position of the stream.
     */
    @Override
    public void setPosition(long value) {

        if (buffered) {
            buffer.setPosition(value);
            position = buffer.getPosition();
        } else if (source instanceof FileInputStream) {
            FileInputStream s = (FileInputStream) source;
            try {
                s.getChannel().position(value);
                position = s.getChannel().position();
            } catch (IOException e) {
                throw new IOException2("An I/O error occurs on setting position.", e);
            }
        } else {
            // Reset and discard bytes
            try {
                source.reset();
                // Rewinds to the mark from the constructor, then skips forward to the absolute
                // target.
                position = skipBytes(value);
            } catch (IOException e) {
                throw new IOException2("An I/O error occurs on setting position.", e);
            }
        }
    }

    /**
     * Read data from the stream.
     */
    @Override
    public int read(byte[] data, int offset, int size) {
        try {
            int bytesRead;

            if (buffered) {
                bytesRead = buffer.read(data, offset, size);
                position = buffer.getPosition();
            } else {
                bytesRead = source.read(data, offset, size);

                // Use 0 when input stream return -1, it means the end of the stream and
                // all read operations should return 0.
                if (bytesRead < 0)
                    bytesRead = 0;

                if (source instanceof FileInputStream)
                    position = ((FileInputStream) source).getChannel().position();
                else
                    position += bytesRead;
            }
            return bytesRead;
        } catch (IOException e) {
            throw new IOException2("An I/O error occurs on reading stream.", e);
        }
    }

    /**
     * Seek to relative position.
     */
    @Override
    public long seek(long offset, int seekOrigin) {
        if (buffered) {
            position = buffer.seek(offset, seekOrigin);
            return position;
        }

        if (source instanceof FileInputStream) {
            FileInputStream s = (FileInputStream) source;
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

        try {
            switch (seekOrigin) {
                case 0:
                    // Falls through: seeking from the start is seeking from position 0.
                    position = 0;
                case 1:
                    source.reset();
                    // For origin 1 the new spot is position + offset, for example 10 + 5 gives a
                    // rewind and a skip of 15.
                    position = skipBytes(position + offset);
                    break;
                case 2: {
                    // Length is read before reset, because getLength depends on available() at the
                    // current position.
                    long filesize = getLength();
                    source.reset();
                    position = skipBytes(filesize + offset);
                    break;
                }
            }
            return position;
        } catch (IOException e) {
            throw new IOException2("An I/O error occurs on seeking.", e);
        }
    }

    /**
     * Skips up to n bytes and returns the count actually skipped, which is less than n only at the
     * end of the stream.
     */
    private long skipBytes(long n) throws IOException {
        long skipped = 0;
        while (skipped < n) {
            long k = source.skip(n - skipped);
            if (k <= 0) {
                // skip may return 0 before the end; read one byte to tell the two apart.
                if (source.read() < 0)
                    break;
                k = 1;
            }
            skipped += k;
        }
        return skipped;
    }

    /**
     * Not support.
     *
     * @throws NotSupportedException The stream does not support the operation.
     */
    @Override
    public void write2(byte[] data, int offset, int size) {
        throw new NotSupportedException("Stream does not support writing.");
    }

    /**
     * Returns the base stream which is used by SeekableInputStream.
     */
    public InputStream getBaseStream() {
        return source;
    }
}
