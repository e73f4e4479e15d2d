/*
 * Wraps a Stream as a java.io.InputStream, forwarding reads and close to it and turning a read of
 * nothing into the -1 end-of-stream result.
 */
package com.aspose.barcode.internal.adapters;

import com.aspose.barcode.internal.ms.System.IO.Stream;

import java.io.InputStream;

/**
 * Provides a java.io.InputStream interface to Stream.
 */
public final class InputStreamAdapter extends InputStream {
    private final Stream stream;

    public InputStreamAdapter(Stream s) {
        stream = s;
    }

    @Override
    public int read() {
        return stream.readByte();
    }

    @Override
    public int read(byte[] b, int off, int len) {
        // java.io requires 0 for a zero-length read; without this check the n <= 0 branch below
        // would report end of stream.
        if (len == 0) {
            return 0;
        }
        int n = stream.read(b, off, len);
        // A Stream read returning 0 or less becomes -1, the java.io end-of-stream signal.
        return n <= 0 ? -1 : n;
    }

    @Override
    public void close() {
        stream.close();
    }
}
