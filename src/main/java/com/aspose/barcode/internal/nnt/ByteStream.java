/*
 * Abstract byte stream: subclasses supply the primitives (read, write2, seek, length, position,
 * flush), and this base builds single-byte access, Begin/End asynchronous calls and java.io
 * adapters on top of them. An asynchronous call increments pendingCount, creates asyncEvent on
 * first use and waits on it. It then stores its ReadOp or WriteOp in the pending slot and starts
 * it through AsyncRunner. The matching End call reads the result, clears the slot, signals the
 * event and decrements the count. The event is closed once the count reaches zero, so each Begin
 * must be paired with exactly one End.
 */
package com.aspose.barcode.internal.nnt;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MemoryUtil;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.threading.AsyncRunner;
import com.aspose.barcode.internal.async.AsyncWork;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.marshal.InParam;
import com.aspose.barcode.internal.marshal.OutParam;
import com.aspose.barcode.internal.streams.OutputStreamAdapter;
import com.aspose.barcode.internal.streams.SeekableInputStream;
import com.aspose.barcode.internal.streams.SeekableOutputStream;
import com.aspose.barcode.internal.streams.StreamInputAdapter;
import com.aspose.barcode.internal.threading.SignaledEvent;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

@AnnotationMarker
public abstract class ByteStream implements CloseableIterator {
    /**
     * Starts at 1 to stand for the open stream itself; dispose(true) removes that unit, so the
     * event is closed only when the stream is disposed and no call is outstanding. For example,
     * one Begin makes it 2, its End makes it 1, and dispose makes it 0.
     */
    private AtomicInteger pendingCount = new AtomicInteger(1);
    /**
     * Created lazily by the first Begin call and reset to null by releaseEventIfIdle.
     */
    private SignaledEvent asyncEvent;
    /**
     * Holds one outstanding read; endRead clears it, so a second endRead for the same result finds
     * null and throws.
     */
    private ReadOp pendingRead;
    private WriteOp pendingWrite;
    /**
     * Scratch buffer shared by readByte and writeByte on this instance, which avoids allocating an
     * array per byte.
     */
    private byte[] singleByte = new byte[1];
    public static ByteStream nullStream = new NullStream();

    protected ByteStream() {
    }

    public abstract boolean canRead();

    public abstract boolean canSeek();

    public abstract boolean canWrite();

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean supportsLength() {
        return false;
    }

    public abstract long getLength();

    public abstract long getPosition();

    public abstract void setPosition(long value);

    @Override
    public void close() {
        release();
    }

    /**
     * Drops only the initial unit of pendingCount, and only when an event was ever created; if
     * asynchronous calls are still pending, the event lives until the last End.
     */
    protected void dispose(boolean disposing) {
        if (disposing) {
            if (asyncEvent != null) {
                releaseEventIfIdle(pendingCount.decrementAndGet());
            }
        }
    }

    /**
     * Disposes first so that any event is released before MemoryUtil.discard is given the object.
     */
    public void release() {
        dispose(true);
        MemoryUtil.discard(this);
    }

    /**
     * The timeout getters and setters all throw unless a subclass overrides them.
     */
    public int getReadTimeout() {
        throw new InvalidOperationException("Timeouts are not supported on this stream.");
    }

    public void setReadTimeout(int value) {
        throw new InvalidOperationException("Timeouts are not supported on this stream.");
    }

    public int getWriteTimeout() {
        throw new InvalidOperationException("Timeouts are not supported on this stream.");
    }

    public void setWriteTimeout(int value) {
        throw new InvalidOperationException("Timeouts are not supported on this stream.");
    }

    public static ByteStream synchronizedStream(ByteStream stream) {
        return new SynchronizedStream(stream);
    }

    public abstract void flush();

    public abstract int read(final @InParam @OutParam byte[] buf, int offset, int count);

    /**
     * Checks canRead before touching pendingCount, so a refused call leaves the count unchanged.
     */
    public AsyncResult beginRead(final @InParam @OutParam byte[] buffer, final int offset, final int count, AsyncTask callback, Object state) {
        if (!canRead())
            throw new NotSupportedException("Stream does not support reading.");

        pendingCount.incrementAndGet();
        ReadOp read = new ReadOp() {
            @Override
            public int read(byte[] buf, int offset, int count) {
                return ByteStream.this.read(buf, offset, count);
            }
        };
        // Double-checked creation under the instance lock, so concurrent first calls do not create
        // two events.
        if (asyncEvent == null) {
            synchronized (this) {
                if (asyncEvent == null) {
                    asyncEvent = new SignaledEvent(true);
                }
            }
        }
        // Waits on the event before replacing pendingRead; endRead signals it after clearing the
        // slot.
        asyncEvent.waitOne();
        pendingRead = read;
        return read.beginRead(buffer, offset, count, callback, state);
    }

    /**
     * Returns the byte count produced by the ReadOp started in beginRead.
     */
    public int endRead(AsyncResult asyncResult) {
        if (asyncResult == null)
            throw new ArgumentNullException("asyncResult");
        if (pendingRead == null)
            throw new ArgumentException("Either the IAsyncResult object did not come from the corresponding async method on this type, or EndRead was called multiple times with the same IAsyncResult.");

        int result = -1;
        try {
            return pendingRead.endRead(asyncResult);
        } finally {
            // Runs even when the inner endRead throws, so the slot is freed, the event signalled
            // and the count dropped in every case.
            pendingRead = null;
            asyncEvent.signal();
            releaseEventIfIdle(pendingCount.decrementAndGet());
        }
    }

