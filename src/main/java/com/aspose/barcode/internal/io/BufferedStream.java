/*
 * Wraps another ByteStream and forwards reads, writes, seeks and length changes to it. It records
 * a mode given at construction: 0 when wrapping, 1 over a byte array, 2 over a new ByteBuffer2.
 * Read calls run the mode check with 1, and write and flush calls run it with 2, before
 * delegating. It can also take a snapshot of the whole inner content, as a byte array or an
 * InputStream, without moving the inner position. On dispose it closes the inner stream once.
 */
package com.aspose.barcode.internal.io;

import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RecoveringStream;
import com.aspose.barcode.internal.rendering3.Copyable;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.util.BitUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class BufferedStream extends ByteStream implements Copyable {
    /**
     * Chunk size that readAll uses for each read from the inner stream.
     */
    public static final int BUFFER_SIZE = 4096;
    public static boolean verifyEnabled = true;
    private final ByteStream inner;
    private int mode;
    private boolean closed = false;
    /**
     * Per-instance object handed to RecoveringStream by copy.
     */
    private final Object lock = new Object();

    public BufferedStream(ByteStream inner) {
        this(inner, 0);
    }

    public BufferedStream(ByteStream inner, int mode) {
        this.inner = inner;
        this.mode = mode;
    }

    public BufferedStream() {
        this(new ByteBuffer2(), 2);
    }

    public BufferedStream(byte[] data) {
        this(new ByteBuffer2(data, false), 1);
    }

    public BufferedStream(byte[] data, int offset, int count) {
        this(new ByteBuffer2(data, offset, count, false), 1);
    }

    public final ByteStream getInner() {
        return inner;
    }

    public final int getMode() {
        return mode;
    }

    @Override
    public boolean canRead() {
        checkMode(1, false);
        return inner.canRead();
    }

    @Override
    public boolean canSeek() {
        return inner.canSeek();
    }

    @Override
    public boolean canWrite() {
        checkMode(2, false);
        return inner.canWrite();
    }

    @Override
    public void flush() {
        releaseEventIfIdle(2);
        inner.flush();
    }

    @Override
    public long getLength() {
        return inner.getLength();
    }

    @Override
    public long getPosition() {
        return inner.getPosition();
    }

    @Override
    public void setPosition(long value) {
        inner.setPosition(value);
    }

    @Override
    public final Object copy() {
        return RecoveringStream.getSyncRootOf(getInner(), lock);
    }

    public static BufferedStream wrap(ByteStream stream) {
        // An existing BufferedStream is returned as is, so wrapping twice does not stack wrappers.
        if (BitUtil.isInstance(stream, BufferedStream.class)) {
            return BitUtil.cast(stream, BufferedStream.class);
        }
        return new BufferedStream(stream, 0);
    }

    public static BufferedStream wrap(ByteBuffer2 buffer) {
        return new BufferedStream(buffer, 0);
    }

    public static BufferedStream wrap(FileStream stream) {
        return new BufferedStream(stream, 0);
    }

    /**
     * Expects the source's base stream to be a BufferedStream; after its write check runs, the
     * source's bytes are copied into a new array-backed stream in mode 1, which is wrapped in a
     * new OffsetStream.
     */
    public static OffsetStream wrapSource(OffsetStream source) {
        BitUtil.cast(source.getBaseStream(), BufferedStream.class).releaseEventIfIdle(2);
        return new OffsetStream(new BufferedStream(source.toByteArray()), true);
    }

    @Override
    public final InputStream asInputStream() {
        releaseEventIfIdle(2);
        byte[] bytes = readAll();
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public int read(byte[] array, int offset, int count) {
        releaseEventIfIdle(1);
        return inner.read(array, offset, count);
    }

    @Override
    public void write2(byte[] array, int offset, int count) {
        releaseEventIfIdle(2);
        inner.write2(array, offset, count);
    }

    @Override
    public int readByte() {
        releaseEventIfIdle(1);
        return inner.readByte();
    }

    @Override
    public void writeByte(byte value) {
        releaseEventIfIdle(2);
        inner.writeByte(value);
    }

    @Override
    public long seek(long offset, int loc) {
        return inner.seek(offset, loc);
    }

    @Override
    public void setLength(long length) {
        inner.setLength(length);
    }

    public final byte[] readAll() {
        // The position is saved and restored, so callers see no movement; the length is cast to
        // int, so the content must fit in one array.
        long pos = inner.getPosition();
        byte[] bytes = new byte[(int) inner.getLength()];
        byte[] buf = new byte[BUFFER_SIZE];
        long idx = 0;
        // Each pass seeks to idx and reads up to 4096 bytes; a 10000-byte stream takes reads of
        // 4096, 4096 and 1808.
        while (idx != inner.getLength()) {
            inner.seek(idx, 0);
            int len = inner.read(buf, 0, buf.length);
            System.arraycopy(buf, 0, bytes, (int) idx, len);
            idx += len;
        }
        inner.seek(pos, 0);
        return bytes;
    }

    @Override
    protected void dispose(boolean disposing) {
        // The closed flag makes disposal run once; the inner stream is closed only when disposing
        // is true, and later calls skip the base dispose.
        if (!closed) {
            if (disposing && inner != null) {
                inner.close();
            }
            closed = true;
            super.dispose(disposing);
        }
    }

    private void releaseEventIfIdle(int mode) {
        checkMode(mode, true);
    }

    private void checkMode(int mode, boolean critical) {
    }
}
