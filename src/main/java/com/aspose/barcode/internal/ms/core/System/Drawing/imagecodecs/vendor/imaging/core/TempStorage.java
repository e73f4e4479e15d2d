/*
 * Hands out temporary storage streams that live in memory or in temp files. Every live stream is
 * kept in a static registry so that memory and disk usage can be totalled against configurable
 * limits. allocate picks where the data goes from the storage mode and the limits, wraps the
 * stream in a TrackedStream and returns it inside an OffsetStream. Every write or resize of a
 * TrackedStream first calls checkReallocation. When reallocation is enabled, that call either
 * throws on the disk limit or moves an in-memory stream that would pass the memory limit into a
 * new temp file. Disposing a TrackedStream removes it from the registry.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.AssemblyRef;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.exceptions3.PathNotOnDiskException;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.Directories;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.io.PathUtil;
import java.util.Iterator;

public class TempStorage {
    /**
     * Registry of live TrackedStreams. The usage totals are recomputed from it on every query, and
     * entries leave it only through dispose.
     */
    private static final ObjectList<TrackedStream> streams = new ObjectList<>();
    /**
     * Byte limits for memory and disk, where 0 means no limit because every check is skipped when
     * the value is 0.
     */
    private static int memoryLimit;
    private static int diskLimit;
    private static int storageMode;
    private static String tempDirectory = PathUtil.getTempPath();
    /**
     * When this is false, checkReallocation does nothing, so streams can grow past either limit
     * after allocation.
     */
    private static boolean reallocationEnabled;

    public static boolean isReallocationEnabled() {
        return reallocationEnabled;
    }

    public static void setReallocationEnabled(boolean enabled) {
        reallocationEnabled = enabled;
    }

    public static String getTempDirectory() {
        return tempDirectory;
    }

    /**
     * Rejects null and any path that is not an existing directory. The new directory affects only
     * files created afterwards.
     */
    public static void setTempDirectory(String path) {
        if (path == null) {
            throw new ArgumentNullException("value");
        } else if (!Directories.directoryExists(path)) {
            throw new PathNotOnDiskException(StringUtil.format("The specified directory '{0}' does not exist.", new Object[]{path}));
        } else {
            tempDirectory = path;
        }
    }

    /**
     * Sums trackedLength, the size last recorded by a write or resize, over the registered
     * in-memory streams, scanning the whole registry on every call.
     */
    public static long getInMemoryUsedBytes() {
        long total = 0;
        Iterator it = streams.iterator();
        while (it.hasNext()) {
            TrackedStream stream = (TrackedStream) it.next();
            if (stream.getStorageType() == 0) {
                total += stream.getTrackedLength();
            }
        }
        return total;
    }

    public static long getOnDiskUsedBytes() {
        long total = 0;
        Iterator it = streams.iterator();
        while (it.hasNext()) {
            TrackedStream stream = (TrackedStream) it.next();
            if (stream.getStorageType() == 1) {
                total += stream.getTrackedLength();
            }
        }
        return total;
    }

    public static int getMemoryLimit() {
        return memoryLimit;
    }

    public static void setMemoryLimit(int limit) {
        memoryLimit = limit;
    }

    public static int getDiskLimit() {
        return diskLimit;
    }

    public static void setDiskLimit(int limit) {
        diskLimit = limit;
    }

    public static int getStorageMode() {
        return storageMode;
    }

    public static void setStorageMode(int mode) {
        storageMode = mode;
    }

    /**
     * Restores the defaults but leaves registered streams and their storage in place.
     */
    public static void reset() {
        memoryLimit = 0;
        diskLimit = 0;
        storageMode = 0;
        tempDirectory = PathUtil.getTempPath();
        reallocationEnabled = false;
    }

    public static OffsetStream allocate(long size) {
        TrackedStream stream = null;
        // mode 0 tries memory and then disk, mode 1 uses only disk, mode 2 only memory
        if (storageMode == 2 || storageMode == 0) {
            // With memoryLimit 1000 and 600 bytes already in memory, a 500-byte request fails this
            // test; mode 0 then falls through to disk, and mode 2 throws.
            if (memoryLimit == 0 || getInMemoryUsedBytes() + size <= ((long) memoryLimit)) {
                try {
                    stream = new TrackedStream(new ByteBuffer2(), 0);
                    // The stream is sized before it is registered, so a failed setLength leaves
                    // nothing in the registry.
                    stream.setLength(size);
                    streams.add(stream);
                } catch (RuntimeException ex) {
                    if (stream != null) {
                        stream.close();
                        stream = null;
                    }
                    if (storageMode == 2) {
                        throw ex;
                    }
                }
            } else if (storageMode == 2) {
                throw new InsufficientMemoryException(StringUtil.format("Cannot allocate {0} bytes in-memory as upper limit has reached.", new Object[]{Long.valueOf(size)}));
            }
        }
        if (stream == null && (storageMode == 1 || storageMode == 0)) {
            // This call may throw on the disk limit before any stream exists. Once the file
            // exists, a later failure closes it before rethrowing.
            ByteStream fileStream = createTempFileStream(size);
            try {
                stream = new TrackedStream(fileStream, 1);
                streams.add(stream);
            } catch (RuntimeException ex) {
                if (stream != null) {
                    stream.close();
                }
                fileStream.close();
                throw ex;
            }
        }
        return new OffsetStream(stream, true);
    }

    /**
     * Checks on-disk usage plus size against the disk limit. It then draws GUID file names until
     * one is free in tempDirectory, creates that file and extends it to size.
     */
    private static ByteStream createTempFileStream(long size) {
        ByteStream byteStream = null;
        if (diskLimit != 0 && getOnDiskUsedBytes() + size > ((long) diskLimit)) {
            throw new InsufficientMemoryException(StringUtil.format("Cannot allocate {0} bytes on disk as upper limit has reached.", new Object[]{Long.valueOf(size)}));
        }
        String path = null;
        try {
            do {
                path = PathUtil.combine(tempDirectory, StringUtil.concat(new String[]{AssemblyRef.newGuid().toString(), ".tmp"}));
            } while (FileSystem.exists(path));
            byteStream = FileSystem.create(path);
            byteStream.setLength(size);
            return byteStream;
        } catch (RuntimeException ex) {
            if (byteStream != null) {
                byteStream.close();
            }
            throw ex;
        }
    }

    private static void unregister(TrackedStream stream) {
        streams.remove(stream);
    }

    /**
     * Only growth is checked: additional is the new length minus trackedLength, so a shrink or a
     * write within the current size passes. The check runs before the inner write or resize, so
     * when it throws, that operation does not happen and trackedLength keeps its old value.
     */
    private static void checkReallocation(TrackedStream stream, long newLength) {
        long additional = newLength - stream.getTrackedLength();
        if (reallocationEnabled && additional > 0) {
            if (stream.getStorageType() == 0) {
                if (getMemoryLimit() != 0 && getInMemoryUsedBytes() + additional > ((long) getMemoryLimit())) {
                    // the memory limit is exceeded, so the data moves to a temporary file
                    ByteStream fileStream = createTempFileStream(stream.getLength());
                    try {
                        // The copy moves the position, so it is saved here and later set on the
                        // new file, which lets the pending write land at the same offset.
                        long position = stream.getPosition();
                        stream.seek(0, 0);
                        copyStream((ByteStream) stream, fileStream);
                        fileStream.setPosition(0);
                        // replaceStream closes the memory buffer and switches the type to disk, so
                        // from here on the stream's bytes count toward disk usage. The file is
                        // sized only to the current length and grows with the write or resize that
                        // follows.
                        stream.replaceStream(fileStream, 1);
                        fileStream.setPosition(position);
                    } catch (RuntimeException ex) {
                        fileStream.close();
                        throw ex;
                    }
                }
            } else if (diskLimit != 0 && getOnDiskUsedBytes() + additional > ((long) diskLimit)) {
                throw new InsufficientMemoryException(StringUtil.format("Cannot perform reallocate for additional {0} bytes on disk as upper limit has reached.", new Object[]{Long.valueOf(additional)}));
            }
        }
    }

    private static void copyStream(ByteStream source, ByteStream destination) {
        copyBytes(source, destination, 4096, source.getLength());
    }

    /**
     * Copies up to count bytes in chunks of at most bufferSize, stopping early when read returns 0
     * or less. For count 10000 and bufferSize 4096 the reads are 4096, 4096 and 1808. A count of 0
     * allocates an empty buffer and copies nothing.
     */
    private static void copyBytes(ByteStream source, ByteStream destination, int bufferSize, long count) {
        byte[] buffer = new byte[((int) Math.min((long) bufferSize, count))];
        while (true) {
            long remaining = count;
            if (remaining <= 0) {
                return;
            }
            int read = source.read(buffer, 0, (int) MathUtil.min((long) buffer.length, remaining));
            if (read <= 0) {
                return;
            }
            destination.write2(buffer, 0, read);
            count = remaining - ((long) read);
        }
    }

    /**
     * Wraps a memory or file stream, forwarding reads and seeks and checking growth through
     * checkReallocation. trackedLength is its own record of the size, is updated only after a
     * write or resize succeeds, and is what the usage totals sum.
     */
    private static final class TrackedStream extends ByteStream {
        private int storageType;
        private long trackedLength;
        private ByteStream stream;

        public TrackedStream(ByteStream byteStream, int type) {
            this.stream = byteStream;
            this.storageType = type;
            this.trackedLength = this.stream.getLength();
        }

        public int getStorageType() {
            return this.storageType;
        }

        public long getTrackedLength() {
            return this.trackedLength;
        }

        @Override
        public long getLength() {
            return this.stream.getLength();
        }

        @Override
        public boolean canRead() {
            return this.stream.canRead();
        }

        @Override
        public boolean canSeek() {
            return this.stream.canSeek();
        }

        @Override
        public boolean canWrite() {
            return this.stream.canWrite();
        }

        @Override
        public long getPosition() {
            return this.stream.getPosition();
        }

        @Override
        public void setPosition(long position) {
            this.stream.setPosition(position);
        }

        /**
         * Closes the current inner stream before swapping, so its data must already have been
         * copied out.
         */
        public void replaceStream(ByteStream byteStream, int type) {
            closeStream();
            this.stream = byteStream;
            this.storageType = type;
        }

        @Override
        public void write2(byte[] buffer, int offset, int count) {
            // Invalid arguments count as 0 bytes here, so the estimate stays at the current
            // length; the inner write2 still receives the arguments unchanged.
            int written = 0;
            if (!(buffer == null || offset < 0 || count < 0 || offset + count > buffer.length)) {
                written = count;
            }
            // For position 100, length 120 and a 50-byte write, newLength is max(150, 120) = 150.
            // A write that stays inside the current length causes no growth.
            long newLength = MathUtil.max(((long) written) + getPosition(), getLength());
            TempStorage.checkReallocation(this, newLength);
            this.stream.write2(buffer, offset, count);
            this.trackedLength = newLength;
        }

        @Override
        public void writeByte(byte value) {
            long newLength = MathUtil.max(getPosition() + 1, getLength());
            TempStorage.checkReallocation(this, newLength);
            this.stream.writeByte(value);
            this.trackedLength = newLength;
        }

        @Override
        public void flush() {
            this.stream.flush();
        }

        @Override
        public int read(byte[] buffer, int offset, int count) {
            return this.stream.read(buffer, offset, count);
        }

        @Override
        public long seek(long offset, int origin) {
            return this.stream.seek(offset, origin);
        }

        @Override
        public void setLength(long length) {
            // When the length is unchanged, both the check and the tracked update are skipped.
            if (length != this.stream.getLength()) {
                TempStorage.checkReallocation(this, length);
                this.stream.setLength(length);
                this.trackedLength = length;
            }
        }

        @Override
        protected void dispose(boolean disposing) {
            if (disposing) {
                try {
                    // unregister runs in finally, so the stream leaves the registry even if
                    // closing the inner stream throws.
                    closeStream();
                } finally {
                    TempStorage.unregister(this);
                }
            }
            super.dispose(disposing);
        }

        private void closeStream() {
            this.stream.close();
        }
    }

    /**
     * Codes for TrackedStream.storageType. TempStorage compares against the literals 0 and 1
     * rather than these fields.
     */
    private static final class StorageType extends EnumBase {
        public static final int InMemory = 0;
        public static final int OnDisk = 1;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(StorageType.class, Integer.class) {
                {
                    add("InMemory", 0L);
                    add("OnDisk", 1L);
                }
            });
        }
    }
}
