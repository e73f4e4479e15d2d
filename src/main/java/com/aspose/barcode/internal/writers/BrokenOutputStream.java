package com.aspose.barcode.internal.writers;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An OutputStream that always throws an IOException when any of its write, flush or close methods are called.
 */
public class BrokenOutputStream extends OutputStream {
    private final IOException error;

    /**
     * Constructs a new BrokenOutputStream that throws the given IOException.
     *
     * @param error The IOException to throw.
     */
    public BrokenOutputStream(IOException error) {
        this.error = error;
    }

    /**
     * Constructs a new BrokenOutputStream with a default IOException.
     */
    public BrokenOutputStream() {
        // Used when the caller needs no particular failure; the message is fixed.
        this(new IOException("Broken output stream"));
    }

    @Override
    public void write(int b) throws IOException {
        // The same exception instance is rethrown on every call, so each caller sees one shared
        // object and stack trace.
        throw error;
    }

    @Override
    public void flush() throws IOException {
        throw error;
    }

    @Override
    public void close() throws IOException {
        throw error;
    }
}
