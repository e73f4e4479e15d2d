package com.aspose.barcode.internal.nnt;

/**
 * Wraps a stream so that each call holds the wrapper's lock.
 */
class SynchronizedStream extends ByteStream {
    private final ByteStream stream;

    SynchronizedStream(ByteStream stream) {
        this.stream = stream;
    }

    public synchronized boolean canRead() {
        return stream.canRead();
    }

    public synchronized boolean canSeek() {
        return stream.canSeek();
    }

    public synchronized boolean canWrite() {
        return stream.canWrite();
    }

    public synchronized long getLength() {
        return stream.getLength();
    }

    public synchronized long getPosition() {
        return stream.getPosition();
    }

    public synchronized void setPosition(long value) {
        stream.setPosition(value);
    }

    public synchronized void close() {
        stream.close();
    }

    public synchronized void flush() {
        stream.flush();
    }

    public synchronized int read(byte[] buf, int offset, int count) {
        return stream.read(buf, offset, count);
    }

    public synchronized int readByte() {
        return stream.readByte();
    }

    public synchronized long seek(long offset, int origin) {
        return stream.seek(offset, origin);
    }

    public synchronized void setLength(long value) {
        stream.setLength(value);
    }

    public synchronized void write2(byte[] buffer, int offset, int count) {
        stream.write2(buffer, offset, count);
    }

    public synchronized void writeByte(byte value) {
        stream.writeByte(value);
    }
}
