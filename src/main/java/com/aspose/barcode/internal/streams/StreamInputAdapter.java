/*
 * Wraps a ByteStream so code that expects a java.io.InputStream can read from it; single-byte
 * reads, buffered reads and close all go straight to the wrapped stream.
 */
package com.aspose.barcode.internal.streams;

import com.aspose.barcode.internal.nnt.ByteStream;

import java.io.InputStream;

/**
 * Provides a java.io.InputStream interface to ByteStream.
 */
public final class StreamInputAdapter extends InputStream {
    private final ByteStream stream;

    public StreamInputAdapter(ByteStream s) {
        stream = s;
    }

    @Override
    public int read() {
        return stream.readByte();
    }

    @Override
    public int read(byte[] b, int off, int len) {
        // InputStream requires 0 for a zero-length request even at end of stream, so this returns
        // before the stream is touched.
        if (len == 0) {
            return 0;
        }
        int n = stream.read(b, off, len);
        // A zero or negative count from the ByteStream becomes -1, the InputStream end-of-stream
        // signal.
        return n <= 0 ? -1 : n;
    }

    @Override
    public void close() {
        stream.release();
    }

    public ByteStream getStream() {
        return stream;
    }
}
