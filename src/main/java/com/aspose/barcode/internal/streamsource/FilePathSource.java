/*
 * Supplies a stream for the stored path by calling ManagedFileStream.createFile with the stored
 * explicit flag on each getSource call. The one-argument constructor sets that flag to true, and
 * isExplicit returns it.
 */
package com.aspose.barcode.internal.streamsource;

import com.aspose.barcode.internal.imaging.ManagedFileStream;
import com.aspose.barcode.internal.imaging.OffsetStream;

public final class FilePathSource extends FileSource {
    private final String path;
    private final boolean explicit;

    public FilePathSource(String path) {
        this(path, true);
    }

    public FilePathSource(String path, boolean explicit) {
        this.path = path;
        this.explicit = explicit;
    }

    public final String getPath() {
        return this.path;
    }

    @Override
    public boolean isExplicit() {
        return this.explicit;
    }

    @Override
    public OffsetStream getSource() {
        return ManagedFileStream.createFile(this.path, this.explicit);
    }

}
