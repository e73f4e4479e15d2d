package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.AsyncTask;
import com.aspose.barcode.internal.arrays.Console;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.async.AsyncInvoker;
import com.aspose.barcode.internal.async.AsyncWork;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.io.FileInfo;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.runtime.TypeHolder;
import com.aspose.barcode.internal.threading.ManualResetEvent;
import com.aspose.barcode.internal.xmp.XmpException;
import com.aspose.barcode.internal.xmp.XmpTypeException;

/**
 * Base for images bound to an OffsetStream; save paths share a RecoveringStream from
 * StreamSyncCache so that several images over one base stream serialize their writes on it.
 */
public abstract class StreamBackedImage extends DisposableBase {
    /**
     * Milliseconds each wait in beginOperationLocked blocks before it logs a timeout and carries
     * on anyway.
     */
    protected int timeoutMillis = 5000;
    long offset;
    private OffsetStream underlyingStream;
    private boolean saving = false;
    static Object globalLock = new Object();
    /**
     A ManualResetEvent signalled when no mutually exclusive operation is running.

     */
    final ManualResetEvent mutexIdle = new ManualResetEvent(true);
    /**
     A ManualResetEvent signalled when no non-mutually exclusive operation is running.

     */
    final ManualResetEvent nonMutexIdle = new ManualResetEvent(true);
    /**
     A boolean to check if a mutually exclusive operation is in flight.

     */
    boolean mutexActive = false;
    int counter = 0;
    Object syncLock = new Object();

    protected Object asyncLock = new Object();

    boolean nonMutexActive = false;

    static OffsetTracker activeListener;

    /**
     * The instance initializer installs the default tracker into the static activeListener when
     * this class is initialized, so notifyListener has a listener from the start.
     */
    static final TypeHolder<OffsetTracker> listenerHolder = new TypeHolder<OffsetTracker>() {
        {
            activeListener = new DefaultOffsetTracker(this);
        }
    };

    protected StreamBackedImage() {
    }

    public final OffsetStream getStream() {
        return this.underlyingStream;
    }

    public final void setStream(OffsetStream value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // The old stream is released from the cache even if onStreamChanged throws, because the
        // finally still installs the new stream.
        try {
            this.onStreamChanged(value);

            // invalidate cached stream
            ((StreamSyncCache) StreamSyncCache.getInstance()).releaseStream(this.underlyingStream);
        }
        finally {
            this.underlyingStream = value;
        }
    }

    /**
     Gets a value indicating whether the current image has been modified.

     @return The dirty.
     */
    public abstract boolean isDirty();

    /**
     Gets the name of the source.

     @return The name of the source.
     */
    final String getSourceName() {
        String sourcename = StringUtil.EMPTY;
        // Only file-backed streams have a name; any other stream gives the empty string.
        if (BitUtil.isInstance(this.underlyingStream, ManagedFileStream.class)) {
            sourcename = BitUtil.asType(this.underlyingStream, ManagedFileStream.class).getFilePath();
        }

        return sourcename;
    }

    /**
     Returns a value indicating whether this image is currently being saved.

     @return The saving.
     */
    final boolean isSaving() {
        return this.saving;
    }

    /**
     Sets a value indicating whether this image is currently being saved.

     @param saving The saving.
     */
    final void setSaving(boolean saving) {
        this.saving = saving;
    }

    /**
     Prepares the image data for writing to the storage.

     */
    public abstract void prepareForWrite();

    /**
     Saves the current image to the underlying stream it was loaded from.
     */
    public void save() {
        checkNotDisposed();

        if (this.underlyingStream == null) {
            throw new XmpException("Cannot perform save operation when underlying stream is not defined.");
        }

        // Replaces the whole content of the source stream rather than appending to it.
        this.writeToStream(true);
    }

