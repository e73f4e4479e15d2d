/*
 * Presents a view of a byte stream that begins at a fixed start offset. Positions, lengths and
 * seeks from the beginning are all translated by that offset. The constructors wrap the underlying
 * stream in a BufferedStream, first acquiring a RecoveringStream through StreamSyncCache unless
 * the stream is Copyable. Reads, writes and copies go to that wrapped stream. Disposal closes the
 * wrapped stream only when closeBaseStream is set, and subclasses get hooks before and after.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.rendering3.Copyable;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.io.BufferedStream;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.xmp.XmpException;

public class OffsetStream extends DisposableBase implements Copyable {
    public static final int DEFAULT_BUFFER_SIZE = 4096;
    private final ByteStream baseStream;
    private boolean closeBaseStream;
    /**
     * All view positions are measured from this base offset; view position 0 is base position
     * startPosition.
     */
    protected final long startPosition;
    private final Object lock = new Object();
    /**
     * Construction is serialised across all instances, so reading the start position and acquiring
     * through the cache happen together.
     */
    private static Object STATIC_LOCK = new Object();

    public OffsetStream(ByteStream baseStream) {
        this(baseStream, false);
    }

    public OffsetStream(ByteStream baseStream, boolean closeBaseStream) {
        this(baseStream, closeBaseStream, false);
    }

    protected OffsetStream(ByteStream baseStream, boolean closeBaseStream, boolean multiThreadAccess) {
        if (baseStream == null) {
            throw new ArgumentNullException("stream");
        }

        synchronized (STATIC_LOCK) {
            this.closeBaseStream = closeBaseStream;
            // The view starts at the stream's current position; a stream already at byte 50 gives
            // a view whose position 0 is byte 50.
            startPosition = baseStream.getPosition();
            this.baseStream = BufferedStream.wrap(BitUtil.isInstance(baseStream, Copyable.class)
                                                          ? baseStream
                                                          : StreamSyncCache.getInstance().acquire(baseStream, multiThreadAccess));
        }
    }

    public OffsetStream(ByteStream baseStream, long startPosition, boolean closeBaseStream) {
        this(baseStream, startPosition, closeBaseStream, false);
    }

    OffsetStream(ByteStream baseStream, long startPosition, boolean closeBaseStream, boolean multiThreadAccess) {
        if (baseStream == null) {
            throw new ArgumentNullException("stream");
        }

        synchronized (STATIC_LOCK) {
            // A negative start is rejected, and a non-zero start must lie inside the stream: for a
            // 100-byte stream, 99 is allowed and 100 throws. A start of 0 is always accepted, even
            // on an empty stream.
            if (startPosition < 0 || startPosition != 0 && startPosition >= baseStream.getLength()) {
                throw new ArgumentOutOfRangeException("startPosition");
            }

            this.closeBaseStream = closeBaseStream;
            this.startPosition = startPosition;
            this.baseStream = BufferedStream.wrap(BitUtil.isInstance(baseStream, Copyable.class)
                                                          ? baseStream
                                                          : StreamSyncCache.getInstance().acquire(baseStream, multiThreadAccess));
        }
    }

    /**
     * Returns the object callers synchronise on around this view (findLoader locks on it). It is
     * obtained from RecoveringStream.getSyncRootOf, with this instance's private lock as the
     * second argument.
     */
    @Override
    public Object copy() {
        checkNotDisposed();
        return RecoveringStream.getSyncRootOf(getBaseStream(), lock);
    }

    public long getPosition() {
        checkNotDisposed();
        // With a start of 10 and the base at 25, the view reports position 15.
        return baseStream.getPosition() - startPosition;
    }

    public void seekTo(long pos) {
        checkNotDisposed();
        baseStream.setPosition(pos + startPosition);
    }

    public boolean isCloseBaseStream() {
        checkNotDisposed();
        return closeBaseStream;
    }

    public long getLength() {
        checkNotDisposed();
        return baseStream.getLength() - startPosition;
    }

    public void setLength(long length) {
        checkNotDisposed();
        // The requested view length is extended by the offset, so with a start of 10,
        // setLength(90) makes the base 100 bytes long.
        baseStream.setLength(length + startPosition);
    }

    public ByteStream getBaseStream() {
        checkNotDisposed();
        return baseStream;
    }

    public boolean canRead() {
        checkNotDisposed();
        return baseStream.canRead();
    }

    public boolean canSeek() {
        checkNotDisposed();
        return baseStream.canSeek();
    }

    public boolean canWrite() {
        checkNotDisposed();
        return baseStream.canWrite();
    }

    /**
     * Returns the buffered wrapped stream, not the stream passed to the constructor, and returns
     * null for a null view; it does not check disposal.
     */
    public static ByteStream unwrap(OffsetStream content) {
        ByteStream result = null;

        if (content != null) {
            result = content.baseStream;
        }

        return result;
    }

    public void flush() {
        checkNotDisposed();
        baseStream.flush();
    }

    public void write(byte[] bytes) {
        checkNotDisposed();
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        baseStream.write2(bytes, 0, bytes.length);
    }

    public void writeByte(byte bt) {
        checkNotDisposed();
        baseStream.writeByte(bt);
    }

    public int read(byte[] bytes) {
        checkNotDisposed();
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        return baseStream.read(bytes, 0, bytes.length);
    }

    public byte[] toByteArray() {
        checkNotDisposed();
        return BitUtil.castTo(baseStream, BufferedStream.class).readAll();
    }

    public byte[] readBytesAt(long position, long bytesCount) {
        checkNotDisposed();
        // The position must lie in [0, length) of the view, so a read on an empty view always
        // throws here.
        if (position >= getLength() || position < 0) {
            throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
        }

        if (bytesCount > getLength()) {
            throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
        }

        // The range check is skipped when the count is 0 or negative; a count of 0 then returns an
        // empty array.
        if (bytesCount + position > getLength() && bytesCount > 0) {
            throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
        }

        // A stream that cannot seek is accepted only when it already stands at the requested
        // position.
        if (baseStream.canSeek()) {
            seekTo(position);
        }
        else if (getPosition() != position) {
            throw new XmpException("Cannot seek to the desired position. The stream does not support seeking.");
        }

        byte[] buffer = new byte[(int) bytesCount];
        long copiedBytes = 0;
        byte[] block = new byte[DEFAULT_BUFFER_SIZE];
        // The read is made in blocks of up to 4096 bytes, and each block must be filled
        // completely: a count of 5000 reads 4096 and then 904, and any short read throws.
        while (bytesCount > 0) {
            int readBytes = (int) MathUtil.min(block.length, bytesCount);
            int actuallyRead = baseStream.read(block, 0, readBytes);
            if (actuallyRead != readBytes) {
                throw new XmpException(StringUtil.concat("Copy operation cannot complete. Cannot read ", Int32Utils.formatInt(readBytes),
                                                         " bytes."));
            }

            System.arraycopy(block, 0, buffer, (int) copiedBytes, readBytes);
            copiedBytes += readBytes;
            bytesCount -= readBytes;
        }

        return buffer;
    }

    public int read(byte[] buffer, int offset, int count) {
        checkNotDisposed();
        return baseStream.read(buffer, offset, count);
    }

    public int available() {
        checkNotDisposed();
        return baseStream.readByte();
    }

    public long seek(long offset, int origin) {
        checkNotDisposed();
        // origin: 0 = begin (relative to the start position), 1 = current, 2 = end
        switch (origin) {
            case 0:
                baseStream.seek(offset + startPosition, 0);
                break;
            case 1:
                baseStream.seek(offset, 1);
                break;
            case 2:
                baseStream.seek(offset, 2);
                break;
        }

        // Any other origin seeks nothing and just reports the current view position.
        return getPosition();
    }

    public void rewind() {
        checkNotDisposed();
        // Moves the base to startPosition, which is view position 0.
        baseStream.seek(startPosition, 0);
    }

    public void write(byte[] buffer, int offset, int count) {
        checkNotDisposed();
        baseStream.write2(buffer, offset, count);
    }

    public void copyTo(ByteStream destinationStream) {
        // Copies from the current position and does not rewind first, so the view length is only
        // an upper bound on the bytes written.
        copyTo(destinationStream, DEFAULT_BUFFER_SIZE, getLength());
    }

    public void copyTo(ByteStream destinationStream, int bufferSize) {
        copyTo(destinationStream, bufferSize, getLength());
    }

    public void copyTo(ByteStream destinationStream, int bufferSize, long count) {
        checkNotDisposed();
        if (destinationStream == null) {
            throw new ArgumentNullException("destinationStream");
        }

        // The check compares against the buffered wrapper held here, not against the stream passed
        // to the constructor.
        if (destinationStream == baseStream) {
            throw new XmpException("Saving to the same stream is not allowed.");
        }

        if (bufferSize <= 0) {
            throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");
        }

        onCopyStarting(destinationStream);

        long bytesCount = count;
        // The block is no larger than count, so a count of 0 allocates an empty block and writes
        // nothing.
        byte[] block = new byte[(int) MathUtil.min(bufferSize, bytesCount)];
        while (bytesCount > 0) {
            int readBytes = baseStream.read(block, 0, (int) MathUtil.min(block.length, bytesCount));
            // Reaching the end of the base stream ends the copy quietly, so fewer than count bytes
            // may be written without an error.
            if (readBytes <= 0) {
                break;
            }

            destinationStream.write2(block, 0, readBytes);
            bytesCount -= readBytes;
        }
    }

    public void save(String filePath) {
        save(filePath, DEFAULT_BUFFER_SIZE, getLength());
    }

    public void save(String filePath, int bufferSize) {
        save(filePath, bufferSize, getLength());
    }

    public void save(String filePath, int bufferSize, long count) {
        checkNotDisposed();

        if (filePath == null) {
            throw new ArgumentNullException("filePath");
        }

        // Resets to startPosition, so only the bytes of the view are included in the copy.
        baseStream.setPosition(startPosition);
        // The destination is closed in the finally block even if the copy throws.
        FileStream dest = FileSystem.open(filePath);
        try {
            copyTo(dest, bufferSize, count);
        }
        finally {
            if (dest != null) {
                dest.close();
            }
        }
    }

    public void copyTo(OffsetStream destination) {
        // The default count is the number of bytes remaining after the current view position.
        copyTo(destination, getLength() - getPosition());
    }

    public void copyTo(OffsetStream destination, long count) {
        // Copies out of the in-memory array from toByteArray, starting at its first byte, rather
        // than reading the live stream. If the array holds fewer than count bytes, the copy
        // throws.
        ByteBuffer2 stream = new ByteBuffer2(toByteArray());
        try {
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            while (count > 0) {
                int readBytes = (int) MathUtil.min(buffer.length, count);
                int actuallyRead = stream.read(buffer, 0, readBytes);
                if (actuallyRead != readBytes) {
                    throw new XmpException(StringUtil.concat("Copy operation cannot complete. Cannot read ",
                                                             Int32Utils.formatInt(readBytes), " bytes."));
                }

                count -= readBytes;
                destination.write(buffer, 0, readBytes);
            }
        }
        finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    public void setCloseBaseStream(boolean closeBaseStream) {
        // There is no disposal check here, so the flag can be changed at any time before disposal
        // and takes effect in disposeBase.
        this.closeBaseStream = closeBaseStream;
    }

    protected void onBaseDisposed() {
    }

    protected void onBeforeDispose() {
    }

    protected void onCopyStarting(ByteStream destinationStream) {
    }

    @Override
    protected void onDispose() {
        try {
            // disposeBase runs first, and super.onDispose runs even when closing the base stream
            // throws.
            disposeBase();
        }
        finally {
            super.onDispose();
        }
    }

    protected void disposeBase() {
        // When the flag is false, the wrapped stream is left open and neither hook is called.
        if (closeBaseStream) {
            onBeforeDispose();
            try {
                RecoveringStream dataStream = BitUtil.asType(baseStream, RecoveringStream.class);
                // If the wrapped stream is a RecoveringStream that is already disposed, it is not
                // closed again; onBaseDisposed still runs from the finally block.
                if (dataStream != null && dataStream.isDisposed()) {
                    return;
                }
                baseStream.close();
            }
            finally {
                onBaseDisposed();
            }
        }
    }
}
