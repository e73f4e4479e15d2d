package com.aspose.barcode.internal.ms.System.IO;

/**
 * Stream over a file, opened with the mode and access constants of nnt.FileStream.
 */
public class FileStream extends WrappedStream {
    /**
     * Mode and access pass unchanged to nnt.FileStream. Disposing this stream closes it.
     */
    public FileStream(String path, int mode, int access) {
        super(new com.aspose.barcode.internal.nnt.FileStream(path, mode, access));
    }
}