    /**
     Saves the current image to the specified stream.

     @param stream stream.
     */
    public final void saveTo(ByteStream stream) {
        checkNotDisposed();

        // Every path that acquires or retains a sync stream must reach release in the finally, or
        // the cache refcount never drops to zero.
        RecoveringStream newSyncStream = null;
        try {
            RecoveringStream newStream = null;
            RecoveringStream[] holder = new RecoveringStream[]{newStream};
            // A stream already wrapped in the cache is reused and retained, so the finally's
            // release balances it.
            boolean found = RecoveringStream.findRecoverableStream((Object) stream, holder);
            newStream = holder[0];
            if (found) {
                // reuse the cached sync stream
                newSyncStream = newStream;
                newSyncStream.retain();
            }
            else {
                newSyncStream = StreamSyncCache.getInstance().acquire(stream);
            }

            // Locks on whatever copy() returns, the same lock object used by writeToStream and
            // isSameSource.
            synchronized (newSyncStream.copy()) {
                // checks whether we have to save the same stream that
                // was used to load image.
                if (this.underlyingStream != null && newSyncStream == this.underlyingStream.getBaseStream()) {
                    // Saving into the stream the image was loaded from: a clean image first loads
                    // its data by prepareForWrite, which moves the caret, so the position is
                    // restored before writing.
                    if (!this.isDirty()) {
                        // remember the position
                        long lastPosition = newSyncStream.getPosition();

                        prepareForWrite();

                        // return back a caret
                        newSyncStream.setPosition(lastPosition);
                    }
                }

                // write to new stream
                writeBody(newSyncStream);

                //Notify listener
                this.notifyListener(newSyncStream);
            }
        }
        finally {
            StreamSyncCache.getInstance().release(newSyncStream);
        }
    }

    /**
     Synchronizes the specified stream with a cached stream, that is associated to underlying stream

     @param stream Target stream to synchronize.
     */
    final void syncWith(ByteStream stream) {
        checkNotDisposed();

        RecoveringStream newSyncStream = null;
        try {
            RecoveringStream newStream = null;
            RecoveringStream[] holder = new RecoveringStream[]{newStream};
            boolean found = RecoveringStream.findRecoverableStream((Object) stream, holder);
            newStream = holder[0];
            if (found) {
                newSyncStream = newStream;
                newSyncStream.retain();
            }
            else {
                newSyncStream = StreamSyncCache.getInstance().acquire(stream);
            }

            synchronized (newSyncStream.copy()) {
                RecoveringStream syncStream = null;
                RecoveringStream[] syncHolder = new RecoveringStream[]{syncStream};
                boolean syncFound = RecoveringStream.findRecoverableStream(this.underlyingStream, syncHolder);
                syncStream = syncHolder[0];
                if (syncFound && this.underlyingStream != null && newSyncStream == syncStream) {
                    if (!this.isDirty()) {
                        // remember the position
                        long lastPosition = newSyncStream.getPosition();

                        prepareForWrite();

                        // return back a caret
                        newSyncStream.setPosition(lastPosition);
                    }
                }
            }
        }
        finally {
            StreamSyncCache.getInstance().release(newSyncStream);
        }
    }

    /**
     Writes the image data to a stream.

     @param stream The stream.
     */
    protected abstract void writeBody(ByteStream stream);

    /**
     Notifies the registered offset tracker that the image was written to the stream.

     @param stream The stream.
     */
    protected void notifyListener(ByteStream stream) {
        // Skipped while saving so that nested saves do not report an offset twice; the tracker may
        // update offset through the one-element holder.
        if (!this.isSaving() && activeListener != null) {
            long[] offsetHolder = new long[]{this.offset};
            activeListener.saveOffset(offsetHolder, stream);

            this.offset = offsetHolder[0];
        }
    }

    /**
     Saves the image to the specified file location.

     @param path The location path.
     */
    public final void saveToFile(String path) {
        this.checkNotDisposed();

        // Comparison is by full path, so a relative path naming the source file rewrites the
        // source in place.
        if (this.isSameSource(path)) {
            // if the path is the same as the source then just save the layers
            this.writeToStream(true);
        }
        else {
            FileStream image = FileSystem.create(path);
            try {
                this.saveTo(image);
            }
            finally {
                if (image != null) {
                    image.close();
                }
            }
        }
    }

    /**
     Saves the image to the specified file location.

     @param path The location path.
     @param writeInPlace Indicates whether the image will be saved in place
     (without creation of the temp file).
     */
    public void saveToFile(String path, boolean writeInPlace) {
        this.checkNotDisposed();

        if (this.isSameSource(path)) {
            // if the path is the same as the source then just save the layers
            this.writeToStream(writeInPlace);
        }
        else if (!writeInPlace && FileSystem.exists(path)) {
            // Used only when the file exists and writeInPlace is false; the existing file is
            // opened for writing instead of recreated.
            FileStream image = FileSystem.open(path, 3, 2, 2);
            try {
                this.saveTo(image);
            }
            finally {
                if (image != null) {
                    image.close();
                }
            }
        }
        else {
            FileStream image = FileSystem.create(path);
            try {
                this.saveTo(image);
            }
            finally {
                if (image != null) {
                    image.close();
                }
            }
        }
    }

