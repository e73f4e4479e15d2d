/*
 * Wraps a ByteStream and, when an operation on it fails with ObjectDisposedException, tries to
 * reopen the underlying file and repeat the operation. Each synchronous member checks that the
 * wrapper itself is not disposed and delegates to baseStream. On that exception it calls
 * tryRecover; if a new base stream was opened it calls itself again with the same arguments,
 * otherwise it rethrows. Locking goes through copy(), which yields the sync root of nested
 * Copyable streams, so stacked wrappers share one lock. A reference count decides whether close
 * really closes the base stream, and StreamKey identifies streams by file path or by stream
 * object.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.Equatable;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.collections4.IEqualityComparer;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.ObjectDisposedException;
import com.aspose.barcode.internal.rendering3.Copyable;
import com.aspose.barcode.internal.io.BufferedStream;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.nnt.FileSystem;

import java.util.concurrent.atomic.AtomicInteger;

public class RecoveringStream extends ByteStream implements Copyable {
    /**
     * Fallback lock that copy() returns when the base stream is not Copyable; being final, it
     * stays the same object for this wrapper's lifetime.
     */
    private final Object lockObject = new Object();

    /**
     * A null stream is rejected at once, so delegation starts with a non-null base; the base can
     * later become null only through releaseResources.
     */
    public RecoveringStream(ByteStream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        baseStream = stream;
    }

    /**
     * Starts at 1 for the creator's reference. dispose only closes the base stream and marks this
     * wrapper disposed once the count has reached 0 or below.
     */
    private AtomicInteger refCount = new AtomicInteger(1);

    public final int getRefCount() {
        return refCount.get();
    }

    /**
     * Returns a lock object rather than a copy of the stream: the base stream's own sync root if
     * it is Copyable, else lockObject. All locking in this class goes through it, so a wrapper
     * around another RecoveringStream locks on the same object as the inner one.
     */
    public final Object copy() {
        return getSyncRootOf(baseStream, lockObject);
    }

    // Retrieves the position byte offset from the beginning of the stream.
    public long getPosition() {
        // The disposed check stays outside the try block, so a disposed wrapper throws at once;
        // only a disposed base stream leads to tryRecover and a recursive retry against the
        // reopened stream.
        checkNotDisposed();
        long value = 0;
        try {
            value = baseStream.getPosition();
        } catch (ObjectDisposedException exception) {
            if (tryRecover()) {
                value = getPosition();
            } else {
                throw exception;
            }
        }

        return value;
    }

    // Sets the position byte offset from the beginning of the stream.
    public void setPosition(long value) {
        checkNotDisposed();
        try {
            baseStream.setPosition(value);
        } catch (ObjectDisposedException exception) {
            if (tryRecover()) {
                setPosition(value);
            } else {
                throw exception;
            }
        }

    }

    public long getLength() {
        checkNotDisposed();
        long len = 0;
        try {
            len = baseStream.getLength();
        } catch (ObjectDisposedException exception) {
            if (tryRecover()) {
                len = getLength();
            } else {
                throw exception;
            }
        }

        return len;
    }

    // Gets a value indicating whether the stream supports reading byte data.
    public boolean canRead() {
        checkNotDisposed();
        boolean value = false;
        try {
            value = baseStream.canRead();
        } catch (ObjectDisposedException exception) {
            if (tryRecover()) {
                value = canRead();
            } else {
                throw exception;
            }
        }

        return value;
    }

    // Gets a value indicating whether the stream supports seeking byte data.
    public boolean canSeek() {
        checkNotDisposed();
        boolean value = false;
        try {
            value = baseStream.canSeek();
        } catch (ObjectDisposedException exception) {
            if (tryRecover()) {
                value = canSeek();
            } else {
                throw exception;
            }
        }

        return value;
    }

    // Gets a value indicating whether the stream supports writing byte data.
    public boolean canWrite() {
        checkNotDisposed();
        boolean value = false;
        try {
            value = baseStream.canWrite();
        } catch (ObjectDisposedException exception) {
            if (tryRecover()) {
                value = canWrite();
            } else {
                throw exception;
            }
        }

        return value;
    }

    /**
     * Replaced by tryRecover with a newly opened stream, and set to null by releaseResources once
     * the reference count is zero or less.
     */
    private ByteStream baseStream;

    // Returns the stored base stream in the recovering stream. Can be null.
    public ByteStream getBaseStream() {
        return baseStream;
    }

    public final boolean isDisposed() {
        return disposed;
    }

    /**
     * Returns the updated count. Neither retain nor release2 checks disposal or closes anything;
     * they only change the count that dispose reads.
     */
    public int retain() {
        return refCount.incrementAndGet();
    }

    public int release2() {
        return refCount.decrementAndGet();
    }

    // Retrieves the sync root object from the stream if it exists.
    // Otherwise creates a new one and returns it.
    // param stream the stream to retrieve the sync root object from
    // return the sync root of the stream
    public static Object getSyncRootOf(ByteStream stream) {
        // Passes a fresh Object as the fallback, so for a non-Copyable stream each call returns a
        // different object and callers share no lock through it.
        return getSyncRootOf(stream, new Object());
    }

    public static Object getSyncRootOf(ByteStream stream, Object syncRoot) {
        Copyable wrapper;
        Object sitem = null;

        // A Copyable stream supplies its own root via copy(); for a RecoveringStream this recurses
        // down to the innermost one's root.
        wrapper = BitUtil.as(stream, Copyable.class);
        if (wrapper == null) {
            sitem = syncRoot;
        } else {
            sitem = wrapper.copy();
        }
        return sitem;
    }


    /**
     * Set only in dispose, and true only once the reference count has reached zero, so
     * checkNotDisposed keeps passing while references remain.
     */
    private boolean disposed;


    @Override
    public final void close() {
        // close does not change the count. With refCount at its initial 1, close runs onDisposing
        // and releaseResources but leaves the base stream open and the wrapper usable. After
        // release2 brings the count to 0, close closes the base stream and marks the wrapper
        // disposed.
        dispose(true);
    }

    public void flush() {
        checkNotDisposed();
        try {
            baseStream.flush();
        } catch (ObjectDisposedException exception) {
            if (tryRecover()) {
                flush();
            } else {
                throw exception;
            }
        }
    }


    // Writes a byte array to the underlying stream.
    public void write(byte[] bytes) {
        checkNotDisposed();
        try {
            // This throws ArgumentNullException, which the catch below does not handle, so only a
            // disposed base stream is retried.
            if (bytes == null) {
                throw new ArgumentNullException("bytes");
            }
            baseStream.write2(bytes, 0, bytes.length);
        } catch (ObjectDisposedException exception) {
            if (tryRecover()) {
                write(bytes);
            } else {
                throw exception;
            }
        }
    }

    public void writeByte(byte value) {
        checkNotDisposed();
        try {
            baseStream.writeByte(value);
        } catch (ObjectDisposedException exception) {
            if (tryRecover()) {
                writeByte(value);
            } else {
                throw exception;
            }
        }
    }


    // Reads a block of bytes from the underlying stream and writes the data to the specified buffer.
    public int readInto(byte[] bytes) {
        checkNotDisposed();
        int len = 0;

        try {
            if (bytes == null) {
                throw new ArgumentNullException("bytes");
            }
            len = baseStream.read(bytes, 0, bytes.length);
        } catch (ObjectDisposedException exception) {
            if (tryRecover()) {
                return readInto(bytes);
            } else {
                throw exception;
            }
        }

        return len;
    }

    // Reads all bytes of the stream, starting from its beginning.
    public byte[] readAll() {
        checkNotDisposed();
        // Reads getLength() bytes from offset 0. On an empty stream, position 0 equals the length,
        // so readRange throws ArgumentOutOfRangeException instead of returning an empty array.
        return readRange(0, getLength());
    }

    // Reads a range of bytes from the stream.
    public byte[] readRange(long position, long bytesCount) {
        checkNotDisposed();
        byte[] resultBuf = null;
        final long requestedCount = bytesCount;

        try {
            int blockSize = 4096;

            // check the position is within the stream range
            if (position >= getLength() || position < 0) {
                throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
            }

            // check the bytes count to read is within the stream range
            if (bytesCount > getLength()) {
                throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
            }

            // check we will not try to read more bytes than a stream contains
            if (bytesCount + position > getLength() && bytesCount > 0) {
                throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
            }

            // we can use the original position only if stream supports seeking
            if (baseStream.canSeek()) {
                setPosition(position);
            } else if (getPosition() != position) {
                // throw exception if the stream does not support seek operation
                // and the requested starting position is not current
                throw new com.aspose.barcode.internal.xmp.XmpException(
                        "Cannot seek to the desired position. The stream does not support seeking.");
            }

            resultBuf = new byte[(int)bytesCount];
            long bytesCopied = 0;

            byte[] buffer = new byte[blockSize];
            // Reads in blocks of at most 4096 bytes, so a 10000-byte range takes 4096, 4096 and
            // 1808. A short read of any block throws XmpException rather than retrying, so a
            // partial result is never returned.
            while (bytesCount > 0) {

                int copySize = (int)MathUtil.min(buffer.length, bytesCount);

                if (baseStream.read(buffer, 0, copySize) == copySize) {
                    System.arraycopy(buffer, 0, resultBuf, (int)bytesCopied, copySize);
                    bytesCopied += copySize;
                } else {
                    throw new com.aspose.barcode.internal.xmp.XmpException(StringUtil.concat(new String[] {
                            "Copy operation cannot complete. Cannot read ", Int32Utils.formatInt(copySize),
                            " bytes."}));
                }

                bytesCount -= copySize;
            }
        } catch (ObjectDisposedException exception) {
            if (tryRecover()) {
                // The retry restarts with the originally requested count at the original
                // position, so the whole range is read again into a new buffer.
                return readRange(position, requestedCount);
            } else {
                throw exception;
            }
        }

        return resultBuf;
    }

    // Reads a block of bytes from the stream and writes the data to a buffer.
    public int read(byte[] buffer, int offset, int count) {
        checkNotDisposed();
        int readBytes = 0;
        try {
            readBytes = baseStream.read(buffer, offset, count);
        } catch (ObjectDisposedException exception) {
            if (tryRecover()) {
                return read(buffer, offset, count);
            } else {
                throw exception;
            }
        }

        return readBytes;
    }


    public int readByte() {
        checkNotDisposed();
        int len = 0;

        try {
            len = baseStream.readByte();
        } catch (ObjectDisposedException exception) {
            if (tryRecover()) {
                return readByte();
            } else {
                throw exception;
            }
        }

        return len;
    }

    // Sets the position within the current stream.
    public long seek(long offset, int origin) {
        checkNotDisposed();
        long len = 0;
        try {
            // Returns whatever position the base stream reports; origin is passed through
            // unchanged for the base stream to interpret.
            len = baseStream.seek(offset, origin);
        } catch (ObjectDisposedException exception) {
            if (tryRecover()) {
                return seek(offset, origin);
            } else {
                throw exception;
            }
        }

        return len;
    }

    // Sets the length of the current stream.
    public void setLength(long value) {
        checkNotDisposed();
        try {
            baseStream.setLength(value);
        } catch (ObjectDisposedException exception) {
            if (tryRecover()) {
                setLength(value);
            } else {
                throw exception;
            }
        }
    }


    // Writes a sequence of bytes to the current stream and advances the current position within this stream by the number of bytes written.
    public void write2(byte[] buffer, int offset, int count) {
        checkNotDisposed();
        try {
            baseStream.write2(buffer, offset, count);
        } catch (ObjectDisposedException exception) {
            if (tryRecover()) {
                write2(buffer, offset, count);
            } else {
                throw exception;
            }
        }
    }

    public void copyTo(ByteStream destination) {
        // Copies up to getLength() bytes counted from the current position, not from 0. The loop
        // in copyInChunks stops early when a read returns 0 or less, so a position near the end
        // copies only what remains.
        copyInChunks(destination, DEFAULT_BUFFER_SIZE, getLength());
    }

    // Walks through the wrapping streams to find the nearest recovering stream.
    public static boolean findRecoverableStream(Object stream, RecoveringStream[] recoveringStreamRef) {
        // Unwraps OffsetStream and BufferedStream layers one at a time and stops at the first
        // RecoveringStream, which is stored in slot 0 of the one-element array. Any other type
        // ends the search with null in the slot and false. Given a RecoveringStream, it returns
        // that stream at once.
        while (stream != null) {
            if (BitUtil.is(stream, OffsetStream.class)) {
                stream = BitUtil.as(stream, OffsetStream.class).getBaseStream();
            } else if (BitUtil.is(stream, BufferedStream.class)) {
                stream = BitUtil.as(stream, BufferedStream.class).getInner();
            } else if (BitUtil.is(stream, RecoveringStream.class)) {
                recoveringStreamRef[0] = (RecoveringStream)stream;
                return true;
            } else {
                stream = null;
            }
        }

        recoveringStreamRef[0] = null;
        return false;
    }

    @Override
    public AsyncResult beginRead(byte[] buffer, int offset, int numBytes, AsyncTask userCallback, Object stateObject) {
        // The asynchronous members delegate without a try block, so a disposed base stream is not
        // recovered here and its exception reaches the caller.
        checkNotDisposed();
        return baseStream.beginRead(buffer, offset, numBytes, userCallback, stateObject);
    }

    @Override
    public AsyncResult beginWrite(byte[] buffer, int offset, int numBytes, AsyncTask userCallback, Object stateObject) {
        checkNotDisposed();
        return baseStream.beginWrite(buffer, offset, numBytes, userCallback, stateObject);
    }

    @Override
    public int endRead(AsyncResult asyncResult) {
        checkNotDisposed();
        return baseStream.endRead(asyncResult);
    }

    @Override
    public void endWrite(AsyncResult asyncResult) {
        checkNotDisposed();
        baseStream.endWrite(asyncResult);
    }

    @Override
    public void release() {
        // Calling release on an already disposed wrapper throws from checkNotDisposed rather than
        // being ignored.
        checkNotDisposed();
        close();
    }

    protected void releaseResources() {
        // Locks the same root from copy() that tryRecover uses, so closing the base stream and
        // replacing it do not run at once while both resolve to that root.
        Object lockObj = copy();
        synchronized (lockObj) {
            StreamSyncCache.getInstance().release(this);

            if (this.baseStream != null && !this.isDisposed()) {
                // The base stream is closed and dropped only when no references remain; otherwise
                // it stays open for the other holders.
                if (this.refCount.get() <= 0) {
                    this.baseStream.close();
                    this.baseStream = null;
                }
            }
        }
    }


    /**
     * Hook called inside the lock at the start of each dispose that finds the wrapper not yet
     * disposed, before resources are released, whether or not releaseAll is set.
     */
    protected void onDisposing() {
        // default implementation
    }

    protected final void checkNotDisposed() {
        if (isDisposed()) {
            // Uses the runtime type's name, so subclasses report their own name in the exception.
            throw new ObjectDisposedException(TypeUtils.getTypeOf(this).getName());
        }
    }

    protected void dispose(boolean releaseAll) {
        Object lockObj = copy();
        synchronized (lockObj) {
            // Repeated dispose calls do nothing once disposed is true. While the count stays
            // positive, each call runs onDisposing and releaseResources again.
            if (!this.disposed) {
                try {
                    onDisposing();
                    if (releaseAll) {
                        releaseResources();
                    }
                } finally {
                    // Kept in finally so the flag is updated even if onDisposing or
                    // releaseResources throws.
                    this.disposed = this.refCount.get() <= 0;
                }
            }
        }
    }

    // Tries to replace a disposed base stream by reopening the file it was read from.
    private boolean tryRecover() {
        Object lockObj = copy();
        synchronized (lockObj) {
            boolean recovered = false;
            RecoveringStream[] streamRef = new RecoveringStream[] {null};
            boolean found;
            // Since this is itself a RecoveringStream, the search returns this at once; what
            // matters is what this wrapper's own base stream is.
            if (findRecoverableStream(this, streamRef)) {
                RecoveringStream recovering = streamRef[0];

                FileStream fileStream = BitUtil.as(recovering.getBaseStream(), FileStream.class);
                // A FileStream base is replaced by a new stream opened from the same path; the old
                // object is neither closed nor reused.
                if (fileStream != null) {
                    this.baseStream = FileSystem.open(fileStream.getPath(), 3, 1, 1);
                    recovered = true;
                } else if (BitUtil.is((recovering.getBaseStream()), BufferedStream.class)) {
                    streamRef[0] = recovering;
                    found = findRecoverableStream(streamRef[0].getBaseStream(), streamRef);
                    recovering = streamRef[0];
                    if (found) {
                        fileStream = BitUtil.as(recovering.getBaseStream(), FileStream.class);

                        if (fileStream != null) {
                            this.baseStream = FileSystem.open(fileStream.getPath(), 3, 1, 1);
                            recovered = true;
                        }
                    }
                }
            }
            // False when the base is neither a FileStream nor a BufferedStream leading to one;
            // callers then rethrow the original ObjectDisposedException.
            return recovered;
        }
    }

    private void copyInChunks(ByteStream destinationStream, int bufferSize, long bytesCount) {
        checkNotDisposed();
        int read = 0;

        try {
            if (destinationStream == null) {
                throw new ArgumentNullException("destinationStream");
            }

            // Rejects copying into this wrapper's own base stream, whether it is passed directly
            // or through another RecoveringStream that wraps the same base.
            if (destinationStream == this.baseStream || BitUtil.is(destinationStream, RecoveringStream.class) && ((RecoveringStream)destinationStream).getBaseStream() == this.baseStream) {
                throw new com.aspose.barcode.internal.xmp.XmpException("Saving to the same stream is not allowed.");
            }

            if (bufferSize <= 0) {
                throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");
            }

            // The buffer never exceeds the bytes left to copy; with bytesCount 0 it has length 0
            // and the loop is skipped.
            byte[] buffer = new byte[(int)MathUtil.min(bufferSize, bytesCount)];

            while (bytesCount > 0) {
                read = baseStream.read(buffer, 0, (int)MathUtil.min(buffer.length, bytesCount));
                if (read <= 0) {
                    break;
                }

                destinationStream.write2(buffer, 0, read);
                bytesCount -= read;
            }
        } catch (ObjectDisposedException exception) {
            if (tryRecover()) {
                // Retries with bytesCount already reduced by each completed chunk, so only the
                // remainder is requested from the reopened stream.
                copyInChunks(destinationStream, bufferSize, bytesCount);
            } else {
                throw exception;
            }
        }
    }

    /**
     * Identifies a stream by its file path when it is a FileStream, else by the stream object. It
     * serves both as the key and as its own IEqualityComparer.
     */
    static class StreamKey implements IEqualityComparer, Equatable<StreamKey> {
        private final ByteStream stream;
        private String name;

        public StreamKey(ByteStream stream) {
            if (stream == null) {
                throw new ArgumentNullException("stream");
            }

            this.stream = stream;
            FileStream fileStream = BitUtil.as(stream, FileStream.class);
            if (fileStream != null) {
                // Non-file streams keep a null name, which makes every comparison involving them
                // fall back to the stream objects.
                this.name = fileStream.getPath();
            }
        }

        public final String getName() {
            return name;
        }


        public final ByteStream getStream() {
            return stream;
        }

        public boolean sameKey(StreamKey x, StreamKey y) {
            if (x == null && y == null) {
                return true;
            }

            if (x == null | y == null) {
                return false;
            }

            // Compares paths only when both keys have one. Two FileStream keys opened on the same
            // path are equal even though the streams differ, while a named key against an unnamed
            // one compares streams.
            if (StringUtil.isNullOrEmpty(x.name) | StringUtil.isNullOrEmpty(y.name)) {
                return x.stream.equals(y.stream);
            } else {
                return StringUtil.areEqual(x.name, y.name);
            }
        }

        public final boolean matches(StreamKey combined) {
            if (combined == null) {
                return false;
            }

            if (StringUtil.isNullOrEmpty(name) | StringUtil.isNullOrEmpty(combined.name)) {
                return this.stream.equals(combined.stream);
            } else {
                return StringUtil.areEqual(this.name, combined.name);
            }
        }

        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }

            StreamKey combined =
                    BitUtil.as(obj, StreamKey.class);

            if (combined == null) {
                return false;
            }

            return matches(combined);
        }

        public int nameHash(StreamKey obj) {
            if (StringUtil.isNullOrEmpty(obj.name)) {
                return obj.stream.hashCode();
            } else {
                return obj.name.hashCode();
            }
        }

        /**
         * Mirrors matches: a named key hashes its path and an unnamed key hashes its stream, so
         * two keys for the same path land in the same bucket.
         */
        public int hashCode() {
            if (StringUtil.isNullOrEmpty(this.name)) {
                return this.stream.hashCode();
            } else {
                return this.name.hashCode();
            }
        }

        public static boolean keysEqual(StreamKey key1, StreamKey key2) {
            if (key1 == null || key2 == null) {
                // Handles a null on either side through TypeUtils.equalValues, so matches is only
                // called with two non-null keys.
                return TypeUtils.equalValues(key1, key2);
            }

            return key1.matches(key2);
        }

        public static boolean keysNotEqual(StreamKey key1, StreamKey key2) {
            if (key1 == null || key2 == null) {
                return !TypeUtils.equalValues(key1, key2);
            }

            return !key1.matches(key2);
        }

        public int hashCodeOf(StreamKey streamKey) {
            if (streamKey == null) {
                return 0;
            }

            return streamKey.hashCode();
        }

        public boolean nullSafeEquals(StreamKey x, StreamKey y) {
            // Null equals only null; a non-null x against a null y returns false through matches.
            if (x == null) {
                return y == null;
            }

            return x.matches(y);
        }

        @Override
        public boolean isEqual(Object x, Object y) {
            // Casts both arguments, so any non-StreamKey object throws ClassCastException instead
            // of comparing unequal.
            return nullSafeEquals((StreamKey)x, (StreamKey)y);
        }

        @Override
        public int getHashCode(Object obj) {
            return hashCodeOf((StreamKey)obj);
        }
    }

    /**
     * Chunk size used by copyTo; readRange uses its own local 4096-byte block.
     */
    public static final int DEFAULT_BUFFER_SIZE = 4096;

}
