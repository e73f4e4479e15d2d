package com.aspose.barcode.internal.nnt;

/**
 * Stream with no backing store: reads give nothing and writes are dropped.
 */
class NullStream extends ByteStream {
    public boolean canRead() {
        return true;
    }

    public boolean canSeek() {
        return true;
    }

    public boolean canWrite() {
        return true;
    }

    public long getLength() {
        return 0;
    }

    public long getPosition() {
        return 0;
    }

    public void setPosition(long value) {
    }

    public void flush() {
    }

    public int read(byte[] buf, int offset, int count) {
        return 0;
    }

    public long seek(long offset, int origin) {
        return 0;
    }

    public void setLength(long value) {
    }

    public void write2(byte[] buffer, int offset, int count) {
    }
}