    /**
     Called on dispose to allow the object to cleanup any image specific resources.
     */
    @Override
    protected void onDispose() {
        // invalidate cached stream
        ((StreamSyncCache) StreamSyncCache.getInstance()).releaseStream(this.underlyingStream);

        super.onDispose();
    }

    /**
     Called when the underlying stream has been changed.

     @param value The new stream.
     */
    protected void onStreamChanged(OffsetStream value) {
    }

    /**
     Synchronizes the operation for both mutually exclusive and non-mutually exclusive operations.

     */
    public final void beginOperation() {
        beginOperationLocked(false);
    }

    /**
     Ends the operation for both mutually exclusive and non-mutually exclusive operations, if this is the last operation.

     */
    protected final void endOperation() {
        endOperationLocked(false);
    }

    /**
     Synchronizes the operation for both mutually exclusive and non-mutually exclusive operations. This method will block if a mutually exclusive operation is being executed.

     @param isLocked Whether the operation is marked as locked.
     */
    final void beginOperationLocked(boolean isLocked) {
        // Wait on the non-mutually exclusive event.
        if (!this.nonMutexActive && !this.nonMutexIdle.waitOne(this.timeoutMillis, false)) {
            Console.writeLine("Timeout is reached for NonMutuallyExclusiveOperationIsNotRunningEvent");
        }

        // Check if there is currently a mutually exclusive operation, if there is not...
        if (!this.mutexActive) {
            // ...set mutually exclusive operation to true and block all future attempts to become in-flight.
            this.mutexActive = true;
            this.mutexIdle.resetSignal();
        }
        else {
            // Wait till the current mutually exclusive operation completes.
            if (!this.nonMutexActive && !this.mutexIdle.waitOne(this.timeoutMillis, false)) {
                Console.writeLine("Timeout is reached for MutuallyExclusiveOperationIsNotRunningEvent");
            }

            this.mutexActive = true;
        }

        // Mark the locked operation as active
        if (isLocked && !this.nonMutexActive) {
            this.nonMutexActive = true;
        }
    }

    /**
     Ends the operation for both mutually exclusive and non-mutually exclusive operations, if this is the last operation.

     @param isLocked When true the locked operation flag is cleared.
     */
    final void endOperationLocked(boolean isLocked) {
        if (isLocked) {
            this.nonMutexActive = false;
        }

        this.mutexActive = false;
        this.mutexIdle.signal();
    }

    /**
     * replaceContent true truncates and rewrites from the start; false appends at the end (seek
     * origin 2).
     */
    private void writeToStream(boolean replaceContent) {
        // some sync operations with stream
        synchronized (this.underlyingStream.copy()) {
            ByteBuffer2 memoryStream = new ByteBuffer2();
            try {
                if (!this.isDirty()) {
                    // remember the position
                    long lastPosition = this.underlyingStream.getBaseStream().getPosition();

                    prepareForWrite();

                    // return back a caret
                    this.underlyingStream.getBaseStream().setPosition(lastPosition);
                }

                // Save the image to temporary stream
                this.saveTo(memoryStream);

                if (replaceContent) {
                    // Set the existing stream to length of 0
                    this.underlyingStream.setLength(0L);

                    // Set the position to start
                    this.underlyingStream.rewind();
                }
                else {
                    // Set position to end
                    this.underlyingStream.seek(0L, 2);
                }

                // Write the contents of the stream to existing writeable stream.
                int bufferSize = 1024 * 1024;
                long stremLength = memoryStream.getLength();
                byte[] streamBuffer = new byte[bufferSize];
                long bytesLeft = stremLength;
                // An int position limits the copied image to under 2 GiB.
                int writePos = 0;

                // Write memory stream to other stream in chunks
                memoryStream.setPosition(0L);
                while (bytesLeft > 0) {
                    // Define number of bytes to read from stream
                    int readBytes = (int) MathUtil.min(bytesLeft, (long) bufferSize);

                    memoryStream.setPosition((long) writePos);
                    // Read the stream into buffer
                    int res = memoryStream.read(streamBuffer, 0, readBytes);
                    // A short read means the memory buffer is shorter than its reported length,
                    // which is treated as an error rather than looped.
                    if (res != readBytes) {
                        throw new XmpTypeException(
                                StringUtil.format("Failed to read {0} bytes from stream. Only {1} were read",
                                        new Object[]{readBytes, res}));
                    }

                    // Write the buffer contents to stream
                    this.underlyingStream.write(streamBuffer, 0, res);

                    // Redefine the stream position and amount of bytes left to be processed
                    bytesLeft -= res;
                    writePos += res;
                }
            }
            finally {
                if (memoryStream != null) {
                    memoryStream.close();
                }
            }
        }
    }

