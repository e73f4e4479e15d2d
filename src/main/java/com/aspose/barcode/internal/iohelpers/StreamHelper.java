package com.aspose.barcode.internal.iohelpers;

import com.aspose.barcode.internal.exceptions3.IOException2;
import com.aspose.barcode.internal.nnt.ByteStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies bytes between Java streams and ByteStreams.
 */
public final class StreamHelper {
    private StreamHelper() {
    }

    /**
     * Copies the input to its end into the target and moves the target back to position 0.
     */
    public static void copyFromInput(InputStream input, ByteStream target) {
        byte[] chunk = new byte[8192];
        int n;
        try {
            // Stops when read returns -1 at the end of the input.
            while ((n = input.read(chunk)) > 0) {
                target.write2(chunk, 0, n);
            }
        } catch (IOException e) {
            // Checked I/O failures are rethrown unchecked, keeping the cause.
            throw new IOException2("An I/O error occurs on reading stream.", e);
        }
        // Rewound so the caller can read the copied bytes from the start.
        target.setPosition(0);
    }

    /**
     * Writes the source from the given position to its end into the output.
     */
    public static void copyToOutput(ByteStream source, OutputStream output, long position) throws IOException {
        // Position 0 copies the whole source.
        source.setPosition(position);
        byte[] chunk = new byte[8192];
        int n;
        while ((n = source.read(chunk, 0, chunk.length)) > 0) {
            output.write(chunk, 0, n);
        }
    }
}
