/*
 * Adapts a ByteStream to the Stream API by passing every call straight through, so capabilities,
 * position and length are always those of the wrapped stream.
 */
package com.aspose.barcode.internal.ms.System.IO;

import com.aspose.barcode.internal.nnt.ByteStream;

/**
 * Stream whose every call goes to a ByteStream; disposing it closes that stream.
 */
public class WrappedStream extends Stream {
    private final ByteStream inner;

    public WrappedStream(ByteStream inner) {
        this.inner = inner;
    }

    public boolean canRead() {
        return inner.canRead();
    }

    public boolean canWrite() {
        return inner.canWrite();
    }

    public boolean canSeek() {
        return inner.canSeek();
    }

    public long getLength() {
        return inner.getLength();
    }

    public long getPosition() {
        return inner.getPosition();
    }

    public void setPosition(long value) {
        inner.setPosition(value);
    }

    public void flush() {
        inner.flush();
    }

    public int read(byte[] b, int offset, int count) {
        return inner.read(b, offset, count);
    }

    public long seek(long offset, int origin) {
        return inner.seek(offset, origin);
    }

    public void setLength(long value) {
        inner.setLength(value);
    }

    /**
     * Writes go to the wrapped stream's write2 method.
     */
    public void write(byte[] b, int offset, int count) {
        inner.write2(b, offset, count);
    }

    @Override
    protected void release(boolean disposing) {
        // The wrapped stream is closed only on explicit disposal, and it is closed before the base
        // class release runs.
        if (disposing) {
            inner.close();
        }
        super.release(disposing);
    }
}
