package com.aspose.barcode.internal.nnt;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.IOException2;

import java.io.File;

/**
 * Static helpers that open, test and delete files by path.
 */
public final class FileSystem {
    private FileSystem() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }

    public static FileStream create(String path) {
        return new FileStream(path, FileMode.CREATE, FileAccess.READ_WRITE, 0);
    }

    public static FileStream open(String path) {
        return new FileStream(path, FileMode.OPEN_OR_CREATE, FileAccess.READ_WRITE);
    }

    public static FileStream open(String path, int mode, int access, int share) {
        return new FileStream(path, mode, access, share);
    }

    public static FileStream openRead(String path) {
        return new FileStream(path, FileMode.OPEN, FileAccess.READ, FileAccess.READ);
    }

    public static FileStream openAppend(String path) {
        return new FileStream(path, FileMode.APPEND, FileAccess.WRITE);
    }

    public static void delete(String path) {
        if (path == null || path.trim().length() == 0) {
            throw new ArgumentException("Empty path name is not legal.");
        }
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            throw new IOException2("Can't delete file: " + path);
        }
    }
}
