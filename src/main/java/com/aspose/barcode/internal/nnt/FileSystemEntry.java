/*
 * A base for entries that name a file-system path. Subclasses supply the name and the abstract
 * hooks, while this class holds the full path and a disposed flag and derives the extension and
 * last write time from them. getLastWriteTime checks the disk on every call rather than caching
 * the result.
 */
package com.aspose.barcode.internal.nnt;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.io.PathUtil;

import java.io.File;
import java.util.Date;

@AnnotationMarker
public abstract class FileSystemEntry {
    // Returned as the modification time when no regular file backs this item
    private static final Clock DEFAULT_LAST_WRITE_TIME = new Clock(1601, 1, 1);
    protected String b;
    protected String fullPath;
    /**
     * Package-private, so classes in this package can read it; only dispose(boolean) sets it, and
     * nothing here clears it.
     */
    boolean disposed = false;

    public abstract void i();

    public abstract String getName();

    public abstract boolean a();

    protected FileSystemEntry() {
        // Stays null until set, and getLastWriteTime() relies on that to fall back to DEFAULT_LAST_WRITE_TIME.
        fullPath = null;
    }

    /**
     * Returns null unless fullPath has been assigned after construction.
     */
    public String getFullName() {
        return this.fullPath;
    }

    public String getExtension() {
        // The extension comes from getName(), not from fullPath.
        return PathUtil.getExtension(getName());
    }

    public void dispose() {
        // Passes true, so the flag is set even on a repeat call.
        dispose(true);
    }

    /**
     * Only sets the disposed flag. A repeat call with disposing false returns early; a call with
     * true sets it again.
     */
    void dispose(boolean disposing) {
        if (this.disposed && !disposing) {
            return;
        }
        this.disposed = true;
    }

    protected void checkPath(String path) {
        if (path == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("path");
        }
        // Only validates the path and stores nothing, so fullPath keeps its earlier value.
        if (StringUtil.trim(path).length() == 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("An empty file name is not valid.");
        }
    }

    public Clock getLastWriteTime() {
        // Starts from DEFAULT_LAST_WRITE_TIME.copy() and keeps that value when fullPath is null or does not name a regular file,
        // such as a directory or a missing path.
        Clock date = DEFAULT_LAST_WRITE_TIME.copy();
        if (this.fullPath != null) {
            File file = new File(this.fullPath);
            if (file.isFile()) {
                // lastModified gives milliseconds since the epoch, which the Date constructor
                // takes directly.
                long mTime = file.lastModified();
                date = Clock.fromDate(new Date(mTime));
            }
        }
        return date;
    }
}
