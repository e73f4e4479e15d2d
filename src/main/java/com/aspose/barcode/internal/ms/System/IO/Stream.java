/*
 * Abstract byte stream base whose subclasses supply the block read, write, seek, length and
 * position operations. The base builds single-byte reads and writes on top of the block calls and
 * adapts the stream to and from java.io streams. Closing goes through dispose, which calls
 * release(true) and then hands the stream to MemoryUtil.discard. A shared lock handle is tied to a
 * reference count and is released when a disposing release brings that count to zero.
 */
package com.aspose.barcode.internal.ms.System.IO;

import com.aspose.barcode.internal.adapters.InputStreamAdapter;
import com.aspose.barcode.internal.adapters.OutputStreamAdapter;
import com.aspose.barcode.internal.io.StreamWrapperFactory;
import com.aspose.barcode.internal.arrays.MemoryUtil;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.ms.System.Threading.LockHandle;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Stream implements CloseableIterator {

    public abstract boolean canRead();

    public abstract boolean canWrite();

    public abstract boolean canSeek();

    public abstract long getLength();

    public abstract long getPosition();

    public abstract void setPosition(long value);

    public void close() {
        dispose();
    }

    /**
     * The count is decremented only while disposing and while a shared handle is present, and the
     * decremented value decides whether the handle is freed.
     */
    protected void release(boolean disposing) {
        if (disposing && sharedHandle != null) {
            releaseIfZero(refCount.decrementAndGet());
        }
    }

    public void dispose() {
        release(true);
        MemoryUtil.discard(this);
    }

    public abstract void flush();

    public abstract int read(byte[] b, int offset, int count);

    public int readByte() {
        byte[] b = new byte[1];
        // Masking with 0xFF returns the byte as unsigned, so a stored -1 becomes 255. That keeps
        // real data apart from the -1 returned when read yields anything other than one byte.
        if (read(b, 0, 1) == 1) {
            return b[0] & 0x0FF;
        }
        return -1;
    }

    public abstract long seek(long offset, int origin);

    public abstract void setLength(long value);

    public abstract void write(byte[] buffer, int offset, int count);

    public void writeByte(byte b) {
        write(new byte[]{b}, 0, 1);
    }

    private AtomicInteger refCount = new AtomicInteger(0);
    private LockHandle sharedHandle;

    // Releases the shared handle once the reference count has dropped to zero.
    private void releaseIfZero(int count) {
        if (sharedHandle != null && count == 0) {
            sharedHandle.release();
            // Clearing the field stops a later call from releasing the same handle a second time.
            sharedHandle = null;
        }
    }

    public OutputStream asOutputStream() {
        return new OutputStreamAdapter(this);
    }

    public InputStream asInputStream() {
        return new InputStreamAdapter(this);
    }

    public static Stream fromInputStream(InputStream stream) {
        // A null input gives null instead of a wrapper.
        if (stream == null) {
            return null;
        } else {
            return StreamWrapperFactory.wrap(stream);
        }
    }

    protected Stream() {
    }

    public static Stream nullStream=new NullStream();
}
