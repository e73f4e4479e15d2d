package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

/**
 * Represents a stream using a temporary file.
 */
public final class TempFileStream extends OffsetStream {
    private final boolean explicit;
    private final String location;
    /**
     * Not final because closing clears it so the file is deleted only once, and dispose(boolean)
     * may change it.
     */
    private boolean temporal;

    /**
     * The path is read from the file stream here, so baseStream must not be null.
     */
    private TempFileStream(final com.aspose.barcode.internal.nnt.FileStream baseStream,
                           final boolean explicit,
                           final boolean temporal,
                           final boolean ownsStream) {
        super(baseStream, ownsStream);
        this.explicit = explicit;
        this.temporal = temporal;
        this.location = baseStream.getPath();
    }

    /**
     * Determines whether the stream will be removed on close.
     */
    public boolean closeStream() {
        ensureNotDisposed();
        return temporal;
    }

    /**
     * Sets the stream persistence.
     */
    public void dispose(final boolean value) {
        ensureNotDisposed();
        requireExplicit();
        temporal = value;
    }

    /**
     * Determines whether the temp file was created explicitly.
     */
    public boolean getExplicit() {
        ensureNotDisposed();
        return explicit;
    }

    /**
     * Gets the file location.
     */
    public String getLocation() {
        ensureNotDisposed();
        return location;
    }

    /**
     * Gets the underlying <see cref="T:System.IO.Stream" /> object, or <c>null</c> if there is no underlying object.
     *
     * @param stream The stream instance, can be <c>null</c>.
     *
     * @return The underlying <see cref="T:System.IO.Stream" /> object, or <c>null</c>.
     */
    public static com.aspose.barcode.internal.nnt.ByteStream getStream(final TempFileStream stream) {
        com.aspose.barcode.internal.nnt.ByteStream baseStream = null;
        if (stream != null) {
            baseStream = stream.getBaseStream();
        }

        return baseStream;
    }

    /**
     * Gets the underlying <see cref="T:System.IO.FileStream" /> object, or <c>null</c> if there is no underlying object.
     *
     * @param stream The stream instance, can be <c>null</c>.
     *
     * @return The underlying <see cref="T:System.IO.FileStream" /> object, or <c>null</c>.
     */
    public static com.aspose.barcode.internal.nnt.FileStream getFileStream(
            final TempFileStream stream) {
        com.aspose.barcode.internal.nnt.FileStream baseStream = null;
        if (stream != null) {
            // The cast holds because the only constructor takes a FileStream as the base stream.
            baseStream = (com.aspose.barcode.internal.nnt.FileStream) stream.getBaseStream();
        }

        return baseStream;
    }

    /**
     * Opens a stream associated with the specified file.
     *
     * @param fileLocation The file location.
     * @param temporal <c>true</c> if the file should be automatically removed on the stream close; otherwise, <c>false</c>.
     * @return The initialized stream object.
     */
    static TempFileStream openFile(final String fileLocation, final boolean temporal) {
        if (com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(fileLocation)) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("fileLocation");
        }

        // Marked explicit, so the temporal flag decides whether the file is deleted on close.
        return new TempFileStream(com.aspose.barcode.internal.nnt.FileSystem.open(fileLocation), true, temporal, true);
    }

    /**
     * Opens a stream associated with the specified file that is not marked as explicit.
     *
     * @param fileLocation The file location.
     * @return The initialized stream object.
     */
    static TempFileStream createTemp(final String fileLocation) {
        if (com.aspose.barcode.internal.arrays.StringUtil.isNullOrEmpty(fileLocation)) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("fileLocation");
        }

        // Not explicit and not temporal, so onClosed never deletes this file, and dispose(boolean)
        // throws for it.
        return new TempFileStream(
                new com.aspose.barcode.internal.nnt.FileStream(fileLocation, 3),
                false, false, true);
    }

    @Override
    protected void onClosed() {
        // Deletion needs both flags; clearing temporal afterwards keeps a second close from
        // deleting again.
        if (this.explicit && this.temporal) {
            com.aspose.barcode.internal.nnt.FileSystem.delete(this.location);
            temporal = false;
        }

        // Runs after the delete so the base class close logic still happens.
        super.onClosed();
    }

    @Override
    public void prepareCopy(
            final com.aspose.barcode.internal.nnt.ByteStream dstStream) {
        final com.aspose.barcode.internal.nnt.FileStream fileStream
                = com.aspose.barcode.internal.util.BitUtil.tryCast(dstStream,
                com.aspose.barcode.internal.nnt.FileStream.class);
        if (fileStream != null) {
            // Both paths are normalized first so that different spellings of the same file are
            // still caught before copying onto itself.
            if (com.aspose.barcode.internal.arrays.StringUtil
                    .areEqual(com.aspose.barcode.internal.arrays.StringUtil.normalize(fileStream.getPath()),
                            com.aspose.barcode.internal.arrays.StringUtil.normalize(this.location))) {
                throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Saving to the same stream is not allowed.");
            }
        }

        super.prepareCopy(dstStream);
    }

    private void requireExplicit() {
        if (!this.explicit) {
            throw new IllegalStateException("The stream was not created explicitly and cannot be marked as temporal or persistent.");
        }
    }
}
