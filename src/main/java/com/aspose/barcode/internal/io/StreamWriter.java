/*
 * Collects written characters in a StringBuilder. On flush it encodes them with the given Encoding
 * in one call, writes the bytes to the ByteStream and flushes it.
 */
package com.aspose.barcode.internal.io;

import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.nnt.ByteStream;

/**
 * Writes text to a stream in the given encoding. Text is held until flush, or written at once
 * with auto-flush.
 */
public class StreamWriter extends TextWriter {
    private final ByteStream stream;
    private final Encoding encoding;
    private final StringBuilder pending = new StringBuilder();
    private boolean autoFlush;

    public StreamWriter(ByteStream stream, Encoding encoding) {
        this.stream = stream;
        this.encoding = encoding;
    }

    public void setAutoFlush(boolean value) {
        autoFlush = value;
        // Turning auto-flush on first pushes out any text held so far, so nothing waits behind
        // later writes.
        if (value)
            flush();
    }

    @Override
    public void write(char value) {
        pending.append(value);
        if (autoFlush)
            flush();
    }

    @Override
    public void write(char[] buffer, int index, int count) {
        pending.append(buffer, index, count);
        if (autoFlush)
            flush();
    }

    @Override
    public void write(String value) {
        if (value != null)
            write(value.toCharArray(), 0, value.length());
    }

    @Override
    public void flush() {
        // Encoding all pending text in one getBytes call keeps a surrogate pair split across two
        // writes together; the stream is flushed even when nothing was pending.
        if (pending.length() > 0) {
            byte[] bytes = encoding.getBytes(pending.toString());
            pending.setLength(0);
            stream.write(bytes, 0, bytes.length);
        }
        stream.flush();
    }
}
