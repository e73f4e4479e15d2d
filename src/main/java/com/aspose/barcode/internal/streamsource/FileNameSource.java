/*
 * Supplies a stream for the file at the stored path by calling ManagedFileStream.openFile on each
 * getSource call, and always reports itself as not explicit.
 */
package com.aspose.barcode.internal.streamsource;

import com.aspose.barcode.internal.imaging.ManagedFileStream;
import com.aspose.barcode.internal.imaging.OffsetStream;

public final class FileNameSource extends FileSource {
    private final String path;

    public FileNameSource(String path) {
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }

    @Override
    public boolean isExplicit() {
        return false;
    }

    @Override
    public OffsetStream getSource() {
        return ManagedFileStream.openFile(this.path);
    }
}
