package com.aspose.barcode.internal.nnt;

import com.aspose.barcode.internal.common.BufferStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Seekable in-memory stream; grows as it is written unless it wraps a caller's array.
 */
public class ByteBuffer2 extends BufferStream {
    public ByteBuffer2() {
    }

    public ByteBuffer2(int capacity) {
        super(capacity);
    }

    public ByteBuffer2(byte[] buffer) {
        super(buffer);
    }

    public ByteBuffer2(byte[] buffer, boolean writable) {
        super(buffer, writable);
    }

    public ByteBuffer2(byte[] buffer, int index, int count) {
        super(buffer, index, count, true);
    }

    public ByteBuffer2(byte[] buffer, int index, int count, boolean writable) {
        super(buffer, index, count, writable);
    }

    public byte[] toByteArray() {
        return toArray();
    }

    /**
     * Reads the input to its end and returns the bytes as a stream positioned at 0; the input is
     * closed.
     */
    public static ByteBuffer2 fromStream(InputStream input) throws IOException {
        if (input == null) {
            throw new IOException("Resource not found");
        }
        try {
            ByteBuffer2 result = new ByteBuffer2();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = input.read(chunk)) > 0) {
                result.write2(chunk, 0, n);
            }
            result.setPosition(0);
            return result;
        } finally {
            input.close();
        }
    }
}
