/*
 * Wraps a Stream as a java.io.OutputStream; every write, flush and close goes straight to the
 * Stream with no buffering of its own.
 */
package com.aspose.barcode.internal.adapters;

import com.aspose.barcode.internal.ms.System.IO.Stream;

import java.io.OutputStream;

/**
 * Provides a java.io.OutputStream interface to Stream.
 */
public final class OutputStreamAdapter extends OutputStream {
    private final Stream stream;

    public OutputStreamAdapter(Stream s) {
        stream = s;
    }

    @Override
    public void write(int b) {
        // The byte cast keeps only the low 8 bits of b, as the write(int) contract requires; for
        // example 0x1FF writes 0xFF.
        stream.writeByte((byte) b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        stream.write(b, off, len);
    }

    @Override
    public void flush() {
        stream.flush();
    }

    @Override
    public void close() {
        stream.close();
    }
}