    /**
     * Masks with 255 so a data byte never collides with the -1 end marker; for example the byte
     * 0xFF (-1 as a Java byte) is returned as 255.
     */
    public int readByte() {
        byte[] buf = singleByte;
        if (read(buf, 0, 1) == 1) {
            return buf[0] & 255;
        }
        return -1;
    }

    public abstract long seek(long offset, int origin);

    public abstract void setLength(long value);

    public abstract void write2(byte[] buffer, int offset, int count);

    /**
     * write and writeRange are both plain aliases for write2.
     */
    public void write(byte[] buffer, int offset, int count) {
        write2(buffer, offset, count);
    }

    public void writeRange(byte[] buffer, int offset, int count) {
        write2(buffer, offset, count);
    }

    public int readInto(byte[] buffer, int offset, int count) {
        return read(buffer, offset, count);
    }

    /**
     * Routes one byte through write2 via the shared one-byte buffer.
     */
    public void writeByte(byte value) {
        byte[] buf = singleByte;
        buf[0] = value;
        write2(buf, 0, 1);
    }

    /**
     * Mirrors beginRead, keeping the same counting, lazy event creation and wait before filling
     * pendingWrite.
     */
    public AsyncResult beginWrite(final byte[] buffer, final int offset, final int count, AsyncTask callback, Object state) {
        if (!canWrite()) throw new NotSupportedException("Stream does not support writing.");
        pendingCount.incrementAndGet();
        WriteOp write = new WriteOp() {
            @Override
            public void write(byte[] buf, int offset, int count) {
                ByteStream.this.write2(buf, offset, count);
            }
        };
        if (asyncEvent == null)
            synchronized (this) {
                if (asyncEvent == null)
                    asyncEvent = new SignaledEvent(true);
            }
        asyncEvent.waitOne();
        pendingWrite = write;
        return write.beginWrite(buffer, offset, count, callback, state);
    }

    /**
     * Same cleanup order as endRead; the finally block frees the slot even if the write failed.
     */
    public void endWrite(AsyncResult asyncResult) {
        if (asyncResult == null)
            throw new ArgumentNullException("asyncResult");
        if (pendingWrite == null)
            throw new ArgumentException("Either the IAsyncResult object did not come from the corresponding async method on this type, or EndWrite was called multiple times with the same IAsyncResult.");
        try {
            pendingWrite.endWrite(asyncResult);
        } finally {
            pendingWrite = null;
            asyncEvent.signal();
            releaseEventIfIdle(pendingCount.decrementAndGet());
        }
    }

    /**
     * Closes and drops the event only when the count just reached zero; any other value leaves it
     * in place.
     */
    private void releaseEventIfIdle(int pendingCount) {
        if (asyncEvent != null && pendingCount == 0) {
            asyncEvent.close();
            asyncEvent = null;
        }
    }

    public OutputStream asOutputStream() {
        return new OutputStreamAdapter(this);
    }

    public InputStream asInputStream() {
        return new StreamInputAdapter(this);
    }

    /**
     * Returns null for null, and unwraps a StreamInputAdapter back to its ByteStream instead of
     * wrapping it a second time.
     */
    public static ByteStream fromInputStream(final InputStream stream) {
        if (stream == null)
            return null;
        if (stream instanceof StreamInputAdapter) {
            return ((StreamInputAdapter) stream).getStream();
        }
        return new SeekableInputStream(stream);
    }

    /**
     * Same unwrapping rule as fromInputStream, applied to OutputStreamAdapter.
     */
    public static ByteStream fromOutputStream(final OutputStream stream) {
        if (stream == null)
            return null;
        if (stream instanceof OutputStreamAdapter) {
            return ((OutputStreamAdapter) stream).getStream();
        }
        return new SeekableOutputStream(stream);
    }

    /**
     * Returns the original InputStream held by a SeekableInputStream rather than layering an
     * adapter over it.
     */
    public static InputStream toInputStream(final ByteStream stream) {
        if (stream == null)
            return null;
        if (stream instanceof SeekableInputStream) {
            return ((SeekableInputStream) stream).getBaseStream();
        }
        return stream.asInputStream();
    }

    /**
     * Runs the outer read on AsyncRunner and stores the count as a boxed Integer result; endRead
     * passes through AsyncRunner.end and then unboxes that result.
     */
    private abstract class ReadOp extends NamedItem2 {

        ReadOp() {
        }

        public abstract int read(@InParam @OutParam byte[] buf, int offset, int count);

        public final AsyncResult beginRead(final @InParam @OutParam byte[] buf, final int offset, final int count, AsyncTask callback, Object state) {
            return AsyncRunner.begin(new AsyncWork(this, callback, state) {
                @Override
                public void execute() {
                    ReadOp.this.setResult(Integer.valueOf(ReadOp.this.read(buf, offset, count)));
                }
            });
        }

        public final int endRead(AsyncResult asyncResult) {
            AsyncRunner.end(this, asyncResult);
            return BitUtil.castTo(getResult(), int.class).intValue();
        }
    }

    /**
     * Write counterpart of ReadOp; it has no result, so endWrite only completes the call through
     * AsyncRunner.end.
     */
    private abstract class WriteOp extends NamedItem2 {

        WriteOp() {
        }

        public abstract void write(byte[] buf, int offset, int count);

        public final AsyncResult beginWrite(final byte[] buf, final int offset, final int count, AsyncTask callback, Object state) {
            return AsyncRunner.begin(new AsyncWork(this, callback, state) {
                @Override
                public void execute() {
                    WriteOp.this.write(buf, offset, count);
                }
            });
        }

        public final void endWrite(AsyncResult asyncResult) {
            AsyncRunner.end(this, asyncResult);
        }
    }
}
