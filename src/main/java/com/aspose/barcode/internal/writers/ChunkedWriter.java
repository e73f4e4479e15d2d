package com.aspose.barcode.internal.writers;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * A filtered writer that chunks data into smaller blocks before writing.
 */
public class ChunkedWriter extends FilterWriter {
    private static final int DEFAULT_CHUNK_SIZE = 4096;
    private final int chunkSize;

    /**
     * Creates a new ChunkedWriter that writes data to the specified output Writer
     * in chunks of the specified size.
     *
     * @param out The output Writer to write data to.
     * @param chunkSize The size of chunks to use when writing data.
     * @throws IllegalArgumentException If chunkSize is less than or equal to 0.
     */
    public ChunkedWriter(Writer out, int chunkSize) {
        super(out);
        // A zero size would make write loop forever without progress, so it is rejected up front.
        if (chunkSize <= 0) {
            throw new IllegalArgumentException();
        }
        this.chunkSize = chunkSize;
    }

    /**
     * Creates a new ChunkedWriter that writes data to the specified output
     * Writer using the default chunk size of 4096.
     *
     * @param out The output Writer to write data to.
     */
    public ChunkedWriter(Writer out) {
        this(out, DEFAULT_CHUNK_SIZE);
    }

    @Override
    public void write(char[] buf, int off, int len) throws IOException {
        // A zero or negative len writes nothing and never reaches the wrapped writer, so bounds
        // are not checked for it here.
        int remaining = len;
        int offs = off;

        while (remaining > 0) {
            // Each pass forwards at most chunkSize chars; for example len 10000 with the default
            // gives writes of 4096, 4096 and 1808.
            int c = Math.min(remaining, chunkSize);
            out.write(buf, offs, c);
            remaining -= c;
            offs += c;
        }
    }

    @Override
    public void write(String str, int off, int len) throws IOException {
        write(str.toCharArray(), off, len);
    }
}
