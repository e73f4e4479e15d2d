/*
 * Opens a bundled resource as a ByteStream by turning a dotted package name and a file name into a
 * slash path, throwing IllegalStateException when an argument is null, the file name is empty, or
 * the resource is absent.
 */
package com.aspose.barcode.internal.decode.core.resources;

import com.aspose.barcode.internal.nnt.ByteStream;

import java.io.InputStream;

public final class ResourcesLoader {

    public static ByteStream loadResource(String packageName, String fileName) {
        String path = resolvePath(packageName, fileName);
        // The path has no leading slash, so it resolves relative to this class's package: ("a.b",
        // "x.bin") becomes "a/b/x.bin" under it.
        InputStream resourceAsStream = ResourcesLoader.class.getResourceAsStream(path);
        if (resourceAsStream == null) {
            throw new IllegalStateException(String.format("Resource file %s not found in assembly", path));
        }
        return ByteStream.fromInputStream(resourceAsStream);
    }

    private static String resolvePath(String packageName, String fileName) {
        if (packageName == null)
            throw new IllegalStateException("packageName is null");
        if (fileName == null)
            throw new IllegalStateException("fileName is null");
        if (fileName.length() == 0)
            throw new IllegalStateException("fileName is empty");
        if (packageName.length() == 0)
            return fileName;
        int separator = '/';
        String directory = packageName.replace('.', (char) separator);
        // A trailing dot already yields a slash, so "a.b." gives "a/b/" with no doubled separator.
        if (directory.charAt(directory.length() - 1) != separator)
            directory += (char) separator;
        return directory + fileName;
    }
}
