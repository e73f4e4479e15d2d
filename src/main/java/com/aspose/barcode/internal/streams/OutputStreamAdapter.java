package com.aspose.barcode.internal.streams;

import com.aspose.barcode.internal.nnt.ByteStream;

import java.io.OutputStream;

/**
 * Provides a java.io.OutputStream interface to ByteStream.
 */
public final class OutputStreamAdapter
        extends OutputStream {
    /**
     * Every call is forwarded here; this adapter keeps no state of its own.
     */
    ByteStream stream;

    /**
     * Initializes new instance of OutputStreamAdapter class.
     *
     * @param s The stream to write to.
     */
    public OutputStreamAdapter(ByteStream s) {
        stream = s;
    }

    @Override
    public void write(int b) {
        stream.writeByte((byte) b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        stream.write2(b, off, len);
    }

    @Override
    public void close() {
        // Closing releases the wrapped stream, so it cannot be used again afterwards.
        stream.release();
    }

    /**
     * Gets the associated Stream instance.
     */
    public ByteStream getStream() {
        return stream;
    }
}
