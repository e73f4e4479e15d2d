/*
 * Stream that claims read, write and seek support but stores nothing. Length and position stay 0,
 * reads return 0 bytes, and seeks return 0. Writes, setLength and setPosition are ignored.
 */
package com.aspose.barcode.internal.ms.System.IO;

/**
 * Stream with no backing store: reads give nothing and writes are dropped.
 */
class NullStream extends Stream {
    public boolean canRead() {
        return true;
    }

    public boolean canWrite() {
        return true;
    }

    public boolean canSeek() {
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

    public int read(byte[] b, int offset, int count) {
        return 0;
    }

    public long seek(long offset, int origin) {
        return 0;
    }

    public void setLength(long value) {
    }

    public void write(byte[] b, int offset, int count) {
    }
}