    /**
     Determines whether the specified image has same source.

     @param path Path to check.
     @return <c>true</c> if image source is same the specified path; otherwise, <c>false</c>.
     */
    private boolean isSameSource(String path) {
        boolean isSameSource = false;
        if (this.underlyingStream != null) {
            // Only ManagedFileStream sources have a path; other streams are never the same source.
            synchronized (this.underlyingStream.copy()) {
                if (BitUtil.isInstance(this.underlyingStream, ManagedFileStream.class)) {
                    ManagedFileStream fileStreamContainer = BitUtil.asType(
                            this.underlyingStream, ManagedFileStream.class);
                    FileInfo sourceName = new FileInfo(
                            fileStreamContainer.getFilePath());
                    FileInfo newName = new FileInfo(path);
                    isSameSource = StringUtil.areEqual(sourceName.getFullName(), newName.getFullName());
                }
            }
        }

        return isSameSource;
    }

    /**
     Determines whether the specified stream and the underlying stream share the same cached sync stream.

     @param stream Target stream to check.
     @return <c>true</c> if underlying stream and target stream are synced; otherwise, <c>false</c>.
     */
    final boolean isSyncedWith(ByteStream stream) {
        this.checkNotDisposed();

        // achieve access to cached sync stream
        RecoveringStream newSyncStream = null;
        boolean cmpResult = false;
        try {
            RecoveringStream newStream = null;
            RecoveringStream[] holder = new RecoveringStream[]{newStream};
            boolean found = RecoveringStream.findRecoverableStream(
                    (Object) stream, holder);
            newStream = holder[0];
            if (found) {
                newSyncStream = newStream;
                newSyncStream.retain();
            }
            else {
                newSyncStream = StreamSyncCache.getInstance().acquire(stream);
            }

            synchronized (newSyncStream.copy()) {
                // returning true if underlying stream and target stream both points to same sync stream
                RecoveringStream testStream = null;
                RecoveringStream[] testHolder = new RecoveringStream[]{testStream};
                boolean testFound = RecoveringStream.findRecoverableStream(
                        this.underlyingStream, testHolder);
                testStream = testHolder[0];
                // False when the underlying stream has no cached sync stream, even if the target
                // is the same object.
                if (testFound) {
                    cmpResult = newSyncStream == testStream;
                }

                return cmpResult;
            }
        }
        finally {
            StreamSyncCache.getInstance().release(newSyncStream);
        }
    }

    static abstract class OffsetTracker extends NamedItem2 {
        public abstract void saveOffset(long[] offset, ByteStream stream);

        /**
         * Runs saveOffset on another thread and keeps the updated holder as the out parameter that
         * saveOffsetAsync later returns.
         */
        public final AsyncResult beginSaveOffset(long[] offset, ByteStream stream, AsyncTask callback, Object state) {
            return AsyncInvoker.beginInvoke(new AsyncWork(this, callback, state) {
                @Override
                public void invoke() {
                    OffsetTracker.this.saveOffset(offset, stream);
                    OffsetTracker.this.setArgs(new Object[]{offset});
                }
            });
        }

        public final void saveOffsetAsync(long[] param, AsyncResult requestedTask) {
            AsyncInvoker.endInvoke(this, requestedTask);

            // Copies back the offset that the async saveOffset left in its own holder.
            param[0] = ((long[]) this.getArg(0))[0];
        }
    }

    /**
     * Passes each saved offset to every tracker subscribed to the holder, in order.
     */
    static final class DefaultOffsetTracker extends OffsetTracker {
        private final TypeHolder<OffsetTracker> holder;

        DefaultOffsetTracker(TypeHolder<OffsetTracker> holder) {
            this.holder = holder;
        }

        @Override
        public void saveOffset(long[] offset, ByteStream stream) {
            for (OffsetTracker tracker : holder.handlers) {
                tracker.saveOffset(offset, stream);
            }
        }
    }
}
