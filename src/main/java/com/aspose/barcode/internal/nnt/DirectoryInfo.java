package com.aspose.barcode.internal.nnt;

import java.io.File;

/**
 * A directory named by its full path.
 */
public class DirectoryInfo {
    private final String fullName;

    public DirectoryInfo(String path) {
        this(path, false);
    }

    /**
     * With simpleOriginalPath the path is kept as given, otherwise it is made absolute.
     */
    DirectoryInfo(String path, boolean simpleOriginalPath) {
        this.fullName = simpleOriginalPath ? path : new File(path).getAbsolutePath();
    }

    public String getFullName() {
        return fullName;
    }
}
