/*
 * Wraps a java.io.File built from a path; getLength caches the file size and refresh reads it
 * again.
 */
package com.aspose.barcode.internal.io;

import com.aspose.barcode.internal.exceptions3.FileNotFoundException2;

import java.io.File;

/**
 * A file named by its path. Its length is read when first asked for and kept until refresh.
 */
public class FileInfo {
    private final File file;
    /**
     * -1 means unknown or not a regular file; getLength reads again only while this is negative,
     * so a size once read stays until refresh is called.
     */
    private long length = -1;

    public FileInfo(String path) {
        this.file = new File(path);
    }

    public String getFullName() {
        return file.getAbsolutePath();
    }

    public com.aspose.barcode.internal.arrays.Clock getLastWriteTime() {
        return com.aspose.barcode.internal.arrays.Clock.fromDate(new java.util.Date(file.lastModified()));
    }

    public void refresh() {
        length = file.isFile() ? file.length() : -1;
    }

    public long getLength() {
        if (length < 0) {
            refresh();
        }
        if (length < 0) {
            throw new FileNotFoundException2("Could not find file '" + getFullName() + "'.");
        }
        return length;
    }
}
