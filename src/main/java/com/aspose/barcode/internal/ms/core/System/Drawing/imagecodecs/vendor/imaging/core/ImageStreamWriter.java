package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.runtime.Operators;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.io.FileInfo;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.nnt.FileStream;

/**
 * Provides a base class for image stream writers.
 */
public abstract class ImageStreamWriter extends DisposableBase {
    private OffsetStream stream;

    /**
     * Gets the underlying stream where image will be written.
     *
     * @return the stream.
     */
    public OffsetStream getStream() {
        return stream;
    }

    /**
     * Sets the underlying stream where image will be written.
     *
     * @param value the underlying stream where image will be written.
     */
    public void setStream(OffsetStream value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // The stream is stored even when onStreamAssigned throws, so the writer still owns it and
        // releaseManaged will close it.
        try {
            onStreamAssigned(value);
        } finally {
            this.stream = value;
        }
    }

    /**
     * Gets writer supports save on same underlying stream.
     *
     * @return <code>true</code> if the writer support this feature; otherwise, <code>false</code>.
     */
    public abstract boolean canSaveInPlace();

    /**
     * Prepares to writes image in place over original data.
     * NOTE: This method will be called only if <see cref="CanSaveInPlace"/> returned <c>false</c>.
     */
    public abstract void prepareInPlaceSave();

    /**
     * Saves the image data to the caret position over original underlying stream.
     * NOTE: This method could call in place image writing and affect original data.
     */
    public void saveToCurrentStream() {
        ensureNotDisposed();
        if (this.stream == null) {
            throw new IllegalStateException("Cannot perform save operation when underlying stream is not defined.");
        }

        // Rewinds the offset stream before writing, so the save starts at its beginning.
        this.stream.reset();
        this.saveTo(this.stream.getBaseStream());
    }

    /**
     * Saves the image data to the specified stream.
     * <param name="stream">The stream.</param>
     */
    public void saveTo(ByteStream stream) {
        ensureNotDisposed();

        // Writing back into the stream being read needs preparation when the writer cannot save in
        // place, and the preparation may move the stream position.
        if (this.stream != null && stream == this.stream.getBaseStream() && !canSaveInPlace()) {
            long streamPosition = stream.getPosition();
            prepareInPlaceSave();

            // if stream position was changed during image stream operations
            // restore it before overwrite writing to stream
            stream.setPosition(streamPosition);
        }

        writeToStream(stream);
    }

    /// <summary>
    /// When implemented in derived class, writes the image data to the specified stream.
    /// </summary>
    /// <param name="stream">The stream.</param>
    protected abstract void writeToStream(ByteStream stream);

    /**
     * Saves the image data to the specified file path.
     *
     * @param path File name to save as
     */
    public void saveToPath(String path) {
        ensureNotDisposed();

        // A path that points at the temp file backing the current stream is written through that
        // stream rather than opened a second time.
        if (isStreamFile(path)) {
            saveTo(this.stream.getBaseStream());
        } else {
            FileStream fs = FileSystem.create(path);
            try {
                saveTo(fs);
            } finally {
                if (fs != null) {
                    fs.close();
                }
            }
        }
    }

    public void saveToPathWithOptions(String path, boolean createAlways) {
        ensureNotDisposed();

        if (isStreamFile(path)) {
            if (createAlways) {
                // createAlways rewinds to overwrite; otherwise the writer seeks to the end, with
                // origin 2 used as the end, so the data is appended.
                this.stream.reset();
            } else {
                // seek to the end of the stream
                this.stream.seek(0L, 2);
            }

            saveTo(this.stream.getBaseStream());
        } else {
            FileStream fs = null;
            // An existing file is appended to unless createAlways is set; a missing file is always
            // created.
            if (!createAlways && FileSystem.exists(path)) {
                fs = FileSystem.openAppend(path);
                try {
                    saveTo(fs);
                } finally {
                    if (fs != null) {
                        fs.close();
                    }
                }
            } else {
                fs = FileSystem.create(path);
                try {
                    saveTo(fs);
                } finally {
                    if (fs != null) {
                        fs.close();
                    }
                }
            }
        }
    }

    @Override
    protected void releaseManaged() {
        // The writer owns its stream and closes it on disposal; clearing the field blocks later
        // use of the closed stream.
        if (this.stream != null) {
            this.stream.close();
            this.stream = null;
        }
        super.releaseManaged();
    }

    /// <summary>Invokes method when <see cref="Stream"/> property is changed.</summary>
    /// <param name="value">The input stream.</param>
    protected void onStreamAssigned(OffsetStream value) {

    }

    /**
     * Only a TempFileStream can match; the paths are compared by full name, so relative and
     * absolute spellings of the same file are treated as equal.
     */
    private boolean isStreamFile(String path) {
        boolean result = false;

        if (this.stream instanceof TempFileStream)
        {
            TempFileStream src = Operators.castTo(this.stream, TempFileStream.class);
            FileInfo location = new FileInfo(src.getLocation());
            FileInfo dest = new FileInfo(path);

            result = StringUtil.areEqual(location.getFullName(), dest.getFullName());
        }

        return result;
    }
}
