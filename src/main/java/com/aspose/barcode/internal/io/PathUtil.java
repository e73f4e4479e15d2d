package com.aspose.barcode.internal.io;

import java.io.File;

/**
 * Static helpers that take file paths apart and join them, on the strings alone.
 */
public final class PathUtil {
    private PathUtil() {
    }

    /**
     * Joins two paths with the separator; an absolute second path is returned as is.
     */
    public static String combine(String path1, String path2) {
        if (path1 == null || path2 == null) {
            throw new IllegalArgumentException(path1 == null ? "path1" : "path2");
        }
        if (path2.length() == 0) {
            return path1;
        }
        // Absoluteness is judged by File on this platform, so a drive path counts as absolute only
        // on Windows.
        if (path1.length() == 0 || new File(path2).isAbsolute()) {
            return path2;
        }
        char last = path1.charAt(path1.length() - 1);
        // No separator is added when path1 already ends in one of either kind.
        return last == '/' || last == '\\' ? path1 + path2 : path1 + File.separator + path2;
    }

    private static int lastSeparator(String path) {
        return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    }

    /**
     * The part before the last separator, or null for a path without one.
     */
    public static String getDirectoryName(String path) {
        if (path == null) {
            return null;
        }
        int i = lastSeparator(path);
        // A separator at index 0 is kept, so "/a" gives "/" and "a/b" gives "a".
        return i < 0 ? null : path.substring(0, i == 0 ? 1 : i);
    }

    public static String getFileName(String path) {
        // Without a separator lastSeparator is -1, so the whole path is returned.
        return path == null ? null : path.substring(lastSeparator(path) + 1);
    }

    /**
     * The extension with its leading dot, e.g. ".png", or "" when the file name has none.
     */
    public static String getExtension(String path) {
        if (path == null) {
            return null;
        }
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // Only the file name is searched, so "a.b/c" has no extension; a trailing dot gives "" and
        // ".profile" gives ".profile".
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot);
    }

    public static String getTempPath() {
        String path = System.getProperty("java.io.tmpdir");
        // Adds the separator when the property value lacks one.
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    /**
     * The absolute form of the path with "." and ".." resolved.
     */
    public static String normalize(String path) {
        // A relative path is resolved against the working directory first.
        return new File(path).toPath().toAbsolutePath().normalize().toString();
    }
}
