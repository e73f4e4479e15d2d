package com.aspose.barcode.internal.writers;

import java.io.OutputStream;

/**
 * An OutputStream that detaches itself from the underlying stream when closed,
 * replacing it with a NullOutputStream.
 * The underlying stream itself is left open.
 */
public class DetachingOutputStream extends java.io.FilterOutputStream {

    /**
     * Constructs a new DetachingOutputStream that wraps the given OutputStream.
     *
     * @param out The OutputStream to detach from when closed.
     */
    public DetachingOutputStream(OutputStream out) {
        super(out);
    }

    /**
     * Detaches from the underlying stream, without closing it, by replacing it with a NullOutputStream.
     */
    @Override
    public void close() {
        // After this, later writes succeed and are dropped instead of reaching the wrapped stream,
        // which stays open for its owner.
        out = OutputStream.nullOutputStream();
    }
}
