package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xmp.XmpException;

/**
 * Represents a managed file stream that provides file location and persist/delete logic.
 */
public final class ManagedFileStream extends OffsetStream {
    /**
     * Fixed at construction: true only for streams made through createFileInternal, false for
     * streams opened on existing files.
     */
    private final boolean explicit;
    private final String filePath;
    /**
     * Not final, because disposal clears it after deleting the file so that a second dispose does
     * not delete again.
     */
    private boolean temporal;

    private ManagedFileStream(FileStream baseStream, boolean explicitlyCreated, boolean isTemporal, boolean canRead) {
        this(baseStream, explicitlyCreated, isTemporal, canRead, false);
    }

    private ManagedFileStream(FileStream baseStream, boolean explicitlyCreated, boolean isTemporal, boolean canRead, boolean leaveOpen) {
        super(baseStream, canRead, leaveOpen);
        explicit = explicitlyCreated;
        temporal = isTemporal;
        // The path is captured at construction and is used later both to delete the file and to
        // detect a copy onto the same file.
        filePath = baseStream.getPath();
    }

    /**
     * Gets a value indicating whether the underlying file is deleted when the stream is disposed.
     *
     * @return {@code true} if the file is temporal.
     */
    public boolean isTemporal() {
        checkNotDisposed();
        return temporal;
    }

    /**
     * Marks the file as temporal or persistent; allowed only for explicitly created streams.
     */
    public void setTemporal(boolean value) {
        checkNotDisposed();
        // Streams over existing files cannot be made temporal, so opening a file can never lead to
        // deleting it.
        this.requireExplicit();
        temporal = value;
    }

    /**
     * Gets a value indicating whether this instance was created for a brand-new file, rather than for an existing file.
     */
    public boolean isExplicit() {
        checkNotDisposed();
        return explicit;
    }

    /**
     * Gets the file location path.
     */
    public String getFilePath() {
        checkNotDisposed();
        return filePath;
    }

    /**
     * Returns system stream wrapped into {@link ManagedFileStream}.
     *
     * @param input Input stream wrapper.
     * @return System stream.
     */
    public static ByteStream toStream(ManagedFileStream input) {
        ByteStream stream = null;

        if (input != null) {
            stream = input.getBaseStream();
        }

        return stream;
    }

    /**
     * Gets {@link FileStream} from the {@link ManagedFileStream}
     *
     * @param input Input managed file stream wrapper.
     * @return Input stream.
     */
    public static FileStream toFileStream(ManagedFileStream input) {
        FileStream stream = null;

        if (input != null) {
            // The cast holds because both factories wrap a FileStream; a null input gives null
            // rather than throwing.
            stream = (FileStream) input.getBaseStream();
        }

        return stream;
    }

    /**
     * Opens existing file stream for read/write.
     * This stream isn't considered as a temporal one.
     *
     * @param fileLocation A file path.
     * @return Opened file stream.
     */
    public static ManagedFileStream openFile(String fileLocation) {
        return openFileWithMode(fileLocation, false);
    }

    /**
     * Creates a file stream for the specified path explicitly.
     * This stream has ability to be a temporal one.
     *
     * @param fileLocation A file path.
     * @param temporal     It defines whether stream is temporal or not.
     * @return Created file stream.
     */
    public static ManagedFileStream createFile(String fileLocation, boolean temporal) {
        return createFileInternal(fileLocation, temporal, false);
    }

    static ManagedFileStream createFileInternal(String fileLocation, boolean temporal, boolean keepPath) {
        // A null path and an empty path both raise ArgumentNullException.
        if (StringUtil.isNullOrEmpty(fileLocation)) {
            throw new ArgumentNullException("fileLocation");
        }

        // The keepPath argument is passed through as the leaveOpen flag of the base class.
        return new ManagedFileStream(
                FileSystem.create(fileLocation), true, temporal, true, keepPath);
    }

    static ManagedFileStream openFileWithMode(String fileLocation, boolean writeable) {
        if (StringUtil.isNullOrEmpty(fileLocation)) {
            throw new ArgumentNullException("fileLocation");
        }

        // Opened streams are always non-explicit and non-temporal; the writeable argument is
        // passed through as leaveOpen.
        return new ManagedFileStream(
                FileSystem.open(fileLocation, 3, 3, 3), false, false, true, writeable);
    }

    @Override
    protected void onBaseDisposed() {
        // The file is deleted only when the stream both created the file and is still temporal.
        // Clearing the flag keeps any repeat dispose from deleting again.
        if (explicit && temporal) {
            FileSystem.delete(filePath);
            temporal = false;
        }

        // Cleanup specific to this class runs before the base disposal logic.
        super.onBaseDisposed();
    }

    @Override
    protected void onCopyStarting(ByteStream dest) {
        FileStream fs = BitUtil.asType(dest, FileStream.class);

        // Both paths are normalized before comparing, so writing to a second handle on this same
        // file is refused. A destination that is not a FileStream is never refused here.
        if (fs != null && StringUtil.areEqual(StringUtil.normalize(fs.getPath()), StringUtil.normalize(this.filePath))) {
            throw new XmpException("Saving to the same stream is not allowed.");
        }
        super.onCopyStarting(dest);
    }

    private void requireExplicit() {
        if (!explicit) {
            throw new XmpException("The stream was not created explicitly and cannot be marked as temporal or persistent.");
        }
    }
}
